package com.fenvaza.mallcomm.DataBaseWithORM;

import com.fenvaza.mallcomm.api.category.Category;
import com.fenvaza.mallcomm.data.model.StreamItem;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;

/**
 * A stream link: item itemId is listed in category categoryId for a user's location and role
 * (localId, roleId), at position order. An item can be linked under several categories; the cached
 * stream of a category is built from its links.
 */
@DatabaseTable(tableName = "stream_links")
public class StreamScl {
	@DatabaseField(generatedId = true)
	public int id;
	@DatabaseField(columnName = "itemId", index = true)
	public int itemId;
	@DatabaseField(columnName = "categoryId", index = true)
	public int categoryId;
	@DatabaseField(columnName = "localId")
	public int localId;
	@DatabaseField(columnName = "roleId")
	public int roleId;
	@DatabaseField(columnName = "linkOrder")
	public int order;

	/** For ORMLite. */
	public StreamScl() {
	}

	/** Links the item under its own category. */
	public StreamScl(StreamItem item, int localId, int roleId) {
		this(item.getId(), item.getCategoryId(), localId, roleId, item.order);
	}

	/** Links the item under another category (a stream that also shows it). */
	public StreamScl(StreamItem item, Category category, int localId, int roleId) {
		this(item.getId(), category.id, localId, roleId, item.order);
	}

	private StreamScl(int itemId, int categoryId, int localId, int roleId, int order) {
		this.itemId = itemId;
		this.categoryId = categoryId;
		this.localId = localId;
		this.roleId = roleId;
		this.order = order;
	}

	public int getItemId() {
		return itemId;
	}

	public int getOrder() {
		return order;
	}

	/** The category's links for the location and role, in stream order. */
	public static List<StreamScl> listFor(int categoryId, int localId, int roleId) {
		return DBCall.run(() -> dao().queryBuilder().orderBy("linkOrder", true).orderBy("id", true)
				.where().eq("categoryId", categoryId).and().eq("localId", localId).and().eq("roleId", roleId)
				.query(), Collections.emptyList());
	}

	public static StreamScl find(int categoryId, int localId, int roleId, int itemId) {
		return DBCall.run(() -> dao().queryBuilder().where()
				.eq("categoryId", categoryId).and().eq("localId", localId).and().eq("roleId", roleId)
				.and().eq("itemId", itemId)
				.queryForFirst(), null);
	}

	/** Stores the link; an existing link of the same item, category, location and role is updated. */
	public static void save(StreamScl link) {
		StreamScl stored = find(link.categoryId, link.localId, link.roleId, link.itemId);
		if (stored != null) {
			link.id = stored.id;
		}
		DBCall.run(() -> dao().createOrUpdate(link), null);
	}

	/** Records that the item is in the category's stream (a link is added when there is none). */
	public static void record(int itemId, int categoryId, int localId, int roleId) {
		if (find(categoryId, localId, roleId, itemId) == null) {
			save(new StreamScl(itemId, categoryId, localId, roleId, 0));
		}
	}

	/** Drops the item's link under the category. */
	public static void remove(int itemId, int categoryId, int localId, int roleId) {
		DBCall.run(() -> {
			com.j256.ormlite.stmt.DeleteBuilder<StreamScl, Integer> delete = dao().deleteBuilder();
			delete.where().eq("categoryId", categoryId).and().eq("localId", localId).and().eq("roleId", roleId)
					.and().eq("itemId", itemId);
			return delete.delete();
		}, null);
	}

	/** How many links the item has, in all categories. */
	public static long countFor(int itemId) {
		return DBCall.run(() -> dao().queryBuilder().where().eq("itemId", itemId).countOf(), 0L);
	}

	private static Dao<StreamScl, Integer> dao() throws SQLException {
		return DataBaseHelper.getInstance().getDao(StreamScl.class);
	}
}
