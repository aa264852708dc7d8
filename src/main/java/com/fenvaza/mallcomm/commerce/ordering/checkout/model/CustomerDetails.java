/*
 * Holds a customer's name, e-mail and phone number, plus an optional delivery address, and turns
 * them into JSON for sending. Setting an address can overwrite the name and phone number with the
 * address's own non-empty values. The e-mail is set only by the constructor.
 */
package com.fenvaza.mallcomm.commerce.ordering.checkout.model;

import com.fenvaza.mallcomm.commerce.shop.ordering.model.shipping.ShippingAddress;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Who is ordering: name, e-mail and phone number, and the delivery address once one is given.
 */
public class CustomerDetails {
    private String name;
    private String email;
    private String phoneNumber;
    private ShippingAddress address;

    public CustomerDetails(String name, String email, String phoneNumber) {
        this.name = name;
        this.email = email;
        this.phoneNumber = phoneNumber;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public ShippingAddress getAddress() {
        return address;
    }

    /**
     * Takes the delivery address; its name and phone number become the customer's too.
     */
    public void setAddress(ShippingAddress address) {
        this.address = address;
        if (address != null) {
            // The address's name and phone must not be null here, since they are read without
            // checks. An empty value keeps the customer's own: an address with name "" and phone
            // "555" keeps the name and takes "555".
            if (!address.getName().isEmpty()) {
                this.name = address.getName();
            }
            if (!address.getPhoneNumber().isEmpty()) {
                this.phoneNumber = address.getPhoneNumber();
            }
        }
    }

    public JSONObject toJson() throws JSONException {
        // Null fields are written as empty strings, so the three keys are always present.
        // "address" is added only when one is set.
        JSONObject json = new JSONObject()
                .put("name", name == null ? "" : name)
                .put("email", email == null ? "" : email)
                .put("phoneNumber", phoneNumber == null ? "" : phoneNumber);
        if (address != null) {
            json.put("address", address.toJson());
        }
        return json;
    }
}
