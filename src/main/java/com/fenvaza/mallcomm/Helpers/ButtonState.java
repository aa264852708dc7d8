/*
 * Turns a category into the look of its quick button and carries the list position it was made
 * for. bind sets the button's width, and its title on a title child or on the button itself. It
 * shows or hides the icon, draws a rounded background in the category's colour and applies the
 * badge count kept for the category id. Parts the button's layout lacks are skipped.
 */
package com.fenvaza.mallcomm.Helpers;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvaza.mallcomm.Badging.BadgeHelper;
import com.fenvaza.mallcomm.Badging.BadgeStyles;
import com.fenvaza.mallcomm.api.category.Category;
import com.mallcommapp.simon.R;

/**
 * How a category's quick button (content_search_button) looks: its width, title, icon, colour
 * and badge. Kept per category id by the button adapter.
 */
public class ButtonState {

    private final int position;
    private final Category category;

    public ButtonState(int position, Category category) {
        this.position = position;
        this.category = category;
    }

    /**
     * The category id, the key the adapter stores the state under.
     */
    public int getId() {
        // Reads the category's id directly; the category must not be null.
        return category.id;
    }

    public int getPosition() {
        return position;
    }

    public Category getCategory() {
        return category;
    }

    /**
     * Returns 0 for a missing or unparsable colour, and also for fully transparent black. A value
     * without '#' gets one added, e.g. "ff0000" becomes "#ff0000".
     */
    private int parseColour() {
        if (category.colour == null || category.colour.length() == 0)
            return 0;
        try {
            String colour = category.colour.startsWith("#") ? category.colour : "#" + category.colour;
            return Color.parseColor(colour);
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    /**
     * Binds the button: sizePx wide, the category's title, icon and colour, and its badge count
     * in the given badge style.
     */
    public void bind(View button, int sizePx, BadgeStyles.Style badgeStyle) {
        ViewGroup.LayoutParams params = button.getLayoutParams();
        // A button without layout params yet keeps its width.
        if (params != null) {
            params.width = sizePx;
            button.setLayoutParams(params);
        }

        // Falls back to getName() when the category has no title.
        String title = category.title != null ? category.title : category.getName();
        View titleView = button.findViewById(R.id.search_button_title);
        if (titleView instanceof TextView)
            ((TextView) titleView).setText(title);
        else if (button instanceof TextView)
            ((TextView) button).setText(title);
        button.setContentDescription(title);

        View iconView = button.findViewById(R.id.search_button_icon);
        if (iconView instanceof ImageView) {
            // An icon id of 0 means no icon, so the view is hidden to free its space.
            if (category.icon != 0) {
                ((ImageView) iconView).setImageResource(category.icon);
                iconView.setVisibility(View.VISIBLE);
            } else {
                iconView.setVisibility(View.GONE);
            }
        }

        int colour = parseColour();
        // Colour 0 leaves the button's existing background in place.
        if (colour != 0) {
            GradientDrawable background = new GradientDrawable();
            // The corner radius scales with the width, e.g. 96 px gives 12 px.
            background.setCornerRadius(sizePx / 8f);
            background.setColor(colour);
            button.setBackground(background);
        }

        View badgeView = button.findViewById(R.id.search_button_badge);
        // The badge is styled only when the layout has a badge TextView and a style is given.
        if (badgeView instanceof TextView && badgeStyle != null)
            badgeStyle.applyTo((TextView) badgeView, BadgeHelper.getBadge().getCount(category.id));
    }
}
