package com.fenvaza.mallcomm.databinding;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;

import com.fenvaza.mallcomm.BR;
import com.fenvaza.mallcomm.prelogin.fields.Field;
import com.fenvaza.mallcomm.prelogin.fields.FieldType;
import com.fenvaza.mallcomm.prelogin.fields.FieldView;
import com.fenvaza.mallcomm.prelogin.fields.FieldViewTextInput;
import com.mallcommapp.simon.R;

/**
 * What the field layouts' (prelogin_field*, profile_field*) binding expressions do, shared by their
 * binding classes. The layout's field view (id prelogin_field, a FieldView or FieldViewTextInput)
 * gets the variable "field":
 * <ul>
 * <li>{@code app:fieldOf="@{field}"}: FieldView.setFieldOf / FieldViewTextInput.setFieldOf, with
 * {@code android:hint="@{field.hint}"}, the label ({@code prelogin_field_label}) and the icon
 * ({@code prelogin_field_icon}) where the layout has them;</li>
 * <li>{@code app:focusListener="@{field.focusListenerLive}"}: setFocusListener;</li>
 * <li>{@code app:focus="@{field.focusRequestedLive}"}: Field.applyFocus, run when the request changes;</li>
 * <li>{@code android:text="@={field.valueLive}"}: two-way text for typed fields (text, email,
 * password, postcode); selection and date fields show their value one way; phone and checkbox
 * fields manage their own text.</li>
 * </ul>
 */
public abstract class FieldLayoutBinding extends ViewDataBinding {
	@Nullable
	public final TextView prelogin_field;
	@Nullable
	public final TextView prelogin_field_label;
	@Nullable
	public final ImageView prelogin_field_icon;

	private Field field;
	private Field boundField;
	private boolean settingField;
	private boolean focusChanged;
	private final Observer<Boolean> focusObserver = requested -> {
		focusChanged = true;
		requestRebind();
	};

	protected FieldLayoutBinding(DataBindingComponent component, View root) {
		super(component, root);
		this.prelogin_field = root.findViewById(R.id.prelogin_field);
		this.prelogin_field_label = root.findViewById(R.id.prelogin_field_label);
		this.prelogin_field_icon = root.findViewById(R.id.prelogin_field_icon);
		if (prelogin_field != null) {
			prelogin_field.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					onTextEdited(s.toString());
				}
			});
		}
	}

	public void setField(@Nullable Field field) {
		this.field = field;
		requestRebind();
	}

	@Nullable
	public Field getField() {
		return field;
	}

	@Override
	public boolean setVariable(int variableId, Object value) {
		if (variableId == BR.item) {
			setField((Field) value);
			return true;
		}
		return false;
	}

	@Override
	protected void executeBindings() {
		Field field = this.field;
		if (prelogin_field == null) {
			return;
		}
		if (field != boundField) {
			if (boundField != null) {
				boundField.getFocusRequestedLive().removeObserver(focusObserver);
			}
			boundField = field;
			settingField = true;
			try {
				if (prelogin_field instanceof FieldView) {
					FieldView.setFieldOf((FieldView) prelogin_field, field);
				} else if (prelogin_field instanceof FieldViewTextInput) {
					FieldViewTextInput.setFieldOf((FieldViewTextInput) prelogin_field, field);
				}
			} finally {
				settingField = false;
			}
			if (prelogin_field_label != null) {
				prelogin_field_label.setText(field != null ? field.getLabel() : null);
				prelogin_field_label.setVisibility(field != null && field.getType() != FieldType.Checkbox
						&& field.getLabel() != null && field.getLabel().length() > 0 ? View.VISIBLE : View.GONE);
			}
			if (prelogin_field_icon != null) {
				prelogin_field_icon.setImageDrawable(field != null ? field.getIcon() : null);
				prelogin_field_icon.setVisibility(field != null && field.getIcon() != null ? View.VISIBLE : View.GONE);
			}
			if (field != null) {
				prelogin_field.setHint(field.getHint());
				focusChanged = false;
				field.getFocusRequestedLive().observeForever(focusObserver);
				// observeForever reports a value already set; that is not a new request
				focusChanged = false;
			}
		}
		if (field == null) {
			return;
		}
		View.OnFocusChangeListener focusListener = observe(field.getFocusListenerLive());
		if (prelogin_field instanceof FieldView) {
			FieldView.setFocusListener((FieldView) prelogin_field, focusListener);
		} else if (prelogin_field instanceof FieldViewTextInput) {
			FieldViewTextInput.setFocusListener((FieldViewTextInput) prelogin_field, focusListener);
		}
		String value = observe(field.getValueLive());
		if (showsValue(field.getType())) {
			String text = value != null ? value : "";
			if (!text.equals(prelogin_field.getText().toString())) {
				settingField = true;
				try {
					prelogin_field.setText(text);
				} finally {
					settingField = false;
				}
			}
		}
		Boolean focusRequested = observe(field.getFocusRequestedLive());
		if (focusChanged) {
			focusChanged = false;
			Field.applyFocus(prelogin_field, focusRequested);
		}
	}

	/** The inverse of the text binding: typed text goes into the field's value. */
	private void onTextEdited(String text) {
		Field field = this.boundField;
		if (settingField || field == null || !isTyped(field.getType())) {
			return;
		}
		if (!text.equals(field.getValueLive().getValue())) {
			field.getValueLive().setValue(text);
		}
	}

	private static boolean isTyped(FieldType type) {
		return type == FieldType.Text || type == FieldType.Email || type == FieldType.Password || type == FieldType.Postcode;
	}

	private static boolean showsValue(FieldType type) {
		return isTyped(type) || type == FieldType.Selection || type == FieldType.Date;
	}
}
