package com.fenvaza.mallcomm.DataBaseWithORM;

import com.fenvaza.mallcomm.data.model.StreamItem;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;

/**
 * The read mark of a stream item in one list (listId), with whether the server has been told.
 */
@DatabaseTable(tableName = "read_marks")
public class DBRead {
	@DatabaseField(generatedId = true)
	public int id;
	@DatabaseField(columnName = "listId", index = true)
	public int listId;
	@DatabaseField(columnName = "itemId", index = true)
	public int itemId;
	@DatabaseField(columnName = "categoryId")
	public int categoryId;
	@DatabaseField
	public boolean read;
	@DatabaseField
	public boolean synced = true;
	@DatabaseField
	public long updated;

	/** For ORMLite. */
	public DBRead() {
	}

	public DBRead(int listId, StreamItem item) {
		this.listId = listId;
		this.itemId = item.getId();
		this.categoryId = item.getCategoryId();
	}

	public boolean isRead() {
		return read;
	}

	/**
	 * The item's read mark in the list: the stored one, or a new unread mark (stored once it
	 * changes). Null only when the database cannot be read.
	 */
	public static DBRead find(int listId, StreamItem item) {
		return DBCall.run(() -> {
			DBRead stored = dao().queryBuilder().where()
					.eq("listId", listId).and().eq("itemId", item.getId())
					.queryForFirst();
			return stored != null ? stored : new DBRead(listId, item);
		}, null);
	}

	/** Whether the item is marked read in any list. */
	public static boolean isItemRead(int itemId) {
		return DBCall.run(() -> dao().queryBuilder().where().eq("itemId", itemId).and().eq("read", true).countOf() > 0, false);
	}

	public void save() {
		DBCall.run(() -> dao().createOrUpdate(this), null);
	}

	private static Dao<DBRead, Integer> dao() throws SQLException {
		return DataBaseHelper.getInstance().getDao(DBRead.class);
	}
}
