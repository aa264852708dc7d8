/*
 * Backs a RecyclerView with the categories that match the current search, sorted by title, and
 * sizes every button once from the screen width given at construction. Each bind reuses or creates
 * a ButtonState for the category, which draws the button at that size. A tap hides the keyboard
 * and opens the category; a long press shows its title.
 */
package com.fenvaza.mallcomm.search.buttons;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.Badging.BadgeStyles;
import com.fenvaza.mallcomm.Helpers.BitmapUtils;
import com.fenvaza.mallcomm.Helpers.BrandingConfig;
import com.fenvaza.mallcomm.Helpers.ButtonState;
import com.fenvaza.mallcomm.Helpers.FragmentHolder;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.api.managers.CategoryManager;
import com.fenvaza.mallcomm.api.category.Category;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ButtonAdapter extends RecyclerView.Adapter<ButtonViewHolder> {
    private List<Category> items;
    /**
     * Cache of ButtonState objects. It is kept when the item list changes, so a category bound
     * again reuses its state.
     */
    private SparseArray<ButtonState> styles;
    private SearchFragment fragment;
    private int buttonSize;

    ButtonAdapter(SearchFragment fragment,int width) {
        this.fragment = fragment;
        this.items = new ArrayList<>();
        this.styles = new SparseArray<>();

        Logger.log("SIZE", String.valueOf(width));
        // Eleven 10dp gaps are taken from the width and the rest is split into 4.5 button widths,
        // so 4.5 buttons plus the gaps fill the screen. For example, 1080px at density 3 gives
        // 1080 - 330 = 750, then 750 / 4.5 = 166.67, which rounds to 167.
        double subtractSpace = width - (BitmapUtils.dpToPixelsF(10, MallcommApplication.getAppContext()) * 11);
        float buttonWidth = (float) (subtractSpace / 4.5);
        Logger.log("SIZE", String.valueOf(buttonWidth));
        buttonSize = Math.round(buttonWidth);
        Logger.log("SIZE", String.valueOf(buttonSize));
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    void updateItems(String query) {
        Logger.log("SEARCH","changeContent");
        // The query must not be null. An empty query gives an empty list and skips the
        // CategoryManager search entirely.
        if(query.length() > 0) {
            items = CategoryManager.getInstance().search(query);
            Collections.sort(items,((o1, o2) -> o1.title.compareTo(o2.title)));
        } else {
            items = Collections.emptyList();
        }
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    private void onButtonClick(Category category, View v) {
        BrandingConfig.hideKeyboard(fragment.getHost());
        MainActivity activity = MainActivity.getInstance();
        BrandingConfig.openCategory(activity, category.title, category, new FragmentHolder());
    }

    @Override
    public void onBindViewHolder(ButtonViewHolder holder, int position) {
        View itemView = holder.itemView;
        Category category = items.get(position);
        // The lookup uses the category id, but a new state is stored under its own getId().
        ButtonState style = styles.get(category.id);
        if (style == null) {
            style = new ButtonState(position,items.get(position));
            styles.put(style.getId(), style);
        }
        style.bind(itemView , buttonSize, BadgeStyles.get(true));
        itemView.setOnClickListener((view) ->  onButtonClick(category,view));
        // Returning true consumes the long press, so the click listener does not also fire.
        itemView.setOnLongClickListener((view) -> {
            Toast.makeText(itemView.getContext(), category.title, Toast.LENGTH_LONG).show();
            return true;
        });
    }

    @Override
    public ButtonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_search_button, parent, false);
        return new ButtonViewHolder(v);
    }
}
