/*
 * Hosts dialog content and keeps a background view sized to that content. addContent places
 * content views in dialog_content_layout with fade animations and attaches a layout listener once,
 * which watches the content height. Any height change schedules resizeBackground 50 ms later,
 * which sets the background height to the content height plus a fixed allowance for padding and
 * the close button. Both child views are found by id on first use and cached.
 */
package com.fenvaza.mallcomm.dialogs;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.MallcommApplication;

public class DialogFrameLayout extends FrameLayout {

    /**
     * Pixel allowance added above the content height; 0 means it has not been computed yet.
     */
    int minHeight;
    private View backgroundView;
    private FrameLayout contentLayout;
    private View.OnLayoutChangeListener layoutListener;
    private ValueAnimator heightAnimator;
    /**
     * One shared Runnable instance, so removeCallbacks can cancel a pending resize before a new
     * one is posted.
     */
    private final Runnable refreshRunnable = () -> refreshLayout(this);

    public DialogFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    static void refreshLayout(DialogFrameLayout frame) {
        frame.resizeBackground();
    }

    private void resizeBackground() {


        final View background = getBackgroundView();

        if (background == null) {
            Log.d("DialogFrameLayout", "dialog_background_view is null");
            return;
        }

        final FrameLayout contentLayout = getDialogContentLayout();
        if (contentLayout == null) {
            Log.d("DialogFrameLayout", "dialog_content_layout is null");
            return;
        }

        // For example, with 16 px padding, a 40 px close button and an 8 px spacer, minHeight is
        // 16*2 + 40 + 8 = 80, so 300 px of content gives a 380 px background.
        if (minHeight == 0) {
            minHeight = MallcommApplication.getDimenPx(R.dimen.dialog_padding) * 2
                    + MallcommApplication.getDimenPx(R.dimen.dialog_close_button_size)
                    + MallcommApplication.getDimenPx(R.dimen.dialog_close_button_spacer);

        }

        int targetHeight = minHeight + contentLayout.getHeight();

        int initialHeight = background.getHeight();
        // Stops any running height animation so it cannot overwrite the height set below.
        if (heightAnimator != null) {
            heightAnimator.cancel();
            heightAnimator = null;
        }
        ViewGroup.LayoutParams layoutParameters = background.getLayoutParams();
        layoutParameters.height = targetHeight;
        background.setLayoutParams(layoutParameters);
    }

    /**
     * Returns null when the layout has no view with that id, and the lookup is retried on each
     * call until the view is found.
     */
    private View getBackgroundView() {
        if (backgroundView == null) {
            backgroundView = findViewById(R.id.dialog_background_view);
        }

        return backgroundView;
    }

    private FrameLayout getDialogContentLayout() {
        if (contentLayout == null) {
            contentLayout = findViewById(R.id.dialog_content_layout);
        }

        return contentLayout;
    }

    public void addContent(View content) {
        FrameLayout contentLayout = getDialogContentLayout();
        if (contentLayout == null) {
            Log.d("DialogFrameLayout", "dialog_content_layout is null");
            return;
        }

        if (layoutListener == null) {
            layoutListener = new View.OnLayoutChangeListener() {

                // Bounds from this listener's previous callback. Starting at 0 makes the first
                // non-empty layout count as a height change.
                int lastBottom = 0;
                int lastTop = 0;

                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    int height = bottom - top;
                    int oldHeight = lastBottom - lastTop;

                    if (height != oldHeight) {
                        // Repeated height changes within 50 ms collapse into a single resize.
                        removeCallbacks(refreshRunnable);

                        postDelayed(refreshRunnable, 50);
                    }

                    lastBottom = bottom;
                    lastTop = top;
                }
            };

            contentLayout.addOnLayoutChangeListener(layoutListener);
        }

        // The first content fades in over 250 ms.
        if (contentLayout.getChildCount() == 0) {
            content.setAlpha(0);
            contentLayout.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            content.animate()
                    .setDuration(250)
                    .alpha(1)
                    .start();
        } else {
            // Child 0 is the content currently shown. The new view waits invisible on top while
            // the old one fades out for 125 ms and is removed; then the new one fades in for 125
            // ms.
            final View previousChild = contentLayout.getChildAt(0);
            content.setAlpha(0);
            contentLayout.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            previousChild.animate()
                    .setDuration(125)
                    .alpha(0)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            contentLayout.removeView(previousChild);

                            content.animate()
                                    .setDuration(125)
                                    .alpha(1)
                                    .start();

                        }
                    }).start();
        }
    }

}
