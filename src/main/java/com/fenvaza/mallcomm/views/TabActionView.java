/*
 * Shows a row of equally wide text tabs built from (label, value) pairs and tracks one selected
 * index. setTabs copies the pairs and rebuilds the views, and updateSelection restyles every child
 * from selectedPosition. A tap selects the tab before reporting its position, value and label to
 * the TabListener.
 */
package com.fenvaza.mallcomm.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mallcommapp.simon.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs (label, value); the selected one is highlighted and a tap reports the tab to the
 * TabListener.
 */
public class TabActionView extends LinearLayout {

    public interface TabListener {
        void onTabClicked(int position, String value, String label);
    }

    /**
     * Each pair holds the label first and the value second, in the same order as the child views.
     */
    private final List<Pair<String, String>> tabs = new ArrayList<>();
    private TabListener listener;
    private int selectedPosition = 0;

    public TabActionView(Context context) {
        this(context, null);
    }

    public TabActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabListener(TabListener listener) {
        this.listener = listener;
    }

    /**
     * @param tabs pairs of (label, value)
     */
    public void setTabs(List<Pair<String, String>> tabs) {
        this.tabs.clear();
        // A null list leaves no tabs and no views.
        if (tabs != null)
            this.tabs.addAll(tabs);
        removeAllViews();
        for (int i = 0; i < this.tabs.size(); i++) {
            // Copied into a final local so each click listener keeps its own index.
            final int position = i;
            Pair<String, String> tab = this.tabs.get(i);
            TextView view = new TextView(getContext());
            view.setText(tab.first);
            view.setGravity(Gravity.CENTER);
            int padding = getResources().getDimensionPixelSize(R.dimen.action_bar_button_padding);
            view.setPadding(padding, padding, padding, padding);
            view.setOnClickListener(v -> onTabClicked(position));
            addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // selectedPosition is kept as it was, so after a rebuild the same index is highlighted; an
        // index past the end highlights none.
        updateSelection();
    }

    public int getTabCount() {
        return tabs.size();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        updateSelection();
    }

    private void onTabClicked(int position) {
        setSelectedPosition(position);
        if (listener != null) {
            Pair<String, String> tab = tabs.get(position);
            // The listener receives the value before the label, the reverse of the pair's order.
            listener.onTabClicked(position, tab.second, tab.first);
        }
    }

    private void updateSelection() {
        int selectedColor = getResources().getColor(R.color.main_bottom_bar_item_selected);
        int color = getResources().getColor(R.color.main_bottom_bar_item);
        for (int i = 0; i < getChildCount(); i++) {
            TextView view = (TextView) getChildAt(i);
            // The selected tab is also marked with setSelected, besides its colour and bold
            // typeface.
            boolean selected = i == selectedPosition;
            view.setSelected(selected);
            view.setTextColor(selected ? selectedColor : color);
            view.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        }
    }
}
