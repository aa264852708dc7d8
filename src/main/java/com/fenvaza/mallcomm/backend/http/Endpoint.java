/*
 * Pairs a module and an action and joins them into a server call's path below the base address.
 * toString returns that same path, so printing an Endpoint shows "module/action".
 */
package com.fenvaza.mallcomm.backend.http;

/** A server call's address below the server's base address: "module/action", e.g. "awards/history". */
public final class Endpoint {
    private final String module;
    private final String action;

    private Endpoint(String module, String action) {
        this.module = module;
        this.action = action;
    }

    public static Endpoint of(String module, String action) {
        return new Endpoint(module, action);
    }

    public String getModule() {
        return module;
    }

    public String getAction() {
        return action;
    }

    public String getPath() {
        return module + "/" + action;
    }

    @Override
    public String toString() {
        return getPath();
    }
}
