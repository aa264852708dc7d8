/*
 * Ties a screen to one Category, chosen by the id in its arguments bundle, and uses that
 * category's load state and config to drive alert refresh, tracking and sync. createArguments
 * packs the id and an optional title; onCreate unpacks them through restoreArguments and then
 * builds the analytics name. onResume refreshes alerts on every resume for an alerts category, but
 * runs tracking and sync at most once per instance, gated by two flags. A full refresh cancels the
 * scheduled app-alerts task and reloads alerts, while a short refresh schedules that task again.
 */
package com.fenvaza.mallcomm.fragments;

import android.os.Bundle;

import com.fenvaza.mallcomm.Helpers.AlertsManager;
import com.fenvaza.mallcomm.Helpers.CategoryTracker;
import com.fenvaza.mallcomm.CategorySync;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.alerts.AlertScheduler;
import com.fenvaza.mallcomm.api.managers.CategoryManager;
import com.fenvaza.mallcomm.api.category.Category;

public abstract class CategoryFragment extends MallcommFragment {
    /**
     * Shared by createArguments and restoreArguments, so both sides must use the same key.
     */
    private static final String KEY_ARG_CATEGORY = "categoryid";
    /**
     * The default Category(-1) is replaced only when restoreArguments finds the id. Every alert,
     * tracking and sync step below runs only when category.isLoaded() is true.
     */
    private Category category = new Category(-1);
    /**
     * Holds this fixed value until onCreate replaces it, so getAnalyticsName called before
     * onCreate returns it.
     */
    private String analyticsName = "CATEGORY_FRAGMENT";

    /**
     * Both flags start true and are cleared only after their call runs with a loaded category. A
     * resume while the category is not loaded leaves them set, so a later resume can still run
     * tracking and sync.
     */
    boolean trackingPending = true;
    boolean syncPending = true;

    /**
     * A null category or title leaves that key out. restoreArguments then keeps the default
     * Category(-1) or sets no title.
     */
    public static Bundle createArguments(Category category, String title) {
        Bundle args = new Bundle();

        if (category != null)
            args.putInt(KEY_ARG_CATEGORY, category.id);

        if (title != null)
            args.putString(KEY_HEADER_TITLE, title);

        return args;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (category.isLoaded()) {
            // This runs on every resume, unlike tracking and sync below, which each run once.
            if (category.getConfig().isAlertsCategory())
                AlertsManager.getInstance().refresh();

            if (trackingPending) {
                CategoryTracker.track(getActivity(), category);
                trackingPending = false;
            }
            if (syncPending) {
                CategorySync.syncCategory(MallcommApplication.getAppContext(), category);
                syncPending = false;
            }
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        if (category.isLoaded() && getCategory().getConfig().isAlertsCategory()) {
            // A full refresh cancels the scheduled AppAlertsTask before reloading alerts;
            // onShortRefresh schedules the same task instead.
            AlertScheduler.cancel(AlertScheduler.AlertTask.AppAlertsTask);
            AlertsManager.getInstance().refreshAlerts();
        }
    }

    @Override
    public String getAnalyticsName() {
        return analyticsName;
    }

    @Override
    public String getTitle() {
        // A title set from the arguments wins; the category supplies one only when none was set.
        String titleValue = super.getTitle();
        if (titleValue == null) {
            titleValue = category.titleFor(this);
        }
        return titleValue;
    }

    @Override
    public void onShortRefresh() {
        super.onShortRefresh();
        if(category.isLoaded() && category.getConfig().isAlertsCategory())
            AlertScheduler.schedule(AlertScheduler.AlertTask.AppAlertsTask, getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The analytics name is built from getCategory() here, so restoreArguments must run first.
        // Otherwise the analytics name uses the default Category(-1).
        if (getArguments() != null)
            restoreArguments(getArguments());
        analyticsName = buildAnalyticsName();
    }

    protected String buildAnalyticsName() {
        // For example, a category named "News" gives "CATEGORY/News".
        return "CATEGORY/" + getCategory().getName();
    }

    public Category getCategory() {
        return category;
    }

    public void restoreArguments(Bundle arguments) {

        // If the key is absent, or findById returns null for the id, the current category (at
        // first Category(-1)) stays in place.
        if (arguments.containsKey(KEY_ARG_CATEGORY)) {
            int categoryId = arguments.getInt(KEY_ARG_CATEGORY);
            // This local variable shadows the field; only a non-null result is assigned to
            // this.category.
            Category category = CategoryManager.getInstance().findById(categoryId);
            if (category != null)
                this.category = category;
        }

        if (arguments.containsKey(KEY_HEADER_TITLE)) {
            setTitle(arguments.getString(KEY_HEADER_TITLE));
        }
    }
}
