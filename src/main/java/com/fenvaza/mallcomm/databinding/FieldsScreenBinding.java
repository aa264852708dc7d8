package com.fenvaza.mallcomm.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.fenvaza.mallcomm.BR;
import com.fenvaza.mallcomm.prelogin.fields.Field;
import com.fenvaza.mallcomm.prelogin.fields.FieldsViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * What the prelogin screen layouts' binding expressions do, shared by their binding classes. The
 * screen's variable "fields" (BR.fields) is the activity's FieldsViewModel; each included field
 * layout gets {@code app:field="@{fields.fieldsMap["name"]}"} (or, for a screen whose field has no
 * fixed name, {@code fields.fieldsList[i]}) and is shown only while it has a field.
 */
public abstract class FieldsScreenBinding extends ViewDataBinding {
	private final List<Slot> slots = new ArrayList<>();
	private FieldsViewModel fields;

	/** One included field layout and the field it shows. */
	private static final class Slot {
		final View root;
		final FieldLayoutBinding binding;
		final String name;
		final int index;

		Slot(View root, FieldLayoutBinding binding, String name, int index) {
			this.root = root;
			this.binding = binding;
			this.name = name;
			this.index = index;
		}
	}

	protected FieldsScreenBinding(DataBindingComponent component, View root) {
		super(component, root);
	}

	/** Binds the field layout included with id includeId to the field of that name; null if absent. */
	@Nullable
	protected <T extends FieldLayoutBinding> T includeByName(int includeId, String name) {
		return include(includeId, name, -1);
	}

	/** Binds the field layout included with id includeId to the field at that position of the list. */
	@Nullable
	protected <T extends FieldLayoutBinding> T includeByIndex(int includeId, int index) {
		return include(includeId, null, index);
	}

	private <T extends FieldLayoutBinding> T include(int includeId, String name, int index) {
		View view = getRoot().findViewById(includeId);
		if (view == null) {
			return null;
		}
		T binding = DataBindingUtil.bind(view);
		slots.add(new Slot(view, binding, name, index));
		return binding;
	}

	public void setFields(@Nullable FieldsViewModel fields) {
		this.fields = fields;
		requestRebind();
	}

	@Nullable
	public FieldsViewModel getFields() {
		return fields;
	}

	@Override
	public boolean setVariable(int variableId, Object value) {
		if (variableId == BR.fields) {
			setFields((FieldsViewModel) value);
			return true;
		}
		return false;
	}

	@Override
	public void setLifecycleOwner(LifecycleOwner owner) {
		super.setLifecycleOwner(owner);
		for (Slot slot : slots) {
			slot.binding.setLifecycleOwner(owner);
		}
	}

	@Override
	protected void executeBindings() {
		FieldsViewModel fields = this.fields;
		HashMap<String, Field> map = fields != null ? observe(fields.getFieldsMap()) : null;
		List<Field> list = fields != null ? observe(fields.getFieldsList()) : null;
		for (Slot slot : slots) {
			Field field;
			if (slot.name != null) {
				field = map != null ? map.get(slot.name) : null;
			} else {
				field = list != null && slot.index < list.size() ? list.get(slot.index) : null;
			}
			slot.root.setVisibility(field != null ? View.VISIBLE : View.GONE);
			slot.binding.setField(field);
			slot.binding.executePendingBindings();
		}
	}
}
