package com.fenvaza.mallcomm.feed.actions;

import com.fenvaza.mallcomm.DataBaseWithORM.DBFavourite;
import com.fenvaza.mallcomm.api.managers.ItemService;
import com.fenvaza.mallcomm.feed.filter.BaseFavouriteItem;
import com.fenvaza.mallcomm.listing.events.ItemsUpdatedEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Keeps a row's favourite record in step with its star: a changed value is stored, sent to the
 * server (the record is marked synced once the server has it) and passed on to the other rows of
 * the same item. A value equal to the record's does nothing.
 */
public class FavouriteUpdater {

	private FavouriteUpdater() {
	}

	public static void update(BaseFavouriteItem row, DBFavourite favourite, Boolean value) {
		if (favourite == null || value == null || favourite.favourite == value) {
			return;
		}
		favourite.favourite = value;
		favourite.synced = false;
		favourite.updated = System.currentTimeMillis();
		favourite.save();

		ItemService.getInstance().sendFavourite(favourite).then(response -> {
			if (response.isSuccess()) {
				favourite.synced = true;
				favourite.save();
			}
		});

		EventBus.getDefault().post(new ItemsUpdatedEvent(row, value, null));
	}
}
