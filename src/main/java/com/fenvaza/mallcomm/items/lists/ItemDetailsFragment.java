/*
 * Shows one stream item as a list of detail rows. newInstance stores the item's JSON in the
 * arguments, and readArguments parses it back through setItem, which sets both item and model.
 * loadData then renders at once on the first load. On a reload it fetches the item again and
 * renders whatever item is current afterwards. showItem picks rows from the fields the item has
 * and from its kind, then marks it read. The single factory both builds the rows through
 * SectionBuilder and is handed out as the item store.
 */
package com.fenvaza.mallcomm.items.lists;

import android.os.Bundle;

import com.fenvaza.mallcomm.Helpers.AppSession;
import com.fenvaza.mallcomm.api.category.Category;
import com.fenvaza.mallcomm.api.managers.CategoryManager;
import com.fenvaza.mallcomm.api.managers.SourceMode;
import com.fenvaza.mallcomm.api.managers.StreamManager;
import com.fenvaza.mallcomm.core.account.AppContext;
import com.fenvaza.mallcomm.data.model.StreamItem;
import com.fenvaza.mallcomm.data.model.ItemKind;
import com.fenvaza.mallcomm.feed.filter.FavouriteItemModel;
import com.fenvaza.mallcomm.feed.filter.ItemViewFactory;
import com.fenvaza.mallcomm.feed.filter.ReminderPair;
import com.fenvaza.mallcomm.feed.filter.SectionBuilder;
import com.fenvaza.mallcomm.feed.filter.StreamDetailsDocumentItem;
import com.fenvaza.mallcomm.feed.filter.StreamDetailsEventItem;
import com.fenvaza.mallcomm.feed.filter.StreamDetailsImageItem;
import com.fenvaza.mallcomm.feed.filter.StreamDetailsItem;
import com.fenvaza.mallcomm.feed.filter.StreamDetailsJobItem;
import com.fenvaza.mallcomm.feed.filter.StreamDetailsNewsItem;
import com.fenvaza.mallcomm.feed.filter.StreamDetailsOfferItem;
import com.fenvaza.mallcomm.feed.filter.StreamDetailsWebviewItem;
import com.fenvaza.mallcomm.itemlist.ItemFactory;
import com.fenvaza.mallcomm.itemlist.ItemFragment;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * The details screen of a stream item: picture, title and body, the facts of its kind (offer, job,
 * news, event), its web content and document, and for an event with a reminder the yes/no answer
 * buttons. Opening it marks the item read; a refresh fetches the item again.
 */
public class ItemDetailsFragment extends ListFragment {
	/**
	 * Argument key for the item's JSON; it is absent when the item had no JSON, and then item
	 * stays null and loadData only stops refreshing.
	 */
	private static final String KEY_ITEM = "item_json";

	private final ItemViewFactory factory = new ItemViewFactory();
	private StreamItem item;
	private FavouriteItemModel model;

	public ItemDetailsFragment() {
		super(null, "ITEM_DETAILS");
	}

	public static ItemDetailsFragment newInstance(StreamItem item) {
		Category category = CategoryManager.getInstance().findById(item.getCategoryId());
		Bundle args = ItemFragment.createArguments(category, item.getTitleText().toString());
		if (item.getJson() != null) {
			args.putString(KEY_ITEM, item.getJson().toString());
		}
		ItemDetailsFragment fragment = new ItemDetailsFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void readArguments(Bundle arguments) {
		super.readArguments(arguments);
		String json = arguments.getString(KEY_ITEM);
		if (json != null) {
			try {
				// A parse failure leaves no item, so loadData takes its null path instead of
				// rendering.
				setItem(StreamItem.fromJson(new JSONObject(json)));
			} catch (JSONException e) {
				item = null;
			}
		}
	}

	private void setItem(StreamItem value) {
		if (value == null) {
			return;
		}
		item = value;
		Category category = getCategory();
		if (!category.isLoaded() || category.id != item.getCategoryId()) {
			Category header = new Category(item.getCategoryId());
			header.name = item.categoryName;
			category = header;
		}
		// The model is rebuilt on every setItem, so rows made after a refresh read the fetched
		// item and not the old one.
		model = new FavouriteItemModel(listId(), category, item);
	}

	private static int listId() {
		AppContext context = AppSession.getInstance().getContext();
		// 0 when the session has no context.
		return context != null ? context.id : 0;
	}

	public FavouriteItemModel getModel() {
		return model;
	}

	@Override
	protected ItemFactory getItemStore() {
		return factory;
	}

	@Override
	public String getScreenName() {
		// An item with id 57 gives "ITEM_DETAILS/57"; with no item it gives "ITEM_DETAILS/0".
		return "ITEM_DETAILS/" + (item != null ? item.getId() : 0);
	}

	/**
	 * The first load shows the item as opened; a refresh fetches it from the server first.
	 */
	@Override
	public void loadData() {
		if (item == null) {
			stopRefreshing();
			return;
		}
		// The first load renders the copy from the arguments without a network call.
		if (!isReload()) {
			showItem();
			return;
		}
		startRefreshing();
		StreamManager.getInstance()
				.fetchStreamItem(AppSession.getInstance().getContext(), getCategory(), item.getId(), SourceMode.REMOTE_OFFLINE)
				.then(response -> {
					// On failure or empty data the previous item is kept, and it is still rendered
					// below.
					if (response.isSuccess() && response.getData() != null) {
						setItem(response.getData());
					}
					// Called in every case, because showItem is what stops the refresh spinner.
					showItem();
				});
	}

	private void showItem() {
		SectionBuilder builder = new SectionBuilder(this, factory);
		builder.begin();

		if (item.getImageUrl() != null) {
			builder.add(new StreamDetailsImageItem(model));
		}
		// Rows are added in a fixed order: image, main text, the row for the kind, web body,
		// document, then reminder answers.
		boolean webBody = isRichBody(item.body);
		builder.add(new StreamDetailsItem(model));
		if (item.kind == ItemKind.Offer) {
			builder.add(new StreamDetailsOfferItem(model));
		} else if (item.kind == ItemKind.Event) {
			builder.add(new StreamDetailsEventItem(model));
		} else if (item.kind == ItemKind.Job) {
			builder.add(new StreamDetailsJobItem(model));
		} else if (item.kind == ItemKind.News) {
			builder.add(new StreamDetailsNewsItem(model));
		}
		if (webBody) {
			builder.add(new StreamDetailsWebviewItem(model));
		}
		if (item.getAttachmentName() != null) {
			builder.add(new StreamDetailsDocumentItem(model));
		}
		if (item.hasReminder()) {
			builder.add(new ReminderPair(item));
		}
		builder.commit();

		// This runs on every render, so each refresh marks the item read again.
		model.markRead();
		stopRefreshing();
	}

	/** Bodies with tables, frames or media are shown as a web page rather than as text. */
	public static boolean isRichBody(String body) {
		if (body == null) {
			return false;
		}
		// Lower-casing with Locale.ROOT makes the tag check independent of the device language;
		// for example "<IMG src=x>" matches "<img".
		String lower = body.toLowerCase(Locale.ROOT);
		return lower.contains("<table") || lower.contains("<iframe") || lower.contains("<video") || lower.contains("<img");
	}
}
