package com.fenvaza.mallcomm.awards.models;

import com.fenvaza.mallcomm.data.model.Session;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The awards of one type one person has received: {"type": {..}, "count", "receiver": {..}}. The
 * receiver is written by toJson, so it survives a trip through a Bundle.
 */
public class AwardsReceived {
    private final AwardType type;
    private final int count;
    private final Session receiver;

    public AwardsReceived(JSONObject json, Session receiver) {
        if (json == null) {
            json = new JSONObject();
        }
        this.type = new AwardType(json.optJSONObject("type"));
        this.count = json.optInt("count");
        if (receiver == null && json.optJSONObject("receiver") != null) {
            receiver = new Session(json.optJSONObject("receiver"));
        }
        this.receiver = receiver;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type.toJson()).put("count", count);
            if (receiver != null) {
                json.put("receiver", receiver.toJson());
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    /** The award type's id: one entry per type. */
    public String getId() {
        return type.getId();
    }

    public String getTypeId() {
        return type.getId();
    }

    public AwardType getType() {
        return type;
    }

    public Session getReceiver() {
        return receiver;
    }

    public int getCount() {
        return count;
    }

    public String getName() {
        return type.getName();
    }

    public CharSequence getDescription() {
        return type.getDescription();
    }
}
