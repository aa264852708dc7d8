package com.fenvaza.mallcomm.checkout.cart;

import com.fenvaza.mallcomm.api.services.ordering.types.product.Product;
import com.fenvaza.mallcomm.api.services.ordering.types.product.ProductPriceNotFoundException;
import com.fenvaza.mallcomm.ordering.OrderingContext;

/**
 * A product as a list row: its name, description and base price, and opening its details.
 */
public class ProductViewModel extends OrderingViewModel {
    private final Product product;

    public ProductViewModel(OrderingContext context, Product product) {
        super(context);
        this.product = product;
    }

    public Product getProduct() {
        return product;
    }

    public String getName() {
        return product.getName();
    }

    public String getDescription() {
        return product.getDescription();
    }

    public boolean isAvailable() {
        return product.isAvailable();
    }

    /**
     * The base price, e.g. "29,00 zł"; empty when the product has none.
     */
    public String getPriceLabel() {
        try {
            return getOrderingContext().getPriceFormatter(product.getPrice()).format();
        } catch (ProductPriceNotFoundException e) {
            return "";
        }
    }

    public void openDetails() {
        if (product.isAvailable()) {
            getOrderingContext().showItemDetail(product);
        }
    }

    @Override
    public int getLineId() {
        return product.getId();
    }
}
