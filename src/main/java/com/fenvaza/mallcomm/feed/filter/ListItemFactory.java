/*
 * Turns raw rows into row models and passes them to a subclass's attach. wrapItem wraps
 * StreamItems into a favourite item model chosen by the category's segue and the item's kind. It
 * wraps Films into a FilmGroup and returns every other row unchanged. append chains these steps
 * and returns whatever attach returns.
 */
package com.fenvaza.mallcomm.feed.filter;

import com.fenvaza.mallcomm.Helpers.Segues;
import com.fenvaza.mallcomm.api.category.Category;
import com.fenvaza.mallcomm.data.model.StreamItem;
import com.fenvaza.mallcomm.data.model.ItemKind;
import com.fenvaza.mallcomm.data.model.cinema.films.Film;
import com.fenvaza.mallcomm.itemlist.ItemFactory;
import com.fenvaza.mallcomm.itemlist.ItemFragment;
import com.fenvaza.mallcomm.feed.Row;

public abstract class ListItemFactory {
    public ListItemFactory(ItemFragment host, ItemFactory factory) {
    }

    /**
     * Maps a StreamItem to a row model by segue and item kind. Anything unmatched becomes a
     * StreamRowItem.
     */
    private static BaseFavouriteItem createItem(int listId, Category header, StreamItem item) {
        Segues segue = header.getSegue();

        // Feed segues choose by item kind first. For example, a Job gives StreamRowJobItem, and a
        // kind not listed here falls back to the segue check below.
        if (segue != null && segue.isFeed()) {
            switch (item.kind) {
                case Offer:
                    return new StreamRowOfferItem(listId, header, item);
                case Job:
                    return new StreamRowJobItem(listId, header, item);
                case News:
                    return new StreamRowNewsItem(listId, header, item);
                case Event:
                    return new StreamRowEventItem(listId, header, item);
                case Link:
                    return new StreamRowLinkedItem(listId, header, item);
                default:
                    // Example: with segue_events_categorised, an unlisted kind whose category type
                    // is events gives StreamRowEventItem; otherwise it becomes
                    // StreamRowStandardItem.
                    switch (segue) {
                        // These cases fall through: a non-offer goes on to the events check, and a
                        // non-event then reaches StreamRowStandardItem.
                        case segue_offers_categorised:
                            if (item.categoryType.isOffers()) return new StreamRowOfferItem(listId, header, item);
                        case segue_events_categorised:
                            if (item.categoryType.isEvents()) return new StreamRowEventItem(listId, header, item);
                        default:
                            return new StreamRowStandardItem(listId, header, item);
                    }

            }
        }
        else if (segue == Segues.segue_my_events && item.kind == ItemKind.Event) {
            return new StreamRowEventItem(listId, header, item);
        }
        else if (segue == Segues.segue_home_list) {
            return new StreamRowHomeItem(listId, header, item);
        }

        return new StreamRowItem(listId, header, item);
    }

    private static Row createGroup(int listId, Category header, Film item) {
        return new FilmGroup(listId, header, item);
    }

    /**
     * Only StreamItem and Film are wrapped. Any other row is returned as it is.
     */
    public static Row wrapItem(int listId, Category header, Row item) {
        if (item instanceof StreamItem) {
            return createItem(listId, header, (StreamItem) item);
        }
        else if (item instanceof Film) {
            return createGroup(listId, header, (Film) item);
        }

        return item;
    }

    /**
     * The wrapped row goes to the subclass's attach; in FeedFilterMenu that adds it to the result
     * section.
     */
    public ListItemFactory append(int listId, Category header, Row item) {
        return this.attach(wrapItem(listId, header, item));
    }

    public abstract ListItemFactory attach(Row vm);
}
