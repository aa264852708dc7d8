/*
 * Immutable choice pairing a display label with a submitted value and optional attached data; the
 * one-argument constructor uses the label as the value.
 */
package com.fenvaza.mallcomm.prelogin.fields;

public class SelectionOption {
    public final String label;
    public final String value;
    public final Object data;

    public SelectionOption(String label) {
        this(label, label);
    }

    public SelectionOption(String label, String value) {
        this.label = label;
        this.value = value;
        this.data = null;
    }

    public SelectionOption(String label, String value, Object data) {
        this.label = label;
        this.value = value;
        this.data = data;
    }

    public <T> T getDataAs(Class<T> clazz) {
        // Returns data only when it is an instance of clazz, otherwise null, which includes null
        // data.
        if (clazz.isInstance(data)) {
            return clazz.cast(data);
        } else {
            return null;
        }
    }

    public static SelectionOption empty() {
        return new SelectionOption("");
    }
}
