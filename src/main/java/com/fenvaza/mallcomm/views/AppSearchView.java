/*
 * Builds a search bar from a search icon, a weighted query field and a close icon, and forwards
 * user actions to a single SearchListener. Typing reaches onQueryTextChange through a text
 * watcher, the keyboard's search or Enter key reaches onQueryTextSubmit through submit, and the
 * close icon reaches onClose through close. A settingQuery flag lets setQuery change the text
 * without the watcher reporting it. setExpanded hides or shows the field and close icon while the
 * search icon stays visible.
 */
package com.fenvaza.mallcomm.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mallcommapp.simon.R;

/**
 * A search bar: search icon, query field and a close icon. Typing, submitting (the keyboard's
 * search key) and closing are reported to the SearchListener. Collapsed, only the search icon
 * shows and a tap on it expands the bar.
 */
public class AppSearchView extends LinearLayout {

    public interface SearchListener {
        void onClose();

        void onQueryTextChange(String query);

        void onQueryTextSubmit(String query);
    }

    private final ImageView leftIcon;
    private final EditText queryField;
    private final ImageView rightIcon;
    private SearchListener listener;
    /**
     * Starts true because the constructor leaves the field and close icon visible; setExpanded
     * keeps the flag and the visibility in step.
     */
    private boolean expanded = true;
    /** set while the query is changed from outside, so it is not reported back */
    private boolean settingQuery;

    public AppSearchView(Context context) {
        this(context, null);
    }

    public AppSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int iconSize = getResources().getDimensionPixelSize(R.dimen.action_bar_icon_size);

        leftIcon = new ImageView(context);
        leftIcon.setOnClickListener(v -> setExpanded(true));
        addView(leftIcon, new LayoutParams(iconSize, iconSize));

        queryField = new EditText(context);
        queryField.setSingleLine(true);
        queryField.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        queryField.setHint(R.string.main_action_search);
        // Width 0 with weight 1 gives the field all the space the two fixed-size icons leave.
        addView(queryField, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        rightIcon = new ImageView(context);
        rightIcon.setOnClickListener(v -> close());
        addView(rightIcon, new LayoutParams(iconSize, iconSize));

        queryField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Skips text set by setQuery, so only the user's typing is reported; with no
                // listener set the change is dropped.
                if (!settingQuery && listener != null)
                    listener.onQueryTextChange(s.toString());
            }
        });
        queryField.setOnEditorActionListener((v, actionId, event) -> {
            // Submits on the IME search action, or on a hardware Enter key counted only on its
            // down event, so one press does not submit twice.
            boolean search = actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN);
            if (search) {
                submit();
                return true;
            }
            // Other actions return false so the field handles them itself.
            return false;
        });
    }

    public void setSearchListener(SearchListener listener) {
        this.listener = listener;
    }

    public void setLeftIcon(Drawable icon) {
        leftIcon.setImageDrawable(icon);
    }

    public void setRightIcon(Drawable icon) {
        rightIcon.setImageDrawable(icon);
    }

    public String getQuery() {
        return queryField.getText().toString();
    }

    /**
     * Shows the query without reporting it as typed.
     */
    public void setQuery(String query) {
        String value = query == null ? "" : query;
        // Null is shown as an empty query; setting the text already shown returns early, leaving
        // the cursor where it is.
        if (value.equals(getQuery()))
            return;
        settingQuery = true;
        queryField.setText(value);
        queryField.setSelection(value.length());
        // The flag can be reset right after setText because the watcher runs synchronously inside
        // that call.
        settingQuery = false;
    }

    public void setSearchFocusable(boolean focusable) {
        queryField.setFocusable(focusable);
        queryField.setFocusableInTouchMode(focusable);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        queryField.setVisibility(expanded ? VISIBLE : GONE);
        rightIcon.setVisibility(expanded ? VISIBLE : GONE);
    }

    /**
     * Submits the current query, as the keyboard's search key does.
     */
    public void submit() {
        if (listener != null)
            listener.onQueryTextSubmit(getQuery());
    }

    /**
     * Clears the query and reports the close.
     */
    public void close() {
        // The query is cleared without an onQueryTextChange report before onClose is called; the
        // bar stays expanded.
        setQuery(null);
        if (listener != null)
            listener.onClose();
    }
}
