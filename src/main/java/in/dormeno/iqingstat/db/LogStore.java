/*
 * Static helpers that insert, delete and read LogItem rows through the shared DaoSession from
 * DatabaseManager. getInstance must run first, because its constructor is what stores the Context
 * the database is opened with.
 */
package in.dormeno.iqingstat.db;

import android.content.Context;
import android.util.Log;

import in.dormeno.iqingstat.bean.LogItem;
import in.dormeno.iqingstat.db.gen.LogItemDao;

import java.util.List;

public class LogStore {
	
	private static final String TAG = LogStore.class.getSimpleName();
	
	private static LogStore instance = null;
	
	/**
	 * Not synchronized; later calls ignore their context and return the first instance.
	 */
	public static LogStore getInstance(Context context) {
		if(instance == null){
			instance = new LogStore(context);
		}
		return instance;
	}
	
	private LogStore(Context context){
		DatabaseManager.getInstance().context = context;
	}
	
	/**
	 * 往数据中插入单条日志 
	 **/
	public static boolean insert(LogItem item){
		boolean result = false;
		long ret = DatabaseManager.getInstance().getDaoSession().logItemDao.insert(item);
		// Any row id other than -1 counts as success.
		result = ret != -1;
		Log.i(TAG, "insert LogItem :" + result + "-->" + item.toString());
		return result;
	}
	
	/**
	 * 从数据中删除指定的日志
	 */
	public static boolean delete(List<LogItem> list) {
		boolean result = false;
		// Any exception from the transactional delete is printed and reported as false.
		try {
			DatabaseManager.getInstance().getDaoSession().logItemDao.deleteInTx(list);
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 加载所有的日志 
	 **/
	public static List<LogItem> loadAll2() {
		return DatabaseManager.getInstance().getDaoSession().loadAll(LogItem.class);
	}
	
	/**
	 * 加载指定条数的日志 
	 **/
	public static List<LogItem> loadLimited(int number) {
		// Rows come lowest _id first, so with number 10 the ten lowest-keyed logs are returned.
		return DatabaseManager.getInstance().getDaoSession().logItemDao
				.queryBuilder()
				.limit(number)
				.orderAsc(LogItemDao.Properties.id)
				.list();
	}
}
