package com.fenvaza.mallcomm.data.models.navigation;

/**
 * What the action bar shows for a screen opened from a menu entry or a category: a title,
 * optionally with an icon, and the category the screen belongs to.
 */
public class ActionBarUpdate {

    private final String icon;
    private final String title;
    private final int categoryId;

    public ActionBarUpdate(String title) {
        this(null, title, -1);
    }

    public ActionBarUpdate(String icon, String title) {
        this(icon, title, -1);
    }

    public ActionBarUpdate(String icon, String title, int categoryId) {
        this.icon = icon;
        this.title = title;
        this.categoryId = categoryId;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Id of the category the screen was opened for, -1 when none.
     */
    public int getCategoryId() {
        return categoryId;
    }

    public boolean hasCategory() {
        return categoryId >= 0;
    }

    /**
     * An icon url and a title are both given.
     */
    public boolean hasIconTitle() {
        return icon != null && icon.length() > 0 && title != null && title.length() > 0;
    }

    /**
     * A plain title without icon; the logo marker "$LOGO$" is left to MainActivity.setTitle.
     */
    public boolean isTitleOnly() {
        return (icon == null || icon.length() == 0) && title != null && title.length() > 0
                && !title.trim().equals("$LOGO$");
    }
}
