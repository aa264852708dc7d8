package com.fenvaza.mallcomm.DataBaseWithORM;

import android.database.sqlite.SQLiteDatabase;

import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.MallcommApplication;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * The app's local database (ORMLite over SQLite): the category tree, the stream items and their
 * links, favourites, read marks and notifications. One helper is shared: getInstance() hands it out
 * and counts the users, release() gives it back, and the last release closes it.
 */
public class DataBaseHelper extends OrmLiteSqliteOpenHelper {
	private static final String DATABASE_NAME = "mallcomm.db";
	private static final int DATABASE_VERSION = 1;

	/** Every table of the database. */
	private static final Class<?>[] ENTITIES = {
			DBCategory.class,
			DBCategoryAccountConnection.class,
			Notification.class,
			DBFavourite.class,
			DBItemJSON.class,
			DBRead.class,
			DBStream.class,
			StreamScl.class,
	};

	private static DataBaseHelper instance;
	private static int users;

	private Dao<DBCategory, Integer> categoryDao;
	private Dao<DBCategoryAccountConnection, Integer> accountConnectionDao;
	private Dao<Notification, Integer> notificationDao;

	private DataBaseHelper() {
		super(MallcommApplication.getAppContext(), DATABASE_NAME, null, DATABASE_VERSION);
	}

	public static synchronized DataBaseHelper getInstance() {
		if (instance == null) {
			instance = new DataBaseHelper();
			users = 0;
		}
		users++;
		return instance;
	}

	/** Gives back a helper got from getInstance(); the last user's release closes the database. */
	public static synchronized void release() {
		if (instance == null) {
			return;
		}
		users--;
		if (users <= 0) {
			instance.close();
		}
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			resetTables(connectionSource, false, true);
		} catch (SQLException e) {
			Logger.error("DataBaseHelper", "could not create the tables: " + e);
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		try {
			resetTables(connectionSource, true, true);
		} catch (SQLException e) {
			Logger.error("DataBaseHelper", "could not upgrade the tables: " + e);
			throw new IllegalStateException(e);
		}
	}

	/** Drops (when drop) and creates (when create) the table of every entity. */
	public void resetTables(ConnectionSource connectionSource, boolean drop, boolean create) throws SQLException {
		for (Class<?> entity : ENTITIES) {
			if (drop) {
				TableUtils.dropTable(connectionSource, entity, true);
			}
			if (create) {
				TableUtils.createTableIfNotExists(connectionSource, entity);
			}
		}
	}

	/** Empties the table of an entity. */
	public void clearTable(Class<?> entity) throws SQLException {
		TableUtils.clearTable(getConnectionSource(), entity);
	}

	public synchronized Dao<DBCategory, Integer> getCategoryDao() throws SQLException {
		if (categoryDao == null) {
			categoryDao = getDao(DBCategory.class);
		}
		return categoryDao;
	}

	public synchronized Dao<DBCategoryAccountConnection, Integer> getAccountConnectionDao() throws SQLException {
		if (accountConnectionDao == null) {
			accountConnectionDao = getDao(DBCategoryAccountConnection.class);
		}
		return accountConnectionDao;
	}

	public synchronized Dao<Notification, Integer> getNotificationDao() throws SQLException {
		if (notificationDao == null) {
			notificationDao = getDao(Notification.class);
		}
		return notificationDao;
	}

	/** Closes the database; the next getInstance() opens it afresh. */
	@Override
	public void close() {
		super.close();
		// the DAOs made for this helper's connection are of no further use
		DaoManager.clearCache();
		synchronized (DataBaseHelper.class) {
			if (instance == this) {
				instance = null;
				users = 0;
			}
		}
	}
}
