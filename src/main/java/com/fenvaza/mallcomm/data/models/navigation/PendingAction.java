/*
 * Describes what a tapped notification should open, created by the two factories or by fromJson
 * and carried as a Parcelable. execute resolves the target only when it runs: a category id goes
 * through CategoryManager and Segues, a link goes through the running MainActivity. Writing to and
 * reading from a Parcel must keep the same field order: type ordinal, category id, url, title.
 */
package com.fenvaza.mallcomm.data.models.navigation;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvaza.mallcomm.Helpers.FragmentHolder;
import com.fenvaza.mallcomm.Helpers.Segues;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.api.category.Category;
import com.fenvaza.mallcomm.api.managers.CategoryManager;

import org.json.JSONObject;

/**
 * The screen a notification opens when tapped: a category (by id) or a web link. It travels in the
 * notification's PendingIntent (MainActivity.createPendingIntent) and runs in onNewIntent.
 */
public class PendingAction implements Parcelable {

    public enum Type {Category, Link}

    private final Type type;
    private final int categoryId;
    private final String url;
    private final String title;

    public PendingAction(Type type, int categoryId, String url, String title) {
        this.type = type;
        this.categoryId = categoryId;
        this.url = url;
        this.title = title;
    }

    public static PendingAction forCategory(int categoryId, String title) {
        return new PendingAction(Type.Category, categoryId, null, title);
    }

    public static PendingAction forLink(String url, String title) {
        // Link actions carry category id -1, the same value fromJson treats as meaning no
        // category.
        return new PendingAction(Type.Link, -1, url, title);
    }

    /**
     * Reads {"category_id": 12} or {"url": "https://..."} with an optional "title"; null when the
     * object names neither.
     */
    public static PendingAction fromJson(JSONObject json) {
        if (json == null)
            return null;
        // The title stays null when absent.
        String title = json.optString("title", null);
        // "category_id" wins over "categoryid"; with neither, the default -1 fails the next test.
        // Example: {"categoryid": 7, "url": "x"} gives a category action for 7 and ignores the
        // url. An id of 0 is accepted.
        int categoryId = json.optInt("category_id", json.optInt("categoryid", -1));
        if (categoryId >= 0)
            return forCategory(categoryId, title);
        // Reached only when no non-negative category id was found; an empty url counts as none, so
        // the result is null.
        String url = json.optString("url", null);
        if (url != null && url.length() > 0)
            return forLink(url, title);
        return null;
    }

    public Type getType() {
        return type;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Opens the target screen through the holder.
     *
     * @return true when a screen was opened, false when the target is unknown here (the intent is
     * then routed by NotificationRouter)
     */
    public boolean execute(FragmentHolder holder) {
        switch (type) {
            case Category:
                // The category is looked up when the action runs, so an id missing from the
                // current category tree yields false instead of opening anything.
                Category category = CategoryManager.getInstance().findById(categoryId);
                if (category == null)
                    return false;
                return Segues.open(holder, category, title);
            case Link:
                MainActivity activity = MainActivity.getInstance();
                // Without a running activity or a url, nothing can be shown.
                if (activity == null || url == null)
                    return false;
                activity.showWebFragment(holder, url);
                return true;
        }
        return false;
    }

    protected PendingAction(Parcel in) {
        // Reads in the order writeToParcel writes. The ordinal ties parcels to the declaration
        // order of Type, so reordering the enum changes what a parcelled action decodes to.
        type = Type.values()[in.readInt()];
        categoryId = in.readInt();
        url = in.readString();
        title = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type.ordinal());
        dest.writeInt(categoryId);
        dest.writeString(url);
        dest.writeString(title);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PendingAction> CREATOR = new Creator<PendingAction>() {
        @Override
        public PendingAction createFromParcel(Parcel in) {
            return new PendingAction(in);
        }

        @Override
        public PendingAction[] newArray(int size) {
            return new PendingAction[size];
        }
    };
}
