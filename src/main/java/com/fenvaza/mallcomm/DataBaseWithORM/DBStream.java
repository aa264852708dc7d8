package com.fenvaza.mallcomm.DataBaseWithORM;

import com.fenvaza.mallcomm.data.model.StreamItem;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The last shown order of a category's stream: one row per item with its position and the order
 * the category sorts by (reference).
 */
@DatabaseTable(tableName = "streams")
public class DBStream {
	@DatabaseField(generatedId = true)
	public int id;
	@DatabaseField(columnName = "categoryId", index = true)
	public int categoryId;
	@DatabaseField(columnName = "itemId", index = true)
	public int itemId;
	@DatabaseField
	public int position;
	@DatabaseField
	public String reference;
	@DatabaseField
	public long saved;

	/** For ORMLite. */
	public DBStream() {
	}

	/** Stores the items' positions in their categories' streams. */
	public static void save(List<StreamItem> items, String reference) {
		if (items == null) {
			return;
		}
		long now = System.currentTimeMillis();
		DBCall.run(() -> {
			Dao<DBStream, Integer> dao = dao();
			for (int i = 0; i < items.size(); i++) {
				StreamItem item = items.get(i);
				DBStream row = dao.queryBuilder().where()
						.eq("categoryId", item.getCategoryId()).and().eq("itemId", item.getId())
						.queryForFirst();
				if (row == null) {
					row = new DBStream();
					row.categoryId = item.getCategoryId();
					row.itemId = item.getId();
				}
				row.position = i;
				row.reference = reference;
				row.saved = now;
				dao.createOrUpdate(row);
			}
			return null;
		}, null);
	}

	/** Drops the rows of the items' categories whose item is no longer in the list. */
	public static void cleanup(List<StreamItem> items) {
		if (items == null) {
			return;
		}
		Set<Integer> categories = new HashSet<>();
		List<Integer> ids = new ArrayList<>();
		for (StreamItem item : items) {
			categories.add(item.getCategoryId());
			ids.add(item.getId());
		}
		if (categories.isEmpty()) {
			return;
		}
		DBCall.run(() -> {
			DeleteBuilder<DBStream, Integer> delete = dao().deleteBuilder();
			delete.where().in("categoryId", categories).and().notIn("itemId", ids);
			return delete.delete();
		}, null);
	}

	private static Dao<DBStream, Integer> dao() throws SQLException {
		return DataBaseHelper.getInstance().getDao(DBStream.class);
	}
}
