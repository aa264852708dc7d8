package com.fenvaza.mallcomm.awards.models;

import com.fenvaza.mallcomm.data.model.Session;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * How many awards one person has received: {"receiver": {..}, "count", and in the team list also
 * "user": {..} (the team member the row shows) and "type": {..} (their most received type)}. The
 * receiver is written by toJson, so it survives a trip through a Bundle.
 */
public class AwardCount {
    private final Session receiver;
    private final Session user;
    private final AwardType type;
    private final int count;

    public AwardCount(JSONObject json, Session receiver) {
        if (json == null) {
            json = new JSONObject();
        }
        JSONObject userJson = json.optJSONObject("user");
        JSONObject receiverJson = json.optJSONObject("receiver");
        if (receiver == null) {
            JSONObject source = receiverJson != null ? receiverJson : userJson;
            receiver = source != null ? new Session(source) : null;
        }
        this.receiver = receiver;
        this.user = userJson != null ? new Session(userJson) : receiver;
        this.type = new AwardType(json.optJSONObject("type"));
        this.count = json.optInt("count");
    }

    public static AwardCount of(JSONObject json, Session receiver) {
        return new AwardCount(json, receiver);
    }

    public static AwardCount fromJson(JSONObject json) {
        return new AwardCount(json, null);
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            if (receiver != null) {
                json.put("receiver", receiver.toJson());
            }
            if (user != null) {
                json.put("user", user.toJson());
            }
            json.put("type", type.toJson());
            json.put("count", count);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    /** Whose awards these are. */
    public Session getReceiver() {
        return receiver;
    }

    /** The person the row shows (the receiver unless the server names another). */
    public Session getUser() {
        return user;
    }

    public AwardType getType() {
        return type;
    }

    public int getCount() {
        return count;
    }
}
