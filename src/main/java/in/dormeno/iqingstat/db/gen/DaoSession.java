/*
 * Builds the one LogItemDao a session exposes, giving it a private copy of the master's config.
 */
package in.dormeno.iqingstat.db.gen;

import in.dormeno.iqingstat.bean.LogItem;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Session holding the LogItem DAO.
 */
public final class DaoSession extends AbstractDaoSession {

    private final DaoConfig logItemDaoConfig;

    public final LogItemDao logItemDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope set up on the next line local to this session instead
        // of shared through the master's map.
        logItemDaoConfig = daoConfigMap.get(LogItemDao.class).clone();
        logItemDaoConfig.initIdentityScope(type);

        logItemDao = new LogItemDao(logItemDaoConfig, this);

        // Lets generic calls such as loadAll(LogItem.class) find this DAO.
        registerDao(LogItem.class, logItemDao);
    }

}
