/*
 * MainActivity hosts the screens a user sees after login. onCreate builds the action bar, shows a
 * loading indicator, starts an authentication task and registers for EventBus events. startUsage
 * and startLoadingConfig fetch the bottom bar, which sets up the BottomBarController and
 * NavigationController that drive the drawer, back navigation and fragment switching. The fragment
 * passed to setActualFragment decides through isActionEnabled which menu actions and left button
 * the action bar shows, and refreshActionBar runs again whenever that fragment, the title or a
 * subscribed event changes. Several fragments are held by weak references so that permission
 * results and resume or pause callbacks can reach them without keeping them in memory.
 */
package com.fenvaza.mallcomm;

import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;

import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.Badging.BadgeHelper;
import com.fenvaza.mallcomm.Helpers.AlertsManager;
import com.fenvaza.mallcomm.Helpers.AppIdentifiers;
import com.fenvaza.mallcomm.Helpers.AppSession;
import com.fenvaza.mallcomm.Helpers.BottomBarController;
import com.fenvaza.mallcomm.Helpers.BrandingConfig;
import com.fenvaza.mallcomm.Helpers.DialogHelper;
import com.fenvaza.mallcomm.Helpers.FragmentHolder;
import com.fenvaza.mallcomm.Helpers.LifecycleRegistry;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.Helpers.NavigationController;
import com.fenvaza.mallcomm.AppNotifications.NotificationRouter;
import com.fenvaza.mallcomm.alerts.AlertScheduler;
import com.fenvaza.mallcomm.tasks.AuthTask;
import com.fenvaza.mallcomm.tasks.TaskCallbacks;
import com.fenvaza.mallcomm.api.core.ApiResponse;
import com.fenvaza.mallcomm.data.models.navigation.ActionBarUpdate;
import com.fenvaza.mallcomm.network.models.content.BottomBar;
import com.fenvaza.mallcomm.network.models.content.MenuQuery;
import com.fenvaza.mallcomm.data.models.navigation.PendingAction;
import com.fenvaza.mallcomm.api.managers.BottomBarViewManager;
import com.fenvaza.mallcomm.fragments.EmptyFragment;
import com.fenvaza.mallcomm.fragments.MallcommFragment;
import com.fenvaza.mallcomm.fragments.RefreshFragment;
import com.fenvaza.mallcomm.fragments.SettingsFragment;
import com.fenvaza.mallcomm.fragments.list.ListFragment;
import com.fenvaza.mallcomm.fragments.directory.ContactsListFragment;
import com.fenvaza.mallcomm.fragments.contacts.ContactsFragment;
import com.fenvaza.mallcomm.fragments.content.NotificationsFragment;
import com.fenvaza.mallcomm.fragments.content.WebFragment;
import com.fenvaza.mallcomm.search.buttons.SearchFragment;
import com.fenvaza.mallcomm.fragments.options.main.OptionsFragment;
import com.fenvaza.mallcomm.fragments.camera.CameraFragment;
import com.fenvaza.mallcomm.items.views.SearchViewModel;
import com.fenvaza.mallcomm.events.updates.UpdateEvent;
import com.fenvaza.mallcomm.views.ActionBarButton;
import com.fenvaza.mallcomm.views.ActionBarView;
import com.fenvaza.mallcomm.auxiliary.AuxiliaryFragment;
import com.fenvaza.mallcomm.ui.profile.MyProfileFragment;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Main activity after login of user
 */
public class MainActivity extends BaseActivity {

    /**
     * Incremented on every createPendingIntent call so each PendingIntent gets its own request
     * code; intents that differ only in extras would otherwise match, and FLAG_UPDATE_CURRENT
     * would overwrite the pending action of an earlier notification.
     */
    private static int pendingIntentCounter = 0;
    /**
     * Set in onCreate and cleared in onDestroy only while it still points at that activity, so
     * destroying an older activity does not clear a newer one.
     */
    private static MainActivity instance;

    /**
     * Wraps the options menu; it stays null until onCreateOptionsMenu runs, and refreshActionBar
     * skips menu updates while it is null.
     */
    MenuActions actionMenu;

    /**
     * Each weak reference starts empty and is replaced by the matching show method; get() returns
     * null once the fragment has been collected, and only the contacts and settings fragments are
     * reused from these references.
     */
    WeakReference<ContactsListFragment> contactsListFragment = new WeakReference<>(null);
    WeakReference<WebFragment> webFragment = new WeakReference<>(null);
    WeakReference<ListFragment> genericListFragment = new WeakReference<>(null);
    WeakReference<NotificationsFragment> notificationsFragment = new WeakReference<>(null);
    WeakReference<OptionsFragment> optionsFragment = new WeakReference<>(null);
    WeakReference<CameraFragment> cameraFragment = new WeakReference<>(null);
    WeakReference<AuxiliaryFragment> auxiliaryFragment = new WeakReference<>(null);
    WeakReference<SettingsFragment> settingsFragment = new WeakReference<>(null);
    WeakReference<ContactsFragment> contactsFragment = new WeakReference<>(null);

    private ActionBarView actionBarView;
    private BottomBarController bottomBarController;
    private NavigationController navigationController;
    private MallcommFragment currentFragment;

    /**
     * Ensures the launch intent is handled only once, on the first non-null fragment passed to
     * setActualFragment.
     */
    boolean intentChecked = false;

    ///////////////////////////////
    // Handling of back actions  //
    ///////////////////////////////

    /**
     * Called when a back action happens (interactive e.g. via clicking or from system by pressing the back button)
     */
    private void handleBack() {
        // An open drawer is closed first; otherwise the back action navigates back.
        if (navigationController != null && navigationController.isDrawerOpen()) {
            navigationController.closeDrawer();
        } else {
            // onBackPressed delegates to the navigation controller, so before the bottom bar is
            // set up this back action has no effect.
            onBackPressed();
        }
    }

    private void onBackButtonClicked(View view) {
        handleBack();
    }

    private void onMenuButtonClicked(View view) {
        if (navigationController != null)
            navigationController.toggleDrawer();
    }

    /**
     * Update menu items and buttons of the action bar
     */
    private void refreshActionBar() {
        // The left button is updated first and on every call, even when no menu entry has changed.
        updateActionBarButtons();
        // Update menu entries
        if (actionMenu != null)
            if (actionMenu.checkAction(this::isActionEnabled, ActionType.RefreshAction.Search) |
                    actionMenu.checkAction(this::isActionEnabled, ActionType.RefreshAction.Refresh) |
                    actionMenu.checkAction(this::isActionEnabled, ActionType.RefreshAction.MoreMenu) |
                    actionMenu.checkAction(this::isActionEnabled, ActionType.RefreshAction.Share) |
                    actionMenu.checkAction(this::isActionEnabled, ActionType.RefreshAction.Document) |
                    actionMenu.checkAction(this::isActionEnabled, ActionType.RefreshAction.Orders) |
                    actionMenu.checkAction(this::isActionEnabled, ActionType.RefreshAction.Notifications) |
                    actionMenu.checkAction(this::isActionEnabled, ActionType.RefreshAction.Done) |
                    actionMenu.checkAction(this::isActionEnabled, ActionType.RefreshAction.Cancel))
                if (actionBarView != null) {
                    // Reached only when at least one checkAction call returns true; the
                    // non-short-circuit | in the condition makes all nine checks run, so no action
                    // is skipped after an earlier one returns true.
                    Logger.debug("MainActivity", "refreshActionBar");
                    actionBarView.update(this, actionMenu.getVisibleItems());
                }
    }

    /**
     * Refresh content of the left action bar button
     */
    private void updateActionBarButtons() {
        // Handle back/menu button in action bar
        if (navigationController != null) {
            if (actionBarView != null) {
                // A back action takes priority over the drawer: a screen that has both shows the
                // back arrow, the drawer gets the menu icon with an empty label, and with neither
                // the button is removed.
                if (navigationController.hasBackAction()) {
                    actionBarView.setLeftButton(new ActionBarButton.Item(getString(R.string.action_back), R.drawable.ic_arrow_left, this::onBackButtonClicked));
                } else if (navigationController.hasDrawer()) {
                    actionBarView.setLeftButton(new ActionBarButton.Item("", R.drawable.ic_menu_white_32dp, this::onMenuButtonClicked));
                } else
                    actionBarView.clearLeftButton();
            }
        }
    }

    /**
     * True for any RefreshFragment, and for an EmptyFragment only when it supports a short
     * refresh; false when no fragment is set.
     */
    public boolean isRefreshVisible() {
        return currentFragment instanceof RefreshFragment ||
                (currentFragment instanceof EmptyFragment && currentFragment.supportsShortRefresh());
    }

    /**
     * All four conditions must hold; with no current fragment, or one that hides its header,
     * search is unavailable even when logged in and online.
     */
    public boolean canShowSearch() {
        return AppSession.getInstance().isLoggedIn()
                && AppSession.getInstance().isConfigured()
                && AppSession.isNetworkReady()
                && currentFragment != null && currentFragment.showsHeader();
    }


    ///////////////////////////////
    // Handling of fragments     //
    ///////////////////////////////

    /**
     * Show search fragment with the query string in it
     */
    public void showSearchFragment(FragmentHolder context, String query) {
        // always create new search fragment (no reuse from weak reference)
        context.setFragment(SearchFragment.newInstance(query));
    }

    /**
     * Show fragment with list contacts
     */
    public void showContactsFragment(FragmentHolder context) {
        // A new list fragment is created on every call; the weak reference is replaced, not
        // reused.
        ContactsListFragment fragment = new ContactsListFragment();
        contactsListFragment = new WeakReference<>(fragment);
        context.setFragment(fragment);
    }

    /**
     * Show web fragment with given url
     */
    public void showWebFragment(FragmentHolder context, String url) {
        // The URL is passed into the new fragment through newInstance; a new fragment is built on
        // every call.
        WebFragment fragment = WebFragment.newInstance(url);
        webFragment = new WeakReference<>(fragment);
        context.setFragment(fragment);
    }

    /**
     * Show generic list fragment
     */
    public void showListFragment(FragmentHolder context) {
        // Like the contacts list, a new generic list is created each time and its weak reference
        // overwritten.
        ListFragment list = new ListFragment();
        genericListFragment = new WeakReference<>(list);
        context.setFragment(list);
    }

    /**
     * Show fragment listing all contacts, reusing an existing one if still available
     */
    public void showContactsFragmentWithQuery(String query, FragmentHolder context) {
        // Reuses the earlier contacts fragment while something else still holds it; the query is
        // set before showing, so a reused fragment gets the new query too, and the reference lets
        // onRequestPermissionsResult reach it.
        ContactsFragment fragment = contactsFragment.get();
        if (fragment == null) {
            fragment = new ContactsFragment();
            contactsFragment = new WeakReference<>(fragment);
        }
        fragment.setSearchQuery(query);
        context.setFragment(fragment);
    }

    /**
     * Show the auxiliary fragment
     */
    public void showAuxiliaryFragment(FragmentHolder fragmentContext, String url) {
        AuxiliaryFragment fragment = AuxiliaryFragment.newInstance(url);
        // The local variable keeps the fragment strongly reachable, so the get() call below
        // returns it and cannot yield null here.
        auxiliaryFragment = new WeakReference<>(fragment);
        // Handle navigation to new fragment
        fragmentContext.setFragment(auxiliaryFragment.get());
    }

    /**
     * Show fragment allowing to interact with camera
     */
    public void showCameraFragment(FragmentHolder fragmentContext, String url) {
        // Create camera fragment
        CameraFragment fragment = CameraFragment.newInstance(url);
        // This reference is what notifyFragmentsResumed and notifyFragmentsPaused read to forward
        // lifecycle calls to the camera screen.
        cameraFragment = new WeakReference<>(fragment);
        // Handle navigation to new fragment
        fragmentContext.setFragment(fragment);
    }

    /**
     * Show fragment listing notifications
     */
    public void showNotificationsFragment(FragmentHolder fragmentContext, String url) {
        // Create notification fragment
        NotificationsFragment fragment = NotificationsFragment.newInstance(url);
        // handleMenuAction calls this with a null url when the notifications menu entry is chosen.
        notificationsFragment = new WeakReference<>(fragment);
        // Handle navigation to new fragment
        fragmentContext.setFragment(fragment);
    }

    public void showSettingsFragment(FragmentHolder fragmentContext) {
        // Create shared settings fragment
        SettingsFragment fragment = settingsFragment.get();
        // Same reuse rule as the contacts fragment: a new settings fragment is made only after the
        // previous one has been collected.
        if (fragment == null) {
            fragment = new SettingsFragment();
            settingsFragment = new WeakReference<>(fragment);
        }
        // Handle navigation to new fragment
        fragmentContext.setFragment(fragment);
    }

    /**
     * Show options fragment
     */
    public void showOptionsFragment(FragmentHolder holder) {
        // Create options fragment
        OptionsFragment fragment = new OptionsFragment();
        optionsFragment = new WeakReference<>(fragment);
        // Handle navigation to new fragment
        holder.setFragment(fragment);
    }


    ///////////////////////////////
    // Fragments Lifecycle       //
    ///////////////////////////////

    public void notifyFragmentsResumed() {
        // Only camera and auxiliary fragments get these callbacks, and only while their weak
        // references are still set; a profile screen in front refreshes its avatar.
        CameraFragment cameraFragment = this.cameraFragment.get();
        if (cameraFragment != null)
            cameraFragment.onResumeFragment();
        AuxiliaryFragment auxiliaryFragment = this.auxiliaryFragment.get();
        if (auxiliaryFragment != null)
            auxiliaryFragment.onResumeFragment();
        if (currentFragment instanceof MyProfileFragment)
            ((MyProfileFragment) currentFragment).onResumeFragment();
    }

    /**
     * Mirror of notifyFragmentsResumed for the camera and auxiliary fragments; the profile screen
     * gets no pause call here.
     */
    public void notifyFragmentsPaused() {
        CameraFragment cameraFragment = this.cameraFragment.get();
        if (cameraFragment != null)
            cameraFragment.onPauseFragment();
        AuxiliaryFragment auxiliaryFragment = this.auxiliaryFragment.get();
        if (auxiliaryFragment != null)
            auxiliaryFragment.onPauseFragment();
    }

    ///////////
    // Setup //
    ///////////

    /**
     * Set up action bar and action menu
     */
    public void setupActionBar() {
        // Needs setContentView to have run already, since the view is looked up in the activity
        // layout; onCreate keeps that order.
        actionBarView = findViewById(R.id.custom_action_bar_view);
        actionBarView.setLogoCentering(MallcommApplication.getBoolean(R.bool.main_logo_centered));

        if (actionMenu == null) {
            // A PopupMenu without an anchor is used only to obtain an empty Menu, so
            // onCreateOptionsMenu can build actionMenu before the system creates the real options
            // menu and the action bar can show its buttons at once.
            PopupMenu popupMenu = new PopupMenu(this, null);
            onCreateOptionsMenu(popupMenu.getMenu());
        }

        refreshActionBar();
    }

    ///////////////////////////////
    // Application States        //
    ///////////////////////////////

    /**
     * Refresh current fragment, or the badges if there is none
     */
    public void refreshCurrentFragment() {
        // With no fragment on screen the badges are still updated, so a refresh request always
        // does something visible.
        if (currentFragment != null) {
            currentFragment.onShortRefresh();
        } else {
            BadgeHelper.updateBadges(this, null);
        }
    }

    public void startAuthentication() {
        // Alerts are reset before authentication; on success the auth task calls
        // checkPermissionsAndNotifications.
        AlertsManager.resetAlerts();

        // Start with authentication
        runAuthTask(this::checkPermissionsAndNotifications);
    }

    public void runAuthTask(TaskCallbacks.AuthCallbackHandler onSuccess) {
        Logger.debug("MainActivity", "run authentication task");
        AuthTask authTask = new AuthTask(onSuccess);
        // The thread pool executor lets this task run in parallel with other AsyncTasks instead of
        // queueing on the default serial executor.
        authTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Load the app config
     */
    public void startLoadingConfig() {
        // Start fetching app config and update Bottom Bar
        startRefreshing();
        // The loading indicator started here is hidden in onConfigLoaded whatever the outcome.
        BottomBarViewManager.getInstance().fetchAsync(this::onConfigLoaded);
    }

    /**
     * Called when fetching the config has finished
     */
    private void onConfigLoaded(ApiResponse response) {
        // Check Result
        BottomBar bottomBar = BottomBarViewManager.getInstance().getBottomBar();
        // Three outcomes: a bottom bar is shown whenever one is available, even if the response
        // carries an error; without one an error leads to a retry dialog; otherwise the response
        // handles its own result against this activity.
        if (bottomBar != null) {
            // Update User Interface
            updateBottomBar(bottomBar);
        } else if (response.hasError()) {
            // Show error dialog
            DialogHelper.showConfigLoadError(MainActivity.this, this::onRetryConfirmed);
        } else {
            response.handleResult(this);
        }
        stopRefreshing();
    }

    /**
     * Load the config again after the dialog has been confirmed
     */
    private void onRetryConfirmed(DialogInterface dialog, int which) {
        // The button index is ignored; confirming restarts the fetch and shows the loading
        // indicator again, so the user can retry as often as needed.
        startLoadingConfig();
    }

    public void logout() {
        // The loading indicator is hidden before the logout screen starts, and finish() removes
        // this activity so back cannot return to it.
        stopRefreshing();

        // Start the logout activity
        LogoutActivity.start(this);

        finish();
    }

    public void resetBottomBar() {
        if (bottomBarController != null)
            bottomBarController.reset();
    }

    /**
     * Updates title and icon of logo in action bar
     */
    public void showLogo() {
        if (actionBarView != null) {
            actionBarView.setTitleAndIcon(BrandingConfig.getLogoUrl(), getString(R.string.main_logo_res), getString(R.string.app_name));
        }
    }

    ///////////////////////////////
    // Static Initializers //
    ///////////////////////////////

    /**
     * Start the main activity in a new task
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK allows starting from a non-activity context, CLEAR_TASK removes the existing
        // task so this activity becomes its root, and NO_ANIMATION suppresses the transition.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    public static synchronized MainActivity getInstance() {
        // Callers may get null, for example before onCreate or after onDestroy; only a warning is
        // logged.
        if (instance == null) {
            Logger.warning("MainActivity", "getInstance(), MainActivity is null");
        }
        return instance;
    }

    public static String getLinkUrl() {
        // The result is the configured web app URL, then "/app/links/", then the app id, with no
        // separator checks on the configured part.
        StringBuilder builder = new StringBuilder();
        builder.append(MallcommApplication.getConfigString(R.string.url_web_app));
        builder.append("/app/links/");
        builder.append(AppIdentifiers.getAppId());
        return builder.toString();
    }

    public static PendingIntent createPendingIntent(PendingAction pendingAction) {
        MallcommApplication context = MallcommApplication.getInstance();

        Intent intent = new Intent(context, MainActivity.class);
        // With SINGLE_TOP, a running MainActivity on top receives the intent in onNewIntent
        // instead of a new instance being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("EXTRA_PENDING_ACTION", pendingAction);

        // The post-increment gives the first intent request code 0, the next 1, and so on for the
        // life of the process.
        return PendingIntent.getActivity(context, pendingIntentCounter++,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    ///////////////////
    // Android Methods //
    ///////////////////

    /**
     * Perform initial setup of application
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before setupActionBar looks up its view; EventBus registration
        // comes last, so events posted earlier in onCreate are not received.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Configure action bar and action menu
        setupActionBar();
        Logger.debug("MainActivity", "onCreate()");

        instance = this;
        startRefreshing();
        startAuthentication();

        EventBus.getDefault().register(this);
    }

    /**
     * Build action menu
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_dashboard, menu);
        // A new MenuActions replaces the previous one each time the system or setupActionBar
        // builds a menu.
        actionMenu = new MenuActions(menu);
        // Set menu icon color
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item == null) {
                continue;
            }
            Drawable drawable = item.getIcon();
            if (drawable != null) {
                // mutate() gives this item its own drawable state, so the color filter does not
                // tint other users of the same icon resource.
                drawable.mutate();
                drawable.setColorFilter(getResources().getColor(R.color.menuIconsColor), PorterDuff.Mode.SRC_ATOP);
            }
        }
        refreshActionBar();
        return true;
    }

    /**
     * Handle menu item click
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button closes the drawer or goes back; other ids map to refresh actions, and
        // ids without one (fromId returns null) are ignored. The superclass result is returned in
        // every case.
        int id = item.getItemId();

        // Forward Menu Actions
        if (id != android.R.id.home) {
            ActionType.RefreshAction action = ActionType.RefreshAction.fromId(id);
            if (action != null)
                handleMenuAction(action);
        } else {
            // Close Drawer/Go Back
            handleBack();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Handle system back actions
     */
    @Override
    public void onBackPressed() {
        // Without a navigation controller back does nothing, since the default superclass
        // behaviour is not called.
        if (navigationController != null)
            navigationController.navigateBack();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration runs on every resume, not only the first.
        LifecycleRegistry.getInstance().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.debug("MainActivity", "onStop");
    }

    @Override
    protected void onDestroy() {
        // The indicator is hidden and the EventBus subscription dropped before the superclass
        // teardown; the static instance is cleared last.
        stopRefreshing();
        EventBus.getDefault().unregister(this);
        super.onDestroy();

        if (instance == this)
            instance = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the current fragment receives results, after the superclass has handled them.
        if (currentFragment != null)
            currentFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // camera permission
            case CameraFragment.REQUEST_CAMERA_PERMISSION:
                // Camera and contacts results count as granted only when the first permission has
                // the expected name and its grant result is PERMISSION_GRANTED; an empty array
                // counts as not granted.
                if (permissions.length >= 1 && permissions[0].equals("android.permission.CAMERA") && grantResults.length >= 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The camera callback reaches only the fragment on screen, while the contacts
                    // callback goes through the weak reference.
                    if (currentFragment instanceof CameraFragment)
                        ((CameraFragment) currentFragment).onCameraPermissionGranted();
                }
                break;
            // contacts permission
            case ContactsFragment.REQUEST_CONTACTS_PERMISSION:
                if (permissions.length >= 1 && permissions[0].equals("android.permission.READ_CONTACTS") && grantResults.length >= 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ContactsFragment fragment = contactsFragment.get();
                    if (fragment != null)
                        fragment.onContactsPermissionGranted();
                }
                break;
            case 200:
                // For request code 200 the alert check runs again whatever the user answered.
                checkPermissionsAndNotifications();
                break;
        }
    }

    /**
     * Continue to check for notifications and permissions after a request permission has been answered by the user.
     */
    public void checkPermissionsAndNotifications() {
        // Also used as the success callback of the authentication task started in
        // startAuthentication.
        AlertsManager.getInstance().checkAlerts(this);
    }


    // EVENTS //
    ///////////////

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ActionType.RefreshAction value) {
        // Subscribers run on the main thread; the event content is ignored and only triggers a
        // refresh of the action bar.
        refreshActionBar();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SearchViewModel event) {
        refreshActionBar();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateEvent event) {
        refreshActionBar();
    }

    // PENDING ACTIONS //
    ////////////////////

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.debug("MainActivity", "New Intent");
        // If the intent carries a pending action and its execute returns true, handling stops;
        // otherwise, or when there is none, the intent is routed as a notification.
        if (intent.hasExtra("EXTRA_PENDING_ACTION")) {
            PendingAction pendingAction = intent.getParcelableExtra("EXTRA_PENDING_ACTION");
            if (pendingAction != null) {
                if (pendingAction.execute(new FragmentHolder()))
                    return;
            }
        }

        NotificationRouter.getInstance().route(this, intent);
    }



    // UI Delegation //
    //////////////////

    public void updateBottomBar(BottomBar bottomBar) {
        Logger.debug("MainActivity", "Update Bottom Bar");

        // The controller is rebuilt only when none exists or the bottom bar is a different object;
        // the comparison is by reference, so passing the same instance again is a no-op.
        if (bottomBarController == null || bottomBarController.getBottomBar() != bottomBar) {
            DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
            FrameLayout contentLayout = findViewById(R.id.contentFrame);

            // Update State
            bottomBarController = new BottomBarController();

            // Update Bottom Bar
            navigationController = bottomBarController.attach(this, actionBarView, drawerLayout, contentLayout, bottomBar);
            // the first screen may have opened during attach, before the controller was known here
            refreshActionBar();
        } else {
            Logger.debug("MainActivity", "Update Bottom Bar: already done");
        }
    }

    public boolean isBottomBarShown() {
        // Before the bottom bar has been set up this reports false.
        if (bottomBarController != null)
            return bottomBarController.isShown();
        return false;
    }

    public void hideBottomBarMenu() {
        if (bottomBarController != null)
            bottomBarController.hide();
    }

    /**
     * Also false while no controller exists yet.
     */
    public boolean isBottomBarEnabled() {
        if (bottomBarController != null)
            return bottomBarController.isEnabled();
        return false;
    }

    public void hideActionBar() {
        if (actionBarView != null)
            actionBarView.hide();
    }

    /**
     * Update title of the action bar; shows the logo for an empty title or the logo marker
     */
    public void setTitle(String label) {
        // The marker is compared after trimming, so " $LOGO$ " also shows the logo, while the
        // empty check uses the untrimmed length, so a label of two spaces is set as the title.
        refreshActionBar();
        if (actionBarView != null) {
            if (label.trim().equals("$LOGO$")) {
                showLogo();
            } else {
                if (label.length() > 0) {
                    actionBarView.setTitle(label);
                } else {
                    showLogo();
                }
            }
        }
    }

    /**
     * Applies icon and title, or title only, to the action bar
     * @param update see {@link ActionBarUpdate}
     * @return whether the update has been applied
     */
    public boolean applyActionBarUpdate(ActionBarUpdate update) {
        // Returns false when the view or update is missing, or when the update is neither an
        // icon-and-title nor a title-only update.
        if (actionBarView == null || update == null) return false;

        // Update icon with title
        if (update.hasIconTitle()) {
            refreshActionBar();
            actionBarView.setTitleAndIcon(update.getIcon(), null, update.getTitle());
            return true;
        } else if (update.isTitleOnly()) {
            refreshActionBar();
            actionBarView.setTitle(update.getTitle());
            return true;
        }

        return false;
    }

    public boolean isMoreMenuVisible() {
        // Needs a list or contacts list on screen and a bottom bar that offers a more menu; false
        // before the bottom bar is set up.
        return (currentFragment instanceof ListFragment || currentFragment instanceof ContactsListFragment) && bottomBarController != null && bottomBarController.hasMoreMenu();
    }

    public boolean isActionEnabled(ActionType.RefreshAction action) {
        // Search is enabled if the current fragment handles it itself, otherwise by the app-wide
        // search conditions; notifications need the resource flag plus the same conditions; other
        // actions depend only on the current fragment.
        switch (action) {
            case Search:
                if (currentFragment != null && currentFragment.canHandleAction(ActionType.RefreshAction.Search))
                    return true;
                return canShowSearch();
            case Refresh:
                return isRefreshVisible();
            case Notifications:
                return MallcommApplication.getBoolean(R.bool.notifications_icon_show) && canShowSearch();
            case MoreMenu:
                return isMoreMenuVisible();
            default:
                return currentFragment != null && currentFragment.canHandleAction(action);
        }
    }

    /**
     * Handle menu actions
     */
    public void handleMenuAction(ActionType.RefreshAction action) {
        // Search returns early, so the fragment gets onRefreshAction only when it handles search
        // itself; other cases open their screen first and then forward the action to
        // currentFragment below, and Refresh is only forwarded.
        switch (action) {
            case Search:
                if (currentFragment != null && currentFragment.canHandleAction(ActionType.RefreshAction.Search))
                    currentFragment.onRefreshAction(ActionType.RefreshAction.Search);
                else {
                    if (canShowSearch())
                        showSearchFragment(new FragmentHolder(), null);
                }
                return;
            case Notifications:
                showNotificationsFragment(new FragmentHolder(), null);
                break;
            case MoreMenu:
                // Passes the same "$LOGO$" marker that setTitle treats as a request to show the
                // logo.
                MenuQuery.MORE_MENU.open(new FragmentHolder(), "$LOGO$", 0, 0);
                break;
            case Refresh:
        }
        if (currentFragment != null)
            currentFragment.onRefreshAction(action);
    }

    ///////////////////
    // Clipboard
    ///////////////////

    public void copyLinkToClipboard() {
        // Without a clipboard service nothing is copied and no toast appears; the toast is shown
        // only after the clip has been set.
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            ClipData clip = ClipData.newPlainText("link", getLinkUrl());
            clipboard.setPrimaryClip(clip);
            Toast.makeText(this, MallcommApplication.getStringResource(R.string.get_a_link_dialog_message), Toast.LENGTH_SHORT).show();
        }
    }

    ///////////////////
    // Alerts
    ///////////////////

    @Override
    public boolean canHandleEvent(AlertScheduler.AlertTask task) {
        // Only PluginDataSubmit alerts are accepted; any other task returns false.
        switch (task) {
            case PluginDataSubmit:
                return true;
        }
        return false;
    }

    public void startUsage() {
        Logger.debug("STARTING", "Start usage");
        // Starting usage means loading the config, which in turn sets up the bottom bar.
        startLoadingConfig();
    }


    ///////////////////////////////
    // Progress wheel            //
    ///////////////////////////////

    public void startRefreshing() {
        Logger.debug("Refreshing", "startRefreshing: ");
        // Shows at most one indicator: a call while loading is already visible has no effect.
        if (!isLoading())
            showLoading();
    }

    public void stopRefreshing() {
        Logger.debug("Refreshing", "stopRefreshing: ");
        // Repeats hideLoading until isLoading reports false, so one call clears the indicator
        // however it was shown.
        while (isLoading())
            hideLoading();
    }

    public MallcommFragment getActualFragment() {
        return currentFragment;
    }

    /**
     * Root screens show the logo instead of a title.
     */
    public void clearActionBar() {
        // Only shows the logo; menu items and the left button stay as they are.
        showLogo();
    }

    public void setActualFragment(MallcommFragment fragment) {
        // Every change refreshes the action bar so menu items follow the new fragment; null clears
        // it, and isActionEnabled then disables the fragment-specific actions.
        Logger.debug("MainActivity", "Change actual Fragment to: " + (fragment == null ? "(null)" : fragment.getAnalyticsName()));
        this.currentFragment = fragment;
        refreshActionBar();

        // The launch intent is handled once, when the first fragment exists, so a pending action
        // from a notification that started the activity has a screen to work with.
        if (fragment != null && !intentChecked) {
            Logger.debug("MainActivity", "setActualFragment: check intent");
            onNewIntent(getIntent());
            intentChecked = true;
        }
    }
}
