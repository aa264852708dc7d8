package com.fenvaza.mallcomm.feed.actions;

import com.fenvaza.mallcomm.DataBaseWithORM.DBRead;
import com.fenvaza.mallcomm.api.managers.ItemService;
import com.fenvaza.mallcomm.feed.filter.BaseFavouriteItem;
import com.fenvaza.mallcomm.listing.events.ItemsUpdatedEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Keeps a row's read mark in step with its read state: a changed value is stored, sent to the
 * server and passed on to the other rows of the same item. A value equal to the record's does
 * nothing.
 */
public class ReadUpdater {

	private ReadUpdater() {
	}

	public static void update(BaseFavouriteItem row, DBRead read, Boolean value) {
		if (read == null || value == null || read.read == value) {
			return;
		}
		read.read = value;
		read.synced = false;
		read.updated = System.currentTimeMillis();
		read.save();

		ItemService.getInstance().sendRead(read).then(response -> {
			if (response.isSuccess()) {
				read.synced = true;
				read.save();
			}
		});

		EventBus.getDefault().post(new ItemsUpdatedEvent(row, null, value));
	}
}
