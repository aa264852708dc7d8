/*
 * Configures the search bar from observed model values. It substitutes resource icons when the
 * model gives none and derives focus and expansion from the model's flags.
 */
package com.fenvaza.mallcomm.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import com.fenvaza.mallcomm.items.views.SearchViewModel;
import com.fenvaza.mallcomm.views.AppSearchView;
import com.mallcommapp.simon.R;

/**
 * Binding of R.layout.item_view_search, as the data-binding compiler would generate it: the search bar: query, icons, padding and listener from the model.
 */
public class ItemViewSearchBinding extends FavouriteRowBinding<SearchViewModel> {
  public final AppSearchView searchBar;

  public ItemViewSearchBinding(DataBindingComponent component, View root) {
    super(component, root, SearchViewModel.class);
    searchBar = root.findViewById(R.id.search_bar);
  }

  @Override
  protected void bind(SearchViewModel model) {
    searchBar.setSearchListener(observe(model.getListener()));
    searchBar.setQuery(observe(model.getQuery()));
    android.graphics.drawable.Drawable left = observe(model.getLeftIcon());
    // A null left or right icon is replaced by a drawable resource.
    searchBar.setLeftIcon(left != null ? left : androidx.core.content.ContextCompat.getDrawable(getRoot().getContext(), R.drawable.ic_search_white_32dp));
    android.graphics.drawable.Drawable right = observe(model.getRightIcon());
    searchBar.setRightIcon(right != null ? right : androidx.core.content.ContextCompat.getDrawable(getRoot().getContext(), R.drawable.ic_close_white_24dp));
    android.graphics.Rect padding = observe(model.getPadding());
    // Padding changes only when the model gives a Rect; otherwise the bar keeps whatever padding
    // it already had.
    if (padding != null) {
      searchBar.setPadding(padding.left, padding.top, padding.right, padding.bottom);
    }
    // The bar is focusable when the focusable flag holds or the model is enabled or expanded. For
    // example, enabled alone makes it both focusable and expanded.
    searchBar.setSearchFocusable(RowBindings.isTrue(observe(model.getFocusable())) || model.isEnabled() || model.isExpanded());
    searchBar.setExpanded(RowBindings.isTrue(observe(model.getExpanded())) || model.isEnabled());
  }
}
