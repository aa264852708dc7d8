package com.fenvaza.mallcomm.Helpers;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.fenvaza.mallcomm.api.category.Category;

/**
 * Screen analytics of categories: each view of a category screen is counted on the device
 * ("CATEGORY/&lt;name&gt;"), with the time of the last view.
 */
public class CategoryTracker {

    private static final String PREFERENCES = "CategoryTracker";

    private CategoryTracker() {
    }

    public static String screenName(Category category) {
        return "CATEGORY/" + category.getName();
    }

    public static void track(Activity activity, Category category) {
        if (activity == null || category == null)
            return;
        SharedPreferences preferences = activity.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String key = String.valueOf(category.id);
        preferences.edit()
                .putInt("views_" + key, preferences.getInt("views_" + key, 0) + 1)
                .putLong("last_" + key, System.currentTimeMillis())
                .apply();
        Logger.debug("CategoryTracker", "track " + screenName(category));
    }

    /**
     * How often the category's screen was viewed on this device.
     */
    public static int getViewCount(Context context, int categoryId) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getInt("views_" + categoryId, 0);
    }
}
