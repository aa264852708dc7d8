/*
 * Binds one side drawer row from a MenuEntry and routes the row's click to a BottomBarController.
 * Both values can be set directly or through setVariable with BR.item and BR.controller, and each
 * setter only schedules a rebind. executeBindings copies both into locals, so the click lambda
 * captures the pair seen on that pass.
 */
package com.fenvaza.mallcomm.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvaza.mallcomm.BR;
import com.fenvaza.mallcomm.Helpers.BottomBarController;
import com.fenvaza.mallcomm.network.models.content.MenuEntry;
import com.mallcommapp.simon.R;

/** Binding of R.layout.drawer_menu_item: a menu entry (item) of the side drawer, opened through controller. */
public class DrawerMenuItemBinding extends ViewDataBinding {
  public final ImageView drawerItemIcon;
  public final TextView drawerItemTitle;

  private MenuEntry item;
  private BottomBarController controller;

  public DrawerMenuItemBinding(DataBindingComponent component, View root) {
    super(component, root);
    drawerItemIcon = root.findViewById(R.id.drawer_item_icon);
    drawerItemTitle = root.findViewById(R.id.drawer_item_title);
  }

  public void setItem(MenuEntry item) {
    this.item = item;
    requestRebind();
  }

  public MenuEntry getItem() {
    return item;
  }

  public void setController(BottomBarController controller) {
    this.controller = controller;
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object value) {
    if (variableId == BR.item) {
      setItem((MenuEntry) value);
      return true;
    }
    if (variableId == BR.controller) {
      setController((BottomBarController) value);
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    MenuEntry item = this.item;
    BottomBarController controller = this.controller;
    drawerItemTitle.setText(item != null ? item.getTitle() : null);
    // An icon resource of 0 counts as no icon; the view becomes INVISIBLE rather than GONE, so the
    // icon's space in the row is kept.
    if (item != null && item.getIconRes() != 0) {
      drawerItemIcon.setImageResource(item.getIconRes());
      drawerItemIcon.setVisibility(View.VISIBLE);
    } else {
      drawerItemIcon.setVisibility(View.INVISIBLE);
    }
    // The row is clickable only once both an item and a controller are set; otherwise the listener
    // is cleared.
    getRoot().setOnClickListener(item != null && controller != null ? v -> controller.onDrawerItemClicked(item) : null);
  }
}
