package com.fenvaza.mallcomm.DataBaseWithORM;

import com.fenvaza.mallcomm.MallcommApplication;

import java.sql.SQLException;

/**
 * Runs one piece of database work of the stored records: a database failure is logged and gives
 * the fallback, and the helper got from DataBaseHelper.getInstance() is given back either way.
 */
final class DBCall {
	/** Database work that gives a result. */
	interface Work<R> {
		R run() throws SQLException;
	}

	private DBCall() {
	}

	static <R> R run(Work<R> work, R fallback) {
		try {
			return work.run();
		} catch (SQLException e) {
			MallcommApplication.logException(e);
			return fallback;
		} finally {
			DataBaseHelper.release();
		}
	}
}
