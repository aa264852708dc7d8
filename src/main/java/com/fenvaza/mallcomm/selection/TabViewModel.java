/*
 * Feed row that turns a selection group into tabs, publishing as LiveData the items' labels and
 * values as pairs, the selected tab position and a tab click listener. A click updates the
 * position and hands the matching group item to the caller's listener.
 */
package com.fenvaza.mallcomm.selection;

import android.util.Pair;

import androidx.lifecycle.MutableLiveData;

import com.fenvaza.mallcomm.feed.Row;
import com.fenvaza.mallcomm.items.views.ClickableItem;
import com.fenvaza.mallcomm.views.TabActionView;

import java.util.ArrayList;
import java.util.List;

public class TabViewModel implements Row {

  private final MutableLiveData<List<Pair<String, String>>> tabsLiveData = new MutableLiveData<>();
  private final MutableLiveData<Integer> selectedPosition = new MutableLiveData<>();
  private final MutableLiveData<TabActionView.TabListener> clickListener = new MutableLiveData<>();
  private final SelectionGroup group;
  private final int tabId;

  public TabViewModel(int id, SelectionGroup data, SelectableItem selected, ClickableItem.ClickListener listener) {
    this.tabId = id;
    this.group = data;

    List<Pair<String, String>> list = new ArrayList<>();
    for (SelectableItem item : data.items) {
      list.add(new Pair<>(item.getLabel(), item.getValue()));
    }
    // Clearing first leaves only the given item marked, so the group's selected values hold just
    // its value. An item not in the group gives position 0, because getPosition turns a missing
    // index of -1 into 0.
    if (selected != null) {
      // Select the matching tab
      group.clearSelection();
      selected.setSelected(true);
      group.updateSelection(selected);
      selectedPosition.setValue(group.getPosition(selected));
    }
    else {
      selectedPosition.setValue(0);
    }

    tabsLiveData.setValue(list);

    clickListener.setValue((position, value, label) -> onTabClicked(listener, data, position, value, label));
  }

  private void onTabClicked(ClickableItem.ClickListener listener, SelectionGroup items, int position, String value, String label) {
    this.selectedPosition.setValue(position);
    // The clicked position is used as an index into the group's items, so those items must still
    // line up with the tab list built in the constructor.
    listener.onClick(items.items.get(position));
  }

  @Override
  public int getId() {
    return this.tabId;
  }

  public TabViewModel(int id, SelectionGroup data, ClickableItem.ClickListener listener) {
    this(id, data, null, listener);
  }

  public MutableLiveData<List<Pair<String, String>>> getTabs() {
    return this.tabsLiveData;
  }

  public MutableLiveData<Integer> getSelectedPositionLiveData() {
    return this.selectedPosition;
  }


  public MutableLiveData<TabActionView.TabListener> getClickListener() {
    return this.clickListener;
  }
}
