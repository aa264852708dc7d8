package com.fenvaza.mallcomm.awards.models;

import com.fenvaza.mallcomm.data.model.Session;

/**
 * The award being given, filled in step by step: receiver (step 1), type (step 2), reason (step 3,
 * optional, at most getReasonCharacterLimit() characters).
 */
public class AwardDraft {
    private static final int REASON_CHARACTER_LIMIT = 200;

    private Session receiver;
    private AwardType type;
    private String reason = "";

    public static int getReasonCharacterLimit() {
        return REASON_CHARACTER_LIMIT;
    }

    public Session getReceiver() {
        return receiver;
    }

    public void setReceiver(Session receiver) {
        this.receiver = receiver;
    }

    public String getReceiverId() {
        return receiver != null ? receiver.getId() : "";
    }

    public String getReceiverName() {
        return receiver != null ? receiver.getName() : "";
    }

    public AwardType getType() {
        return type;
    }

    public void setType(AwardType type) {
        this.type = type;
    }

    public String getTypeId() {
        return type != null ? type.getId() : "";
    }

    /** Never null: an unwritten reason is "". */
    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason != null ? reason : "";
    }

    /** Step 1 is done: a receiver is chosen. */
    public boolean hasReceiver() {
        return receiver != null;
    }

    /** Step 2 is done: a type is chosen. */
    public boolean canSubmit() {
        return receiver != null && type != null;
    }

    /** Step 3 is done: the reason fits the limit (it may be empty). */
    public boolean canGive() {
        return canSubmit() && reason.length() <= REASON_CHARACTER_LIMIT;
    }

    // The confirm step's summary: who, what, what it means, why.
    public String getPrimaryText() {
        return getReceiverName();
    }

    public String getSecondaryText() {
        return type != null ? type.getName() : "";
    }

    public String getTertiaryText() {
        return type != null ? type.getDescription().toString() : "";
    }

    public String getQuaternaryText() {
        return reason;
    }
}
