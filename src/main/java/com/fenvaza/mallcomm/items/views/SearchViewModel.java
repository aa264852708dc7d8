package com.fenvaza.mallcomm.items.views;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.lifecycle.n;

import com.fenvaza.mallcomm.Helpers.BitmapUtils;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.feed.Row;
import com.fenvaza.mallcomm.views.AppSearchView.SearchListener;

/**
 * Search-bar row whose type is the given id. It also acts as the view's listener, so every search
 * callback updates this model.
 */
public class SearchViewModel implements Row, SearchListener {
    private final int id;

    private boolean enabled = false;
    private final n<Rect> padding = new n<>();
    private final n<Boolean> focusable = new n<>(false);
    private final n<Drawable> leftIcon = new n<>();
    private final n<Drawable> rightIcon = new n<>();
    private final n<String> query = new n<>();
    private final n<String> submittedQuery = new n<>();
    private final n<SearchListener> listener = new n<>();
    private final n<Boolean> expanded = new n<>();

    public SearchViewModel(int id) {
        this.id = id;
        // The model registers itself as the view's listener.
        this.listener.o(this);

        final MallcommApplication app = MallcommApplication.getInstance();

        // 10 dp and 12 dp rounded to pixels, e.g. at density 2.625: 26.25 → 26 and 31.5 → 32.
        int paddingVertical = (int)(BitmapUtils.dpToPixelsF(10, app) + 0.5f);
        int paddingHorizontal = (int)(BitmapUtils.dpToPixelsF(12, app) + 0.5f);

        this.padding.o(new Rect(paddingHorizontal, paddingVertical, paddingHorizontal, paddingHorizontal));
    }

    public n<Drawable> getRightIcon() {
        return rightIcon;
    }

    public n<Drawable> getLeftIcon() {
        return leftIcon;
    }

    @Override
    public int getType() {
        return id;
    }

    public n<Boolean> getFocusable() {
        return focusable;
    }

    public n<Rect> getPadding() {
        return padding;
    }

    public n<String> getQuery() {
        return query;
    }

    public n<SearchListener> getListener() {
        return listener;
    }

    public n<String> getSubmittedQuery() {
        return submittedQuery;
    }

    public n<Boolean> getExpanded() {
        return expanded;
    }

    public void collapse() {
        // Stores null rather than false; isExpanded treats both as collapsed.
        expanded.o(null);
    }

    public boolean isEnabled() { return enabled; }
    public boolean isExpanded() {
        // Only Boolean.TRUE counts; an unset value reads as collapsed.
        return expanded.e() == Boolean.TRUE;
    }

    public void setQuery(String query) {
        if (!d.i.j.d_2.a(this.query.e(), query)) {
            this.query.o(query);
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        // Disabling also collapses the bar, while enabling leaves it collapsed.
        if (!enabled) collapse();
        org.greenrobot.eventbus.c_2.c().j(this);
    }

    public void setRightIcon(Drawable icon) {
        rightIcon.l(icon);
    }

    public void setLeftIcon(Drawable icon) {
        leftIcon.l(icon);
    }

    public void setFocusable(boolean focusable) {
        this.focusable.l(focusable);
    }

    /**
     * The arguments are in dp; each side is rounded to pixels separately.
     */
    public void setPadding(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        MallcommApplication app = MallcommApplication.getInstance();
        padding.l(new Rect(
            (int)(BitmapUtils.dpToPixelsF(paddingLeft, app) + 0.5f),
            (int)(BitmapUtils.dpToPixelsF(paddingTop, app) + 0.5f),
            (int)(BitmapUtils.dpToPixelsF(paddingRight, app) + 0.5f),
            (int)(BitmapUtils.dpToPixelsF(paddingBottom, app) + 0.5f)));
    }

    public void expand() {
        expanded.l(Boolean.TRUE);
    }

    public void toggle() {
        // Does nothing while disabled.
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
        // Closing the bar clears the live query to null; the submitted query is kept.
        setQuery(null);
    }

    @Override
    public void onQueryTextChange(String newQuery) {
        setQuery(newQuery);
    }

    @Override
    public void onQueryTextSubmit(String query) {
        // Submitting also updates the live query. Typing alone never changes submittedQuery.
        setQuery(query);

        if (!d.i.j.d_2.a(submittedQuery.e(), query)) {
            submittedQuery.o(query);
        }
    }
}
