package com.fenvaza.mallcomm.itemlist;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import androidx.lifecycle.n;

import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.items.lists.ListFragment;
import com.fenvaza.mallcomm.items.lists.ListFragment2;

public class DrawableHolder {

  private final n<Drawable> background = new n<>();

  public DrawableHolder(int color) {
    this.background.o(new ColorDrawable(color));
  }

  public DrawableHolder(ListFragment2 list) {
    // A ListFragment gets the details background. Every other list, including null, gets the plain
    // list background.
    if (list instanceof ListFragment) {
      this.background.o(MallcommApplication.getDrawable(R.drawable.item_list_details_background));
    } else {
      this.background.o(MallcommApplication.getDrawable(R.drawable.item_list_background));
    }
  }

  public n<Drawable> getBackground() {
    return this.background;
  }
}
