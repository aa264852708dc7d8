/*
 * Item decoration that only stores the given span value for subclasses to use.
 */
package com.fenvaza.mallcomm.itemlist;

import androidx.recyclerview.widget.RecyclerView;

public class ItemSpacingDecoration
		extends RecyclerView.ItemDecoration {

	protected int span;

	public ItemSpacingDecoration(int span) {
		this.span = span;
	}
}
