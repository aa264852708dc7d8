package com.fenvaza.mallcomm.items.lists;

import com.fenvaza.mallcomm.itemlist.ListEntry;
import com.fenvaza.mallcomm.selection.ItemFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * An ordered list of sections. An applied filter hides the entries it does not match; the list it
 * is shown in is told of every change, so it can render again.
 */
public class SectionedList {

	private final List<ListSection> sections = new ArrayList<>();
	private ItemFilter filter;
	private Runnable changeListener;

	public SectionedList() {
	}

	/**
	 * Appends a new, empty section and returns it.
	 */
	public ListSection addSection() {
		ListSection section = new ListSection(this);
		sections.add(section);
		notifyChanged();
		return section;
	}

	public List<ListSection> getSections() {
		return sections;
	}

	public boolean contains(ListSection section) {
		return sections.contains(section);
	}

	/**
	 * A null filter shows every entry.
	 */
	public void applyFilter(ItemFilter filter) {
		this.filter = filter;
		notifyChanged();
	}

	public ItemFilter getFilter() {
		return filter;
	}

	public void clear() {
		sections.clear();
		notifyChanged();
	}

	/**
	 * The entries shown now, section by section: collapsed sections give only their first entry and
	 * the applied filter drops the entries it does not match.
	 */
	public List<ListEntry> getVisibleEntries() {
		List<ListEntry> visible = new ArrayList<>();
		for (ListSection section : sections) {
			for (ListEntry entry : section.getShownEntries()) {
				if (filter == null || filter.matches(entry)) {
					visible.add(entry);
				}
			}
		}
		return visible;
	}

	/**
	 * Every entry of every section, whatever is shown.
	 */
	public List<ListEntry> getAllEntries() {
		List<ListEntry> all = new ArrayList<>();
		for (ListSection section : sections) {
			all.addAll(section.getEntries());
		}
		return all;
	}

	void setChangeListener(Runnable listener) {
		this.changeListener = listener;
	}

	void notifyChanged() {
		Runnable listener = changeListener;
		if (listener != null) {
			listener.run();
		}
	}
}
