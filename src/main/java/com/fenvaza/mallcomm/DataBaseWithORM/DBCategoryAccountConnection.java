package com.fenvaza.mallcomm.DataBaseWithORM;

import com.fenvaza.mallcomm.api.category.Category;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.List;

/**
 * Links a stored category to one account context (localId, roleId): the category's place among its
 * siblings and whether that account may see it. One row per category and context.
 */
@DatabaseTable(tableName = "category_account_connections")
public class DBCategoryAccountConnection {
	@DatabaseField(generatedId = true)
	public int id;
	@DatabaseField(columnName = "categoryId", uniqueCombo = true)
	public int categoryId;
	@DatabaseField(columnName = "localId", uniqueCombo = true)
	public int localId;
	@DatabaseField(columnName = "roleId", uniqueCombo = true)
	public int roleId;
	@DatabaseField(columnName = "categoryOrder")
	public int categoryOrder;
	@DatabaseField
	public int permission_to_view;

	/** For ORMLite. */
	public DBCategoryAccountConnection() {
	}

	public DBCategoryAccountConnection(Category category, int localId, int roleId) {
		this.categoryId = category.id;
		this.localId = localId;
		this.roleId = roleId;
		this.categoryOrder = category.categoryOrder;
		this.permission_to_view = category.permissionToView ? 1 : 0;
	}

	/** Inserts the link, or updates the context's existing link for the category. */
	public void save() throws SQLException {
		try {
			Dao<DBCategoryAccountConnection, Integer> dao = DataBaseHelper.getInstance().getAccountConnectionDao();
			DBCategoryAccountConnection stored = query(dao, categoryId, localId, roleId);
			if (stored != null) {
				id = stored.id;
				dao.update(this);
			} else {
				dao.create(this);
			}
		} finally {
			DataBaseHelper.release();
		}
	}

	/** The context's link for the category, or null. */
	public static DBCategoryAccountConnection find(int categoryId, int localId, int roleId) throws SQLException {
		try {
			return query(DataBaseHelper.getInstance().getAccountConnectionDao(), categoryId, localId, roleId);
		} finally {
			DataBaseHelper.release();
		}
	}

	private static DBCategoryAccountConnection query(Dao<DBCategoryAccountConnection, Integer> dao, int categoryId, int localId, int roleId) throws SQLException {
		List<DBCategoryAccountConnection> rows = dao.queryBuilder().where()
				.eq("categoryId", categoryId).and().eq("localId", localId).and().eq("roleId", roleId)
				.query();
		return rows.isEmpty() ? null : rows.get(0);
	}
}
