package com.fenvaza.mallcomm;

import android.view.Menu;
import android.view.MenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the visibility of the action menu items (R.menu.menu_dashboard) in step with what the
 * current screen allows.
 */
public class MenuActions {

    /**
     * Decides whether an action is available now.
     */
    public interface ActionCheck {
        boolean isEnabled(ActionType.RefreshAction action);
    }

    private final Menu menu;

    public MenuActions(Menu menu) {
        this.menu = menu;
    }

    public Menu getMenu() {
        return menu;
    }

    public MenuItem getItem(ActionType.RefreshAction action) {
        return menu.findItem(action.getMenuId());
    }

    /**
     * Shows or hides the item of the action according to the check.
     *
     * @return true when the visibility of the item changed
     */
    public boolean checkAction(ActionCheck check, ActionType.RefreshAction action) {
        MenuItem item = getItem(action);
        if (item == null)
            return false;
        boolean enabled = check.isEnabled(action);
        if (item.isVisible() == enabled)
            return false;
        item.setVisible(enabled);
        return true;
    }

    /**
     * @return the items currently visible, in menu order
     */
    public List<MenuItem> getVisibleItems() {
        List<MenuItem> items = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item != null && item.isVisible())
                items.add(item);
        }
        return items;
    }
}
