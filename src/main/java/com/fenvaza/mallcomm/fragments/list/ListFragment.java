/*
 * Lists categories as rows, and a tap opens the category's screen through Segues. With a category
 * id argument it shows that category's non-hidden children; without one it shows active,
 * non-hidden categories whose parentId is 0. The tree already held by CategoryManager is shown as
 * soon as the view exists, and reload fetches the tree from the server and shows it again.
 */
package com.fenvaza.mallcomm.fragments.list;

import android.os.Bundle;

import com.fenvaza.mallcomm.Helpers.FragmentHolder;
import com.fenvaza.mallcomm.Helpers.Segues;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.api.category.Category;
import com.fenvaza.mallcomm.api.managers.CategoryManager;
import com.mallcommapp.simon.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The generic list: the sub-categories of a category (argument "categoryid"), or the top-level
 * categories the user can see when no category is given. A row opens its category's screen.
 */
public class ListFragment extends RowListFragment {

    private static final String KEY_ARG_CATEGORY = "categoryid";

    public ListFragment() {
    }

    /**
     * A null category gives the top-level list; the title goes into the arguments as well as
     * setTitle, so getTitle can still find it when the fragment is recreated from its arguments.
     */
    public static ListFragment forCategory(Category category, String title) {
        ListFragment fragment = new ListFragment();
        Bundle args = new Bundle();
        if (category != null)
            args.putInt(KEY_ARG_CATEGORY, category.id);
        if (title != null)
            args.putString(KEY_HEADER_TITLE, title);
        fragment.setArguments(args);
        if (title != null)
            fragment.setTitle(title);
        return fragment;
    }

    /**
     * The category listed, null for the top level.
     */
    public Category getCategory() {
        Bundle args = getArguments();
        // Null when no id was given; listCategories and getTitle also check for a null result from
        // findById.
        if (args == null || !args.containsKey(KEY_ARG_CATEGORY))
            return null;
        return CategoryManager.getInstance().findById(args.getInt(KEY_ARG_CATEGORY));
    }

    @Override
    public String getTitle() {
        String title = super.getTitle();
        // Title sources in order: the set title, the argument title, then the category's titleFor;
        // null when all three are missing.
        if (title == null && getArguments() != null)
            title = getArguments().getString(KEY_HEADER_TITLE);
        if (title == null) {
            Category category = getCategory();
            if (category != null)
                title = category.titleFor(this);
        }
        return title;
    }

    @Override
    public String getAnalyticsName() {
        Category category = getCategory();
        return category != null ? "LIST/" + category.getName() : "LIST";
    }

    List<Category> listCategories() {
        List<Category> categories = new ArrayList<>();
        Bundle args = getArguments();
        // The presence of the key decides the mode, not the lookup, so an id whose category is not
        // found gives an empty list, not the top level.
        if (args != null && args.containsKey(KEY_ARG_CATEGORY)) {
            Category category = getCategory();
            if (category != null && category.getChildren() != null)
                for (Category child : category.getChildren())
                    if (!child.hidden)
                        categories.add(child);
        } else {
            for (Category category : CategoryManager.getInstance().listActive())
                if (category.parentId == 0 && !category.hidden)
                    categories.add(category);
        }
        return categories;
    }

    private void showCategories() {
        List<RowAdapter.Row> rows = new ArrayList<>();
        for (Category category : listCategories()) {
            // Falls back to the category's name when it has no title.
            String title = category.title != null ? category.title : category.getName();
            // category.icon is the row's drawable resource; 0 hides the icon.
            rows.add(new RowAdapter.Row(title, null, category.icon,
                    () -> Segues.open(new FragmentHolder(), category, null)));
        }
        showRows(rows, MallcommApplication.getStringResource(R.string.main_list_empty));
    }

    @Override
    public void onViewCreated(android.view.View view, Bundle savedInstanceState) {
        // the tree held in memory first, then fresh from the server
        showCategories();
        // super.onViewCreated runs reload, so the server fetch starts only after the cached rows
        // are on screen.
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void reload() {
        startRefreshing();
        CategoryManager.getInstance().fetchAsync(response -> {
            // The response is not read; the rows are rebuilt from whatever CategoryManager holds,
            // and only while the fragment is still attached.
            if (isAdded())
                showCategories();
        });
    }
}
