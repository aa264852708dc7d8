/*
 * Row model for the button shown after an order is confirmed. It opens a new category list for the
 * ordering context's site, titled from the ordering-menu string resource.
 */
package com.fenvaza.mallcomm.features.food.ordering.items;

import com.mallcommapp.simon.R;
import com.fenvaza.mallcomm.Helpers.NavigationController;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.checkout.cart.OrderingViewModel;
import com.fenvaza.mallcomm.modules.shop.ordering.fragments.CategoryListFragment;
import com.fenvaza.mallcomm.ordering.OrderingContext;

/**
 * The "back to the menu" button after an order is confirmed: opens the site's menu again.
 */
public class FoodOrderConfirmBackToMenuItem extends OrderingViewModel {

    public FoodOrderConfirmBackToMenuItem(OrderingContext context) {
        super(context);
    }

    public void backToMenu() {
        // Pushes a new category-list fragment onto the navigator stack, using the site id from the
        // ordering context. It does not pop back to an earlier screen.
        NavigationController.getInstance().getNavigator().push(CategoryListFragment.newInstance(
                MallcommApplication.getStringResource(R.string.ordering_menu_title), getOrderingContext().getSiteId()));
    }

    @Override
    public int getLineId() {
        return 6;
    }
}
