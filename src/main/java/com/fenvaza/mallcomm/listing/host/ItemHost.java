package com.fenvaza.mallcomm.listing.host;

import com.fenvaza.mallcomm.itemlist.ItemFragment;

/**
 * A screen that shows one of several item fragments at a time (a pager, tabs); only its current
 * fragment handles the list events.
 */
public interface ItemHost {
	ItemFragment getCurrent();
}
