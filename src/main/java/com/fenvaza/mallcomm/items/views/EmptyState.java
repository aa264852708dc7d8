/*
 * Holds the observable title, message, action text, icon and visibility of an empty-list
 * placeholder for views to bind to. updateForState picks default or caller-supplied texts and
 * passes them to display, which posts each field and then visibility. hide clears visibility
 * instead.
 */
package com.fenvaza.mallcomm.items.views;

import androidx.lifecycle.MutableLiveData;

import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.api.category.Category;

public class EmptyState {
    private final MutableLiveData<String> title = new MutableLiveData<>();
    private final MutableLiveData<String> message = new MutableLiveData<>();
    private final MutableLiveData<String> actionText = new MutableLiveData<>();
    private final MutableLiveData<Integer> icon = new MutableLiveData<>();
    private final MutableLiveData<Boolean> visible = new MutableLiveData<>();

    public MutableLiveData<Integer> getIcon() {
        return icon;
    }

    public MutableLiveData<String> getActionText() {
        return actionText;
    }

    public MutableLiveData<String> getMessage() {
        return message;
    }

    public MutableLiveData<String> getTitle() {
        return title;
    }

    public MutableLiveData<Boolean> getVisible() {
        return visible;
    }

    /**
     * Visibility becomes null rather than false, and it is set synchronously through setValue,
     * which LiveData allows only on the main thread.
     */
    public void hide() {
        visible.setValue(null);
    }

    /**
     * These setters use postValue, so observers see the new value on a later main-thread pass
     * rather than at once.
     */
    public void setIcon(int icon) {
        this.icon.postValue(icon);
    }

    public void setActionText(String actionText) {
        this.actionText.postValue(actionText);
    }

    public void setMessage(String message) {
        this.message.postValue(message);
    }

    public void setTitle(String title) {
        this.title.postValue(title);
    }

    public void updateForState(Boolean enabled, Category filter, String emptyTitle, String emptyText, String emptyAction) {
        if (enabled) {
            // For a null emptyTitle, the localized template has its ?1 placeholder replaced by the
            // filter's content type name; a non-null emptyTitle is used as given, and the same
            // choice applies to the message.
            String title = emptyTitle == null ?
                    MallcommApplication.getStringResource(R.string.empty_no_x_yet).replace("?1", filter.getContentType().getName()) : emptyTitle;
            String message = emptyText == null ?
                    MallcommApplication.getStringResource(R.string.empty_check_back_later) : emptyText;

            display(title, message, emptyAction, filter.icon);
        }
        else hide();
    }

    public void show() {
        visible.postValue(true);
    }

    public void display(String title, String message, String actionText, int icon) {
        setTitle(title);
        setMessage(message);
        setActionText(actionText);
        setIcon(icon);

        show();
    }
}
