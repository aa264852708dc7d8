package com.fenvaza.mallcomm.itemlist;

import androidx.recyclerview.widget.RecyclerView;

public class ItemLayoutParams
		extends RecyclerView.ItemDecoration {

	/**
	 * Stored as given, with no range check.
	 */
	protected int span;

	public ItemLayoutParams(int span) {
		this.span = span;
	}
}
