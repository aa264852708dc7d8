package com.fenvaza.mallcomm.backend.params;

/** One named value sent with a server call. */
public final class RequestParam {
    /** The wire name of the team (location category) a call is scoped to. */
    public static final String TEAM_ID = "team_id";

    private final String name;
    private final String value;

    private RequestParam(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public static RequestParam of(String name, String value) {
        return new RequestParam(name, value);
    }

    public static RequestParam ofInt(String name, int value) {
        return new RequestParam(name, String.valueOf(value));
    }

    public static RequestParam teamId(int teamId) {
        return ofInt(TEAM_ID, teamId);
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    /** The params as name, value pairs, the form ApiClient.request takes. */
    public static Object[] toFields(RequestParam... params) {
        Object[] fields = new Object[params.length * 2];
        for (int i = 0; i < params.length; i++) {
            fields[2 * i] = params[i].name;
            fields[2 * i + 1] = params[i].value;
        }
        return fields;
    }

    @Override
    public String toString() {
        return name + "=" + value;
    }
}
