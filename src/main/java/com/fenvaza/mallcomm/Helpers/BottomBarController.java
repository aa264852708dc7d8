/*
 * Builds the main screen's navigation out of the server's bottom-bar and more-menu entries. attach
 * must run first: it stores the activity and bar, fills R.id.bottom_bar with one tab per entry,
 * fills the drawer and creates the NavigationController. It then opens entry 0. When the more menu
 * or the category tree has not arrived yet, that work is deferred to async callbacks. Those
 * callbacks act only while isAttached holds. The tabs list and bottomBar.getItems() share indexes,
 * and select, highlight and onDrawerItemClicked all keep the single selected index in step with
 * what is shown.
 */
package com.fenvaza.mallcomm.Helpers;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;

import com.fenvaza.mallcomm.BR;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.api.managers.CategoryManager;
import com.fenvaza.mallcomm.api.managers.MoreMenuManager;
import com.fenvaza.mallcomm.data.models.navigation.ActionBarUpdate;
import com.fenvaza.mallcomm.databinding.DrawerMenuItemBinding;
import com.fenvaza.mallcomm.events.updates.UpdateEvent;
import com.fenvaza.mallcomm.network.models.content.BottomBar;
import com.fenvaza.mallcomm.network.models.content.MenuEntry;
import com.fenvaza.mallcomm.network.models.content.MenuQuery;
import com.fenvaza.mallcomm.network.models.content.MoreMenu;
import com.fenvaza.mallcomm.views.ActionBarView;
import com.mallcommapp.simon.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Builds the main screen's navigation from the server's menus: the bottom bar (one tab per entry,
 * each opening its screen as a new root) and the side drawer with the more-menu entries. The
 * first tab is opened when the bar is attached.
 */
public class BottomBarController {

    /**
     * Set by attach; createTab and highlight use it for views, colours and dimensions.
     */
    private MainActivity activity;
    private DrawerLayout drawerLayout;
    private BottomBar bottomBar;
    private LinearLayout barView;
    /**
     * One view per bar entry, at the same index as in bottomBar.getItems(). highlight relies on
     * each tab being a LinearLayout with the icon at child 0 and the title at child 1.
     */
    private final List<View> tabs = new ArrayList<>();
    private List<MenuEntry> drawerItems = Collections.emptyList();
    /**
     * -1 means no tab is highlighted: nothing has been opened yet, a drawer entry is showing, or
     * the bar was rebuilt or reset. The deferred category open checks it, so it won't override a
     * tab the user picked meanwhile.
     */
    private int selected = -1;
    /**
     * Set by buildTabs, true only for two or more entries; reset clears it.
     */
    private boolean enabled;

    public BottomBarController() {
    }

    /**
     * Shows the bar's entries and the drawer, and opens the first entry.
     *
     * @return the navigation of the main screen built over the drawer and content frame
     */
    public NavigationController attach(MainActivity activity, ActionBarView actionBarView, DrawerLayout drawerLayout,
                                       FrameLayout contentLayout, BottomBar bottomBar) {
        this.activity = activity;
        this.bottomBar = bottomBar;

        // If the layout has no bottom_bar view, buildTabs leaves tabs empty, so attach opens no
        // first screen.
        barView = activity.findViewById(R.id.bottom_bar);
        buildTabs();

        this.drawerLayout = drawerLayout;
        buildDrawer();
        NavigationController navigation = NavigationController.create(activity, drawerLayout, contentLayout);
        if (MoreMenuManager.getInstance().getMenu() == null) {
            // the drawer fills in once the more menu has arrived
            MoreMenuManager.getInstance().fetchAsync(response -> {
                // The fetch can finish after this controller was reset or the activity replaced;
                // isAttached then fails and the drawer is left alone.
                if (isAttached()) {
                    buildDrawer();
                    EventBus.getDefault().post(new UpdateEvent("more menu"));
                }
            });
        }
        if (actionBarView != null)
            actionBarView.show();

        // tabs is empty when there is no bar view or the bar has no entries; nothing is opened
        // then.
        if (!tabs.isEmpty()) {
            MenuEntry first = bottomBar.getItems().get(0);
            // A CATEGORY entry that carries no category object is opened only after the category
            // tree arrives. Any other first entry, or a CATEGORY entry that already has its
            // category, opens at once.
            if (first.getQuery() == MenuQuery.CATEGORY && first.getCategory() == null) {
                // the first screen is a category: open it once the category tree is there
                CategoryManager.getInstance().fetchAsync(response -> {
                    // The first entry opens only if nothing was picked (selected < 0) and no
                    // fragment is showing yet, so an earlier choice by the user stays in place.
                    if (isAttached() && selected < 0 && NavigationController.getInstance() != null
                            && NavigationController.getInstance().getCurrentFragment() == null)
                        select(0);
                });
            } else {
                select(0);
            }
        }
        return navigation;
    }

    private void buildTabs() {
        tabs.clear();
        // Rebuilding invalidates the old indexes, so the selection is dropped with them.
        selected = -1;
        if (barView == null)
            return;
        barView.removeAllViews();
        List<MenuEntry> items = bottomBar != null ? bottomBar.getItems() : Collections.emptyList();
        for (int i = 0; i < items.size(); i++) {
            View tab = createTab(items.get(i), i);
            tabs.add(tab);
            // Width 0 with weight 1 gives every tab an equal share of the bar, e.g. a quarter each
            // for four entries.
            barView.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        // a single screen needs no bar
        enabled = items.size() > 1;
        // With one entry the tab is still built and attach still opens it through select(0), but
        // the bar stays hidden.
        barView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    private View createTab(MenuEntry item, int position) {
        LinearLayout tab = new LinearLayout(activity);
        tab.setOrientation(LinearLayout.VERTICAL);
        tab.setGravity(Gravity.CENTER);
        tab.setClickable(true);
        tab.setContentDescription(item.getTitle());

        ImageView icon = new ImageView(activity);
        if (item.getIconRes() != 0)
            icon.setImageResource(item.getIconRes());
        int size = activity.getResources().getDimensionPixelSize(R.dimen.bottom_bar_icon_size);
        tab.addView(icon, new LinearLayout.LayoutParams(size, size));

        TextView title = new TextView(activity);
        title.setText(item.getTitle());
        title.setTextSize(12);
        title.setGravity(Gravity.CENTER);
        title.setMaxLines(1);
        tab.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // The position is captured per tab, so a click opens the entry at that same index.
        tab.setOnClickListener(v -> select(position));
        return tab;
    }

    /**
     * Fills the drawer with the more-menu entries; the drawer is locked closed while there are none.
     */
    private void buildDrawer() {
        // Without a drawer or its drawer_menu view, the drawer and drawerItems are left as they
        // were.
        LinearLayout menu = drawerLayout != null ? drawerLayout.findViewById(R.id.drawer_menu) : null;
        if (menu == null)
            return;
        menu.removeAllViews();
        MoreMenu moreMenu = MoreMenuManager.getInstance().getMenu();
        // A new list is made on each build, so a list handed out earlier by getDrawerItems keeps
        // its old entries.
        drawerItems = new ArrayList<>();
        if (moreMenu != null)
            for (MenuEntry item : moreMenu.getItems())
                if (item.getQuery() != MenuQuery.MORE_MENU)
                    drawerItems.add(item);
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (MenuEntry item : drawerItems) {
            DrawerMenuItemBinding binding = DataBindingUtil.inflate(inflater, R.layout.drawer_menu_item, menu, false);
            binding.setVariable(BR.item, item);
            // Each row is bound to its entry and to this controller before it is added to the
            // menu.
            binding.setVariable(BR.controller, this);
            binding.executePendingBindings();
            menu.addView(binding.getRoot());
        }
        // With no entries the drawer cannot be swiped open.
        drawerLayout.setDrawerLockMode(drawerItems.isEmpty() ? DrawerLayout.LOCK_MODE_LOCKED_CLOSED : DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    private boolean isAttached() {
        // isAttached needs NavigationController's current instance to belong to this activity, so
        // callbacks arriving after a reset, a finish or a new activity do nothing.
        return activity != null && !activity.isFinishing() && bottomBar != null
                && NavigationController.getInstance() != null && NavigationController.getInstance().getActivity() == activity;
    }

    /**
     * Opens the entry at position as the new root screen and highlights its tab.
     */
    public void select(int position) {
        List<MenuEntry> items = bottomBar != null ? bottomBar.getItems() : Collections.<MenuEntry>emptyList();
        // Out-of-range positions are ignored, including -1 and every position after reset has
        // cleared bottomBar.
        if (position < 0 || position >= items.size())
            return;
        // This is set before highlight, which reads it.
        selected = position;
        highlight();
        MenuEntry item = items.get(position);
        item.open(FragmentHolder.root(item.getTitle(), new ActionBarUpdate(item.getTitle())));
    }

    public int getSelectedPosition() {
        return selected;
    }

    private void highlight() {
        int selectedColor = ContextCompat.getColor(activity, R.color.main_bottom_bar_item_selected);
        int color = ContextCompat.getColor(activity, R.color.main_bottom_bar_item);
        for (int i = 0; i < tabs.size(); i++) {
            // The cast and the child indexes depend on the layout createTab builds.
            LinearLayout tab = (LinearLayout) tabs.get(i);
            boolean isSelected = i == selected;
            tab.setSelected(isSelected);
            ((TextView) tab.getChildAt(1)).setTextColor(isSelected ? selectedColor : color);
            ((ImageView) tab.getChildAt(0)).setColorFilter(isSelected ? selectedColor : color);
        }
    }

    /**
     * A drawer entry was tapped: its screen opens as the new root.
     */
    public void onDrawerItemClicked(MenuEntry item) {
        NavigationController navigation = NavigationController.getInstance();
        if (navigation != null)
            navigation.closeDrawer();
        // A drawer entry is not a tab, so every tab is shown unselected.
        selected = -1;
        highlight();
        item.open(FragmentHolder.root(item.getTitle(), new ActionBarUpdate(item.getTitle())));
    }

    public List<MenuEntry> getDrawerItems() {
        return drawerItems;
    }

    public BottomBar getBottomBar() {
        return bottomBar;
    }

    /**
     * Forgets the bar, so the next update builds it again.
     */
    public void reset() {
        // With no bar, select ignores all positions and isAttached fails, so pending fetch
        // callbacks do nothing.
        bottomBar = null;
        tabs.clear();
        selected = -1;
        if (barView != null) {
            barView.removeAllViews();
            barView.setVisibility(View.GONE);
        }
        enabled = false;
    }

    public boolean isShown() {
        // Reports visibility only: after hide() it returns false while isEnabled may still be
        // true.
        return barView != null && barView.getVisibility() == View.VISIBLE;
    }

    public void hide() {
        if (barView != null)
            barView.setVisibility(View.GONE);
    }

    /**
     * The bar has more than one entry to switch between.
     */
    public boolean isEnabled() {
        // Unlike isShown, this stays true after hide().
        return enabled;
    }

    /**
     * The more menu has entries (then the more-menu action can open it).
     */
    public boolean hasMoreMenu() {
        MoreMenu moreMenu = MoreMenuManager.getInstance().getMenu();
        return moreMenu != null && moreMenu.getItemCount() > 0;
    }
}
