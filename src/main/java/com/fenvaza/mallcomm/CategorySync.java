package com.fenvaza.mallcomm;

import android.content.Context;

import com.fenvaza.mallcomm.Badging.BadgeHelper;
import com.fenvaza.mallcomm.DataBaseWithORM.Notification;
import com.fenvaza.mallcomm.Helpers.AppSession;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.api.category.Category;
import com.fenvaza.mallcomm.api.managers.CategoryManager;
import com.fenvaza.mallcomm.core.account.AppContext;
import com.fenvaza.mallcomm.core.endpoint.CategoryApi;
import com.fenvaza.mallcomm.data.model.StreamItem;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Keeps the server's record of what the user has seen in step with the app: opening a category clears
 * its badge, reading an item lowers the badge and drops the item's stored notification.
 */
public class CategorySync {
	/** Categories opened while their seen mark could not reach the server. */
	private static final Set<Integer> waiting = Collections.synchronizedSet(new LinkedHashSet<>());

	private CategorySync() {
	}

	/** Records that the user opened the category; its badge goes once the server agrees. */
	public static void syncCategory(Context context, Category category) {
		if (category == null || !category.isLoaded() || category.id == 0) {
			return;
		}
		CategoryApi.markSeen(category.id).then(response -> {
			if (response.isSuccess()) {
				setBadge(context, category.id, response.getData());
			} else {
				if (response.isNetworkError()) {
					waiting.add(category.id);
				}
				Logger.warning("CategorySync", "category " + category.id + " not synced: " + response.getErrorMessage());
			}
		});
	}

	/** Sends the seen marks that are waiting, those of categories opened while offline. */
	public static void submitWaiting(Context context) {
		Integer[] ids = waiting.toArray(new Integer[0]);
		waiting.clear();
		for (int id : ids) {
			syncCategory(context, CategoryManager.getInstance().findById(id));
		}
	}

	/** Records that the user read the item: its stored notification is dropped and the server told. */
	public static void markRead(StreamItem item) {
		if (item == null) {
			return;
		}
		int itemId = item.getId();
		int categoryId = item.getCategoryId();
		new Thread(() -> {
			try {
				AppContext context = AppSession.getInstance().getContext();
				Notification.clear(context.accountId, context.localId, itemId);
			} catch (Exception e) {
				MallcommApplication.logException(e);
			}
		}, "CategorySync").start();
		CategoryApi.markRead(categoryId, itemId).then(response -> {
			if (response.isSuccess()) {
				setBadge(MallcommApplication.getAppContext(), categoryId, response.getData());
			}
		});
	}

	private static void setBadge(Context context, int categoryId, Integer badge) {
		Category category = CategoryManager.getInstance().findById(categoryId);
		if (category != null) {
			category.badgeCount = badge != null ? badge : 0;
		}
		BadgeHelper.refresh(context, BadgeHelper::recount);
	}
}
