package com.fenvaza.mallcomm.selection;

import com.fenvaza.mallcomm.itemlist.ListEntry;

/**
 * A filter that list entries can be tested against.
 */
public interface ItemFilter {

  /**
   * Test an item.
   * Returns true if the item passes the filter.
   */
  boolean matches(ListEntry item);

}
