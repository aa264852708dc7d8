/*
 * Material text input that binds one Field at a time and adapts to its type. setField resets the
 * last binding, shows the field's value and picks an input type; phone, password and checkbox
 * fields then wire sibling views found by id in the parent layout, which must therefore already
 * hold this view. Selection and date fields open a dialog on touch or click instead of taking
 * typed text. Phone digits pass through the country code picker, whose full number reaches the
 * field's live value after a short pause, while outside changes to the value are pushed back into
 * the picker.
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

import com.google.android.material.textfield.TextInputEditText;
import com.hbb20.CountryCodePicker;
import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.dialogs.OptionsDialog;
import com.fenvaza.mallcomm.ui.prelogin.PreloginViews;
import com.fenvaza.mallcomm.views.ToggleImageView;

public final class FieldViewTextInput extends TextInputEditText {
    /**
     * Null until setField binds a field and again after reset; handlers reach it through getField
     * and skip their work or fall through on null.
     */
    private Field currentField;
    private TextWatcher textWatcher;
    /**
     * Both observers are registered with observeForever and stay active until removed, so they are
     * stored here for reset.
     */
    private Observer<String> valueObserver;
    private Observer<Boolean> checkedObserver;

    public FieldViewTextInput(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * When toggled the password shows as plain text; otherwise it is masked again.
     */
    private void togglePasswordVisibility(ToggleImageView toggleImageView, View view) {
        toggleImageView.setToggled(!toggleImageView.getToggled());
        if (toggleImageView.getToggled()) {
            setTransformationMethod(null);
        } else {
            setTransformationMethod(new PasswordTransformationMethod());
        }
    }

    /**
     * A null number from the picker is dropped by setDataValue.
     */
    private void updateFromPicker(CountryCodePicker countryCodePicker) {
        setDataValue(countryCodePicker.getFullNumberWithPlus());
    }

    /**
     * Does nothing when no field is bound, so currentField must be set before setupPhone. Only the
     * latest observer is kept, for reset to remove.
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

    public static void setFocusListener(FieldViewTextInput fieldViewTextInput, View.OnFocusChangeListener onFocusChangeListener) {
        fieldViewTextInput.setOnFocusChangeListener(onFocusChangeListener);
    }

    /**
     * True only for selection and date fields, whose touches onTouchEvent handles itself.
     */
    private boolean hasOptionsDialog() {
        Field field = getField();
        return (field instanceof SelectionField) || (field instanceof DateField);
    }

    public static void setFieldOf(final FieldViewTextInput fieldViewTextInput, Field field) {
        fieldViewTextInput.setField(field);
    }

    /**
     * Needs a ViewGroup parent and a CheckboxField; the CheckBox is looked up by id in that
     * parent.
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
                // The stored observer keeps the box in step with later changes until reset removes
                // it, and the box also takes the current state once from isChecked.
                checkboxField.getCheckedData().observeForever(checkedObserver);
                checkBox.setChecked(checkboxField.isChecked());
                // A click on the row toggles the field, and the box then follows through the
                // observer.
                viewGroup.setOnClickListener(new View.OnClickListener() {
                    public final void onClick(View view) {
                        checkboxField.toggle();
                    }
                });
                setOnClickListener(new View.OnClickListener() {
                    public final void onClick(View view) {
                        checkboxField.toggle();
                    }
                });
                // Lets a long label wrap onto several lines rather than scroll sideways.
                setSingleLine(false);
                setHorizontallyScrolling(false);
                setText(checkboxField.getLabel());
            }
        }
    }

    private void setupPassword() {
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            // The visibility toggle is optional; with none, the password stays masked.
            final ToggleImageView toggleImageView = ((ViewGroup) parent).findViewById(R.id.password_visibility);
            if (toggleImageView != null) {
                toggleImageView.setOnClickListener(new View.OnClickListener() {
                    public final void onClick(View view) {
                        togglePasswordVisibility(toggleImageView, view);
                    }
                });
            }
        }
        // The input type is the visible-password variation, so masking comes only from this
        // transformation.
        setTransformationMethod(new PasswordTransformationMethod());
    }

    /**
     * Writes only a non-null value that differs from the stored one, so a repeat notifies nobody;
     * when the picker reports the number the field already holds, nothing happens.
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
     * Acts only when the parent holds the phone picker. The picker is tied to this view's text,
     * sends validity changes through PreloginViews to the row's phone icon, and from then on
     * supplies the field's value.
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
                        String fullNumberWithPlus = countryCodePicker.getFullNumberWithPlus();
                        // Only non-empty values differing from the picker's number are pushed.
                        // When the delayed update stores the picker's own number, this check finds
                        // them equal, so the value does not bounce back and forth.
                        if (value != null && value.length() > 0 && !value.equals(fullNumberWithPlus)) {
                            countryCodePicker.setFullNumber(value);
                        }
                    }
                });
                Field field = this.currentField;
                if (field != null) {
                    // getValue and isValid now read the picker's full number with its plus sign,
                    // or an empty string when it has none, instead of the stored text.
                    field.setValueProvider(new Field.ValueProvider() {
                        public String get() {
                            String fullNumberWithPlus = countryCodePicker.getFullNumberWithPlus();
                            if (fullNumberWithPlus == null) {
                                fullNumberWithPlus = "";
                            }
                            return fullNumberWithPlus;
                        }
                    });
                }
                final Runnable updateRunnable = new Runnable() {
                    public final void run() {
                        updateFromPicker(countryCodePicker);
                    }
                };
                // Push the picker's number into the field shortly after typing stops.
                setTextWatcher(new TextWatcher() {
                    public void afterTextChanged(Editable editable) {
                        // Cancelling the pending run before posting restarts the 250 ms delay on
                        // every edit: three digits typed 200 ms apart give one update, 250 ms
                        // after the third.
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
     * Returns true for any CheckboxField so performClick stops here. An enabled field shows its
     * label in a dialog with yes, no and cancel buttons, cancel leaving the state alone; a
     * disabled field toggles directly.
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
                // A missing or differently typed message view throws here; the exception is logged
                // and the dialog stays shown without tappable links.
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
     * Returns true for a DateField once its picker is shown with this view's context.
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
            // One option is selected immediately with no dialog; an empty array still goes to the
            // dialog, which then offers nothing.
            if (options.length == 1) {
                selectionField.selectIndex(0);
            } else {
                final OptionsDialog.Option[] dialogOptions = new OptionsDialog.Option[options.length];
                for (int i = 0; i < options.length; i++) {
                    // Each dialog option keeps its array index, which onOptionSelected passes back
                    // to selectIndex.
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
     * Holds at most one watcher added by this class; a new one replaces the old.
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
     * Removes the old field's observers and this class's text watcher before dropping the field,
     * then clears the input type (0, no keyboard), masking, text and click listener.
     */
    public void reset() {
        Field field = this.currentField;
        if (field != null) {
            if (this.valueObserver != null) {
                field.getValueLive().removeObserver(this.valueObserver);
                this.valueObserver = null;
            }
            // This observer is set only by setupCheckbox for a CheckboxField, and setField resets
            // before each new binding, so the cast matches the field it was set on.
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
     * Selection and date fields consume every touch: down marks the view pressed, up clears focus
     * and the pressed state and opens the dialog, cancel clears the pressed state, and other
     * actions are swallowed. Returning true keeps the base text input's touch handling out; other
     * fields use it as usual.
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
     * Handlers are tried in order and each accepts only its own field kind, so at most one runs;
     * any other field gets the default click.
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
     * Resets before binding so the old field's observers and watcher cannot touch the new one; a
     * null field leaves the view cleared and unbound.
     */
    public void setField(Field field) {
        reset();
        if (field != null) {
            this.currentField = field;
            // Shown before setupPhone adds its watcher, so the stored value does not trigger a
            // delayed picker update from this class.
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
                    // The visible-password variation picks the keyboard, and setupPassword
                    // supplies the masking.
                    setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    setupPassword();
                    return;
                // Checkbox and any type not listed keep TYPE_NULL from reset, so no typed input is
                // taken.
                case Checkbox:
                    setupCheckbox();
                    return;
                default:
                    return;
            }
        }
    }
}
