/*
 * Lazily opens the iqingstat database once and hands out one shared greenDAO session through a
 * static holder. context must be set, as LogStore's constructor does, before the first
 * getDaoSession call, because that call opens the database with it.
 */
package in.dormeno.iqingstat.db;

import android.content.Context;

import in.dormeno.iqingstat.db.gen.DaoMaster;
import in.dormeno.iqingstat.db.gen.DaoSession;

public final class DatabaseManager {
	
	private static DaoMaster daoMaster;
	/**
	 * Static, so every caller shares one session and its entity cache.
	 */
	private static DaoSession daoSession;
	
	private static volatile DatabaseManager instance = new DatabaseManager();
	
	Context context;

	public static DatabaseManager getInstance() {
		return instance;
	}
	
	public final DaoSession getDaoSession() {
		if (daoSession == null) {
	      if (daoMaster == null) {
	          daoMaster = getotDaoMaster();
	      }
	      daoSession = daoMaster.createSession();
	  }
	  return daoSession;
	}
	
	 private final DaoMaster getotDaoMaster() {
	        if (daoMaster == null) {
	            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "iqingstat");
	            daoMaster = new DaoMaster(helper.getWritableDatabase());
	            return daoMaster;
	        }else{
	            return daoMaster;
	        }

	    }
	
}
