package com.fenvaza.mallcomm.data.model;

import android.graphics.Color;
import android.text.Html;

import com.fenvaza.mallcomm.feed.Row;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A stream item: an offer, job, news story, event or plain content entry of a category's stream,
 * as the server sends it. The raw JSON is kept, so the item can be cached and read again.
 */
public class StreamItem implements Row {

	/** The kind of category the item was published in (categorised offer and event streams). */
	public enum CategoryType {
		Standard, Offers, Events;

		public boolean isOffers() {
			return this == Offers;
		}

		public boolean isEvents() {
			return this == Events;
		}

		static CategoryType fromKey(String key) {
			if ("offers".equalsIgnoreCase(key)) return Offers;
			if ("events".equalsIgnoreCase(key)) return Events;
			return Standard;
		}
	}

	public int id;
	public int categoryId;
	public String categoryName;
	public int showItemAge;
	public int order;
	public int featured;
	public int typeOne;
	public int typeTwo;

	public String title;
	public String subtitle;
	public String body;
	public String noLabel;
	public String noMessage;
	public String yesLabel;
	public String yesMessage;

	public List<String> tags = new ArrayList<>();
	public ItemKind kind = ItemKind.Standard;
	public CategoryType categoryType = CategoryType.Standard;

	private String imageUrl;
	private String attachmentName;
	private String link;
	private String starColour;
	private boolean pinned;
	private boolean hidden;
	private boolean enabled = true;
	private boolean expired;
	private long displayTime;
	private long publishTime;
	private long startTime;
	private long endTime;
	private JSONObject json;

	public StreamItem() {
	}

	/**
	 * The item of a JSON object, or null for a null object or one without an id.
	 */
	public static StreamItem fromJson(JSONObject json) {
		if (json == null || json.optInt("id", 0) == 0) {
			return null;
		}
		StreamItem item = new StreamItem();
		item.json = json;
		item.id = json.optInt("id");
		item.categoryId = json.optInt("category_id", 0);
		item.categoryName = text(json, "category_name");
		item.showItemAge = json.optInt("show_item_age", 0);
		item.order = json.optInt("order", 0);
		item.featured = json.optInt("featured", 0);
		item.typeOne = json.optInt("type_one", 0);
		item.typeTwo = json.optInt("type_two", 0);
		item.title = text(json, "title");
		item.subtitle = text(json, "subtitle");
		item.body = text(json, "body");
		item.kind = ItemKind.fromKey(text(json, "kind"));
		item.categoryType = CategoryType.fromKey(text(json, "category_type"));
		item.imageUrl = text(json, "image_url");
		item.attachmentName = text(json, "attachment");
		item.link = text(json, "link");
		item.starColour = text(json, "star_colour");
		item.pinned = json.optBoolean("pinned", false);
		item.hidden = json.optBoolean("hidden", false);
		item.enabled = json.optBoolean("enabled", true);
		item.displayTime = json.optLong("display_time", 0);
		item.publishTime = json.optLong("publish_time", 0);
		item.startTime = json.optLong("start_time", 0);
		item.endTime = json.optLong("end_time", 0);

		JSONArray tags = json.optJSONArray("tags");
		if (tags != null) {
			for (int i = 0; i < tags.length(); i++) {
				String tag = tags.optString(i, "");
				if (!tag.isEmpty()) item.tags.add(tag);
			}
		}

		JSONObject reminder = json.optJSONObject("reminder");
		if (reminder != null) {
			item.yesLabel = text(reminder, "yes_label");
			item.yesMessage = text(reminder, "yes_message");
			item.noLabel = text(reminder, "no_label");
			item.noMessage = text(reminder, "no_message");
		}

		item.refresh();
		return item;
	}

	private static String text(JSONObject json, String key) {
		return json.isNull(key) ? null : json.optString(key, null);
	}

	/**
	 * Re-reads the time-dependent state: an item whose end time has passed is expired.
	 */
	public void refresh() {
		expired = endTime > 0 && endTime < System.currentTimeMillis();
	}

	@Override
	public int getId() {
		return id;
	}

	public int getCategoryId() {
		return categoryId;
	}

	/**
	 * Hidden items are left out of every list: marked hidden by the server, or published later.
	 */
	public boolean isHidden() {
		return hidden || (publishTime > 0 && publishTime > System.currentTimeMillis());
	}

	public boolean isVisible() {
		return !isHidden();
	}

	/**
	 * Whether the item can be shown from the cache: enabled and not expired.
	 */
	public boolean isEnabled() {
		return enabled && !expired;
	}

	public boolean isPinned() {
		return pinned;
	}

	public long getDisplayTime() {
		return displayTime;
	}

	public long getPublishTime() {
		return publishTime;
	}

	public long getStartTime() {
		return startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public String getAttachmentName() {
		return attachmentName;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getLink() {
		return link;
	}

	public List<String> getTags() {
		return Collections.unmodifiableList(tags);
	}

	public boolean hasReminder() {
		return yesLabel != null && noLabel != null;
	}

	/**
	 * The title with any HTML markup rendered; empty for no title.
	 */
	public CharSequence getTitleText() {
		if (title == null) {
			return "";
		}
		if (title.indexOf('<') < 0 && title.indexOf('&') < 0) {
			return title;
		}
		return Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY).toString().trim();
	}

	/**
	 * The item's own star colour, or -1 when it has none.
	 */
	public int getStarColor() {
		if (starColour == null || starColour.isEmpty()) {
			return -1;
		}
		try {
			return Color.parseColor(starColour);
		} catch (IllegalArgumentException e) {
			return -1;
		}
	}

	/**
	 * The JSON the item was read from (what gets cached).
	 */
	public JSONObject getJson() {
		return json;
	}

	@Override
	public String toString() {
		return "StreamItem{" + id + " " + title + "}";
	}
}
