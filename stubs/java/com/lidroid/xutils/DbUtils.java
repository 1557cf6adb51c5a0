// Stand-in for xUtils 2 (com.lidroid.xutils.DbUtils), which no registry serves: a working ORM over
// android.database.sqlite with the members the app's database layer calls. Tables come from the
// entity annotations (see db.table.Table); every value reaches SQLite as a bound parameter.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.db.table.Table;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DbUtils {

    private static final String TAG = "DbUtils";

    private static final HashMap<String, DbUtils> DAO_MAP = new HashMap<String, DbUtils>();

    private final SQLiteDatabase database;
    private final Context appContext;
    private boolean debug = false;
    private boolean allowTransaction = false;

    /** Called by create() when the stored database has another version than the one asked for. */
    public interface DbUpgradeListener {
        void onUpgrade(DbUtils db, int oldVersion, int newVersion);
    }

    private DbUtils(Context appContext, SQLiteDatabase database) {
        this.appContext = appContext;
        this.database = database;
    }

    public static DbUtils create(Context context) {
        return create(context, "xUtils.db", 1, null);
    }

    public static DbUtils create(Context context, String dbName) {
        return create(context, dbName, 1, null);
    }

    /**
     * Opens (once per name and application) the database in the app's database folder. A database created by an
     * earlier version is handed to the listener, or emptied when there is none; a new one just
     * takes the version.
     */
    public static synchronized DbUtils create(Context context, String dbName, int dbVersion,
                                              DbUpgradeListener listener) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        DbUtils dao = DAO_MAP.get(dbName);
        if (dao != null && dao.appContext == app && dao.database.isOpen()) {
            return dao;
        }
        dao = new DbUtils(app, app.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
        DAO_MAP.put(dbName, dao);
        int oldVersion = dao.database.getVersion();
        if (oldVersion != dbVersion) {
            if (oldVersion != 0) {
                if (listener != null) {
                    listener.onUpgrade(dao, oldVersion, dbVersion);
                } else {
                    try {
                        dao.dropDb();
                    } catch (DbException e) {
                        Log.e(TAG, "dropDb", e);
                    }
                }
            }
            dao.database.setVersion(dbVersion);
        }
        return dao;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    public DbUtils configDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public DbUtils configAllowTransaction(boolean allowTransaction) {
        this.allowTransaction = allowTransaction;
        return this;
    }

    // ---------------------------------------------------------------- writes

    /** Inserts or replaces by key; an entity with a generated key inserts when the key is unset (0). */
    public void saveOrUpdate(Object entity) throws DbException {
        try {
            beginTransaction();
            saveOrUpdateWithoutTransaction(entity);
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    public void saveOrUpdateAll(List<?> entities) throws DbException {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        try {
            beginTransaction();
            for (Object entity : entities) {
                saveOrUpdateWithoutTransaction(entity);
            }
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    /** Inserts; a generated key is written back into the entity. */
    public boolean saveBindingId(Object entity) throws DbException {
        try {
            beginTransaction();
            boolean result = saveBindingIdWithoutTransaction(entity);
            setTransactionSuccessful();
            return result;
        } finally {
            endTransaction();
        }
    }

    public void save(Object entity) throws DbException {
        saveBindingId(entity);
    }

    /** Updates the entity's row (found by its key): the named columns, or all when none are named. */
    public void update(Object entity, String... updateColumnNames) throws DbException {
        if (!tableIsExist(entity.getClass())) {
            return;
        }
        try {
            beginTransaction();
            updateWithoutTransaction(entity, updateColumnNames);
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    public void updateAll(List<?> entities, String... updateColumnNames) throws DbException {
        if (entities == null || entities.isEmpty() || !tableIsExist(entities.get(0).getClass())) {
            return;
        }
        try {
            beginTransaction();
            for (Object entity : entities) {
                updateWithoutTransaction(entity, updateColumnNames);
            }
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    // ---------------------------------------------------------------- deletes

    public void delete(Object entity) throws DbException {
        if (!tableIsExist(entity.getClass())) {
            return;
        }
        try {
            beginTransaction();
            deleteWithoutTransaction(entity);
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    public void deleteAll(List<?> entities) throws DbException {
        if (entities == null || entities.isEmpty() || !tableIsExist(entities.get(0).getClass())) {
            return;
        }
        try {
            beginTransaction();
            for (Object entity : entities) {
                deleteWithoutTransaction(entity);
            }
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    public void deleteById(Class<?> entityType, Object idValue) throws DbException {
        if (!tableIsExist(entityType)) {
            return;
        }
        Table table = Table.get(entityType);
        if (idValue == null) {
            throw new DbException("this entity[" + entityType + "]'s id value is null");
        }
        delete(entityType, WhereBuilder.b(table.getId().getName(), "=", idValue));
    }

    /** Deletes the rows the clause matches; all rows when it is null or empty. */
    public void delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
        if (!tableIsExist(entityType)) {
            return;
        }
        String table = Table.get(entityType).getTableName();
        String where = null;
        String[] args = null;
        if (whereBuilder != null && whereBuilder.getWhereItemSize() > 0) {
            where = whereBuilder.toSql();
            args = toStrings(whereBuilder.getArgs());
        }
        try {
            beginTransaction();
            debugSql("DELETE FROM " + table + (where == null ? "" : " WHERE " + where));
            database.delete('"' + table + '"', where, args);
            setTransactionSuccessful();
        } catch (SQLException e) {
            throw new DbException(e);
        } finally {
            endTransaction();
        }
    }

    public void deleteAll(Class<?> entityType) throws DbException {
        delete(entityType, null);
    }

    // ---------------------------------------------------------------- queries

    @SuppressWarnings("unchecked")
    public <T> T findById(Class<T> entityType, Object idValue) throws DbException {
        if (!tableIsExist(entityType)) {
            return null;
        }
        Table table = Table.get(entityType);
        return (T) findFirst(Selector.from(entityType).where(table.getId().getName(), "=", idValue));
    }

    /** The first row the selector matches, or null (also when the table does not exist yet). */
    @SuppressWarnings("unchecked")
    public <T> T findFirst(Selector selector) throws DbException {
        if (!tableIsExist(selector.getEntityType())) {
            return null;
        }
        selector.limit(1);
        List<Object> result = query(selector);
        return result.isEmpty() ? null : (T) result.get(0);
    }

    public <T> T findFirst(Class<T> entityType) throws DbException {
        return findFirst(Selector.from(entityType));
    }

    /** The rows the selector matches, or null when the table does not exist yet. */
    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Selector selector) throws DbException {
        if (!tableIsExist(selector.getEntityType())) {
            return null;
        }
        return (List<T>) query(selector);
    }

    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        return findAll(Selector.from(entityType));
    }

    // ---------------------------------------------------------------- schema

    public void createTableIfNotExist(Class<?> entityType) throws DbException {
        if (!tableIsExist(entityType)) {
            execNonQuery(Table.get(entityType).createTableSql());
        }
    }

    public boolean tableIsExist(Class<?> entityType) throws DbException {
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                    new String[]{Table.get(entityType).getTableName()});
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } catch (SQLException e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public void dropTable(Class<?> entityType) throws DbException {
        if (tableIsExist(entityType)) {
            execNonQuery("DROP TABLE \"" + Table.get(entityType).getTableName() + '"');
        }
    }

    /** Drops every table of the database. */
    public void dropDb() throws DbException {
        Cursor cursor = null;
        List<String> names = new ArrayList<String>();
        try {
            cursor = database.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name <> 'sqlite_sequence'"
                    + " AND name <> 'android_metadata'", null);
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
        } catch (SQLException e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        for (String name : names) {
            execNonQuery("DROP TABLE \"" + name.replace("\"", "\"\"") + '"');
        }
    }

    /** Runs one statement that returns nothing (the caller's own SQL text). */
    public void execNonQuery(String sql) throws DbException {
        debugSql(sql);
        try {
            database.execSQL(sql);
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    public void close() {
        synchronized (DbUtils.class) {
            DAO_MAP.values().remove(this);
        }
        database.close();
    }

    // ---------------------------------------------------------------- internals

    private void saveOrUpdateWithoutTransaction(Object entity) throws DbException {
        createTableIfNotExist(entity.getClass());
        Table table = Table.get(entity.getClass());
        if (table.isAutoIncrement()) {
            if (table.getIdValue(entity) != null) {
                updateWithoutTransaction(entity);
            } else {
                saveBindingIdWithoutTransaction(entity);
            }
        } else {
            ContentValues values = table.toContentValues(entity, true);
            debugSql("REPLACE INTO " + table.getTableName() + " " + values.keySet());
            try {
                database.replaceOrThrow('"' + table.getTableName() + '"', null, values);
            } catch (SQLException e) {
                throw new DbException(e);
            }
        }
    }

    private boolean saveBindingIdWithoutTransaction(Object entity) throws DbException {
        createTableIfNotExist(entity.getClass());
        Table table = Table.get(entity.getClass());
        boolean generated = table.isAutoIncrement();
        ContentValues values = table.toContentValues(entity, !generated);
        debugSql("INSERT INTO " + table.getTableName() + " " + values.keySet());
        long rowId;
        try {
            rowId = database.insertOrThrow('"' + table.getTableName() + '"', null, values);
        } catch (SQLException e) {
            throw new DbException(e);
        }
        if (rowId == -1) {
            return false;
        }
        if (generated) {
            Class<?> idType = table.getId().getField().getType();
            table.getId().setValue(entity, idType == int.class || idType == Integer.class ? (Object) (int) rowId : (Object) rowId);
        }
        return true;
    }

    private void updateWithoutTransaction(Object entity, String... updateColumnNames) throws DbException {
        Table table = Table.get(entity.getClass());
        Object idValue = table.getIdValue(entity);
        if (idValue == null) {
            throw new DbException("this entity[" + entity.getClass() + "]'s id value is null");
        }
        ContentValues values = table.toContentValues(entity, false, updateColumnNames);
        if (values.size() == 0) {
            return;
        }
        debugSql("UPDATE " + table.getTableName() + " SET " + values.keySet());
        try {
            database.update('"' + table.getTableName() + '"', values, '"' + table.getId().getName() + "\" = ?",
                    new String[]{String.valueOf(idValue)});
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    private void deleteWithoutTransaction(Object entity) throws DbException {
        Table table = Table.get(entity.getClass());
        Object idValue = table.getIdValue(entity);
        if (idValue == null) {
            throw new DbException("this entity[" + entity.getClass() + "]'s id value is null");
        }
        try {
            database.delete('"' + table.getTableName() + '"', '"' + table.getId().getName() + "\" = ?",
                    new String[]{String.valueOf(idValue)});
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    private List<Object> query(Selector selector) throws DbException {
        Table table = Table.get(selector.getEntityType());
        String sql = selector.toSql();
        debugSql(sql);
        List<Object> result = new ArrayList<Object>();
        List<Object[]> finderValues = new ArrayList<Object[]>();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, selector.getArgs());
            while (cursor.moveToNext()) {
                Object entity = table.fromCursor(cursor);
                result.add(entity);
                if (!table.getFinders().isEmpty()) {
                    Object[] values = new Object[table.getFinders().size()];
                    for (int i = 0; i < values.length; i++) {
                        int index = cursor.getColumnIndex(table.getFinders().get(i).getValueColumn());
                        values[i] = index < 0 || cursor.isNull(index) ? null : cursor.getString(index);
                    }
                    finderValues.add(values);
                }
            }
        } catch (SQLException e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        for (int row = 0; row < finderValues.size(); row++) {
            loadFinders(table, result.get(row), finderValues.get(row));
        }
        return result;
    }

    /** Fills each @Finder field: the target entity's rows whose targetColumn equals this row's valueColumn. */
    private void loadFinders(Table table, Object entity, Object[] values) throws DbException {
        for (int i = 0; i < values.length; i++) {
            Table.FinderInfo finder = table.getFinders().get(i);
            if (values[i] == null) {
                continue;
            }
            java.lang.reflect.Field field = finder.getField();
            try {
                if (List.class.isAssignableFrom(field.getType())) {
                    Type generic = field.getGenericType();
                    if (!(generic instanceof ParameterizedType)) {
                        continue;
                    }
                    Class<?> target = (Class<?>) ((ParameterizedType) generic).getActualTypeArguments()[0];
                    field.set(entity, findAll(Selector.from(target).where(finder.getTargetColumn(), "=", values[i])));
                } else {
                    field.set(entity, findFirst(Selector.from(field.getType()).where(finder.getTargetColumn(), "=", values[i])));
                }
            } catch (IllegalAccessException e) {
                throw new DbException(e);
            }
        }
    }

    private static String[] toStrings(List<Object> args) {
        String[] result = new String[args.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = args.get(i) == null ? null : String.valueOf(args.get(i));
        }
        return result;
    }

    private void debugSql(String sql) {
        if (debug) {
            Log.d(TAG, sql);
        }
    }

    /**
     * With transactions off, xUtils 2 still takes a write lock here so that writes from several
     * threads run one at a time; this stub takes no lock, and such writes are not serialized.
     */
    private void beginTransaction() {
        if (allowTransaction) {
            database.beginTransaction();
        }
    }

    private void setTransactionSuccessful() {
        if (allowTransaction) {
            database.setTransactionSuccessful();
        }
    }

    private void endTransaction() {
        if (allowTransaction) {
            database.endTransaction();
        }
    }
}
