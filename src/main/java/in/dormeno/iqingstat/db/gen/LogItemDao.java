/*
 * Maps LogItem objects to rows of the LOG_ITEM table for greenDAO, with _id as the Long key. The
 * column order DATA, NAME, _id, TYPE, TIMESTAMP is fixed in Properties and must match across
 * createTable, the 1-based bind positions and the 0-based cursor offsets; reordering one without
 * the others shifts values into the wrong columns. greenDAO calls bindValues when inserting or
 * updating, readEntity when loading, and updateKeyAfterInsert to copy the generated id back into
 * the entity.
 */
package in.dormeno.iqingstat.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import in.dormeno.iqingstat.bean.LogItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class LogItemDao extends AbstractDao<LogItem, Long> {

    public static final String TABLENAME = "LOG_ITEM";

    /**
     * Properties of entity LogItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property data = new Property(0, String.class, "data", false, "DATA");
        public final static Property name = new Property(1, String.class, "name", false, "NAME");
        /**
         * Marked as primary key; its column name is _id, not ID, and queries such as
         * LogStore.loadLimited sort on it.
         */
        public final static Property id = new Property(2, Long.class, "_id", true, "_id");
        public final static Property type = new Property(3, String.class, "type", false, "TYPE");
        /**
         * Primitive long, so the column is NOT NULL and is always bound.
         */
        public final static Property timestamp = new Property(4, long.class, "timestamp", false, "TIMESTAMP");
    }


    public LogItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db) {
        StringBuilder joins = new StringBuilder();
        joins.append("CREATE TABLE ");
        joins.append("");
        joins.append("\"LOG_ITEM\" (");
        joins.append("\"DATA\" TEXT,"); // 0: data
        joins.append("\"NAME\" TEXT,"); // 1: name
        // AUTOINCREMENT lets SQLite assign the key when _id is bound as NULL.
        joins.append("\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"); // 2: id
        joins.append("\"TYPE\" TEXT,"); // 3: type
        joins.append("\"TIMESTAMP\" INTEGER NOT NULL );"); // 4: timestamp
        db.execSQL(joins.toString());
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db) {
        String sql = "DROP TABLE IF EXISTS \"LOG_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, LogItem entity) {
        // Clearing first makes any field skipped below bind as NULL instead of keeping a value
        // from the previous entity that used this statement.
        stmt.clearBindings();
 
        String data = entity.getData();
        if (data != null) {
            stmt.bindString(1, data);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        // A null id leaves parameter 3 NULL, so an insert gets a new key; for example, with data,
        // name and type set and id null, parameters 1, 2, 4 and 5 are bound.
        Long id = entity.get_id();
        if (id != null) {
            stmt.bindLong(3, id);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }
        stmt.bindLong(5, entity.getTimestamp());
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, LogItem entity) {
        // Same binding as the SQLiteStatement variant, for greenDAO's Database abstraction; a
        // change to one must be made to both.
        stmt.clearBindings();
 
        String data = entity.getData();
        if (data != null) {
            stmt.bindString(1, data);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        Long id = entity.get_id();
        if (id != null) {
            stmt.bindLong(3, id);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }
        stmt.bindLong(5, entity.getTimestamp());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so offset + 2 is the _id
        // column.
        return cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2);
    }    

    /** @inheritdoc */
    @Override
    public LogItem readEntity(Cursor cursor, int offset) {
        // Builds a fresh entity through the constructor; the overload below fills an existing one
        // in place.
        LogItem entity = new LogItem( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // data
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // type
            cursor.getLong(offset + 4) // timestamp
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LogItem entity, int offset) {
        entity.setData(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.set_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // TIMESTAMP is NOT NULL, so it is read without a null check.
        entity.setTimestamp(cursor.getLong(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(LogItem entity, long rowId) {
        // Writes the SQLite row id into the entity so it can be updated or deleted by key
        // afterwards.
        entity.set_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(LogItem entity) {
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(LogItem entity) {
        return entity.get_id() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
