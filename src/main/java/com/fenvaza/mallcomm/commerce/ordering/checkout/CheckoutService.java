/*
 * Builds a request that sends one customer's details, tagged with a feature name, to the
 * "ordering/checkout/customer" endpoint. Request.create only stores the three values. The work
 * happens in submit: it first fills in the address's city name from the delivery locations, then
 * serializes the details to JSON and passes them with the feature to ApiClient. The ApiRequest it
 * returns already has a handler that logs a warning when the server does not store the details.
 */
package com.fenvaza.mallcomm.commerce.ordering.checkout;

import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.api.ApiClient;
import com.fenvaza.mallcomm.api.core.ApiRequest;
import com.fenvaza.mallcomm.commerce.ordering.checkout.model.CustomerDetails;
import com.fenvaza.mallcomm.commerce.shop.ordering.model.shipping.City;
import com.fenvaza.mallcomm.commerce.shop.ordering.model.shipping.ShippingAddress;
import com.fenvaza.mallcomm.commerce.shop.ordering.model.shipping.ShippingLocations;

import org.json.JSONException;

/**
 * Sends the customer's details for a feature's checkout to the server, which keeps them for the
 * customer's next order.
 */
public class CheckoutService {

    public static class Request {
        private final String feature;
        private final ShippingLocations locations;
        private final CustomerDetails details;

        private Request(String feature, ShippingLocations locations, CustomerDetails details) {
            this.feature = feature;
            this.locations = locations;
            this.details = details;
        }

        /**
         * The constructor is private, so this is the only way to get a Request.
         */
        public static Request create(String feature, ShippingLocations locations, CustomerDetails details) {
            return new Request(feature, locations, details);
        }

        /**
         * Sends the details in the background. The address's city name is taken from the
         * delivery locations when its id is one of them.
         */
        public ApiRequest<String> submit() {
            // details must not be null, or this throws. A null address, city id or locations skips
            // the lookup.
            ShippingAddress address = details.getAddress();
            if (address != null && address.getCityId() != null && locations != null) {
                // The city is looked up by the address's id. When it is found, setCity rewrites
                // both the id and the name from it. When it is not found, the address keeps the
                // city name it already has.
                City city = locations.findCity(address.getCityId());
                if (city != null) {
                    address.setCity(city.getId(), city.getName());
                }
            }
            String customer;
            try {
                customer = details.toJson().toString();
            } catch (JSONException e) {
                // A JSON failure becomes an unchecked exception, so submit declares no checked
                // exception, and no request is built.
                throw new IllegalStateException(e);
            }
            // The parser returns the answer's "feature" field, or an empty string when it is
            // absent. The arguments after it are name and value pairs.
            ApiRequest<String> request = ApiClient.request("ordering/checkout/customer",
                    response -> response.getJsonObject().optString("feature"),
                    "feature", feature,
                    "customer", customer);
            // The handler only logs. A failed send neither throws nor retries here.
            request.then(response -> {
                if (!response.isSuccess()) {
                    Logger.warning("CheckoutService", "customer details not stored: " + response.getErrorMessage());
                }
            });
            return request;
        }
    }
}
