/*
 * Keeps notifications about stream items in the notifications table, keyed by account and localId.
 * save and listFor take the shared helper with getInstance and hand it back with release in a
 * finally block, so the helper's user count is returned even when the query throws. clear runs its
 * delete through DBCall.run with a null fallback instead of throwing.
 */
package com.fenvaza.mallcomm.DataBaseWithORM;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.List;

/**
 * A notification the device received about a stream item, kept per account until the user reads the
 * item.
 */
@DatabaseTable(tableName = "notifications")
public class Notification {
	@DatabaseField(generatedId = true)
	public int id;
	@DatabaseField(columnName = "accountId", index = true)
	public int accountId;
	@DatabaseField(columnName = "localId")
	public int localId;
	@DatabaseField(columnName = "itemId")
	public int itemId;
	@DatabaseField(columnName = "categoryId")
	public int categoryId;
	@DatabaseField
	public String title;
	@DatabaseField
	public String message;
	@DatabaseField
	public long received;

	/** For ORMLite. */
	public Notification() {
	}

	public Notification(int accountId, int localId, int itemId, int categoryId, String title, String message, long received) {
		this.accountId = accountId;
		this.localId = localId;
		this.itemId = itemId;
		this.categoryId = categoryId;
		this.title = title;
		this.message = message;
		this.received = received;
	}

	public void save() throws SQLException {
		try {
			// createOrUpdate inserts a new notification (id still 0) with a generated id, and
			// updates one that was read from the table.
			DataBaseHelper.getInstance().getNotificationDao().createOrUpdate(this);
		} finally {
			DataBaseHelper.release();
		}
	}

	/** The account's stored notifications, newest first. */
	public static List<Notification> listFor(int accountId, int localId) throws SQLException {
		try {
			// Sorting descending by received puts the newest first; notifications with equal times
			// come back in no set order.
			return DataBaseHelper.getInstance().getNotificationDao().queryBuilder()
					.orderBy("received", false)
					.where().eq("accountId", accountId).and().eq("localId", localId)
					.query();
		} finally {
			DataBaseHelper.release();
		}
	}

	/** Drops the account's notifications about the item; a database failure is logged. */
	public static void clear(int accountId, int localId, int itemId) {
		DBCall.run(() -> {
			DeleteBuilder<Notification, Integer> delete = DataBaseHelper.getInstance().getNotificationDao().deleteBuilder();
			// Matching on all three keys keeps the same item's notifications under another account
			// or localId.
			delete.where().eq("accountId", accountId).and().eq("localId", localId).and().eq("itemId", itemId);
			return delete.delete();
		}, null);
	}
}
