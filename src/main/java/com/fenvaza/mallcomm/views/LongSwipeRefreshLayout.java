/*
 * Lays a progress indicator over one content child and turns a downward drag, started while the
 * content is at its top, into a refresh request. onInterceptTouchEvent records the start point and
 * takes the gesture once it passes the touch slop. onTouchEvent then moves the indicator with the
 * finger and, on release, picks the strength by distance and calls pull. The indicator stays shown
 * until hideRefreshing, and no gesture is accepted while refreshing.
 */
package com.fenvaza.mallcomm.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.mallcommapp.simon.R;

/**
 * Pull-to-refresh container with two strengths: a pull past the refresh distance asks for a
 * short refresh, a pull past twice that distance (when available) for a long, full refresh.
 * The content is its first child; a progress indicator shows while refreshing.
 */
public class LongSwipeRefreshLayout extends FrameLayout {

    public interface RefreshListener {
        /** A long pull: reload everything. */
        void onLongPull();

        /** A short pull: refresh what is shown. */
        void onPull();
    }

    private final ProgressBar indicator;
    private final int touchSlop;
    /**
     * Pixel distance for a short refresh; twice this distance asks for a long one.
     */
    private final int pullDistance;

    private RefreshListener listener;
    private boolean longRefreshAvailable;
    private boolean refreshing;

    /**
     * Set on the down event by whichever handler receives it and read by both handlers to measure
     * the pull.
     */
    private float startY;
    private boolean dragging;

    public LongSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public LongSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullDistance = getResources().getDimensionPixelSize(R.dimen.refresh_pull_distance);

        indicator = new ProgressBar(context);
        indicator.setIndeterminate(true);
        indicator.setVisibility(GONE);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        addView(indicator, params);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // drawn above the content inflated after it
        bringChildToFront(indicator);
    }

    public void setOnRefreshListener(RefreshListener listener) {
        this.listener = listener;
    }

    public void setIsLongRefreshAvailable(boolean available) {
        this.longRefreshAvailable = available;
    }

    public boolean isLongRefreshAvailable() {
        return longRefreshAvailable;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void showRefreshing() {
        refreshing = true;
        // Clears any offset left by a drag so the indicator sits at the top while refreshing.
        indicator.setTranslationY(0);
        indicator.setVisibility(VISIBLE);
        bringChildToFront(indicator);
    }

    public void hideRefreshing() {
        refreshing = false;
        indicator.setVisibility(GONE);
    }

    /**
     * Runs a pull of the given strength as if the user had made it.
     */
    public void pull(boolean longPull) {
        // Ignored while disabled, already refreshing or without a listener, so one refresh runs at
        // a time.
        if (!isEnabled() || refreshing || listener == null)
            return;
        showRefreshing();
        // A long pull falls back to a short one when long refresh is off.
        if (longPull && longRefreshAvailable)
            listener.onLongPull();
        else
            listener.onPull();
    }

    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != indicator)
                return child;
        }
        return null;
    }

    private boolean canContentScrollUp() {
        View content = getContent();
        return content != null && content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // A negative direction asks whether the content can still scroll toward its top; if so the
        // drag is left to the content.
        if (!isEnabled() || refreshing || canContentScrollUp())
            return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward move beyond the slop starts a drag; upward moves never do.
                if (event.getY() - startY > touchSlop)
                    dragging = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        // Returning true takes the rest of the gesture from the content, so later events go to
        // onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || refreshing)
            return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = event.getY();
                // Reached only when no child took the down event; returning true keeps the
                // following events coming here.
                dragging = true;
                return true;
            case MotionEvent.ACTION_MOVE: {
                float distance = Math.max(0, event.getY() - startY);
                indicator.setVisibility(distance > touchSlop ? VISIBLE : GONE);
                // The indicator follows at half the finger's distance, capped at pullDistance:
                // with pullDistance 100 px a 150 px pull moves it 75 px and a 300 px pull stops it
                // at 100 px.
                indicator.setTranslationY(Math.min(distance, 2 * pullDistance) / 2);
                return true;
            }
            case MotionEvent.ACTION_UP: {
                float distance = event.getY() - startY;
                dragging = false;
                indicator.setVisibility(GONE);
                // With pullDistance 100 px, releasing at 250 px gives a long pull if available,
                // otherwise a short one; at 80 px, or after an upward drag, nothing happens.
                if (distance >= 2 * pullDistance && longRefreshAvailable)
                    pull(true);
                else if (distance >= pullDistance)
                    pull(false);
                return true;
            }
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                indicator.setVisibility(GONE);
                return true;
        }
        return super.onTouchEvent(event);
    }
}
