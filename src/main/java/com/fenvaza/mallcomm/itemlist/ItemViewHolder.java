/*
 * Base RecyclerView holder that keeps its root view and can resize the root and its first child,
 * leaving the binding of an entry to subclasses.
 */
package com.fenvaza.mallcomm.itemlist;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemViewHolder extends RecyclerView.ViewHolder {

  /**
   * Current view.
   */
  protected final View rootView;

  /**
   * Constructor
   */
  public ItemViewHolder(View view) {
    super(view);
    this.rootView = view;
  }

  public static void applyLayoutSize(ViewGroup viewGroup, int width, int height) {
    ViewGroup.LayoutParams layoutParams = viewGroup.getLayoutParams();
    // A view that has no layout params yet keeps its size unchanged.
    if (layoutParams != null) {
      layoutParams.width = width;
      layoutParams.height = height;
      viewGroup.setLayoutParams(layoutParams);
    }
  }

  public void setSize(int width, int height) {
    if (this.rootView instanceof ViewGroup) {
      applyLayoutSize((ViewGroup)this.rootView, width, height);

      // Only the first child is resized, and only when it is itself a ViewGroup; deeper views keep
      // their own sizes.
      if (((ViewGroup) this.rootView).getChildCount() > 0) {
        View c = ((ViewGroup) this.rootView).getChildAt(0);
        if (c instanceof ViewGroup) {
          applyLayoutSize((ViewGroup) c, width, height);
        }
      }
    }
  }

  public abstract ItemViewHolder bind(final ItemAdapter adapter, final int position, final ListEntry entry);

}
