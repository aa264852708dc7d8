/*
 * Binds the empty state panel of a list. setEmptyState, or setVariable with the item id, stores
 * the state and asks for a rebind. executeBindings then shows or hides the root and fills the
 * texts and the icon, all read through observe.
 */
package com.fenvaza.mallcomm.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvaza.mallcomm.BR;
import com.fenvaza.mallcomm.items.views.EmptyState;
import com.mallcommapp.simon.R;

/**
 * Binding of R.layout.item_list_empty_view: the empty state panel (icon, title, message, action
 * text), shown while the state is visible.
 */
public class ItemListEmptyViewBinding extends ViewDataBinding {
  public final ImageView emptyIcon;
  public final TextView emptyTitle;
  public final TextView emptyMessage;
  public final TextView emptyAction;

  private EmptyState emptyState;

  public ItemListEmptyViewBinding(DataBindingComponent component, View root) {
    super(component, root);
    emptyIcon = root.findViewById(R.id.empty_icon);
    emptyTitle = root.findViewById(R.id.empty_title);
    emptyMessage = root.findViewById(R.id.empty_message);
    emptyAction = root.findViewById(R.id.empty_action);
  }

  public void setEmptyState(EmptyState emptyState) {
    this.emptyState = emptyState;
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object value) {
    // Accepts only the item id with a value that is null or an EmptyState; any other id or value
    // is refused with false.
    if (variableId == BR.item && (value == null || value instanceof EmptyState)) {
      setEmptyState((EmptyState) value);
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Without a state the whole panel is hidden, and no child view is touched.
    if (emptyState == null) {
      ItemBinding.setVisible(getRoot(), false);
      return;
    }
    ItemBinding.setVisible(getRoot(), RowBindings.isTrue(observe(emptyState.getVisible())));
    RowBindings.text(emptyTitle, observe(emptyState.getTitle()));
    RowBindings.text(emptyMessage, observe(emptyState.getMessage()));
    RowBindings.text(emptyAction, observe(emptyState.getActionText()));
    Integer icon = observe(emptyState.getIcon());
    // An icon of null or 0 counts as none, so 0 clears the image and hides the icon view; any
    // other value is used as a drawable resource id.
    if (icon != null && icon != 0) {
      emptyIcon.setImageResource(icon);
      emptyIcon.setVisibility(View.VISIBLE);
    } else {
      emptyIcon.setImageDrawable(null);
      emptyIcon.setVisibility(View.GONE);
    }
  }
}
