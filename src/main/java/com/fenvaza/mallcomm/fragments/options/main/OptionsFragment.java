/*
 * Builds the more menu from MoreMenuManager's menu, with one row for each entry except MORE_MENU
 * entries. Settings, notifications, copy link and log out rows are then added, each only when the
 * server menu holds no entry with that query, so none appears twice. The cached menu is shown as
 * soon as the view exists. reload fetches the menu again and rebuilds every row.
 */
package com.fenvaza.mallcomm.fragments.options.main;

import com.fenvaza.mallcomm.Helpers.FragmentHolder;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.api.managers.MoreMenuManager;
import com.fenvaza.mallcomm.fragments.list.RowAdapter;
import com.fenvaza.mallcomm.fragments.list.RowListFragment;
import com.fenvaza.mallcomm.network.models.content.MenuEntry;
import com.fenvaza.mallcomm.network.models.content.MenuQuery;
import com.fenvaza.mallcomm.network.models.content.MoreMenu;
import com.mallcommapp.simon.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The more menu: the entries the server configures (each opens its screen), followed by the
 * app's own options the menu does not already hold (settings, notifications, a link to the app,
 * log out).
 */
public class OptionsFragment extends RowListFragment {

    @Override
    public String getAnalyticsName() {
        return MenuQuery.MORE_MENU.getKey();
    }

    @Override
    public String getTitle() {
        String title = super.getTitle();
        return title != null ? title : MallcommApplication.getStringResource(R.string.options_title);
    }

    private void showMenu() {
        List<RowAdapter.Row> rows = new ArrayList<>();
        MoreMenu menu = MoreMenuManager.getInstance().getMenu();
        if (menu != null) {
            for (MenuEntry item : menu.getItems()) {
                // Leaving out MORE_MENU entries keeps the menu from listing itself.
                if (item.getQuery() == MenuQuery.MORE_MENU)
                    continue;
                rows.add(new RowAdapter.Row(item.getTitle(), null, item.getIconRes(),
                        () -> item.open(new FragmentHolder())));
            }
        }
        // Read once and captured by the row actions; if it is null, those rows do nothing when
        // tapped.
        MainActivity activity = MainActivity.getInstance();
        // For example, a menu holding SETTINGS and LOGOUT gets only the notifications and copy
        // link rows here; with no menu loaded, hasItem is false for every query and all four rows
        // are added.
        if (!hasItem(menu, MenuQuery.SETTINGS))
            rows.add(new RowAdapter.Row(getString(R.string.options_settings), null, R.drawable.menu_ic_settings,
                    () -> MenuQuery.SETTINGS.open(new FragmentHolder(), null, 0, 0)));
        if (!hasItem(menu, MenuQuery.NOTIFICATIONS))
            rows.add(new RowAdapter.Row(getString(R.string.options_notifications), null, R.drawable.menu_ic_notifications,
                    () -> {
                        if (activity != null)
                            activity.showNotificationsFragment(new FragmentHolder(), null);
                    }));
        if (!hasItem(menu, MenuQuery.COPY_LINK))
            rows.add(new RowAdapter.Row(getString(R.string.options_copy_link), null, 0,
                    () -> {
                        if (activity != null)
                            activity.copyLinkToClipboard();
                    }));
        if (!hasItem(menu, MenuQuery.LOGOUT))
            rows.add(new RowAdapter.Row(getString(R.string.options_logout), null, 0,
                    () -> {
                        if (activity != null)
                            activity.logout();
                    }));
        showRows(rows, MallcommApplication.getStringResource(R.string.main_list_empty));
    }

    private static boolean hasItem(MoreMenu menu, MenuQuery query) {
        return menu != null && menu.hasItem(query);
    }

    @Override
    public void onViewCreated(android.view.View view, android.os.Bundle savedInstanceState) {
        // Shows the cached menu before super.onViewCreated runs reload and starts the fetch.
        showMenu();
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void reload() {
        startRefreshing();
        MoreMenuManager.getInstance().fetchAsync(response -> {
            // Rows are rebuilt from the manager's menu, not from the response, and only while the
            // fragment is attached.
            if (isAdded())
                showMenu();
        });
    }
}
