package com.fenvaza.mallcomm.items.lists;

import android.os.Bundle;

import com.fenvaza.mallcomm.itemlist.DrawableHolder;

/**
 * A searchable list on the plain list background. The title it is opened with ("header_title") is
 * also its first search query: it is put in the search bar as a submitted query, so the screen
 * searches it as soon as it observes the bar.
 */
public abstract class ItemListFragment extends BaseListFragment {

	public ItemListFragment() {
		super(null, null);
	}

	public ItemListFragment(DrawableHolder background, String screenName) {
		super(background, screenName);
	}

	@Override
	public void readArguments(Bundle arguments) {
		super.readArguments(arguments);
		String query = arguments.getString("header_title");
		if (query != null && !query.isEmpty()) {
			searchBar.onQueryTextSubmit(query);
		}
	}
}
