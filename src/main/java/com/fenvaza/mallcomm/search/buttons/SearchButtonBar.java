/*
 * Wraps the horizontal RecyclerView of category buttons shown with search results. It builds a
 * ButtonAdapter sized to the screen width and forwards each query or clear to it. After each
 * change it shows the list only when it holds buttons. With a null list no adapter is made, so the
 * bar reports itself empty and stays hidden.
 */
package com.fenvaza.mallcomm.search.buttons;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaza.mallcomm.Helpers.Logger;

public class SearchButtonBar {

    private RecyclerView list;
    private ButtonAdapter adapter;

    public SearchButtonBar(SearchFragment fragment, RecyclerView list) {
        this.list = list;

        // Without a list nothing is wired up, and every later method checks the adapter for null.
        if (list != null && adapter == null) {
            adapter = new ButtonAdapter(fragment,getScreenWidth());
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(list.getContext(), LinearLayoutManager.HORIZONTAL, false);
            list.setAdapter(adapter);
            list.setLayoutManager(mLayoutManager);
        }
        updateVisibility();
    }

    public void clearButtons() {
        if (adapter != null) {
            adapter.clearItems();
        }
        updateVisibility();
    }

    /**
     * Returns the default display width in pixels. It reads the list's context, so the list must
     * be set.
     */
    public int getScreenWidth() {
        WindowManager wm = (WindowManager) list.getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.x;
    }

    public boolean isEmpty() {
        // No adapter counts as empty. This lets callers treat a missing bar and an empty bar the
        // same way.
        return adapter != null ? adapter.isEmpty() : true;
    }

    public void setQuery(String query) {
        if (adapter != null) {
            adapter.updateItems(query);
        }
        updateVisibility();
    }

    /**
     * GONE, rather than INVISIBLE, keeps an empty bar from taking up space above the results.
     */
    public void updateVisibility() {
        if (adapter != null) {
            if (list != null) {
                if (!adapter.isEmpty()) {
                    Logger.log("SearchFragmeent", "buttons list visible");
                    list.setVisibility(View.VISIBLE);
                } else {
                    Logger.log("SearchFragmeent", "buttons list invisible");
                    list.setVisibility(View.GONE);
                }
            }
        } else {
            Logger.log("SearchFragmeent", "buttons list invisible");
            if (list != null) {
                list.setVisibility(View.GONE);
            }
        }
    }
}
