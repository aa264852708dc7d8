package com.fenvaza.mallcomm.feed.filter;

import com.fenvaza.mallcomm.api.category.Category;
import com.fenvaza.mallcomm.data.model.StreamItem;

/**
 * An offer row: image card with the offer's title and its label when featured.
 */
public class StreamRowOfferItem extends FavouriteItemModel {

	public StreamRowOfferItem(int listId, Category header, StreamItem item) {
		super(listId, header, item);
	}
}
