/*
 * Base class for the app's screens. It keeps the title and screen state, syncs the action bar with
 * MainActivity, wires pull-to-refresh, dispatches refresh actions, and logs lifecycle calls under
 * logTag. Subclasses declare supportsShortRefresh and supportsLongRefresh, and bindRefreshLayout
 * routes a short pull to onShortRefresh and a long pull to onRefresh from those answers.
 * syncNavigation runs when the fragment becomes visible, or when the activity is created while the
 * visible hint is already true. Refresh indicators go to the fragment's own swipe layout when
 * bound, otherwise to MainActivity.
 */
package com.fenvaza.mallcomm.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.Helpers.AlertsManager;
import com.fenvaza.mallcomm.ActionType;
import com.fenvaza.mallcomm.Badging.BadgeHelper;
import com.fenvaza.mallcomm.Helpers.FragmentHolder;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.data.models.navigation.ActionBarUpdate;
import com.fenvaza.mallcomm.BaseActivity;
import com.fenvaza.mallcomm.views.LongSwipeRefreshLayout;

public abstract class MallcommFragment extends Fragment {
    public static final String KEY_HEADER_TITLE = "header_title";

    /**
     * Stays null until bindRefreshLayout finds a swipeRefreshLayout view; every method that uses
     * it checks for null first.
     */
    public LongSwipeRefreshLayout swipeLayout = null;

    private String title;
    /**
     * Empty by default, so log lines read just ".onPause()" and so on until setLogTag is called.
     */
    private String logTag = "";
    /**
     * Supplies the ActionBarUpdate that syncNavigation passes to MainActivity; may be null.
     */
    private FragmentHolder screenState;

    @Override
    public void onPause() {
        super.onPause();
        Logger.debug("MallcommFragment", this.logTag + ".onPause()");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Only becoming visible updates the action bar; hiding leaves it as it is.
        if(isVisibleToUser) {
            syncNavigation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        Logger.debug("MallcommFragment", this.logTag + ".onResume()");
        // Null when the host is not a BaseActivity or the fragment has no activity; the soft input
        // mode is then not applied on this resume.
        Activity host = getBaseActivity();
        if (host != null) {
            host.getWindow().setSoftInputMode(getSoftInputMode());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.debug("MallcommFragment", this.logTag + ".onSaveInstanceState()");
    }

    @Override
    public void onStart() {
        super.onStart();

        Logger.debug("MallcommFragment", this.logTag + ".onStart()");
    }

    @Override
    public void onStop() {
        super.onStop();

        Logger.debug("MallcommFragment", this.logTag + ".onStop()");
    }

    /**
     * Does nothing until bindRefreshLayout has set swipeLayout.
     */
    public void enableSwipeRefresh(boolean isEnabled) {
        if (swipeLayout != null) {
            swipeLayout.setEnabled(isEnabled);
        }
    }

    public String getLogTag() {
        return logTag;
    }

    public BaseActivity getBaseActivity() {
        FragmentActivity activity = getActivity();
        // instanceof is also false for a null activity, so a detached fragment gets null.
        if (activity instanceof BaseActivity) {
            return ((BaseActivity) activity);
        }
        return null;
    }

    public ActionBarUpdate getScreenData() {
        return screenState == null ? null : screenState.getActionBarUpdate();
    }

    public FragmentHolder getScreenState() {
        return screenState;
    }

    public String getTitle() {
        return title;
    }

    public abstract String getAnalyticsName();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void bindRefreshLayout(View v) {
        swipeLayout = v.findViewById(R.id.swipeRefreshLayout);

        if (swipeLayout != null) {
            // A long pull is offered only when both short and long refresh are supported.
            swipeLayout.setIsLongRefreshAvailable(supportsShortRefresh() && supportsLongRefresh());

            swipeLayout.setOnRefreshListener(new LongSwipeRefreshLayout.RefreshListener() {
                @Override
                public void onLongPull() {
                    // An unsupported long pull still stops the spinner the gesture started.
                    if (supportsLongRefresh()) {
                        onRefresh();
                    }
                    else {
                        Logger.error("MallcommFragment", "Someone is trying to use pull down refresh on not refreshable list!");
                        stopRefreshing();
                    }
                }

                @Override
                public void onPull() {
                    // A short pull falls back to a full refresh. For example, short false and long
                    // true gives onRefresh; if both are false, the spinner is stopped.
                    if (supportsShortRefresh()) {
                        onShortRefresh();
                    }
                    else {
                        Logger.warning("MallcommFragment", "Someone is trying to use pull down refresh (SHORT) on not refreshable list!");
                        if(supportsLongRefresh()) {
                            onRefresh();
                        } else {
                            Logger.error("MallcommFragment", "Someone is trying to use pull down refresh (LONG) on not refreshable list!");
                            stopRefreshing();
                        }
                    }
                }
            });
        }
    }

    public void bindRecyclerView(View v, RecyclerView recyclerView) {
        bindRefreshLayout(v);

        if (swipeLayout != null) {
            // Turns swipe refresh off while the list is dragging or settling and back on when it
            // goes idle. The idle branch re-enables it even if enableSwipeRefresh(false) was
            // called earlier.
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                    if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                        setSwipeRefreshEnabled(false);
                    } else {
                        setSwipeRefreshEnabled(true);
                    }
                }
            });
        }
    }


    public void onRefreshAction(ActionType.RefreshAction action) {
        handleAction(action);
    }

    /**
     * The action handling proper; subclasses override it and call super for what they leave.
     */
    public void handleAction(ActionType.RefreshAction action) {
        // Only Refresh is handled, mapped to onShortRefresh with no support check; canHandleAction
        // is where support is asked.
        switch (action){
            case Refresh:
                onShortRefresh();
                break;
            default:
                break;
        }
    }

    public void observeBadges() {
        // Observes badges only when badging is enabled, alerts exist and an activity is attached;
        // updates arrive in onBadgesUpdated.
        if(MallcommApplication.isBadgingEnabled() && AlertsManager.getInstance().hasAlerts() && getActivity() != null)
            BadgeHelper.observe(getActivity(), this::onBadgesUpdated);
    }

    /**
     * Applied to the host window on every onResume; subclasses override it to change the mode.
     */
    public int getSoftInputMode() {
        return WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
    }

    public boolean isRootScreen() {
        return false;
    }

    public boolean showsHeader() {
        return true;
    }


    public void setTitle(String title) {
        this.title = title;
    }

    public void setLogTag(String logTag) {
        this.logTag = logTag;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Covers a visible hint set to true before the activity existed, when setUserVisibleHint
        // could not yet sync.
        if(getUserVisibleHint()) {
            syncNavigation();
        }
    }

    public void setSwipeRefreshEnabled(boolean isEnabled) {
        if (swipeLayout != null) {
            swipeLayout.setEnabled(isEnabled);
        }
    }

    public void setScreenState(FragmentHolder screenState) {
        this.screenState = screenState;
    }

    public void syncNavigation() {

        // With no MainActivity instance the action bar is left alone.
        MainActivity mainActivity = MainActivity.getInstance();

        if(mainActivity == null)
            return;

        String title = null;

        // When the screen data is applied, that returns true here and the title logic is skipped.
        if(mainActivity.applyActionBarUpdate(getScreenData()))
            return;

        // A root screen clears the action bar and sets no title; other screens use getTitle, and a
        // null title leaves the current text in place.
        if(isRootScreen()){
            mainActivity.clearActionBar();
        }else{
            title = getTitle();
        }

        if(title != null)
            mainActivity.setTitle(title);
    }

    /**
     * Refresh is answered with supportsShortRefresh; every other action gives false.
     */
    public boolean canHandleAction(ActionType.RefreshAction action) {
        switch (action){
            case Refresh:
                return supportsShortRefresh();
            default:
                break;
        }

        return false;
    }

    public abstract boolean supportsShortRefresh();

    public abstract boolean supportsLongRefresh();

    public boolean isPaginated() {
        return false;
    }

    /**
     * Default hook that does nothing; subclasses override it, and it is reached from a short pull
     * or a Refresh action.
     */
    public void onShortRefresh() {

    }

    /**
     * Default hook that does nothing, reached from a long pull or a short-pull fallback.
     */
    public void onRefresh() {
    }

    public void startRefreshing() {
        Logger.debug("MallcommFragment", "startRefreshing");
        // Uses either the local indicator or the activity-wide one, never both.
        if (swipeLayout != null) {
            swipeLayout.showRefreshing();
        } else {
            MainActivity instance = MainActivity.getInstance();
            if (instance != null)
                instance.startRefreshing();
        }
    }

    public void stopRefreshing() {
        Logger.debug("MallcommFragment", "stopRefreshing");
        // Hides the local indicator and also stops MainActivity's, so whichever indicator
        // startRefreshing used is cleared.
        if (swipeLayout != null) {
            swipeLayout.hideRefreshing();
        }

        MainActivity instance = MainActivity.getInstance();
        if (instance != null)
            instance.stopRefreshing();
    }

    public void onBadgesUpdated() {
    }

    public boolean isHeaderPinned(){
        return false;
    }

}
