package com.fenvaza.mallcomm.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvaza.mallcomm.BR;
import com.fenvaza.mallcomm.awards.items.ActionButtonItem;
import com.mallcommapp.simon.R;

/**
 * Binding of R.layout.item_awards_button_footer, the button fixed below an awards list: variable
 * "button" (setButton; BR.item also sets it). Without a button the footer's button is hidden.
 */
public class ItemAwardsButtonFooterBinding extends ViewDataBinding {
  public final Button button;
  private ActionButtonItem item;

  public ItemAwardsButtonFooterBinding(DataBindingComponent component, View root) {
    super(component, root);
    this.button = root.findViewById(R.id.awards_footer_button);
  }

  public ActionButtonItem getButton() {
    return item;
  }

  public void setButton(ActionButtonItem button) {
    this.item = button;
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object value) {
    if (variableId == BR.item && (value == null || value instanceof ActionButtonItem)) {
      setButton((ActionButtonItem) value);
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    ItemAwardsButtonBinding.bindButton(null, button, item);
  }
}
