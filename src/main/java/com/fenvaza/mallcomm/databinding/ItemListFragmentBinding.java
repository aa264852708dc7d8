/*
 * Binds the list screen layout: its background, the visibility of the search bar, and the child
 * views the screen uses. Each of the three setters stores a value and asks for a rebind, and
 * executeBindings applies them together. setVariable accepts nothing, so these setters are the
 * only inputs.
 */
package com.fenvaza.mallcomm.databinding;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaza.mallcomm.itemlist.DrawableHolder;
import com.fenvaza.mallcomm.items.views.SearchViewModel;
import com.mallcommapp.simon.R;

/**
 * Binding of R.layout.item_list_fragment, as the data-binding compiler would generate it: the list
 * screen's background, and its search bar shown while the screen allows one and it is expanded.
 */
public class ItemListFragmentBinding extends ViewDataBinding {
  public final FrameLayout listRoot;
  public final LinearLayout contentLayout;
  public final FrameLayout searchView;
  public final RecyclerView recyclerView;
  public final FrameLayout emptyView;
  public final ViewStub footerStub;

  private DrawableHolder background;
  private SearchViewModel searchBar;
  /**
   * Starts true, so the search bar's expanded state alone decides visibility until the screen
   * turns it off.
   */
  private boolean searchBarAllowed = true;

  public ItemListFragmentBinding(DataBindingComponent component, View root) {
    super(component, root);
    // The layout's root has to be a FrameLayout; any other root type fails this cast.
    listRoot = (FrameLayout) root;
    contentLayout = root.findViewById(R.id.content_layout);
    searchView = root.findViewById(R.id.search_view);
    recyclerView = root.findViewById(R.id.recycler_view);
    emptyView = root.findViewById(R.id.empty_view);
    footerStub = root.findViewById(R.id.footer_stub);
  }

  public void setBackground(DrawableHolder background) {
    this.background = background;
    requestRebind();
  }

  public void setSearchBar(SearchViewModel searchBar) {
    this.searchBar = searchBar;
    requestRebind();
  }

  public void setSearchBarAllowed(boolean allowed) {
    this.searchBarAllowed = allowed;
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object value) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // With no holder the background is left as it was, so setting null does not clear an earlier
    // background.
    if (background != null) {
      listRoot.setBackground(observe(background.getBackground()));
    }
    boolean expanded = searchBar != null && RowBindings.isTrue(observe(searchBar.getExpanded()));
    // The bar shows only when it is both allowed and expanded: allowed true with expanded false
    // hides it, and a missing search model counts as not expanded.
    ItemBinding.setVisible(searchView, searchBarAllowed && expanded);
  }
}
