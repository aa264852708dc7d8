/*
 * Binds the product details footer: the add bar comes from the summary view model, and the basket
 * bar is bound through the inherited bindBadge. setSummaryViewModel stores the model and asks for
 * a rebind, and executeBindings then shows or hides the add bar. setVariable accepts nothing, so
 * the summary model has to be set through its setter.
 */
package com.fenvaza.mallcomm.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.modules.shop.ordering.viewmodels.BasketSummaryViewModel;

/**
 * Binding of R.layout.item_food_product_add_with_view_basket, the product details footer: variable
 * "summaryViewModel" (the price of the choices and the add button) and "basketViewModel" (the cart
 * badge and the view-basket button).
 */
public class ItemFoodProductAddWithViewBasketBinding extends ItemFoodBasketViewButtonBinding {
  public final View foodAddBar;
  public final TextView foodPrice;
  public final Button foodAdd;
  public final View foodBasketBar;
  /**
   * When this is null there is no add bar: the bar is gone and its button has no listener.
   */
  private BasketSummaryViewModel summaryViewModel;

  public ItemFoodProductAddWithViewBasketBinding(DataBindingComponent component, View root) {
    super(component, root);
    this.foodAddBar = root.findViewById(R.id.food_add_bar);
    this.foodPrice = root.findViewById(R.id.food_price);
    this.foodAdd = root.findViewById(R.id.food_add);
    this.foodBasketBar = root.findViewById(R.id.food_basket_bar);
  }

  public BasketSummaryViewModel getSummaryViewModel() {
    return summaryViewModel;
  }

  public void setSummaryViewModel(BasketSummaryViewModel summaryViewModel) {
    this.summaryViewModel = summaryViewModel;
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object value) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Copied to a local so the click lambda captures the model of this pass, not whatever the
    // field holds later.
    BasketSummaryViewModel summary = summaryViewModel;
    foodAddBar.setVisibility(summary != null ? View.VISIBLE : View.GONE);
    if (summary != null) {
      String price = observe(summary.getPriceLabel());
      // A null price label shows as empty text rather than leaving the previous price in place.
      foodPrice.setText(price != null ? price : "");
      foodAdd.setOnClickListener(v -> summary.addToBasket());
    } else {
      // Clearing the listener stops a tap from reaching a summary model that has been removed.
      foodAdd.setOnClickListener(null);
    }

    // The basket bar is bound on every pass, whether or not a summary model is set.
    bindBadge(getBasketViewModel(), foodBasketBar, foodCount, foodTotal, foodViewBasket);
  }
}
