package com.fenvaza.mallcomm.prelogin.fields;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.n;

import com.fenvaza.mallcomm.Helpers.BrandingConfig;

/**
 * One form input: its name, label, hint and validator, plus its value and focus state held in n.
 * An optional value provider overrides the stored value on each read.
 */
public class Field {
    private n<View.OnFocusChangeListener> focusListener = new n<>();
    private n<Boolean> focusRequested = new n<>();
    private Drawable icon;
    private CharSequence label;
    private String name;
    private CharSequence hint;
    private FieldType type;
    private FieldValidator validator;
    private ValueProvider valueProvider;
    private n<String> value = new n<>();

    public interface ValueProvider {
        String get();
    }

    /**
     * Null or false does nothing. Only FieldView also gets a click, which opens its select or date
     * picker or the checkbox dialog. FieldViewTextInput only takes focus.
     */
    public static void applyFocus(TextView textView, Boolean bool) {
        if (bool != null && bool.booleanValue()) {
            textView.setFocusableInTouchMode(true);
            textView.requestFocusFromTouch();
            if (textView instanceof FieldView) {
                textView.performClick();
            }
        }
    }

    /**
     * Clears to "" rather than null.
     */
    public void clearValue() {
        this.value.o("");
    }

    /**
     * When a provider is set, its result wins and is stored if it differs. The provider must not
     * return null, since equals is called on it. A null stored value gives
     * SelectionOption.empty().
     */
    public SelectionOption getValue() {
        String current = this.value.e();
        ValueProvider provider = this.valueProvider;
        if (provider != null) {
            String provided = provider.get();
            if (!provided.equals(current)) {
                this.value.o(provided);
                current = provided;
            }
        }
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

    public n<View.OnFocusChangeListener> getFocusListenerLive() {
        return this.focusListener;
    }

    public n<Boolean> getFocusRequestedLive() {
        return this.focusRequested;
    }

    public FieldType getType() {
        return this.type;
    }

    public n<String> getValueLive() {
        return this.value;
    }

    /**
     * The keyboard is shown only for fields whose usesKeyboard is true.
     */
    public void attach(Activity activity) {
        this.focusRequested.o(Boolean.FALSE);
        this.focusRequested.o(Boolean.TRUE);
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
        this.value.o(selectionOption.label);
    }

    public boolean isValid() {
        return this.validator.isValid(getValue().label);
    }

    public boolean usesKeyboard() {
        return true;
    }

    /**
     * Without an initial value the field starts with "", not null.
     */
    public Field(FieldType fieldType, String str, CharSequence charSequence, CharSequence charSequence2, FieldValidator fieldValidator) {
        this(fieldType, str, charSequence, charSequence2, fieldValidator, "");
    }

    public Field(FieldType fieldType, String str, CharSequence charSequence, CharSequence charSequence2, FieldValidator fieldValidator, String str2) {
        this.type = fieldType;
        this.name = str;
        this.label = charSequence;
        this.hint = charSequence2;
        this.validator = fieldValidator;
        this.value.o(str2);
    }
}
