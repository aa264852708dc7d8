/*
 * Feed row for one store location, where the FavouriteRecord passed as location supplies the row
 * id, search and topic matching and the star view. The favourite record comes from
 * DBFavourite.find, or is created with the store's id when none exists. The read supplier returns
 * null, so these rows have no read state. openDetails posts a StoreSelectedEvent for this row on
 * the default EventBus.
 */
package com.fenvaza.mallcomm.feed.filter;

import com.fenvaza.mallcomm.DataBaseWithORM.DBFavourite;
import com.fenvaza.mallcomm.api.category.Category;
import com.fenvaza.mallcomm.api.models.FavouriteRecord;
import com.fenvaza.mallcomm.feed.actions.StoreSelectedEvent;
import com.fenvaza.mallcomm.items.views.FavouriteStarStyle;

import org.greenrobot.eventbus.EventBus;

public class StoreListItem extends BaseFavouriteItem {


	public final FavouriteRecord record;


	public StoreListItem(int id, Category store, FavouriteRecord location) {
		super(id, store, () -> {
			DBFavourite favourite = DBFavourite.find(id, location);
			if (favourite == null) {
				favourite = new DBFavourite(id, store.getId(), location);
			}
			return favourite;
		},
				() -> null);
		this.record = location;
	}


	@Override
	public int getId() {
		return record.getId();
	}

	@Override
	public boolean matchesSearch(String query) {
		return record.matchesSearch(query);
	}

	@Override
	public boolean matchesTopic(String topic) {
		return record.hasTopic(topic);
	}

	@Override
	public FavouriteStarStyle createView() {
		return FavouriteStarStyle.fromLocation(record);
	}


	public void openDetails() {
		EventBus.getDefault().post(new StoreSelectedEvent(this));
	}

}
