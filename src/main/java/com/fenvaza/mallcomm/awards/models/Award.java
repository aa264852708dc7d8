package com.fenvaza.mallcomm.awards.models;

import com.fenvaza.mallcomm.data.model.Session;
import com.fenvaza.mallcomm.time.DateTime;

import org.json.JSONObject;

/**
 * One given award: {"id", "type": {..}, "reason", "giver": {..}, "receiver": {..}, "created" (ms),
 * "flagged", "reportable", "revocable"}. The giver is the award's participant, the person shown
 * beside it in the receiver's lists.
 */
public class Award {

    /** The award's written text (the giver's reason); may be empty. */
    public static class Title {
        private final String text;

        Title(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }

    /** One side of the award: the giver or the receiver. */
    public static class Participant {
        private final Session session;

        Participant(Session session) {
            this.session = session;
        }

        public Session getSession() {
            return session;
        }

        public Session getUser() {
            return session;
        }
    }

    /** When the award was given. */
    public static class Details {
        private final long timestamp;

        Details(long timestamp) {
            this.timestamp = timestamp;
        }

        public long getTimestamp() {
            return timestamp;
        }
    }

    private final String id;
    private final AwardType type;
    private final Title title;
    private final Participant giver;
    private final Participant receiver;
    private final Details details;
    private final boolean flagged;
    private final boolean reportable;
    private final boolean revocable;

    public Award(JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        id = AwardType.text(json, "id");
        type = new AwardType(json.optJSONObject("type"));
        title = new Title(AwardType.text(json, "reason"));
        giver = new Participant(new Session(json.optJSONObject("giver")));
        receiver = new Participant(new Session(json.optJSONObject("receiver")));
        details = new Details(json.optLong("created"));
        flagged = json.optBoolean("flagged");
        reportable = json.optBoolean("reportable");
        revocable = json.optBoolean("revocable");
    }

    public String getId() {
        return id;
    }

    public AwardType getAwardType() {
        return type;
    }

    public Title getTitle() {
        return title;
    }

    public Participant getParticipant() {
        return giver;
    }

    public Participant getGiver() {
        return giver;
    }

    public Participant getReceiver() {
        return receiver;
    }

    public Details getDetails() {
        return details;
    }

    public DateTime getDate() {
        return DateTime.ofMillis(details.getTimestamp());
    }

    /** Reported by someone and waiting for review. */
    public boolean isFlagged() {
        return flagged;
    }

    /** The signed-in user may report this award. */
    public boolean isReportable() {
        return reportable;
    }

    /** The signed-in user reported this award and may withdraw the report. */
    public boolean isRevocable() {
        return revocable;
    }
}
