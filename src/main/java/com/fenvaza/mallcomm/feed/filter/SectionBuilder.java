package com.fenvaza.mallcomm.feed.filter;

import com.fenvaza.mallcomm.items.lists.BaseListFragment;
import com.fenvaza.mallcomm.items.lists.ListSection;
import com.fenvaza.mallcomm.items.lists.SectionedList;
import com.fenvaza.mallcomm.itemlist.ItemFactory;
import com.fenvaza.mallcomm.feed.Row;

import java.util.List;

public class SectionBuilder {

	private SectionedList headerItems = new SectionedList();
	private SectionedList footerItems = new SectionedList();

	private ListSection currentSection;
	private ListSection headerSection;

	private BaseListFragment fragment;
	private ItemFactory factory;


	public SectionBuilder(BaseListFragment fragment, ItemFactory factory) {
		this.fragment = fragment;
		this.factory = factory;
	}


	/**
	 * Rows are dropped until startSection has been called. Null rows are skipped as well.
	 */
	public SectionBuilder addItem(Row row) {
		if (currentSection != null && row != null)
			currentSection.add(factory.toItem(row));
		return this;
	}

	/**
	 * A null list adds nothing.
	 */
	public SectionBuilder addItems(List<Row> items) {
		if (items != null) {
			for(Row row : items) {
				addItem(row);
			}
		}
		return this;
	}


	/**
	 * This must run after the sections are filled, so that the current footer list is the one
	 * handed over.
	 */
	public SectionBuilder applyHeadersAndFooters() {

		fragment.setHeaderSections(headerItems);
		fragment.setFooterSections(footerItems);

		return this;
	}


	public SectionBuilder startSection() {
		// Each call adds a new section after the ones started earlier, which all stay shown.
		currentSection = footerItems.addSection();

		return this;
	}

	public SectionBuilder begin() {
		return startSection();
	}

	public SectionBuilder add(Row row) {
		return addItem(row);
	}

	/**
	 * Adds a row to the header part, shown above every section. Null rows are skipped.
	 */
	public SectionBuilder addSection(Row row) {
		if (row != null) {
			if (headerSection == null) {
				headerSection = headerItems.addSection();
			}
			headerSection.add(factory.toItem(row));
		}
		return this;
	}

	/**
	 * Hands the header and the sections to the list.
	 */
	public SectionBuilder commit() {
		return applyHeadersAndFooters();
	}


}
