/*
 * Builds an action-bar button from a horizontal layout holding an icon view and a text view.
 * Callers bind either an Item, whose icon resource is tinted in the bar's text colour, or a label,
 * drawable and listener directly. Both routes end in the three-argument bind, which decides which
 * child shows and sets the click listener and content description.
 */
package com.fenvaza.mallcomm.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvaza.mallcomm.Helpers.Tint;
import com.mallcommapp.simon.R;

/**
 * A button of the action bar: an icon, or its label when it has no icon. The label is always the
 * content description.
 */
public class ActionBarButton extends LinearLayout {

    /**
     * What a button shows and does.
     */
    public static class Item {
        private final String label;
        private final int iconRes;
        private final View.OnClickListener listener;

        public Item(String label, int iconRes, View.OnClickListener listener) {
            this.label = label;
            this.iconRes = iconRes;
            this.listener = listener;
        }

        public String getLabel() {
            return label;
        }

        public int getIconRes() {
            return iconRes;
        }

        public View.OnClickListener getListener() {
            return listener;
        }
    }

    private final ImageView iconView;
    private final TextView labelView;
    private Item item;

    public ActionBarButton(Context context) {
        this(context, null);
    }

    public ActionBarButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padding = getResources().getDimensionPixelSize(R.dimen.action_bar_button_padding);
        setPadding(padding, 0, padding, 0);
        setClickable(true);
        setFocusable(true);

        iconView = new ImageView(context);
        int iconSize = getResources().getDimensionPixelSize(R.dimen.action_bar_icon_size);
        addView(iconView, new LayoutParams(iconSize, iconSize));

        labelView = new TextView(context);
        labelView.setTextColor(getResources().getColor(R.color.actionBarTextColor));
        addView(labelView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public Item getItem() {
        return item;
    }

    public void bind(Item item) {
        this.item = item;
        // An icon resource of 0 means no icon, so the label is shown instead; otherwise the icon
        // is tinted in the same colour as the label text.
        Drawable icon = item.getIconRes() != 0
                ? Tint.tinted(item.getIconRes(), getResources().getColor(R.color.actionBarTextColor))
                : null;
        bind(item.getLabel(), icon, item.getListener());
    }

    /**
     * Shows a label and icon directly (menu items carry their drawable).
     */
    public void bind(CharSequence label, Drawable icon, View.OnClickListener listener) {
        iconView.setImageDrawable(icon);
        iconView.setVisibility(icon != null ? VISIBLE : GONE);
        labelView.setText(label);
        // The label shows only without an icon and only when it has text, so a null icon with an
        // empty label leaves the button with no visible content.
        labelView.setVisibility(icon == null && label != null && label.length() > 0 ? VISIBLE : GONE);
        // The label stays the content description even when only the icon is shown, so
        // accessibility services still announce it.
        setContentDescription(label);
        setOnClickListener(listener);
    }

    public CharSequence getLabel() {
        // Returns the text set by the last bind even while the label view is hidden.
        return labelView.getText();
    }
}
