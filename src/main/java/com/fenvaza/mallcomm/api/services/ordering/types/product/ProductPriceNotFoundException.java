package com.fenvaza.mallcomm.api.services.ordering.types.product;

/**
 * Thrown when a product, or a choice made for it, has no price on the menu.
 */
public class ProductPriceNotFoundException extends Exception {

    public ProductPriceNotFoundException(String message) {
        super(message);
    }
}
