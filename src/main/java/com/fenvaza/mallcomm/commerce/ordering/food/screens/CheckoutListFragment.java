/*
 * Base for the checkout list screens. withArguments puts the title and site id in the arguments
 * bundle, and readArguments reads the site id back into localId. Subclasses set viewModel once
 * they have fetched the ordering context for that site. Rows come from the shared itemStore
 * factory, which getItemStore hands to the base list.
 */
package com.fenvaza.mallcomm.commerce.ordering.food.screens;

import android.os.Bundle;

import com.fenvaza.mallcomm.Helpers.Segues;
import com.fenvaza.mallcomm.feed.filter.ItemViewFactory;
import com.fenvaza.mallcomm.itemlist.DrawableHolder;
import com.fenvaza.mallcomm.itemlist.ItemFactory;
import com.fenvaza.mallcomm.itemlist.ItemFragment;
import com.fenvaza.mallcomm.items.lists.BaseListFragment;
import com.fenvaza.mallcomm.ordering.OrderingContext;

/**
 * What the checkout screens share: the site's id from the arguments, the rows, an analytics name
 * per site and no search bar.
 */
public abstract class CheckoutListFragment extends BaseListFragment {
    protected final ItemViewFactory itemStore = new ItemViewFactory();

    protected int localId;
    protected OrderingContext viewModel;

    protected CheckoutListFragment(String screenName) {
        super(new DrawableHolder(-1), screenName);
    }

    static <T extends CheckoutListFragment> T withArguments(T fragment, String title, int siteId) {
        Bundle args = ItemFragment.createArguments(null, title);
        // The key "localid" must match the one readArguments reads.
        args.putInt("localid", siteId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void readArguments(Bundle arguments) {
        super.readArguments(arguments);
        setCategory(Segues.app_ordering.toCategory(this.getScreenData()));
        // When the key is missing, getInt gives 0.
        localId = arguments.getInt("localid");
    }

    @Override
    protected ItemFactory getItemStore() {
        return itemStore;
    }

    @Override
    public String getScreenName() {
        // Appends the site id, so each site is reported separately: site 42 gives the base name
        // followed by "/42".
        return super.getScreenName() + "/" + localId;
    }

    @Override
    public boolean hasSearchBar() {
        return false;
    }
}
