/*
 * Holds a background drawable as LiveData for binding. It is either a plain color or one of two
 * drawable resources picked by list type: the details background for a ListFragment and the plain
 * list background for any other BaseListFragment.
 */
package com.fenvaza.mallcomm.itemlist;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import androidx.lifecycle.MutableLiveData;

import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.items.lists.ListFragment;
import com.fenvaza.mallcomm.items.lists.BaseListFragment;

public class DrawableHolder {

  private final MutableLiveData<Drawable> background = new MutableLiveData<>();

  public DrawableHolder(int color) {
    this.background.setValue(new ColorDrawable(color));
  }

  public DrawableHolder(BaseListFragment list) {
    // A null list fails this check and gets the plain list background.
    if (list instanceof ListFragment) {
      this.background.setValue(MallcommApplication.getDrawableResource(R.drawable.item_list_details_background));
    } else {
      this.background.setValue(MallcommApplication.getDrawableResource(R.drawable.item_list_background));
    }
  }

  public MutableLiveData<Drawable> getBackground() {
    return this.background;
  }
}
