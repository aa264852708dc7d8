package com.fenvaza.mallcomm.ordering;

import com.fenvaza.mallcomm.api.ApiClient;
import com.fenvaza.mallcomm.api.core.ApiRequest;
import com.fenvaza.mallcomm.api.list.ItemList;
import com.fenvaza.mallcomm.commerce.ordering.food.model.menu.Menu;
import com.fenvaza.mallcomm.commerce.ordering.food.model.order.Order;
import com.fenvaza.mallcomm.commerce.ordering.food.model.settings.DispatchSettings;
import com.fenvaza.mallcomm.commerce.shop.ordering.model.shipping.DispatchSelection;
import com.fenvaza.mallcomm.commerce.shop.ordering.model.shipping.ShippingLocations;
import com.fenvaza.mallcomm.modules.shop.ordering.data.basket.Basket;
import com.fenvaza.mallcomm.modules.shop.ordering.events.OrderSavedEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The server calls of food ordering, grouped as OrderingContext uses them. Every call names its
 * site; the signed-in user's token goes with every request.
 */
public class OrderingApi {

    private static String basketJson(Basket basket) {
        try {
            return basket.toJson().toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The menu and the store's dispatch settings.
     */
    public static class Menus {

        /**
         * The menu; the answer may carry the site's ordering "config" next to its data.
         */
        public static ApiRequest<Menu> getMenu(OrderingContext context) {
            return ApiClient.request("ordering/menu", response -> new Menu(response.getJsonObject()),
                    "siteId", context.getSiteId(),
                    "key", context.getSettingsKey(),
                    "secret", context.getSettingsSecret());
        }

        /**
         * Whether collection and delivery are open; delivery is checked against the basket's
         * delivery postcode, once one is given.
         */
        public static ApiRequest<DispatchSettings> getSettings(OrderingContext context) {
            DispatchSelection dispatch = context.getBasket().getOrderDetails().getDispatchSelection();
            String postcode = dispatch.getAddress().getPostalCode();
            return ApiClient.request("ordering/settings", response -> new DispatchSettings(response.getJsonObject()),
                    "siteId", context.getSiteId(),
                    "postcode", postcode == null || postcode.isEmpty() ? null : postcode,
                    "cityId", dispatch.getAddress().getCityId());
        }
    }

    /**
     * The basket kept on the server, so it can be restored later.
     */
    public static class Baskets {

        /**
         * The customer's saved basket for the site; no data when there is none.
         */
        public static ApiRequest<Basket> restore(OrderingContext context) {
            return ApiClient.request("ordering/baskets/restore",
                    response -> response.getJsonObject() == null ? null : Basket.fromJson(context, response.getJsonObject()),
                    "siteId", context.getSiteId());
        }

        public static ApiRequest<Basket> store(OrderingContext context, Basket basket) {
            return ApiClient.request("ordering/baskets/store",
                    response -> Basket.fromJson(context, response.getJsonObject()),
                    "siteId", context.getSiteId(),
                    "basket", basketJson(basket));
        }

        /**
         * Hands the basket over for payment: the server closes it and submits its order with the
         * dispatch and address chosen.
         */
        public static ApiRequest<Order> submit(OrderingContext context, Basket basket) {
            return ApiClient.request("ordering/baskets/submit",
                    response -> {
                        Order order = new Order(response.getJsonObject());
                        basket.setOrder(order);
                        return order;
                    },
                    "siteId", context.getSiteId(),
                    "orderKey", basket.getOrder() == null ? null : basket.getOrder().getKey(),
                    "basket", basketJson(basket));
        }
    }

    /**
     * The server's order for a basket, and what checkout needs to fill it.
     */
    public static class Orders {

        /**
         * The order made for this basket; no data when there is none.
         */
        public static ApiRequest<Order> get(OrderingContext context, Basket basket) {
            return ApiClient.request("ordering/orders/get",
                    response -> response.getJsonObject() == null ? null : new Order(response.getJsonObject()),
                    "siteId", context.getSiteId(),
                    "basketId", basket.getId());
        }

        public static ApiRequest<Order> create(OrderingContext context, Basket basket) {
            return ApiClient.request("ordering/orders/create", response -> saved(context, response.getJsonObject()),
                    "siteId", context.getSiteId(),
                    "basket", basketJson(basket));
        }

        public static ApiRequest<Order> update(OrderingContext context, Basket basket, Order order) {
            return ApiClient.request("ordering/orders/update", response -> saved(context, response.getJsonObject()),
                    "siteId", context.getSiteId(),
                    "orderKey", order.getKey(),
                    "basket", basketJson(basket));
        }

        private static Order saved(OrderingContext context, JSONObject json) {
            Order order = new Order(json);
            EventBus.getDefault().post(new OrderSavedEvent(context.getSiteId()));
            return order;
        }

        /**
         * The cities and postcodes the site delivers to.
         */
        public static ApiRequest<ShippingLocations> getAdditions(OrderingContext context) {
            return ApiClient.request("ordering/additions", response -> new ShippingLocations(response.getJsonObject()),
                    "siteId", context.getSiteId());
        }

        /**
         * Reports a problem with an order; the answer is the order's key.
         */
        public static ApiRequest<String> dispute(String orderKey, String message) {
            return ApiClient.request("ordering/orders/dispute", response -> response.getJsonObject().optString("key"),
                    "orderKey", orderKey,
                    "message", message);
        }
    }

    /**
     * Paying for a submitted order through the payment service.
     */
    public static class Payments {

        /**
         * A way to pay the site offers.
         */
        public static class Method {
            private final String id;
            private final String name;

            public Method(JSONObject json) {
                this.id = json.optString("id", "");
                this.name = json.optString("name", id);
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        /**
         * What the payment service answered: paid or not, and why not.
         */
        public static class Result {
            private final boolean paid;
            private final String message;
            private final Order order;

            public Result(JSONObject json) {
                this.paid = json.optBoolean("paid", false);
                this.message = json.optString("message", "");
                JSONObject order = json.optJSONObject("order");
                this.order = order == null ? null : new Order(order);
            }

            public boolean isPaid() {
                return paid;
            }

            public String getMessage() {
                return message;
            }

            public Order getOrder() {
                return order;
            }
        }

        public static ApiRequest<ItemList<Method>> getMethods(OrderingContext context) {
            return ApiClient.request("ordering/payments/methods",
                    response -> new ItemList<>(response.getResultItems(), Method::new),
                    "siteId", context.getSiteId());
        }

        public static ApiRequest<Result> pay(OrderingContext context, Order order, Method method) {
            return ApiClient.request("ordering/payments/pay", response -> new Result(response.getJsonObject()),
                    "siteId", context.getSiteId(),
                    "orderKey", order.getKey(),
                    "method", method.getId());
        }
    }
}
