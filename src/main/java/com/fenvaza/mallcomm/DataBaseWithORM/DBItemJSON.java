package com.fenvaza.mallcomm.DataBaseWithORM;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.table.DatabaseTable;

import org.json.JSONException;
import org.json.JSONObject;

import java.sql.SQLException;

/**
 * The JSON of an item as the server last sent it, kept per account so it can be shown offline.
 */
@DatabaseTable(tableName = "item_json")
public class DBItemJSON {

	/** What kind of item the JSON is. */
	public enum Type {
		Stream
	}

	@DatabaseField(generatedId = true)
	public int id;
	@DatabaseField(columnName = "accountId", index = true)
	public int accountId;
	@DatabaseField(columnName = "type")
	public String type;
	@DatabaseField(columnName = "itemId", index = true)
	public int itemId;
	@DatabaseField(columnName = "json")
	public String json;
	@DatabaseField
	public long updated;

	/** For ORMLite. */
	public DBItemJSON() {
	}

	private DBItemJSON(int accountId, Type type, int itemId) {
		this.accountId = accountId;
		this.type = type.name();
		this.itemId = itemId;
	}

	/**
	 * The stored record of the item, or a new empty one (getJson() null) to fill and save.
	 */
	public static DBItemJSON load(int accountId, Type type, int itemId) {
		DBItemJSON stored = DBCall.run(() -> dao().queryBuilder().where()
				.eq("accountId", accountId).and().eq("type", type.name()).and().eq("itemId", itemId)
				.queryForFirst(), null);
		return stored != null ? stored : new DBItemJSON(accountId, type, itemId);
	}

	/** The stored JSON, or null when there is none (or it cannot be read). */
	public JSONObject getJson() {
		if (json == null || json.isEmpty()) {
			return null;
		}
		try {
			return new JSONObject(json);
		} catch (JSONException e) {
			return null;
		}
	}

	public void setJson(JSONObject value) {
		this.json = value != null ? value.toString() : null;
		this.updated = System.currentTimeMillis();
	}

	public void save() {
		DBCall.run(() -> dao().createOrUpdate(this), null);
	}

	/** Drops the stored JSON of the item for every account. */
	public static void delete(Type type, int itemId) {
		DBCall.run(() -> {
			DeleteBuilder<DBItemJSON, Integer> delete = dao().deleteBuilder();
			delete.where().eq("type", type.name()).and().eq("itemId", itemId);
			return delete.delete();
		}, null);
	}

	private static Dao<DBItemJSON, Integer> dao() throws SQLException {
		return DataBaseHelper.getInstance().getDao(DBItemJSON.class);
	}
}
