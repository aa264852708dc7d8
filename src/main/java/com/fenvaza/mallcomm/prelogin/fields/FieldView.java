/*
 * Text view that shows and edits one Field at a time and shapes itself by the field's type.
 * setField resets the previous binding, shows the field's value and sets the input type; phone,
 * password and checkbox fields also wire sibling views looked up in the parent layout, so the view
 * must already sit in that layout when setField runs. Selection and date fields take no typed
 * input: touches and clicks open an options dialog or a date picker. For phone fields the typed
 * text feeds the country code picker, whose number reaches the field's live value after a pause,
 * while outside value changes flow back into the picker.
 */
package com.fenvaza.mallcomm.prelogin.fields;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.hbb20.CountryCodePicker;
import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.dialogs.OptionsDialog;
import com.fenvaza.mallcomm.ui.prelogin.PreloginViews;
import com.fenvaza.mallcomm.views.CustomFontEditTextView;
import com.fenvaza.mallcomm.views.ToggleImageView;

public final class FieldView extends CustomFontEditTextView {
    /**
     * Null while unbound; every handler reaches it through getField and does nothing or falls
     * through when it is null.
     */
    private Field currentField;
    private TextWatcher textWatcher;
    /**
     * Both observers are added with observeForever and stay active until removed, so they are kept
     * here for reset to remove.
     */
    private Observer<String> valueObserver;
    private Observer<Boolean> checkedObserver;

    public FieldView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Any exception thrown by the picker becomes null, which setDataValue ignores and the value
     * provider turns into an empty string.
     */
    private static String getFullNumber(CountryCodePicker countryCodePicker) {
        try {
            return countryCodePicker.getFullNumberWithPlus();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Toggled means the password shows as plain text; untoggled restores the masking.
     */
    private void togglePasswordVisibility(ToggleImageView toggleImageView, View view) {
        toggleImageView.setToggled(!toggleImageView.getToggled());
        if (toggleImageView.getToggled()) {
            setTransformationMethod(null);
        } else {
            setTransformationMethod(new PasswordTransformationMethod());
        }
    }

    private void updateFromPicker(CountryCodePicker countryCodePicker) {
        setDataValue(getFullNumber(countryCodePicker));
    }

    /**
     * Does nothing when no field is bound, so currentField must be set before setupPhone runs.
     * Only the latest observer is kept in valueObserver, which reset later removes.
     */
    private void bindValueObserver(Observer<String> observer) {
        Field field = this.currentField;
        if (field != null) {
            if (this.valueObserver != null) {
                field.getValueLive().removeObserver(this.valueObserver);
            }
            this.valueObserver = observer;
            this.currentField.getValueLive().observeForever(observer);
        }
    }

    public static void setFocusListener(FieldView fieldView, View.OnFocusChangeListener onFocusChangeListener) {
        fieldView.setOnFocusChangeListener(onFocusChangeListener);
    }

    /**
     * These two field kinds are driven only by dialogs, so onTouchEvent takes their touches
     * itself.
     */
    private boolean hasOptionsDialog() {
        Field field = getField();
        return (field instanceof SelectionField) || (field instanceof DateField);
    }

    public static void setFieldOf(final FieldView fieldView, Field field) {
        fieldView.setField(field);
    }

    /**
     * Acts only when the parent is a ViewGroup and the field is a CheckboxField; the CheckBox is
     * found by id in that parent.
     */
    private void setupCheckbox() {
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) parent;
            final CheckBox checkBox = viewGroup.findViewById(R.id.checkBox);
            Field field = getField();
            if (field instanceof CheckboxField) {
                final CheckboxField checkboxField = (CheckboxField) field;
                checkedObserver = new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean checked) {
                        checkBox.setChecked(checked);
                    }
                };
                // The observer is stored so reset can remove it, and the box is also set once
                // directly from isChecked.
                checkboxField.getCheckedData().observeForever(checkedObserver);
                checkBox.setChecked(checkboxField.isChecked());
                // A tap anywhere on the row toggles the field, and the observer then updates the
                // box.
                viewGroup.setOnClickListener(new View.OnClickListener() {
                    public final void onClick(View view) {
                        checkboxField.toggle();
                    }
                });
                setClickable(true);
                // Link movement lets links inside the label be tapped, and the label wraps over
                // several lines instead of scrolling sideways.
                setMovementMethod(LinkMovementMethod.getInstance());
                setSingleLine(false);
                setHorizontallyScrolling(false);
                setText(checkboxField.getLabel());
            }
        }
    }

    private void setupPassword() {
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            // The visibility toggle is optional; without one the password simply stays masked.
            final ToggleImageView toggleImageView = ((ViewGroup) parent).findViewById(R.id.password_visibility);
            if (toggleImageView != null) {
                toggleImageView.setOnClickListener(new View.OnClickListener() {
                    public final void onClick(View view) {
                        togglePasswordVisibility(toggleImageView, view);
                    }
                });
            }
        }
        // The input type is the visible-password variation, so it is this transformation alone
        // that hides the text at first.
        setTransformationMethod(new PasswordTransformationMethod());
    }

    /**
     * Null is ignored and an unchanged value is not set again, so observers fire only on a real
     * change; when the picker reports the number the field already holds, nothing is written.
     */
    private void setDataValue(String value) {
        Field field = this.currentField;
        if (field != null) {
            String current = field.getValueLive().getValue();
            if (value != null && !value.equals(current)) {
                this.currentField.getValueLive().setValue(value);
            }
        }
    }

    /**
     * Runs only when the parent holds the phone picker. The picker is linked to this view's text,
     * reports validity through PreloginViews to the row's phone icon, and becomes the source of
     * the field's value.
     */
    private void setupPhone() {
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) parent;
            final CountryCodePicker countryCodePicker = viewGroup.findViewById(R.id.prelogin_field_phone_cpp);
            if (countryCodePicker != null) {
                countryCodePicker.registerCarrierNumberEditText(this);
                countryCodePicker.setPhoneNumberValidityChangeListener(PreloginViews.phoneValidityListener(viewGroup.findViewById(R.id.prelogin_field_phone_icon)));
                bindValueObserver(new Observer<String>() {
                    @Override
                    public void onChanged(String value) {
                        String fullNumber = FieldView.getFullNumber(countryCodePicker);
                        // Pushes only non-empty values that differ from the picker's number. When
                        // the delayed update writes the picker's own number into the field, this
                        // check finds them equal and stops, so the two sides do not keep feeding
                        // each other.
                        if (value != null && value.length() > 0 && !value.equals(fullNumber)) {
                            countryCodePicker.setFullNumber(value);
                        }
                    }
                });
                Field field = this.currentField;
                if (field != null) {
                    // From here on getValue and isValid read the picker's full number with its
                    // plus sign, or an empty string, rather than the stored text.
                    field.setValueProvider(new Field.ValueProvider() {
                        public String get() {
                            String fullNumber = FieldView.getFullNumber(countryCodePicker);
                            if (fullNumber == null) {
                                fullNumber = "";
                            }
                            return fullNumber;
                        }
                    });
                }
                final Runnable updateRunnable = new Runnable() {
                    public final void run() {
                        FieldView.this.updateFromPicker(countryCodePicker);
                    }
                };
                // Push the picker's number into the field shortly after typing stops.
                setTextWatcher(new TextWatcher() {
                    public void afterTextChanged(Editable editable) {
                        // Removing the pending run before posting again restarts the 250 ms wait
                        // on each edit: five keys typed 100 ms apart give a single update, 250 ms
                        // after the last key.
                        removeCallbacks(updateRunnable);
                        postDelayed(updateRunnable, 250);
                    }

                    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                    }

                    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    }
                });
            }
        }
    }

    /**
     * Any CheckboxField makes this return true, so performClick goes no further. An enabled field
     * asks through a dialog showing its label with yes, no and cancel buttons, where cancel
     * changes nothing; a disabled field toggles at once.
     */
    private boolean handleCheckboxClick() {
        if (getField() instanceof CheckboxField) {
            final CheckboxField checkboxField = (CheckboxField) getField();
            if (checkboxField.isEnabled()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage(checkboxField.getLabel());
                builder.setPositiveButton(MallcommApplication.getStringResource(R.string.yes), new DialogInterface.OnClickListener() {
                    public final void onClick(DialogInterface dialogInterface, int which) {
                        checkboxField.setChecked(true);
                    }
                });
                builder.setNegativeButton(MallcommApplication.getStringResource(R.string.no), new DialogInterface.OnClickListener() {
                    public final void onClick(DialogInterface dialogInterface, int which) {
                        checkboxField.setChecked(false);
                    }
                });
                builder.setNeutralButton(MallcommApplication.getStringResource(R.string.cancel), null);
                AlertDialog dialog = builder.show();
                // If the dialog's message view cannot be found or cast, the exception is logged
                // and the dialog stays open without tappable links.
                try {
                    ((TextView) dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
                } catch (Exception e) {
                    MallcommApplication.logException(e);
                }
            } else {
                checkboxField.toggle();
            }
            return true;
        }
        return false;
    }

    /**
     * Returns true for a DateField after opening its picker with this view's context.
     */
    private boolean handleDateClick() {
        if (getField() instanceof DateField) {
            ((DateField) getField()).showDatePicker(this);
            return true;
        }
        return false;
    }

    private boolean handleSelectClick() {
        if (getField() instanceof SelectionField) {
            final SelectionField selectionField = (SelectionField) getField();
            SelectionOption[] options = selectionField.getOptions();
            // A single option is chosen at once with no dialog; an empty array still reaches the
            // dialog, with nothing to pick.
            if (options.length == 1) {
                selectionField.selectIndex(0);
            } else {
                final OptionsDialog.Option[] dialogOptions = new OptionsDialog.Option[options.length];
                for (int i = 0; i < options.length; i++) {
                    // Each dialog option carries its array index, which onOptionSelected hands
                    // back to selectIndex.
                    dialogOptions[i] = new OptionsDialog.Option(i, options[i].label);
                }
                OptionsDialog.show(getContext(), new OptionsDialog.Callback() {
                    public void onOptionSelected(DialogInterface dialogInterface, OptionsDialog.Option option) {
                        selectionField.selectIndex(option.getIndex());
                        dialogInterface.dismiss();
                    }

                    public OptionsDialog.Option[] getOptions() {
                        return dialogOptions;
                    }

                    public CharSequence getTitle() {
                        return MallcommApplication.getBoolean(R.bool.prelogin_label_as_dialog_title) ? selectionField.getLabel() : selectionField.getHint();
                    }
                }, selectionField.isEditable());
            }
            return true;
        }
        return false;
    }

    /**
     * Keeps at most one watcher added by this class, replacing the previous one.
     */
    private void setTextWatcher(TextWatcher watcher) {
        TextWatcher previous = this.textWatcher;
        if (previous != null) {
            removeTextChangedListener(previous);
        }
        this.textWatcher = watcher;
        addTextChangedListener(watcher);
    }

    /**
     * Removes the old field's observers and this class's text watcher before dropping the field. It
     * then clears the input type (0, no keyboard), the masking, the text and the click listener, so
     * the next field starts clean.
     */
    public void reset() {
        Field field = this.currentField;
        if (field != null) {
            if (this.valueObserver != null) {
                field.getValueLive().removeObserver(this.valueObserver);
                this.valueObserver = null;
            }
            // Only setupCheckbox sets this observer, and only for a CheckboxField, so the cast
            // holds for the field it was set on; setField always resets before binding a new
            // field.
            if (this.checkedObserver != null) {
                ((CheckboxField) field).getCheckedData().removeObserver(this.checkedObserver);
                this.checkedObserver = null;
            }
            this.currentField = null;
        }
        if (this.textWatcher != null) {
            removeTextChangedListener(this.textWatcher);
            this.textWatcher = null;
        }
        setInputType(InputType.TYPE_NULL);
        setTransformationMethod(null);
        setText("");
        setOnClickListener(null);
    }

    public Field getField() {
        return this.currentField;
    }

    /**
     * For selection and date fields every touch is consumed: down shows the pressed state, up
     * clears focus and pressed state and opens the dialog, cancel clears the pressed state, and
     * any other action is swallowed. Returning true keeps the base edit-text touch handling from
     * running; other fields get it unchanged.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (hasOptionsDialog()) {
            int action = motionEvent.getAction();
            if (action != MotionEvent.ACTION_DOWN) {
                if (action != MotionEvent.ACTION_UP) {
                    if (action == MotionEvent.ACTION_CANCEL) {
                        setPressed(false);
                    }
                } else {
                    clearFocus();
                    setPressed(false);
                    if (!handleSelectClick()) {
                        handleDateClick();
                    }
                }
            } else {
                setPressed(true);
            }
            return true;
        }
        return super.onTouchEvent(motionEvent);
    }

    /**
     * Tries the handlers in order; each returns true only for its own field kind, so at most one
     * runs, and every other field gets the default click.
     */
    @Override
    public boolean performClick() {
        if (handleSelectClick()) {
            return true;
        }
        if (handleCheckboxClick()) {
            return true;
        }
        if (handleDateClick()) {
            return true;
        }
        return super.performClick();
    }

    /**
     * Resets first, so the previous field's observers and watcher can neither act on nor be
     * triggered by the new binding; a null field leaves the view empty and unbound.
     */
    public void setField(Field field) {
        reset();
        if (field != null) {
            this.currentField = field;
            // The text is set before setupPhone adds its watcher, so showing the stored value
            // posts no picker update from this class.
            setText(field.getValue().label);
            switch (field.getType()) {
                case Phone:
                    setInputType(InputType.TYPE_CLASS_PHONE);
                    setupPhone();
                    return;
                case Text:
                    setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                    return;
                case Postcode:
                    setInputType(InputType.TYPE_CLASS_TEXT);
                    return;
                case Email:
                    setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                    return;
                case Password:
                    // The visible-password variation sets the keyboard type; setupPassword adds
                    // the masking.
                    setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    setupPassword();
                    return;
                // Checkbox and every type not listed keep the TYPE_NULL input type set by reset,
                // so they take no typed input.
                case Checkbox:
                    setupCheckbox();
                    return;
                default:
                    return;
            }
        }
    }
}
