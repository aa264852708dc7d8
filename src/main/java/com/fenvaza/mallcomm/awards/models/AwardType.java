/*
 * Parses an award type from JSON, turning missing or null values into empty strings, and writes it
 * back with toJson under the same keys. The short name and the sort key fall back to the full name
 * when empty, and toJson writes those filled values, so a reparsed type keeps them. Equality and
 * the hash use the id alone.
 */
package com.fenvaza.mallcomm.awards.models;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A kind of award that can be given, e.g. "Team Player". Two types are equal when their ids are.
 */
public class AwardType {
    private final String id;
    private final String name;
    private final String shortName;
    private final String subtitle;
    private final String description;
    private final String iconUrl;
    private final String sortKey;
    private final String timestamp;

    public AwardType(JSONObject json) {
        // A null object gives a type whose fields are all empty strings.
        if (json == null) {
            json = new JSONObject();
        }
        id = text(json, "id");
        name = text(json, "name");
        String shortText = text(json, "short_name");
        // E.g. no "short_name" with name "Team Player" gives shortName "Team Player".
        shortName = shortText.isEmpty() ? name : shortText;
        subtitle = text(json, "subtitle");
        description = text(json, "description");
        iconUrl = text(json, "icon_url");
        String key = text(json, "sort_key");
        sortKey = key.isEmpty() ? name : key;
        timestamp = text(json, "timestamp");
    }

    /**
     * isNull is true for a missing key as well as for JSON null, so both give "" rather than the
     * text "null".
     */
    static String text(JSONObject json, String key) {
        return json.isNull(key) ? "" : json.optString(key);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getShortName() {
        return shortName;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public CharSequence getDescription() {
        return description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getSortKey() {
        return sortKey;
    }

    /** A short text about when the type applies or was added, shown under its name. */
    public String getTimestamp() {
        return timestamp;
    }

    public JSONObject toJson() {
        try {
            return new JSONObject().put("id", id).put("name", name).put("short_name", shortName)
                    .put("subtitle", subtitle).put("description", description).put("icon_url", iconUrl)
                    .put("sort_key", sortKey).put("timestamp", timestamp);
        } catch (JSONException e) {
            // Every key here is a literal and every value a string, so the checked exception is
            // rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        // Types with the same id are equal even if their names differ; id is never null because
        // text returns "" at worst.
        return this == o || (o instanceof AwardType && id.equals(((AwardType) o).id));
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
