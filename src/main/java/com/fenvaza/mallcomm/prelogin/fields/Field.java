/*
 * Holds one form input's fixed description together with its live value and focus flags, which
 * views observe. The value is stored as text; getValue reads it, first pulling from a value
 * provider when one is set and writing any change back, and wraps the text in a SelectionOption.
 * isValid runs the validator on that same read, and attach raises the focus flag and may show the
 * keyboard.
 */
package com.fenvaza.mallcomm.prelogin.fields;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import com.fenvaza.mallcomm.Helpers.BrandingConfig;

/**
 * One form input: its name, label, hint and validator, plus its value and focus state held in live data.
 * An optional value provider overrides the stored value on each read.
 */
public class Field {
    private MutableLiveData<View.OnFocusChangeListener> focusListener = new MutableLiveData<>();
    /**
     * Set to FALSE and then TRUE by attach; applyFocus acts only on TRUE.
     */
    private MutableLiveData<Boolean> focusRequested = new MutableLiveData<>();
    private Drawable icon;
    private CharSequence label;
    private String name;
    private CharSequence hint;
    private FieldType type;
    private FieldValidator validator;
    private ValueProvider valueProvider;
    private MutableLiveData<String> value = new MutableLiveData<>();

    public interface ValueProvider {
        String get();
    }

    /**
     * Null or FALSE leaves the view alone. A FieldView also gets a click, which runs its own click
     * handling, such as opening the dialog of a selection, checkbox or date field.
     */
    public static void applyFocus(TextView textView, Boolean requested) {
        if (requested != null && requested.booleanValue()) {
            textView.setFocusableInTouchMode(true);
            textView.requestFocusFromTouch();
            if (textView instanceof FieldView) {
                textView.performClick();
            }
        }
    }

    public void clearValue() {
        this.value.setValue("");
    }

    public SelectionOption getValue() {
        String current = this.value.getValue();
        ValueProvider provider = this.valueProvider;
        if (provider != null) {
            String provided = provider.get();
            // The provided text is written back only when it differs, so reading the value does
            // not notify observers on every read; a provider returning the stored text leaves the
            // live data untouched.
            if (!provided.equals(current)) {
                this.value.setValue(provided);
                current = provided;
            }
        }
        // A value that is still null reads as SelectionOption.empty().
        return current != null ? new SelectionOption(current) : SelectionOption.empty();
    }

    public Drawable getIcon() {
        return this.icon;
    }

    public String getValueString() {
        return getValue().value;
    }

    public CharSequence getHint() {
        return this.hint;
    }

    public String getName() {
        return this.name;
    }

    public CharSequence getLabel() {
        return this.label;
    }

    public MutableLiveData<View.OnFocusChangeListener> getFocusListenerLive() {
        return this.focusListener;
    }

    public MutableLiveData<Boolean> getFocusRequestedLive() {
        return this.focusRequested;
    }

    public FieldType getType() {
        return this.type;
    }

    public MutableLiveData<String> getValueLive() {
        return this.value;
    }

    public void attach(Activity activity) {
        // Observers receive FALSE and then TRUE, so each attach ends with a fresh TRUE even when
        // the flag was already TRUE.
        this.focusRequested.setValue(Boolean.FALSE);
        this.focusRequested.setValue(Boolean.TRUE);
        if (usesKeyboard()) {
            BrandingConfig.showKeyboard(activity);
        }
    }

    public void setIcon(Drawable drawable) {
        this.icon = drawable;
    }

    void setValueProvider(ValueProvider provider) {
        this.valueProvider = provider;
    }

    public void setValidator(FieldValidator fieldValidator) {
        this.validator = fieldValidator;
    }

    public void setValue(SelectionOption selectionOption) {
        this.value.setValue(selectionOption.label);
    }

    public boolean isValid() {
        // Validates the label returned by getValue, so a provider's value is pulled in first; the
        // validator must not be null.
        return this.validator.isValid(getValue().label);
    }

    public boolean usesKeyboard() {
        return true;
    }

    public Field(FieldType fieldType, String name, CharSequence label, CharSequence hint, FieldValidator fieldValidator) {
        // Starts the field with an empty string as its value.
        this(fieldType, name, label, hint, fieldValidator, "");
    }

    public Field(FieldType fieldType, String name, CharSequence label, CharSequence hint, FieldValidator fieldValidator, String initialValue) {
        this.type = fieldType;
        this.name = name;
        this.label = label;
        this.hint = hint;
        this.validator = fieldValidator;
        this.value.setValue(initialValue);
    }
}
