/*
 * Observable state for a search bar row: padding, focusability, side icons, live and submitted
 * query text and expansion, each exposed as LiveData. The instance registers itself as its own
 * search listener, so typed, submitted and closed queries flow back into the query fields.
 * Expansion can be toggled only while enabled, and each setEnabled call is broadcast on the
 * default EventBus.
 */
package com.fenvaza.mallcomm.items.views;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.lifecycle.MutableLiveData;

import com.fenvaza.mallcomm.Helpers.BitmapUtils;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.feed.Row;
import com.fenvaza.mallcomm.views.AppSearchView.SearchListener;

public class SearchViewModel implements Row, SearchListener {
    /**
     * The id also serves as the row type returned by getType.
     */
    private final int id;

    private boolean enabled = false;
    private final MutableLiveData<Rect> padding = new MutableLiveData<>();
    private final MutableLiveData<Boolean> focusable = new MutableLiveData<>(false);
    private final MutableLiveData<Drawable> leftIcon = new MutableLiveData<>();
    private final MutableLiveData<Drawable> rightIcon = new MutableLiveData<>();
    private final MutableLiveData<String> query = new MutableLiveData<>();
    private final MutableLiveData<String> submittedQuery = new MutableLiveData<>();
    /**
     * The listener is held in LiveData so a bound search view can pick it up; the constructor sets
     * it to this instance.
     */
    private final MutableLiveData<SearchListener> listener = new MutableLiveData<>();
    private final MutableLiveData<Boolean> expanded = new MutableLiveData<>();

    public SearchViewModel(int id) {
        this.id = id;
        this.listener.setValue(this);

        final MallcommApplication app = MallcommApplication.getInstance();

        // Default padding is 10dp vertical and 12dp horizontal, converted to pixels and rounded by
        // adding 0.5 before truncating.
        int paddingVertical = (int)(BitmapUtils.dpToPixelsF(10, app) + 0.5f);
        int paddingHorizontal = (int)(BitmapUtils.dpToPixelsF(12, app) + 0.5f);

        this.padding.setValue(new Rect(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical));
    }

    public MutableLiveData<Drawable> getRightIcon() {
        return rightIcon;
    }

    public MutableLiveData<Drawable> getLeftIcon() {
        return leftIcon;
    }

    @Override
    public int getType() {
        return id;
    }

    public MutableLiveData<Boolean> getFocusable() {
        return focusable;
    }

    public MutableLiveData<Rect> getPadding() {
        return padding;
    }

    public MutableLiveData<String> getQuery() {
        return query;
    }

    public MutableLiveData<SearchListener> getListener() {
        return listener;
    }

    public MutableLiveData<String> getSubmittedQuery() {
        return submittedQuery;
    }

    public MutableLiveData<Boolean> getExpanded() {
        return expanded;
    }

    public void collapse() {
        // Collapsing stores null, not false; isExpanded treats both as collapsed because it tests
        // only for TRUE.
        expanded.setValue(null);
    }

    public boolean isEnabled() { return enabled; }
    public boolean isExpanded() {
        return expanded.getValue() == Boolean.TRUE;
    }

    public void setQuery(String query) {
        // The query is written only when it changes, so observers are not notified again for the
        // same text; setValue requires the main thread.
        if (!androidx.core.util.ObjectsCompat.equals(this.query.getValue(), query)) {
            this.query.setValue(query);
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        // Disabling also collapses, and the whole model is posted as an event whether or not the
        // flag changed.
        if (!enabled) collapse();
        org.greenrobot.eventbus.EventBus.getDefault().post(this);
    }

    public void setRightIcon(Drawable icon) {
        rightIcon.postValue(icon);
    }

    public void setLeftIcon(Drawable icon) {
        leftIcon.postValue(icon);
    }

    public void setFocusable(boolean focusable) {
        this.focusable.postValue(focusable);
    }

    /**
     * Unlike the constructor's fixed defaults, these arguments are dp values; each side is
     * converted and rounded separately and then posted asynchronously.
     */
    public void setPadding(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        MallcommApplication app = MallcommApplication.getInstance();
        padding.postValue(new Rect(
            (int)(BitmapUtils.dpToPixelsF(paddingLeft, app) + 0.5f),
            (int)(BitmapUtils.dpToPixelsF(paddingTop, app) + 0.5f),
            (int)(BitmapUtils.dpToPixelsF(paddingRight, app) + 0.5f),
            (int)(BitmapUtils.dpToPixelsF(paddingBottom, app) + 0.5f)));
    }

    public void expand() {
        expanded.setValue(Boolean.TRUE);
    }

    public void toggle() {
        // While disabled, toggle does nothing and leaves expansion as it is.
        if (isEnabled()) {
            if (isExpanded()) {
                this.collapse();
            }
            else {
                this.expand();
            }
        }
    }

    @Override
    public void onClose() {
        setQuery(null);
    }

    @Override
    public void onQueryTextChange(String newQuery) {
        setQuery(newQuery);
    }

    @Override
    public void onQueryTextSubmit(String query) {
        setQuery(query);

        // Submitting also sets the live query; the submitted value changes only when different, so
        // resubmitting the same text triggers no second notification.
        if (!androidx.core.util.ObjectsCompat.equals(submittedQuery.getValue(), query)) {
            submittedQuery.setValue(query);
        }
    }
}
