package com.fenvaza.mallcomm.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.checkout.cart.CartBadgeViewModel;
import com.fenvaza.mallcomm.modules.shop.ordering.viewmodels.BasketSummaryViewModel;

/**
 * Binding of R.layout.item_food_product_add_with_view_basket, the product details footer: variable
 * "summaryViewModel" (the price of the choices and the add button) and "basketViewModel" (the cart
 * badge and the view-basket button).
 */
public class ItemFoodProductAddWithViewBasketBinding extends ViewDataBinding {
  public final View foodAddBar;
  public final TextView foodPrice;
  public final Button foodAdd;
  public final View foodBasketBar;
  public final TextView foodCount;
  public final TextView foodTotal;
  public final Button foodViewBasket;
  private BasketSummaryViewModel summaryViewModel;
  private CartBadgeViewModel basketViewModel;

  public ItemFoodProductAddWithViewBasketBinding(DataBindingComponent component, View root) {
    super(component, root);
    this.foodAddBar = root.findViewById(R.id.food_add_bar);
    this.foodPrice = root.findViewById(R.id.food_price);
    this.foodAdd = root.findViewById(R.id.food_add);
    this.foodBasketBar = root.findViewById(R.id.food_basket_bar);
    this.foodCount = root.findViewById(R.id.food_count);
    this.foodTotal = root.findViewById(R.id.food_total);
    this.foodViewBasket = root.findViewById(R.id.food_view_basket);
  }

  public BasketSummaryViewModel getSummaryViewModel() {
    return summaryViewModel;
  }

  public void setSummaryViewModel(BasketSummaryViewModel summaryViewModel) {
    this.summaryViewModel = summaryViewModel;
    requestRebind();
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
    return false;
  }

  @Override
  protected void executeBindings() {
    BasketSummaryViewModel summary = summaryViewModel;
    foodAddBar.setVisibility(summary != null ? View.VISIBLE : View.GONE);
    if (summary != null) {
      String price = observe(summary.getPriceLabel());
      foodPrice.setText(price != null ? price : "");
      foodAdd.setOnClickListener(v -> summary.addToBasket());
    } else {
      foodAdd.setOnClickListener(null);
    }

    CartBadgeViewModel badge = basketViewModel;
    foodBasketBar.setVisibility(badge != null ? View.VISIBLE : View.GONE);
    if (badge != null) {
      boolean hasItems = Boolean.TRUE.equals(observe(badge.getHasItems()));
      String count = observe(badge.getCountLabel());
      String total = observe(badge.getTotalLabel());
      foodCount.setText(getRoot().getContext().getString(R.string.ordering_basket_items_count, count != null ? count : "0"));
      foodTotal.setText(total != null ? total : "");
      foodViewBasket.setVisibility(hasItems ? View.VISIBLE : View.GONE);
      foodViewBasket.setOnClickListener(v -> badge.getOrderingContext().showBasket());
    }
  }
}
