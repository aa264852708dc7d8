/*
 * Stores an immutable profile, read either from server JSON or from three strings. Both
 * constructors turn missing values into empty strings, so the getters, toJson, equals and hashCode
 * all work on non-null fields.
 */
package com.fenvaza.mallcomm.data.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A person's profile as the server sends it: {"id", "name", "avatar_id"}. A first and last name are
 * joined when no "name" is given. Two sessions are equal when their ids are.
 */
public class Session {
    private final String id;
    private final String name;
    private final String avatarId;

    public Session(JSONObject json) {
        if (json == null) {
            // A null object is read as an empty one, which gives a session whose id, name and
            // avatar id are all empty.
            json = new JSONObject();
        }
        // A missing or JSON-null id becomes an empty string.
        this.id = json.isNull("id") ? "" : json.optString("id");
        String fullName = json.isNull("name") ? "" : json.optString("name").trim();
        if (fullName.isEmpty()) {
            // Example: {"first_name": "Jo"} with no "name" gives "Jo" + " " + "" = "Jo ", which is
            // trimmed to "Jo".
            fullName = (json.optString("first_name") + " " + json.optString("last_name")).trim();
        }
        this.name = fullName;
        this.avatarId = json.isNull("avatar_id") ? "" : json.optString("avatar_id");
    }

    public Session(String id, String name, String avatarId) {
        this.id = id != null ? id : "";
        this.name = name != null ? name : "";
        this.avatarId = avatarId != null ? avatarId : "";
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatarId() {
        return avatarId;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // The checked exception is rethrown unchecked; with literal keys and non-null string
            // values, put has nothing to reject.
            json.put("id", id).put("name", name).put("avatar_id", avatarId);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    @Override
    public boolean equals(Object o) {
        // Name and avatar are ignored, so a profile whose name has changed still equals the older
        // copy with the same id.
        return this == o || (o instanceof Session && id.equals(((Session) o).id));
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        // Returns the display name, which may be empty.
        return name;
    }
}
