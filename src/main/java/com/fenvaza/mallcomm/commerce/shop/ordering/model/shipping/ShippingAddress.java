/*
 * Setters pass their text through text(), so string fields hold "" rather than null. The two id
 * fields are the exception: they are null until an entry is chosen from the location list. The
 * second constructor seeds the address from the customer's details and the site's locations.
 * isIncomplete and hasRequiredFields check fields by their trimmed text. toJson and fromJson
 * round-trip every field except postcodeId, so a restored address carries its postcode only as
 * text.
 */
package com.fenvaza.mallcomm.commerce.shop.ordering.model.shipping;

import com.fenvaza.mallcomm.commerce.ordering.checkout.model.CustomerDetails;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Set;

/**
 * A delivery address: who receives it, the street lines, city, postcode and phone number. The
 * address dialog edits a copy and only a valid copy replaces the order's address.
 */
public class ShippingAddress {
    /**
     * Text fields start as "" so a default address never exposes null to the checks or the
     * summary.
     */
    private String name = "";
    private String line1 = "";
    private String line2 = "";
    /**
     * Null means no city has been picked from the locations list.
     */
    private String cityId;
    private String city = "";
    /**
     * Null when the postcode was typed by hand or none has been picked.
     */
    private String postcodeId;
    private String postalCode = "";
    private String phoneNumber = "";
    private String email = "";
    private String countryCode = "";

    public ShippingAddress() {
    }

    /**
     * Starts from the customer's details (name, phone, e-mail and any address they gave). When
     * the site delivers to a single city, that city is chosen.
     */
    public ShippingAddress(CustomerDetails details, ShippingLocations locations) {
        // With null details, only the single-city rule below applies.
        if (details != null) {
            ShippingAddress given = details.getAddress();
            if (given != null) {
                // The given address is copied in full, empty fields included, and the details then
                // fill only the fields still blank.
                copyFrom(given);
            }
            // Whitespace-only text counts as empty, so a name of "  " is replaced by the details'
            // name.
            if (isEmpty(name)) {
                name = text(details.getName());
            }
            if (isEmpty(phoneNumber)) {
                phoneNumber = text(details.getPhoneNumber());
            }
            if (isEmpty(email)) {
                email = text(details.getEmail());
            }
        }
        // Applies only with exactly one city and no city text after the copy; with two or more
        // cities the user must choose.
        if (locations != null && locations.getCities().size() == 1 && isEmpty(city)) {
            City only = locations.getCities().get(0);
            // Going through setCity drops a list-chosen postcode copied in for a different city
            // id.
            setCity(only.getId(), only.getName());
        }
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    private static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    /**
     * Copies every field; the strings are immutable, so later setter calls on either object leave
     * the other unchanged.
     */
    private void copyFrom(ShippingAddress other) {
        name = other.name;
        line1 = other.line1;
        line2 = other.line2;
        cityId = other.cityId;
        city = other.city;
        postcodeId = other.postcodeId;
        postalCode = other.postalCode;
        phoneNumber = other.phoneNumber;
        email = other.email;
        countryCode = other.countryCode;
    }

    public ShippingAddress copy() {
        ShippingAddress copy = new ShippingAddress();
        copy.copyFrom(this);
        return copy;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = text(name);
    }

    public String getLine1() {
        return line1;
    }

    public void setLine1(String line1) {
        this.line1 = text(line1);
    }

    public String getLine2() {
        return line2;
    }

    public void setLine2(String line2) {
        this.line2 = text(line2);
    }

    public String getCityId() {
        return cityId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String id, String name) {
        // Changed is true when no city id was set or the id differs. For example, "3" to "3" keeps
        // the postcode, but "3" to "5" clears it.
        boolean changed = cityId == null || !cityId.equals(id);
        this.cityId = id;
        this.city = text(name);
        // A postcode chosen for another city no longer applies.
        if (changed && postcodeId != null) {
            // Only a postcode chosen from the list is cleared; hand-typed postcode text has a null
            // id and survives a city change.
            postcodeId = null;
            postalCode = "";
        }
    }

    public String getPostalCode() {
        return postalCode;
    }

    /**
     * Typed by hand: the postcode has no id from the location list.
     */
    public void setPostalCode(String postalCode) {
        this.postalCode = text(postalCode);
        // Clearing the id stops it from naming a different list postcode than the typed text.
        this.postcodeId = null;
    }

    public void setPostcode(String id, String name) {
        // The id is stored without checking that it belongs to the current city.
        this.postcodeId = id;
        this.postalCode = text(name);
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = text(phoneNumber);
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = text(email);
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = text(countryCode);
    }

    /**
     * An unknown key gives null, which isEmpty treats as empty, so hasRequiredFields then returns
     * false.
     */
    private String field(String key) {
        switch (key) {
            case "name": return name;
            case "line1": return line1;
            case "line2": return line2;
            case "city": return city;
            case "postalCode": return postalCode;
            case "phoneNumber": return phoneNumber;
            case "email": return email;
            case "countryCode": return countryCode;
            default: return null;
        }
    }

    /**
     * Whether every named field (name, line1, line2, city, postalCode, phoneNumber, email,
     * countryCode) has text.
     */
    public boolean hasRequiredFields(Set<String> required) {
        // An empty set of keys returns true.
        for (String key : required) {
            if (isEmpty(field(key))) {
                return false;
            }
        }
        return true;
    }

    /**
     * True while any field a delivery needs (name, street, city, postcode, phone) is empty.
     */
    public boolean isIncomplete() {
        // line2, email and countryCode are not needed here.
        return isEmpty(name) || isEmpty(line1) || isEmpty(city) || isEmpty(postalCode) || isEmpty(phoneNumber);
    }

    /**
     * One line for the delivery option, e.g. "ul. Prosta 1, 00-850 Warszawa"; empty while the
     * address is incomplete.
     */
    public CharSequence getSummary() {
        if (isIncomplete()) {
            return "";
        }
        // Each part is trimmed; with line2 "flat 4" the summary reads "line1, flat 4, postcode
        // city".
        StringBuilder summary = new StringBuilder(line1.trim());
        if (!isEmpty(line2)) {
            summary.append(", ").append(line2.trim());
        }
        summary.append(", ").append(postalCode.trim()).append(' ').append(city.trim());
        return summary.toString();
    }

    public JSONObject toJson() throws JSONException {
        return new JSONObject()
                .put("name", name)
                .put("line1", line1)
                .put("line2", line2)
                .put("cityId", cityId == null ? JSONObject.NULL : cityId)
                .put("city", city)
                .put("postalCode", postalCode)
                .put("phoneNumber", phoneNumber)
                .put("email", email)
                .put("countryCode", countryCode);
    }

    public static ShippingAddress fromJson(JSONObject json) {
        // A null json gives an empty address.
        ShippingAddress address = new ShippingAddress();
        if (json != null) {
            address.name = json.optString("name", "");
            address.line1 = json.optString("line1", "");
            address.line2 = json.optString("line2", "");
            // isNull is true for both a missing key and JSON null, and either one leaves cityId
            // null.
            address.cityId = json.isNull("cityId") ? null : json.optString("cityId", null);
            address.city = json.optString("city", "");
            address.postalCode = json.optString("postalCode", "");
            address.phoneNumber = json.optString("phoneNumber", "");
            address.email = json.optString("email", "");
            address.countryCode = json.optString("countryCode", "");
        }
        return address;
    }
}
