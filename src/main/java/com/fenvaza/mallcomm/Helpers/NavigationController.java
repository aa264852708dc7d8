package com.fenvaza.mallcomm.Helpers;

import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.fragments.MallcommFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Navigation of the main screen: a root screen in the content frame with a stack of screens
 * pushed above it (the fragment back stack), and the side drawer when the menu has one. Every
 * change of the visible screen makes it MainActivity's current fragment.
 */
public class NavigationController implements FragmentManager.OnBackStackChangedListener {

    private static NavigationController instance;

    private final MainActivity activity;
    private final DrawerLayout drawerLayout;
    private final View contentFrame;
    private final Navigator navigator = new Navigator();

    /** back stack entry name -> fragment shown by that entry */
    private final Map<String, Fragment> entries = new HashMap<>();
    private Fragment rootFragment;
    private int entryCounter = 0;

    private NavigationController(MainActivity activity, DrawerLayout drawerLayout, View contentFrame) {
        this.activity = activity;
        this.drawerLayout = drawerLayout;
        this.contentFrame = contentFrame;
    }

    /**
     * Creates the controller of the main screen and makes it the current one.
     *
     * @param drawerLayout the drawer, null when the screen has none
     */
    public static synchronized NavigationController create(MainActivity activity, DrawerLayout drawerLayout, View contentFrame) {
        if (instance != null)
            instance.detach();
        instance = new NavigationController(activity, drawerLayout, contentFrame);
        activity.getSupportFragmentManager().addOnBackStackChangedListener(instance);
        return instance;
    }

    /**
     * @return the controller of the running main screen, null before its menu is built
     */
    public static synchronized NavigationController getInstance() {
        if (instance != null && instance.activity.isDestroyed()) {
            instance.detach();
            instance = null;
        }
        return instance;
    }

    private void detach() {
        activity.getSupportFragmentManager().removeOnBackStackChangedListener(this);
    }

    public MainActivity getActivity() {
        return activity;
    }

    public Navigator getNavigator() {
        return navigator;
    }

    private FragmentManager getFragmentManager() {
        return activity.getSupportFragmentManager();
    }

    private int getContainerId() {
        return contentFrame.getId();
    }

    public Fragment getCurrentFragment() {
        return getFragmentManager().findFragmentById(getContainerId());
    }

    // region screens

    /**
     * Places the fragment: as the new root for a root holder (or when nothing is shown yet),
     * otherwise on top of the current screen.
     */
    public void show(Fragment fragment, FragmentHolder holder) {
        FragmentManager fm = getFragmentManager();
        closeDrawer();

        if (fragment == getCurrentFragment() && fragment.isAdded()) {
            onContentChanged();
            return;
        }
        // a fragment still held lower in the stack is shown again by going back to it
        if (fragment == rootFragment && !fragment.isAdded()) {
            popAll();
            onContentChanged();
            return;
        }
        String existing = findEntry(fragment);
        if (existing != null) {
            popToEntry(existing, false);
            onContentChanged();
            return;
        }

        boolean asRoot = (holder != null && holder.isRoot()) || getCurrentFragment() == null;
        if (asRoot) {
            popAll();
            entries.clear();
            rootFragment = fragment;
            if (holder != null)
                holder.setDepth(0);
            fm.beginTransaction().replace(getContainerId(), fragment).commitAllowingStateLoss();
        } else {
            String key = "screen-" + (entryCounter++);
            entries.put(key, fragment);
            if (holder != null)
                holder.setDepth(fm.getBackStackEntryCount() + 1);
            fm.beginTransaction().replace(getContainerId(), fragment).addToBackStack(key).commitAllowingStateLoss();
        }
        executePending();
        onContentChanged();
    }

    private void executePending() {
        FragmentManager fm = getFragmentManager();
        try {
            if (!fm.isStateSaved())
                fm.executePendingTransactions();
        } catch (IllegalStateException e) {
            // called while the fragment manager is busy: the transaction runs right after it
            Logger.debug("NavigationController", "transaction deferred: " + e.getMessage());
        }
    }

    private void popAll() {
        FragmentManager fm = getFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            int firstId = fm.getBackStackEntryAt(0).getId();
            fm.popBackStack(firstId, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            executePending();
        }
    }

    private String findEntry(Fragment fragment) {
        for (Map.Entry<String, Fragment> entry : entries.entrySet()) {
            if (entry.getValue() == fragment)
                return entry.getKey();
        }
        return null;
    }

    private void popToEntry(String name, boolean inclusive) {
        getFragmentManager().popBackStack(name, inclusive ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
        executePending();
    }

    /**
     * Called whenever the visible screen may have changed.
     */
    private void onContentChanged() {
        Fragment current = getCurrentFragment();
        if (current instanceof MallcommFragment && current != activity.getActualFragment()) {
            activity.setActualFragment((MallcommFragment) current);
        }
    }

    @Override
    public void onBackStackChanged() {
        FragmentManager fm = getFragmentManager();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < fm.getBackStackEntryCount(); i++)
            names.add(fm.getBackStackEntryAt(i).getName());
        entries.keySet().retainAll(names);
        onContentChanged();
    }

    // endregion

    // region back navigation

    public boolean hasBackAction() {
        return getFragmentManager().getBackStackEntryCount() > 0;
    }

    /**
     * Closes an open drawer, else goes back one screen; at the root screen the main screen is
     * left.
     */
    public void navigateBack() {
        if (isDrawerOpen()) {
            closeDrawer();
            return;
        }
        FragmentManager fm = getFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
            executePending();
        } else {
            activity.finish();
        }
    }

    private static boolean matches(Fragment fragment, String name) {
        if (fragment instanceof MallcommFragment) {
            MallcommFragment screen = (MallcommFragment) fragment;
            String analyticsName = screen.getAnalyticsName();
            if (analyticsName != null && analyticsName.startsWith(name))
                return true;
            FragmentHolder holder = screen.getScreenState();
            return holder != null && holder.getName() != null && holder.getName().startsWith(name);
        }
        return false;
    }

    /**
     * Removes the topmost screen named name (by analytics or menu name, as a prefix) and every
     * screen above it. Nothing happens when no screen has that name.
     */
    public void popTo(String name) {
        FragmentManager fm = getFragmentManager();
        for (int i = fm.getBackStackEntryCount() - 1; i >= 0; i--) {
            String entry = fm.getBackStackEntryAt(i).getName();
            if (matches(entries.get(entry), name)) {
                popToEntry(entry, true);
                return;
            }
        }
    }

    /**
     * Goes back to the topmost screen named name (by analytics or menu name, as a prefix),
     * which becomes the visible one. Nothing happens when no screen has that name.
     */
    public void navigateTo(String name) {
        FragmentManager fm = getFragmentManager();
        for (int i = fm.getBackStackEntryCount() - 1; i >= 0; i--) {
            String entry = fm.getBackStackEntryAt(i).getName();
            if (matches(entries.get(entry), name)) {
                popToEntry(entry, false);
                return;
            }
        }
        if (matches(rootFragment, name))
            popAll();
    }

    // endregion

    // region drawer

    /**
     * The menu has a drawer (it is locked closed while it has no entries).
     */
    public boolean hasDrawer() {
        return drawerLayout != null && drawerLayout.getDrawerLockMode(Gravity.START) != DrawerLayout.LOCK_MODE_LOCKED_CLOSED;
    }

    public boolean isDrawerOpen() {
        return drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.START);
    }

    public void closeDrawer() {
        if (isDrawerOpen())
            drawerLayout.closeDrawer(Gravity.START, false);
    }

    public void openDrawer() {
        if (hasDrawer())
            drawerLayout.openDrawer(Gravity.START, false);
    }

    public void toggleDrawer() {
        if (isDrawerOpen())
            closeDrawer();
        else
            openDrawer();
    }

    // endregion

    /**
     * Pushes screens on top of the current one.
     */
    public class Navigator {
        public void push(Fragment fragment) {
            if (fragment instanceof MallcommFragment) {
                new FragmentHolder().setFragment((MallcommFragment) fragment);
            } else {
                show(fragment, new FragmentHolder());
            }
        }
    }
}
