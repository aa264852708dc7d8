/*
 * Drives the basket badge from a CartBadgeViewModel: item count, total and the view-basket button.
 * Setting the model requests a rebind, and each rebind hands the binding's own views to bindBadge.
 * That method hides the whole root when there is no model; otherwise it shows the labels and
 * offers the button only while the basket has items.
 */
package com.fenvaza.mallcomm.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.BR;
import com.fenvaza.mallcomm.checkout.cart.CartBadgeViewModel;

/**
 * Binding of R.layout.item_food_basket_view_button: variable "basketViewModel" (also "item", BR.item,
 * when the layout is a row) is the CartBadgeViewModel. Shows the item count and total, and the
 * "view basket" button while the basket has lines.
 */
public class ItemFoodBasketViewButtonBinding extends ViewDataBinding {
  public final TextView foodCount;
  public final TextView foodTotal;
  public final Button foodViewBasket;
  private CartBadgeViewModel basketViewModel;

  public ItemFoodBasketViewButtonBinding(DataBindingComponent component, View root) {
    super(component, root);
    this.foodCount = root.findViewById(R.id.food_count);
    this.foodTotal = root.findViewById(R.id.food_total);
    this.foodViewBasket = root.findViewById(R.id.food_view_basket);
  }

  public CartBadgeViewModel getBasketViewModel() {
    return basketViewModel;
  }

  public void setBasketViewModel(CartBadgeViewModel basketViewModel) {
    this.basketViewModel = basketViewModel;
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object value) {
    // Accepts null or a CartBadgeViewModel for BR.item. Anything else is refused with false.
    if (variableId == BR.item && (value == null || value instanceof CartBadgeViewModel)) {
      setBasketViewModel((CartBadgeViewModel) value);
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Root and views are passed in rather than read from fields, so the same routine can fill
    // another layout's views.
    bindBadge(basketViewModel, getRoot(), foodCount, foodTotal, foodViewBasket);
  }

  /** The badge texts and the view-basket button, shared with the add-with-basket footer. */
  void bindBadge(CartBadgeViewModel badge, View root, TextView count, TextView total, Button viewBasket) {
    if (badge == null) {
      // With no model the whole row disappears and nothing else is written, so the views keep
      // whatever text they had.
      root.setVisibility(View.GONE);
      return;
    }
    // Only an explicit true counts. A null or false value disables and hides the button.
    boolean hasItems = Boolean.TRUE.equals(observe(badge.getHasItems()));
    String countLabel = observe(badge.getCountLabel());
    String totalLabel = observe(badge.getTotalLabel());
    root.setVisibility(View.VISIBLE);
    // A missing count label falls back to "0" as the format argument, so the count is never blank.
    count.setText(root.getContext().getString(R.string.ordering_basket_items_count, countLabel != null ? countLabel : "0"));
    total.setText(totalLabel != null ? totalLabel : "");
    viewBasket.setEnabled(hasItems);
    viewBasket.setVisibility(hasItems ? View.VISIBLE : View.GONE);
    // Tapping asks the model's ordering context to show the basket. The listener is set even while
    // the button is hidden.
    viewBasket.setOnClickListener(v -> badge.getOrderingContext().showBasket());
  }
}
