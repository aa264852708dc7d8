/*
 * Base for feed rows whose favourite flag, and optionally read flag, live in a MutableLiveData
 * backed by a database record. The constructor takes each record from its supplier once, seeds the
 * LiveData and observes it forever, so every later value is handed to FavouriteUpdater or
 * ReadUpdater. toggleFavourite flips the favourite value only when online. Subclasses build the
 * star view in createView, which getItemView caches.
 */
package com.fenvaza.mallcomm.feed.filter;

import androidx.lifecycle.MutableLiveData;

import com.fenvaza.mallcomm.DataBaseWithORM.DBFavourite;
import com.fenvaza.mallcomm.DataBaseWithORM.DBRead;
import com.fenvaza.mallcomm.Helpers.AppSession;
import com.fenvaza.mallcomm.api.category.Category;
import com.fenvaza.mallcomm.feed.actions.FavouriteUpdater;
import com.fenvaza.mallcomm.feed.actions.ReadUpdater;
import com.fenvaza.mallcomm.items.views.FavouriteStarStyle;
import com.fenvaza.mallcomm.feed.Row;
import com.fenvaza.mallcomm.search.SearchFilter;

public abstract class BaseFavouriteItem implements Row, SearchFilter {


	private FavouriteStarStyle view = null;


	public final MutableLiveData<Boolean> isFavourite;
	public final DBFavourite favourite;

	public final MutableLiveData<Boolean> isRead;
	public final DBRead read;

	public final Category store;


	public BaseFavouriteItem(int contentId, Category store, FavouriteSupplier favSupplier, ReadSupplier readSupplier) {
		this.store = store;

		this.favourite = favSupplier.get();
		this.read = readSupplier.get();

		this.isFavourite = new MutableLiveData<>();
		isFavourite.setValue(favourite.isFavourite());
		// LiveData hands a new observer the current value when it registers, so the updater
		// already runs here once. Both setValue and observeForever need the main thread.
		isFavourite.observeForever(value -> FavouriteUpdater.update(this, favourite, value));

		this.isRead = new MutableLiveData<>();
		// A null read record leaves isRead with no value and no observer.
		if (read != null) {
			isRead.setValue(read.isRead());
			isRead.observeForever(value -> ReadUpdater.update(this, read, value));
		}
	}


	public boolean isOnline() {
		return AppSession.isOnline();
	}

	public MutableLiveData<Boolean> getFavourite() {
		return isFavourite;
	}

	public FavouriteStarStyle getItemView() {
		if (view == null)
			view = createView();
		return view;
	}

	public abstract FavouriteStarStyle createView();


	public void toggleFavourite() {
		if (isOnline()) {
			Boolean value = this.isFavourite.getValue();
			// A null value counts as false, so it becomes true. postValue applies later on the
			// main thread, so getValue returns the old value until then.
			isFavourite.postValue(value == null || !value);
		}
		else {
			AppSession.showOfflineMessage();
		}
	}

	public interface FavouriteSupplier {
		DBFavourite get();
	}

	public interface ReadSupplier {
		DBRead get();
	}

}
