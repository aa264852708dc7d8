package com.fenvaza.mallcomm.selection;

import com.fenvaza.mallcomm.itemlist.ListEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * An ItemFilter that can apply one or more filters to a list.
 * ALL filters must pass for an item to be accepted.
 * Individual filters can be turned on and off.
 *
 * @see ItemFilter
 */
public class CompositeItemFilter implements ItemFilter {

  /**
   * Pairs a filter with its on/off flag. A new entry always starts enabled.
   */
  public static class Entry {
    ItemFilter filter;
    boolean enabled;
    Entry(ItemFilter filter) {
      this.filter = filter;
      this.enabled = true;
    }
  }

  /**
   * List of registered filters.
   */
  public final List<Entry> items = new ArrayList<>();

  /**
   * See if an item matches the filter list.
   * EVERY entry in the list with the 'enabled' flag must match the item for this to return true.
   */
  @Override
  public boolean matches(ListEntry item) {
    // An empty list, or one whose entries are all disabled, matches every item. The first enabled
    // filter that fails ends the loop.
    for (Entry filter: items) {
      if (filter.enabled && !filter.filter.matches(item)) {
        return false;
      }
    }
    return true;
  }

  private Entry findEntry(ItemFilter filter) {
    for (Entry entry: items) {
      // Compares by identity, not equals, so only the same filter instance is found. addFilter
      // does not check for duplicates, and the first matching entry wins.
      if (entry.filter == filter) {
        return entry;
      }
    }
    return null;
  }

  /**
   * Add a filter to this group.
   * The filter will be turned on by default.
   */
  public ItemFilter addFilter(ItemFilter filter) {
    items.add(new Entry(filter));
    // Returns this group, not the added filter, so calls can be chained.
    return this;
  }

  /**
   * Turn a filter off.
   * Disabled filters will not be considered.
   */
  public ItemFilter disableFilter(ItemFilter filter) {
    Entry entry = findEntry(filter);
    // A filter that is not registered is ignored here, not added.
    if (entry != null) {
      entry.enabled = false;
    }
    return this;
  }

  /**
   * Turn a filter on.
   * A filter that is not registered yet is added.
   */
  public ItemFilter enableFilter(ItemFilter filter) {
    Entry entry = findEntry(filter);
    if (entry != null) {
      entry.enabled = true;
    }
    else {
      addFilter(filter);
    }
    return this;
  }
}
