package com.fenvaza.mallcomm.items.views;

/**
 * A two-state icon: the drawable and tint colour for the plain state and for the selected one.
 */
public class IconStyle {
    private final int icon;
    private final int selectedIcon;
    private final int color;
    private final int selectedColor;

    public IconStyle(int icon, int selectedIcon, int color, int selectedColor) {
        this.icon = icon;
        this.selectedIcon = selectedIcon;
        this.color = color;
        this.selectedColor = selectedColor;
    }

    public int getIcon() {
        return icon;
    }

    public int getSelectedIcon() {
        return selectedIcon;
    }

    public int getColor() {
        return color;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    /** The drawable for the state; a null state counts as not selected. */
    public int iconFor(Boolean selected) {
        return selected != null && selected ? selectedIcon : icon;
    }

    /** The tint colour for the state; a null state counts as not selected. */
    public int colorFor(Boolean selected) {
        return selected != null && selected ? selectedColor : color;
    }
}
