package com.fenvaza.mallcomm.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of R.layout.item_food_product_addon_group, as the data-binding compiler would generate it. */
public class ItemFoodProductAddonGroupBinding extends ViewDataBinding {
  public ItemFoodProductAddonGroupBinding(DataBindingComponent component, View root) {
    super(component, root);
  }

  @Override
  public boolean setVariable(int variableId, Object value) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}
