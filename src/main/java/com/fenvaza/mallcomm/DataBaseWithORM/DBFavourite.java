package com.fenvaza.mallcomm.DataBaseWithORM;

import com.fenvaza.mallcomm.api.models.FavouriteRecord;
import com.fenvaza.mallcomm.data.model.StreamItem;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.List;

/**
 * The favourite flag of a stream item or a store in one list (listId), with whether the server has
 * been told of its last change. A record made by the constructors is not stored until save().
 */
@DatabaseTable(tableName = "favourites")
public class DBFavourite {
	public static final String KIND_ITEM = "item";
	public static final String KIND_STORE = "store";

	@DatabaseField(generatedId = true)
	public int id;
	@DatabaseField(columnName = "listId", index = true)
	public int listId;
	@DatabaseField(columnName = "kind")
	public String kind;
	@DatabaseField(columnName = "itemId", index = true)
	public int itemId;
	@DatabaseField(columnName = "categoryId")
	public int categoryId;
	@DatabaseField
	public String title;
	@DatabaseField(columnName = "attachment")
	public String attachmentName;
	@DatabaseField
	public boolean favourite;
	@DatabaseField
	public boolean synced = true;
	@DatabaseField
	public long updated;

	/** For ORMLite. */
	public DBFavourite() {
	}

	/** A not yet favoured stream item of a list. */
	public DBFavourite(int listId, StreamItem item) {
		this.listId = listId;
		this.kind = KIND_ITEM;
		this.itemId = item.getId();
		this.categoryId = item.getCategoryId();
		this.title = item.title;
		this.attachmentName = item.getAttachmentName();
	}

	/** A not yet favoured store of a list, listed under the category storeId. */
	public DBFavourite(int listId, int storeId, FavouriteRecord record) {
		this.listId = listId;
		this.kind = KIND_STORE;
		this.itemId = record.getId();
		this.categoryId = storeId;
		this.title = record.getName();
	}

	public boolean isFavourite() {
		return favourite;
	}

	public boolean isStore() {
		return KIND_STORE.equals(kind);
	}

	public static DBFavourite find(int listId, StreamItem item) {
		return find(listId, KIND_ITEM, item.getId());
	}

	public static DBFavourite find(int listId, FavouriteRecord record) {
		return find(listId, KIND_STORE, record.getId());
	}

	private static DBFavourite find(int listId, String kind, int itemId) {
		return DBCall.run(() -> dao().queryBuilder().where()
				.eq("listId", listId).and().eq("kind", kind).and().eq("itemId", itemId)
				.queryForFirst(), null);
	}

	/** Whether any stored favourite of a stream item has this attachment. */
	public static boolean isAttachmentFavourite(String attachmentName) {
		if (attachmentName == null) {
			return false;
		}
		return DBCall.run(() -> dao().queryBuilder().where()
				.eq("attachment", attachmentName).and().eq("favourite", true)
				.countOf() > 0, false);
	}

	/** The stored favourites not yet sent to the server. */
	public static List<DBFavourite> listUnsynced() {
		return DBCall.run(() -> dao().queryForEq("synced", false), java.util.Collections.emptyList());
	}

	public void save() {
		DBCall.run(() -> dao().createOrUpdate(this), null);
	}

	private static Dao<DBFavourite, Integer> dao() throws SQLException {
		return DataBaseHelper.getInstance().getDao(DBFavourite.class);
	}
}
