package com.fenvaza.mallcomm.commerce.ordering.food.model.basket;

import com.fenvaza.mallcomm.modules.shop.ordering.data.basket.ProductSelection;

/**
 * A change of the options of one basket line: the line it applies to and the selection the line
 * takes instead of its current one.
 */
public abstract class BasketItemOption {

    /**
     * The id of the basket line whose options change.
     */
    public abstract String getLineId();

    /**
     * The selection the line changes to.
     */
    public abstract ProductSelection getChangedSelection();
}
