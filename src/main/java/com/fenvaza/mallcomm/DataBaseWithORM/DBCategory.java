package com.fenvaza.mallcomm.DataBaseWithORM;

import com.fenvaza.mallcomm.api.category.Category;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * A stored category (shared by every account); which account sees it, in which order, is kept in
 * DBCategoryAccountConnection. Children are kept as their ids, the settings as JSON text.
 */
@DatabaseTable(tableName = "categories")
public class DBCategory {
	@DatabaseField(id = true, columnName = "id")
	public int id;
	@DatabaseField
	public int parent_categoryid;
	@DatabaseField
	public int policy_id;
	@DatabaseField
	public String name;
	@DatabaseField
	public String type;
	@DatabaseField
	public int icon;
	@DatabaseField
	public String colour;
	@DatabaseField
	public String orderby;
	@DatabaseField
	public String url;
	@DatabaseField
	public String data_json;
	@DatabaseField
	public String alert_title;
	@DatabaseField
	public String alert_message;
	@DatabaseField
	public int approved_users_only;
	@DatabaseField
	public int approved2_users_only;
	@DatabaseField
	public int hidden;
	@DatabaseField
	public int show_item_age;
	@DatabaseField
	public String settings;
	/** The children's ids, comma separated, in the children's order. */
	@DatabaseField
	public String child_ids;

	/** For ORMLite. */
	public DBCategory() {
	}

	public DBCategory(Category category) {
		id = category.id;
		parent_categoryid = category.parentId;
		policy_id = category.policyId;
		name = category.name;
		type = category.getType();
		icon = category.icon;
		colour = category.colour;
		orderby = category.orderBy;
		url = category.url;
		data_json = category.dataJson;
		alert_title = category.alertTitle;
		alert_message = category.alertMessage;
		approved_users_only = category.approvedUsersOnly ? 1 : 0;
		approved2_users_only = category.approved2UsersOnly ? 1 : 0;
		hidden = category.hidden ? 1 : 0;
		show_item_age = category.showItemAge ? 1 : 0;
		settings = category.getSettingsJson();
		StringBuilder ids = new StringBuilder();
		if (category.getChildren() != null) {
			for (Category child : category.getChildren()) {
				ids.append(ids.length() == 0 ? "" : ",").append(child.id);
			}
		}
		child_ids = ids.toString();
	}

	/** Inserts the row, or replaces the stored one with the same id. */
	public void save() throws SQLException {
		try {
			DataBaseHelper.getInstance().getCategoryDao().createOrUpdate(this);
		} finally {
			DataBaseHelper.release();
		}
	}

	public List<Integer> getChildIds() {
		List<Integer> ids = new ArrayList<>();
		if (child_ids != null && !child_ids.isEmpty()) {
			for (String id : child_ids.split(",")) {
				try {
					ids.add(Integer.parseInt(id.trim()));
				} catch (NumberFormatException e) {
					// a damaged entry is skipped
				}
			}
		}
		return ids;
	}

	public String getSettings() {
		return settings;
	}
}
