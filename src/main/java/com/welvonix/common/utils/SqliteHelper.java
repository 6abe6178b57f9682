package com.welvonix.common.utils;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's local database (xUtils), holding the @Table beans such as ActionInfo. Failures are
 * logged, never thrown.
 */
public class SqliteHelper {

    private static SqliteHelper instance;

    /**
     * Changing this config after the first db() call has no effect, since the DbManager is kept.
     */
    private final DbManager.DaoConfig config = new DbManager.DaoConfig()
            .setDbName("yangniu.db")
            .setDbVersion(1);
    private DbManager db;

    public static synchronized SqliteHelper getInstance() {
        if (instance == null) {
            instance = new SqliteHelper();
        }
        return instance;
    }

    /**
     * Opened on first use and then reused; synchronized so two threads cannot open it twice.
     */
    private synchronized DbManager db() throws DbException {
        if (db == null) {
            db = x.getDb(config);
        }
        return db;
    }

    public void insert(Object entity) {
        try {
            // Errors only reach the log, so the caller cannot tell that the row was not saved.
            db().save(entity);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Every row of the table, empty when there is none or the table does not exist yet.
     */
    public <T> List<T> findAll(Class<T> type) {
        try {
            List<T> list = db().findAll(type);
            return list == null ? new ArrayList<T>() : list;
        } catch (DbException e) {
            e.printStackTrace();
            // A failure also reads as empty, so it cannot be told apart from a table with no rows.
            return new ArrayList<T>();
        }
    }

    public void deleteAll(Class<?> type) {
        try {
            // Deletes every row of the table; the table itself stays.
            db().delete(type);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
