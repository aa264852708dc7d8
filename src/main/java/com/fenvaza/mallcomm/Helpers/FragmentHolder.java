package com.fenvaza.mallcomm.Helpers;

import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.data.models.navigation.ActionBarUpdate;
import com.fenvaza.mallcomm.fragments.MallcommFragment;

/**
 * Where and how a screen is placed: pushed on top of the current one, or as a new root (bottom
 * bar and drawer entries), with the name and action-bar update of the menu entry that opened it.
 * The fragment keeps its holder as screen state (depth, name, action bar).
 */
public class FragmentHolder {

    private String name;
    private ActionBarUpdate actionBarUpdate;
    private boolean root;
    private int depth = -1;

    public FragmentHolder() {
    }

    public FragmentHolder(String name, ActionBarUpdate actionBarUpdate) {
        this.name = name;
        this.actionBarUpdate = actionBarUpdate;
    }

    /**
     * A holder that replaces the whole navigation stack with its screen.
     */
    public static FragmentHolder root(String name, ActionBarUpdate actionBarUpdate) {
        FragmentHolder holder = new FragmentHolder(name, actionBarUpdate);
        holder.root = true;
        return holder;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ActionBarUpdate getActionBarUpdate() {
        return actionBarUpdate;
    }

    public void setActionBarUpdate(ActionBarUpdate actionBarUpdate) {
        this.actionBarUpdate = actionBarUpdate;
    }

    public boolean isRoot() {
        return root;
    }

    /**
     * Position of the screen in the navigation stack: 0 for a root screen, -1 before it is shown.
     */
    public int getDepth() {
        return depth;
    }

    void setDepth(int depth) {
        this.depth = depth;
    }

    /**
     * Shows the fragment in the main screen's content frame. The navigation controller makes it
     * MainActivity's current fragment once it is placed.
     */
    public void setFragment(MallcommFragment fragment) {
        if (fragment == null)
            return;
        fragment.setScreenState(this);
        if (actionBarUpdate != null && actionBarUpdate.getTitle() != null)
            fragment.setTitle(actionBarUpdate.getTitle());

        NavigationController navigation = NavigationController.getInstance();
        if (navigation == null) {
            MainActivity activity = MainActivity.getInstance();
            if (activity == null) {
                Logger.warning("FragmentHolder", "no main screen to show " + fragment.getClass().getSimpleName());
                return;
            }
            navigation = NavigationController.create(activity, null, activity.findViewById(com.mallcommapp.simon.R.id.contentFrame));
        }
        navigation.show(fragment, this);
    }
}
