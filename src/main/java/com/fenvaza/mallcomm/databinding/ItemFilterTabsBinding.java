/*
 * Keeps the filter tab strip in step with its TabViewModel. On each rebind it reads the tap
 * listener, the tab list and the selected index from the model's observed values and pushes them
 * into the strip.
 */
package com.fenvaza.mallcomm.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import com.fenvaza.mallcomm.selection.TabViewModel;
import com.fenvaza.mallcomm.views.TabActionView;
import com.mallcommapp.simon.R;

/**
 * Binding of R.layout.item_filter_tabs, as the data-binding compiler would generate it: the filter tabs; a tap selects one topic.
 */
public class ItemFilterTabsBinding extends FavouriteRowBinding<TabViewModel> {
  public final TabActionView filterTabs;

  public ItemFilterTabsBinding(DataBindingComponent component, View root) {
    super(component, root, TabViewModel.class);
    filterTabs = root.findViewById(R.id.filter_tabs);
  }

  @Override
  protected void bind(TabViewModel model) {
    filterTabs.setTabListener(observe(model.getClickListener()));
    java.util.List<android.util.Pair<String, String>> tabs = observe(model.getTabs());
    // Tabs are rebuilt only when the count differs from what the strip already shows, so rebinds
    // with the same size do not reset the strip. A null list leaves the strip untouched.
    if (tabs != null && tabs.size() != filterTabs.getTabCount()) {
      filterTabs.setTabs(tabs);
    }
    Integer selected = observe(model.getSelectedPositionLiveData());
    // With no selection yet, the first tab (index 0) is selected.
    filterTabs.setSelectedPosition(selected != null ? selected : 0);
  }
}
