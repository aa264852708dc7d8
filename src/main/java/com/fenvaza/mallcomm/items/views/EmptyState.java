package com.fenvaza.mallcomm.items.views;

import androidx.lifecycle.n;

import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.api.category.Category;

public class EmptyState {
    private final n<String> title = new n<>();
    private final n<String> message = new n<>();
    private final n<String> actionText = new n<>();
    private final n<Integer> icon = new n<>();
    private final n<Boolean> visible = new n<>();

    public n<Integer> getIcon() {
        return icon;
    }

    public n<String> getActionText() {
        return actionText;
    }

    public n<String> getMessage() {
        return message;
    }

    public n<String> getTitle() {
        return title;
    }

    public n<Boolean> getVisible() {
        return visible;
    }

    public void hide() {
        visible.o(null);
    }

    public void setIcon(int icon) {
        this.icon.l(icon);
    }

    public void setActionText(String actionText) {
        this.actionText.l(actionText);
    }

    public void setMessage(String message) {
        this.message.l(message);
    }

    public void setTitle(String title) {
        this.title.l(title);
    }

    /**
     * enabled must not be null, because unboxing null throws. When it is true, filter must be
     * non-null, since its icon is always used. A null title or text falls back to string
     * resources.
     */
    public void updateForState(Boolean enabled, Category filter, String emptyTitle, String emptyText, String emptyAction) {
        if (enabled) {
            String title = emptyTitle == null ?
                    MallcommApplication.getStringResource(R.string.empty_no_x_yet).replace("?1", filter.getContentType().getName()) : emptyTitle;
            String message = emptyText == null ?
                    MallcommApplication.getStringResource(R.string.empty_check_back_later) : emptyText;

            display(title, message, emptyAction, filter.icon);
        }
        else hide();
    }

    public void show() {
        visible.l(true);
    }

    /**
     * actionText may be null and is passed on unchanged. All four fields are set before the state
     * is made visible.
     */
    public void display(String title, String message, String actionText, int icon) {
        setTitle(title);
        setMessage(message);
        setActionText(actionText);
        setIcon(icon);

        show();
    }
}
