/*
 * Holds the awards state of one team. That state includes the profile AppSession held when the
 * context was built, and caches of award types, the local award count, recent awards and single
 * awards by key. It also includes the AwardDraft that the give-award flow fills in. Navigation
 * methods post to the main thread and push step screens for the team's Category. The give flow is
 * reset by popping each top screen whose analytics name starts with giveAwardAction. Loaders wrap
 * blocking AwardsApi calls in ApiRequest objects and fall back to cached data when a refresh
 * fails. runWhenSetup gates callers behind a one-permit semaphore, so the config load that fills
 * the avatar template never runs twice at once.
 */
package com.fenvaza.mallcomm.awards;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.fenvaza.mallcomm.Helpers.AppSession;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.Helpers.NavigationController;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.api.managers.CategoryManager;
import com.fenvaza.mallcomm.fragments.MallcommFragment;
import com.fenvaza.mallcomm.awards.items.ActionButtonItem;
import com.fenvaza.mallcomm.awards.models.Award;
import com.fenvaza.mallcomm.awards.models.AwardCount;
import com.fenvaza.mallcomm.awards.models.AwardDraft;
import com.fenvaza.mallcomm.awards.models.AwardType;
import com.fenvaza.mallcomm.awards2.AwardsGiveFailureFragment;
import com.fenvaza.mallcomm.awards2.AwardsGiveFragment;
import com.fenvaza.mallcomm.awards2.AwardsHistoryFragment;
import com.fenvaza.mallcomm.awards2.AwardsReceivedFragment;
import com.fenvaza.mallcomm.awards2.AwardsReceivedTeamFragment;
import com.fenvaza.mallcomm.awards2.AwardTypeStepFragment;
import com.fenvaza.mallcomm.awards2.ConfirmStepFragment;
import com.fenvaza.mallcomm.awards2.ReasonStepFragment;
import com.fenvaza.mallcomm.awards2.ThanksStepFragment;
import com.fenvaza.mallcomm.api.ApiClient;
import com.fenvaza.mallcomm.api.core.ApiRequest;
import com.fenvaza.mallcomm.api.core.ApiResponse;
import com.fenvaza.mallcomm.api.core.ResponseStatus;
import com.fenvaza.mallcomm.api.category.Category;
import com.fenvaza.mallcomm.data.model.Session;
import com.fenvaza.mallcomm.api.model.avatar.AvatarData;
import com.fenvaza.mallcomm.network.models.content.MenuQuery;
import com.fenvaza.mallcomm.api.list.ItemList;
import com.fenvaza.mallcomm.callbacks.Callback;
import com.fenvaza.mallcomm.events.AwardEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Semaphore;


public class AwardsContext {

    /**
     * Public, static and not final. It is the navigation name that goBackToAwards pops, and the
     * prefix of every step fragment tag.
     */
    public static String giveAwardAction = "AWARDS_GIVE";

    private final int teamId;
    private final Session localProfile;
    /**
     * This single permit is shared by runWhenSetup, initializeAsync and awaitSetup. Whoever holds
     * it is either loading setup data or running a callback. Any other caller waits on a
     * background thread instead of starting a second load.
     */
    private final Semaphore setupSemaphore = new Semaphore(1);
    /**
     * Only loadSetupData sets this, after the config request returns. It stays false if that call
     * threw, so a later runWhenSetup will try setup again.
     */
    private boolean setupDone = false;
    /**
     * Filled from the config reply. createAvatar builds every avatar from a copy of it.
     */
    private final AvatarData avatarTemplate = new AvatarData();

    /**
     * Holds single awards fetched by key through loadAward. Entries are replaced on refresh and
     * never removed.
     */
    private final Map<String, Award> awardsByKey = new HashMap<>();

    /**
     * Each cache field stays null until its first successful load. onAwardSubmitted clears only
     * the count.
     */
    private ItemList<AwardType> cachedAwardTypes;
    private AwardCount cachedAwardCount;
    private ItemList<Award> cachedAwards;
    private ItemList<Award> cachedSentAwards;

    /**
     * The draft the give flow edits. startGiveAward replaces it wholesale, and
     * createGiveAwardRequest sends it.
     */
    private AwardDraft awardsState = new AwardDraft();

    /**
     * The profile reference is taken once here and kept for the life of the context.
     * AwardsContextManager keeps one context per team id.
     */
    public AwardsContext(int teamId) {
        this.teamId = teamId;
        this.localProfile = AppSession.getInstance().getProfile();
    }

    public synchronized boolean canGiveAward() {
        return awardsState.canGive();
    }

    /**
     * Compares the two profiles by id with equals. possibleProfile must not be null, and
     * localProfile must have a non-null id.
     */
    public boolean isCurrentProfile(Session possibleProfile) {
        return localProfile.getId().equals(possibleProfile.getId());
    }

    /**
     * A fresh draft replaces the old one before the flow opens, so values left from an abandoned
     * flow are dropped. The screen change is posted to the main looper, so navigation runs on the
     * UI thread whichever thread calls this.
     */
    public synchronized void startGiveAward() {
        awardsState = new AwardDraft();
        new Handler(Looper.getMainLooper()).post(this::openGiveAwardScreen);
    }

    /**
     * Unlike startGiveAward, this leaves both the draft and the back stack as they are and pushes
     * the failure screen on top.
     */
    public void showGiveFailure() {
        new Handler(Looper.getMainLooper()).post(this::openGiveFailureScreen);
    }

    public synchronized void showAwardTypes() {
        new Handler(Looper.getMainLooper()).post(this::openAwardTypesScreen);
    }

    public synchronized void showReasonStep() {
        new Handler(Looper.getMainLooper()).post(this::openReasonScreen);
    }

    public synchronized void showConfirmStep() {
        new Handler(Looper.getMainLooper()).post(this::openConfirmScreen);
    }

    public synchronized void showThanksStep() {
        new Handler(Looper.getMainLooper()).post(this::openThanksScreen);
    }

    public synchronized boolean canSubmitAward() {
        return awardsState.canSubmit();
    }

    public synchronized boolean hasAwardReceiver() {
        return awardsState.hasReceiver();
    }

    /**
     * Action types not listed in the switch do nothing. The two knowledge base cases open pages
     * through AwardsContextManager, and the other cases reuse this class's navigation methods.
     */
    public void handleMenuAction(ActionButtonItem.ActionType actionType) {
        switch (actionType) {
            case InviteTeam:
                NavigationController navigationController = NavigationController.getInstance();
                MenuQuery.INVITE_BY_CONTACTS.open(navigationController.getActivity(), null, 0, 0);
                break;

            case KnowledgeBase:
                AwardsContextManager.openKnowledgeBase();
                break;
            case KnowledgeBaseCrossStore:
                AwardsContextManager.openCrossStoreKnowledgeBase();
                break;

            case GoBackToAwards:
                goBackToAwards();
                break;

            case ViewAllMyAwards:
                showAllAwards();
                break;

            case GiveAnAward:
                startGiveAward();
                break;

            case ViewSentHistory:
                showSentHistory();
                break;

            case ViewMyTeamAwards:
                showTeamAwards();
                break;
        }
    }

    /**
     * Only pops the give flow. The draft keeps its values until the next startGiveAward.
     */
    public synchronized void goBackToAwards() {
        new Handler(Looper.getMainLooper()).post(() -> {
            popGiveFlow();
        });
    }

    private void openGiveAwardScreen() {
        // Pops the screens of a flow still open, so the flow restarts from the screen it was
        // started from.
        popGiveFlow();
        // Each open method resolves the team Category when it runs. It pushes nothing when
        // CategoryManager has no category for this team id.
        Category teamLocation = getTeamLocation();
        if (teamLocation != null) {
            NavigationController.getInstance().getNavigator().push(AwardsGiveFragment.newInstance(teamLocation));
        }
    }

    private void openGiveFailureScreen() {
        Category teamLocation = getTeamLocation();
        if (teamLocation != null) {
            NavigationController.getInstance().getNavigator().push(AwardsGiveFailureFragment.newInstance(teamLocation));
        }
    }

    private void openAwardTypesScreen() {
        Category teamLocation = getTeamLocation();
        if (teamLocation != null) {
            NavigationController.getInstance().getNavigator().push(AwardTypeStepFragment.newInstance(teamLocation));
        }
    }

    private void openReasonScreen() {
        Category teamLocation = getTeamLocation();
        if (teamLocation != null) {
            NavigationController.getInstance().getNavigator().push(ReasonStepFragment.newInstance(teamLocation));
        }
    }

    private void openConfirmScreen() {
        Category teamLocation = getTeamLocation();
        if (teamLocation != null) {
            NavigationController.getInstance().getNavigator().push(ConfirmStepFragment.newInstance(teamLocation));
        }
    }

    private void openThanksScreen() {
        // The flow is popped first, so the thanks screen sits directly on the screen the flow was
        // started from rather than on the confirm step.
        popGiveFlow();
        Category teamLocation = getTeamLocation();
        if (teamLocation != null) {
            NavigationController.getInstance().getNavigator().push(ThanksStepFragment.newInstance(teamLocation));
        }
    }

    /**
     * Pops every give-flow screen (named with the giveAwardAction prefix) off the top of the back
     * stack, one at a time, until another screen shows. Runs on the main thread.
     */
    private static void popGiveFlow() {
        NavigationController navigation = NavigationController.getInstance();
        // the flow from its first step in one go, so no step in between shows (and loads) again
        navigation.popTo(stepFragmentTag("ONE"));
        // The loop guards against a popTo that cannot remove the current screen. If the current
        // fragment is the same after a pop, the loop stops instead of spinning forever.
        Fragment current = navigation.getCurrentFragment();
        while (isGiveFlowScreen(current)) {
            navigation.popTo(giveAwardAction);
            Fragment next = navigation.getCurrentFragment();
            if (next == current) {
                // the screen could not be popped (it is the root): stop here
                break;
            }
            current = next;
        }
    }

    /**
     * Only a MallcommFragment carries an analytics name. Any other fragment, or null, counts as
     * outside the flow and ends the popping.
     */
    private static boolean isGiveFlowScreen(Fragment fragment) {
        if (!(fragment instanceof MallcommFragment)) {
            return false;
        }
        String name = ((MallcommFragment) fragment).getAnalyticsName();
        return name != null && name.startsWith(giveAwardAction);
    }

    public synchronized AwardDraft getAwardsState() {
        return awardsState;
    }

    public synchronized AwardType getSelectedAwardType() {
        return awardsState.getType();
    }

    /**
     * For example, stepFragmentTag("ONE") gives AWARDS_GIVE_STEP_ONE_FRAGMENT. giveAwardAction is
     * read on every call, so the tag follows any change to that field.
     */
    public static String stepFragmentTag(String stepId) {
        return giveAwardAction + "_STEP_" + stepId + "_FRAGMENT";
    }

    /**
     * Builds the same tag plus a slash and the category id. Step ONE for a location with id 7
     * gives AWARDS_GIVE_STEP_ONE_FRAGMENT/7. location must not be null.
     */
    public static String stepFragmentForLocation(String stepId, Category location) {
        return giveAwardAction + "_STEP_" + stepId + "_FRAGMENT/" + location.getId();
    }

    public synchronized void setSelectedAwardType(AwardType awardType) {
        awardsState.setType(awardType);
    }

    public synchronized void showAllAwards() {
        Category teamLocation = getTeamLocation();
        // With refresh false, this goes to the network only when no count is cached yet. The load
        // runs off the main thread and the screen is pushed from its callback.
        loadAwardCountAsync(false).then(response -> {
        AwardCount awardCount = response.getResult();
        // Nothing is pushed if the team is unknown, or if the count failed to load and nothing was
        // cached.
        if (teamLocation != null && awardCount != null) {
            NavigationController.getInstance().getNavigator().push(AwardsReceivedFragment.newInstance(teamLocation, awardCount));
        }
        });
    }

    /**
     * The award was created on the server: every awards screen reloads (AwardEvent) and the flow
     * moves on to the thanks step.
     */
    public void onAwardSubmitted() {
        // Clearing the cached count makes the next loadAwardCountAsync fetch the new total, even
        // when refresh is false.
        cachedAwardCount = null;
        EventBus.getDefault().post(new AwardEvent(this, null));
        showThanksStep();
    }

    public synchronized String getAwardReason() {
        return awardsState.getReason();
    }

    public synchronized void setAwardReason(String awardReason) {
        awardsState.setReason(awardReason);
    }

    public synchronized void showTeamAwards() {
        Category teamLocation = getTeamLocation();
        if (teamLocation != null) {
            NavigationController.getInstance().getNavigator().push(AwardsReceivedTeamFragment.newInstance(teamLocation));
        }
    }

    public synchronized Session getAwardReceiver() {
        return awardsState.getReceiver();
    }

    public synchronized void setAwardReceiver(Session awardReceiver) {
        awardsState.setReceiver(awardReceiver);
    }

    public synchronized void showSentHistory() {
        Category teamLocation = getTeamLocation();
        if (teamLocation != null) {
            NavigationController.getInstance().getNavigator().push(AwardsHistoryFragment.newInstance(teamLocation));
        }
    }

    public AvatarData createAvatar(String avatarId) {
        // The key is set on the new instance, never on avatarTemplate itself.
        AvatarData avatar = new AvatarData(avatarTemplate);
        avatar.setKey(avatarId);
        return avatar;
    }

    /**
     * The returned request does nothing until it is executed. The cached loader then runs on the
     * executing thread.
     */
    public ApiRequest<ItemList<AwardType>> loadAwardTypesAsync(boolean refresh) {
        return new ApiRequest<>(() -> loadAwardTypes(refresh));
    }

    /**
     * Looked up on every call, so this returns null whenever CategoryManager has no category for
     * this team id.
     */
    public Category getTeamLocation() {
        CategoryManager categoryManager = CategoryManager.getInstance();
        return categoryManager.findById(getTeamId());
    }

    public int getTeamId() {
        return teamId;
    }

    public Session getLocalProfile() {
        return localProfile;
    }

    /**
     * Same deferred pattern as loadAwardTypesAsync, backed by the cached count of the local
     * profile.
     */
    public ApiRequest<AwardCount> loadAwardCountAsync(boolean refresh) {
        return new ApiRequest<>(() -> loadAwardCountState(refresh));
    }

    public ApiRequest<ItemList<Award>> loadRecentAwardsAsync(boolean refresh) {
        return new ApiRequest<>(() -> loadRecentAwards(refresh));
    }

    public ApiRequest<Award> loadAwardAsync(boolean refresh, String awardKey) {
        return new ApiRequest<>(() -> loadAward(awardKey, refresh));
    }

    // Runs the callback right away once setup is done; otherwise setup (or waiting for it) happens on a background thread.
    public void runWhenSetup(Callback<AwardsContext> callback) {
        // tryAcquire fails while another caller is loading setup or running its callback. This
        // caller's thread then waits in awaitSetup until that holder releases the permit.
        if (!setupSemaphore.tryAcquire()) {
            new Thread(() -> awaitSetup(callback)).start();
        } else if (setupDone) {
            // When setup is already done, the callback runs synchronously on the calling thread
            // while the permit is held, and only then is the permit released.
            callback.onResult(this);
            setupSemaphore.release();
        } else {
            // The permit acquired here is released by the new thread in initializeAsync. A
            // Semaphore has no owner thread, so handing it over like this is allowed.
            new Thread(() -> initializeAsync(callback)).start();
        }
    }

    private void notifyInitialized(Callback<AwardsContext> callback) {
        callback.onResult(this);
    }

    /**
     * Makes the same call as notifyInitialized. The callback receives this context whether or not
     * setup succeeded.
     */
    private void notifyNotInitialized(Callback<AwardsContext> callback) {
        callback.onResult(this);
    }

    /**
     * Load errors are logged and swallowed, so the callback is still posted and the permit
     * released. setupDone stays false when the exception came before it was set.
     */
    private void initializeAsync(Callback<AwardsContext> callback) {
        try {
            loadSetupData();
        } catch (Exception exception) {
            MallcommApplication.logException(exception);
        }
        new Handler(Looper.getMainLooper()).post(() -> notifyInitialized(callback));
        setupSemaphore.release();
    }

    /**
     * Blocks a background thread until the permit is free, meaning the loader or a synchronous
     * callback has finished. It never retries setup; it only logs when setup is still not done.
     */
    private void awaitSetup(Callback<AwardsContext> callback) {
        setupSemaphore.acquireUninterruptibly();
        if (!setupDone) {
            Logger.log("AwardsContext", "AwardsContext is not setup");
        }
        new Handler(Looper.getMainLooper()).post(() -> notifyNotInitialized(callback));
        setupSemaphore.release();
    }

    private void loadSetupData() {
        // execute returns the response directly, so this call blocks the worker thread started by
        // runWhenSetup.
        ApiResponse response = ApiClient.config.load(0L).execute();
        if (response.isSuccess()) {
            avatarTemplate.setJson(response.getJsonObject());
        }

        // A non-success response still marks setup done, leaving avatarTemplate unloaded with no
        // retry. Only an exception skips this line.
        setupDone = true;
    }

    public ApiRequest<Award> createGiveAwardRequest() {
        // The live draft's fields are read at this moment, so any draft edits must be made before
        // this call.
        return AwardsApi.createAward(this, awardsState);
    }

    // The loaders below return the cached value when a reload fails and something was cached before.
    private ApiResponse loadAward(String awardKey, boolean refresh) {
        // Tracing the cases: if the key is cached, refresh is true and the request fails, the
        // else-if is skipped because award is non-null, and the old award comes back as Success.
        // If the key is not cached and the request fails, its failure status is returned at once.
        Award award = awardsByKey.get(awardKey);
        if (award == null || refresh) {
            ApiResponse<Award> loadResponse = AwardsApi.getAward(this, awardKey).execute();
            if (loadResponse.isSuccess()) {
                award = loadResponse.getResult();
                awardsByKey.put(awardKey, award);
            } else if (award == null) {
                return ApiResponse.failure(loadResponse.getStatus());
            }
        }

        if (award != null) {
            ApiResponse result = ResponseStatus.Success.toResponse();
            result.setData(award);
            return result;
        } else {
            // Reached only when the request succeeded but its result was null.
            return ResponseStatus.Unknown.toResponse();
        }
    }

    private ApiResponse loadAwardTypes(boolean refresh) {
        // Same cache-then-fallback pattern as loadAward, using the single cachedAwardTypes field.
        if (cachedAwardTypes == null || refresh) {
            ApiResponse<ItemList<AwardType>> loadResponse = AwardsApi.getAwardTypes(this).execute();
            if (loadResponse.isSuccess()) {
                cachedAwardTypes = loadResponse.getResult();
            } else if (cachedAwardTypes == null) {
                return ApiResponse.failure(loadResponse.getStatus());
            }
        }

        if (cachedAwardTypes != null) {
            ApiResponse result = ResponseStatus.Success.toResponse();
            result.setData(cachedAwardTypes);
            return result;
        } else {
            return ResponseStatus.Unknown.toResponse();
        }
    }

    private ApiResponse loadAwardCountState(boolean refresh) {
        if (cachedAwardCount == null || refresh) {
            ApiResponse<AwardCount> loadResponse = AwardsApi.getLocalAwardCount(this).execute();
            if (loadResponse.isSuccess()) {
                cachedAwardCount = loadResponse.getResult();
            } else if (cachedAwardCount == null) {
                return ApiResponse.failure(loadResponse.getStatus());
            }
        }

        if (cachedAwardCount != null) {
            ApiResponse result = ResponseStatus.Success.toResponse();
            result.setData(cachedAwardCount);
            return result;
        } else {
            return ResponseStatus.Unknown.toResponse();
        }
    }

    private ApiResponse loadRecentAwards(boolean refresh) {
        if (cachedAwards == null || refresh) {
            // Always asks for the ten most recent awards of the local profile. The cache holds
            // only that one list.
            ApiResponse<ItemList<Award>> loadResponse = AwardsApi.getLocalRecentAwards(this, 10).execute();
            if (loadResponse.isSuccess()) {
                cachedAwards = loadResponse.getResult();
            } else if (cachedAwards == null) {
                return ApiResponse.failure(loadResponse.getStatus());
            }
        }

        if (cachedAwards != null) {
            ApiResponse result = ResponseStatus.Success.toResponse();
            result.setData(cachedAwards);
            return result;
        } else {
            return ResponseStatus.Unknown.toResponse();
        }
    }

}
