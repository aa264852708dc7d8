package com.fenvaza.mallcomm.modules.shop.ordering.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.fenvaza.mallcomm.api.services.ordering.types.product.ProductPriceNotFoundException;
import com.fenvaza.mallcomm.checkout.cart.OrderingViewModel;
import com.fenvaza.mallcomm.modules.shop.ordering.data.basket.ProductSelection;
import com.fenvaza.mallcomm.ordering.OrderingContext;

/**
 * The add-to-basket footer of the product details: the price of the product with the choices made
 * so far, and adding it to the basket.
 */
public class BasketSummaryViewModel extends OrderingViewModel {
    private final ProductSelection selection;
    private final MutableLiveData<String> priceLabel = new MutableLiveData<>();

    public BasketSummaryViewModel(OrderingContext context, ProductSelection selection) {
        super(context);
        this.selection = selection;
        this.priceLabel.setValue(readPrice());
        selection.addListener(() -> priceLabel.postValue(readPrice()));
    }

    private String readPrice() {
        try {
            return selection.getUnitPrice().getFormatted();
        } catch (ProductPriceNotFoundException e) {
            return "";
        }
    }

    public ProductSelection getSelection() {
        return selection;
    }

    public LiveData<String> getPriceLabel() {
        return priceLabel;
    }

    /**
     * Adds one of the product with its choices; a missing required choice is refused with a
     * message.
     */
    public void addToBasket() {
        getOrderingContext().updateItem(selection);
    }

    @Override
    public int getLineId() {
        return 600000 + selection.getProduct().getId();
    }
}
