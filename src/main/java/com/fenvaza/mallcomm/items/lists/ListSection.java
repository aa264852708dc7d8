package com.fenvaza.mallcomm.items.lists;

import com.fenvaza.mallcomm.itemlist.ListEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One section of a SectionedList: its entries in order. A collapsible section shows only its first
 * entry (its header row) while collapsed.
 */
public class ListSection {

	private final SectionedList owner;
	private final List<ListEntry> entries = new ArrayList<>();
	private boolean collapsible = false;
	private boolean expanded = true;

	ListSection(SectionedList owner) {
		this.owner = owner;
	}

	public ListSection add(ListEntry entry) {
		if (entry != null) {
			entries.add(entry);
			owner.notifyChanged();
		}
		return this;
	}

	public ListSection clear() {
		entries.clear();
		owner.notifyChanged();
		return this;
	}

	public List<ListEntry> getEntries() {
		return Collections.unmodifiableList(entries);
	}

	public int size() {
		return entries.size();
	}

	/**
	 * Makes the section collapsible; it starts collapsed.
	 */
	public ListSection enableCollapse() {
		collapsible = true;
		expanded = false;
		owner.notifyChanged();
		return this;
	}

	public boolean isCollapsible() {
		return collapsible;
	}

	public boolean getExpanded() {
		return expanded;
	}

	public void setExpanded(boolean expanded) {
		if (this.expanded != expanded) {
			this.expanded = expanded;
			owner.notifyChanged();
		}
	}

	/**
	 * Flips the expanded state and returns the new one.
	 */
	public boolean toggleExpanded() {
		setExpanded(!expanded);
		return expanded;
	}

	/**
	 * The entries shown now: all of them, or only the first one while collapsed.
	 */
	List<ListEntry> getShownEntries() {
		if (collapsible && !expanded && entries.size() > 1) {
			return entries.subList(0, 1);
		}
		return entries;
	}
}
