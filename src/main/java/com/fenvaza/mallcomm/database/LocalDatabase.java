package com.fenvaza.mallcomm.database;

import com.fenvaza.mallcomm.DataBaseWithORM.DBItemJSON;
import com.fenvaza.mallcomm.DataBaseWithORM.DBStream;
import com.fenvaza.mallcomm.DataBaseWithORM.DataBaseHelper;
import com.fenvaza.mallcomm.DataBaseWithORM.Notification;
import com.fenvaza.mallcomm.DataBaseWithORM.StreamScl;
import com.fenvaza.mallcomm.MallcommApplication;

/**
 * The local database as the content sync sees it: refresh() opens it (creating or upgrading its
 * tables), clear() drops the cached stream content, which a new content version makes stale. The
 * category tree, favourites and read marks are kept.
 */
public class LocalDatabase {
	private static final Class<?>[] CONTENT_CACHE = {DBItemJSON.class, DBStream.class, StreamScl.class, Notification.class};

	private static final LocalDatabase INSTANCE = new LocalDatabase();

	private LocalDatabase() {
	}

	public static LocalDatabase getInstance() {
		return INSTANCE;
	}

	public synchronized void refresh() {
		try {
			DataBaseHelper.getInstance().getWritableDatabase();
		} catch (RuntimeException e) {
			MallcommApplication.logException(e);
		} finally {
			DataBaseHelper.release();
		}
	}

	public synchronized void clear() {
		try {
			DataBaseHelper helper = DataBaseHelper.getInstance();
			for (Class<?> table : CONTENT_CACHE) {
				helper.clearTable(table);
			}
		} catch (Exception e) {
			MallcommApplication.logException(e);
		} finally {
			DataBaseHelper.release();
		}
	}
}
