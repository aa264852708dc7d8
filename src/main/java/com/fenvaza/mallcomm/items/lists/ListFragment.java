package com.fenvaza.mallcomm.items.lists;

import com.fenvaza.mallcomm.itemlist.DrawableHolder;

/**
 * A details list: a screen that shows one thing (a product, a step of a flow) as rows, on the
 * details background when it is given none, and without a search bar.
 */
public abstract class ListFragment extends BaseListFragment {

	public ListFragment(DrawableHolder background, String screenName) {
		super(background, screenName);
	}

	@Override
	public boolean hasSearchBar() {
		return false;
	}
}
