package com.fenvaza.mallcomm.commerce.shop.ordering.requests;

import com.fenvaza.mallcomm.api.ApiClient;
import com.fenvaza.mallcomm.api.core.ApiRequest;
import com.fenvaza.mallcomm.commerce.shop.ordering.model.discount.Discount;
import com.fenvaza.mallcomm.ordering.OrderingContext;

/**
 * Asks the server whether a discount code is valid for the site; a valid code answers with its
 * discount, an unknown or expired one fails.
 */
public class DiscountCodeRequest {

    public static ApiRequest<Discount> validate(OrderingContext context, String code) {
        return ApiClient.request("ordering/discounts/check", response -> new Discount(response.getJsonObject()),
                "siteId", context.getSiteId(),
                "code", code);
    }
}
