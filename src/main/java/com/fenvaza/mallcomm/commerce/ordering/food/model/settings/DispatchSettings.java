package com.fenvaza.mallcomm.commerce.ordering.food.model.settings;

import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.MallcommApplication;

import org.json.JSONObject;

import java.util.EnumMap;

/**
 * Whether the store takes collection and delivery orders right now, as the server's settings say.
 */
public class DispatchSettings {

    /**
     * The dispatch types the store settings know.
     */
    public enum DispatchType {
        collection(R.string.ordering_dispatch_type_closed_collection),
        delivery(R.string.ordering_dispatch_type_closed_delivery);

        private final int closedMessage;

        DispatchType(int closedMessage) {
            this.closedMessage = closedMessage;
        }

        /**
         * What to tell the customer when this type is not available.
         */
        public String getClosedMessage() {
            return MallcommApplication.getStringResource(closedMessage);
        }
    }

    /**
     * Which dispatch types are open.
     */
    public static class Availability {
        private final EnumMap<DispatchType, Boolean> available = new EnumMap<>(DispatchType.class);

        Availability(JSONObject json) {
            for (DispatchType type : DispatchType.values()) {
                JSONObject entry = json == null ? null : json.optJSONObject(type.name());
                available.put(type, entry != null && entry.optBoolean("available", false));
            }
        }

        public boolean isAvailable(DispatchType type) {
            Boolean open = available.get(type);
            return open != null && open;
        }

        public boolean isAnyAvailable(DispatchType... types) {
            for (DispatchType type : types) {
                if (isAvailable(type)) {
                    return true;
                }
            }
            return false;
        }
    }

    private final Availability availability;

    public DispatchSettings(JSONObject json) {
        this.availability = new Availability(json);
    }

    public Availability getAvailability() {
        return availability;
    }
}
