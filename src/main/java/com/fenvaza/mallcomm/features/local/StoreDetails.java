package com.fenvaza.mallcomm.features.local;

import org.json.JSONArray;
import org.json.JSONObject;

import com.fenvaza.mallcomm.api.models.FavouriteRecord;
import com.fenvaza.mallcomm.features.local.hours.OpeningDay;

import java.util.ArrayList;
import java.util.List;

/**
 * A store of the centre with its details: opening days, address, description and action buttons
 * (info), its food ordering keys and texts (ordering) and the centre's customer code for it.
 * Read from {"id", "name", ..., "info": {"opening_days", "address_lines", "description_html",
 * "actions"}, "ordering": {"key", "secret", "text_lines"}, "customer_code"}.
 */
public class StoreDetails extends FavouriteRecord {

	/** A button of the store's details: call, email, web page or map. */
	public static class Action {
		public final String type;
		public final String label;
		public final String value;

		public Action(String type, String label, String value) {
			this.type = type;
			this.label = label;
			this.value = value;
		}

		static Action fromJson(JSONObject json) {
			return new Action(json.optString("type", "web"), json.optString("label", ""), json.optString("value", ""));
		}

		/** The link the button opens: tel:, mailto:, a map search or the web address. */
		public String getUri() {
			switch (type) {
				case "call":
					return "tel:" + value;
				case "email":
					return "mailto:" + value;
				case "map":
					return "geo:0,0?q=" + android.net.Uri.encode(value);
				default:
					return value;
			}
		}
	}

	public static class Info {
		public final List<OpeningDay> openingDays = new ArrayList<>();
		public final List<String> addressLines = new ArrayList<>();
		public String descriptionHtml = "";
		public final List<Action> actions = new ArrayList<>();

		Info(JSONObject json) {
			if (json == null) {
				return;
			}
			JSONArray days = json.optJSONArray("opening_days");
			if (days != null) {
				for (int i = 0; i < days.length(); i++) {
					JSONObject day = days.optJSONObject(i);
					if (day != null) openingDays.add(OpeningDay.fromJson(day));
				}
			}
			JSONArray address = json.optJSONArray("address_lines");
			if (address != null) {
				for (int i = 0; i < address.length(); i++) {
					String line = address.optString(i, "");
					if (!line.isEmpty()) addressLines.add(line);
				}
			}
			descriptionHtml = json.optString("description_html", "");
			JSONArray list = json.optJSONArray("actions");
			if (list != null) {
				for (int i = 0; i < list.length(); i++) {
					JSONObject action = list.optJSONObject(i);
					if (action != null) actions.add(Action.fromJson(action));
				}
			}
		}
	}

	public static class Ordering {
		private final String key;
		private final String secret;
		public final List<String> textLines = new ArrayList<>();

		Ordering(JSONObject json) {
			key = json != null && !json.isNull("key") ? json.optString("key", null) : null;
			secret = json != null && !json.isNull("secret") ? json.optString("secret", null) : null;
			JSONArray lines = json != null ? json.optJSONArray("text_lines") : null;
			if (lines != null) {
				for (int i = 0; i < lines.length(); i++) {
					textLines.add(lines.optString(i, ""));
				}
			}
		}

		public String getKey() {
			return key;
		}

		public String getSecret() {
			return secret;
		}
	}

	public final Info info;
	public final Ordering ordering;
	public final String customerCode;

	public StoreDetails(JSONObject json) {
		super(json);
		info = new Info(json.optJSONObject("info"));
		ordering = new Ordering(json.optJSONObject("ordering"));
		customerCode = json.isNull("customer_code") ? null : json.optString("customer_code", null);
	}

	public static StoreDetails fromJson(JSONObject json) {
		return json != null ? new StoreDetails(json) : null;
	}
}
