/*
 * Ties the LOG_ITEM schema to greenDAO: it records schema version 4, registers LogItemDao, creates
 * sessions over the opened database, and supplies open helpers that build the table. The helper
 * passes SCHEMA_VERSION to the platform open helper, so opening a file stored at a lower version
 * triggers onUpgrade.
 */
package in.dormeno.iqingstat.db.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/** 
 * Master of DAO (schema version 4): knows all DAOs.
*/
public final class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising this value makes existing databases go through onUpgrade on their next open.
     */
    public static final int SCHEMA_VERSION = 4;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db) {
        LogItemDao.createTable(db);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db) {
        LogItemDao.dropTable(db);
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    private DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registering builds the DaoConfig that each DaoSession later clones for its LogItemDao.
        registerDaoClass(LogItemDao.class);
    }
    
    @Override
    public AbstractDaoSession newSession() {
        return createSession();
    }
    
    @Override
    public AbstractDaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
    public DaoSession createSession() {
        // Uses the Session identity scope, so within one session a row loaded twice by key comes
        // back as the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database)} in {@link OpenHelper#onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, null, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db);
        }
    }

    /** WARNING: Drops all tables on upgrade! */
    public static final class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Every stored log row is lost here: the table is dropped and rebuilt empty, whatever
            // the old version was.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db);
            onCreate(db);
        }
    }

}
