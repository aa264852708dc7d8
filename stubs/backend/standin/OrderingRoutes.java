/*
 * Each path that register wires goes through route, which turns a Refused thrown by its handler
 * into a failure answer carrying the refusal's message. Handlers look up the site by its siteId
 * parameter and the owner through the sign-in token, then read or change the shared "ordering"
 * state in place. Every price comes from totals, which re-prices each basket line from the site's
 * menu and so refuses unknown products or choices. An order moves from "open" (createOrder) to
 * "submitted" (submitBasket) to "paid" (pay), and updateOrder and submitBasket refuse one that is
 * already paid. Each pay call on a submitted order records a payment attempt.
 */
package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Part of the server stand-in (see BackendServer). The server's food ordering side, and the payment service behind it: a site's store settings,
 * menu (with its ordering "config"), dispatch settings (delivery checked against the delivery
 * locations), the delivery locations, discount codes, the customer's basket (stored, restored,
 * submitted), the orders made from it (created, updated, fetched, history, disputes) with totals
 * computed from the menu's prices, and payments.
 *
 * State under the seed key "ordering": "sites" by site id (each with "store", "config", "dispatch",
 * "menu", "locations", "discounts", "payment_methods"), "baskets" by "user/site", "orders",
 * "customers" by user, "order_counter", and "payments_approved". The payment service answers
 * "not paid" unless payments_approved is true (setPaymentsApproved). The user is the one of the
 * request's "token" (AuthRoutes.userFor).
 *
 * Amounts are in minor units (grosze). A basket as the app sends it: {"id", "siteId", "lines":
 * [{"id", "productId", "variants": {groupId: variantId}, "additions": {groupId: [additionId]},
 * "quantity"}], "dispatchType": "collect"|"delivery", "address": {..}, "discount": {..}|null}.
 */
public final class OrderingRoutes {

	private OrderingRoutes() {
	}

	static void register(BackendServer server) {
		route(server, "ordering/store", request -> part(server, request, "store"));
		route(server, "ordering/menu", request -> menu(server, request));
		route(server, "ordering/settings", request -> settings(server, request));
		route(server, "ordering/additions", request -> part(server, request, "locations"));
		route(server, "ordering/discounts/check", request -> checkDiscount(server, request));
		route(server, "ordering/baskets/store", request -> storeBasket(server, request));
		route(server, "ordering/baskets/restore", request -> restoreBasket(server, request));
		route(server, "ordering/baskets/submit", request -> submitBasket(server, request));
		route(server, "ordering/orders/get", request -> getOrder(server, request));
		route(server, "ordering/orders/create", request -> createOrder(server, request));
		route(server, "ordering/orders/update", request -> updateOrder(server, request));
		route(server, "ordering/orders/history", request -> history(server, request));
		route(server, "ordering/orders/dispute", request -> dispute(server, request));
		route(server, "ordering/checkout/customer", request -> customer(server, request));
		route(server, "ordering/payments/methods", request -> part(server, request, "payment_methods"));
		route(server, "ordering/payments/pay", request -> pay(server, request));
	}

	/** Routes the path to the handler; a refused request is answered with the refusal. */
	private static void route(BackendServer server, String path, Handler handler) {
		server.route(path, request -> {
			try {
				return handler.handle(request);
			} catch (Refused refused) {
				return BackendServer.fail(refused.getMessage());
			}
		});
	}

	private interface Handler {
		JSONObject handle(BackendServer.Request request) throws JSONException, Refused;
	}

	/** The payment service's answer from now on: true takes payments, false (the default) refuses them. */
	public static void setPaymentsApproved(BackendServer server, boolean approved) throws JSONException {
		area(server).put("payments_approved", approved);
	}

	/** The orders kept so far, oldest first. */
	static JSONArray orders(BackendServer server) {
		return area(server).optJSONArray("orders");
	}

	// ---- helpers ----

	private static JSONObject area(BackendServer server) {
		return server.data("ordering");
	}

	private static JSONObject ok(Object data) {
		return BackendServer.ok(data);
	}

	/** Thrown for a request the server refuses; its message is the answer's error. */
	private static class Refused extends Exception {
		Refused(String message) {
			super(message);
		}
	}

	private static JSONObject site(BackendServer server, BackendServer.Request request) throws Refused {
		String id = request.param("siteId");
		JSONObject sites = area(server).optJSONObject("sites");
		JSONObject site = id == null || sites == null ? null : sites.optJSONObject(id.trim());
		if (site == null) {
			throw new Refused("This site does not take food orders");
		}
		return site;
	}

	private static String owner(BackendServer server, BackendServer.Request request) throws Refused {
		JSONObject user = AuthRoutes.userFor(server, request.param("token"));
		if (user == null) {
			throw new Refused("Please sign in to order");
		}
		String id = user.optString("id", "");
		return id.isEmpty() ? user.optString("email", "guest") : id;
	}

	private static JSONObject parse(String text, String what) throws Refused {
		if (text == null || text.isEmpty()) {
			throw new Refused("Missing " + what);
		}
		try {
			return new JSONObject(text);
		} catch (JSONException e) {
			throw new Refused("Unreadable " + what);
		}
	}

	private static JSONObject findProduct(JSONObject site, int productId) throws JSONException {
		JSONArray groups = site.getJSONObject("menu").getJSONArray("groups");
		for (int g = 0; g < groups.length(); g++) {
			JSONArray products = groups.getJSONObject(g).optJSONArray("products");
			for (int p = 0; products != null && p < products.length(); p++) {
				if (products.getJSONObject(p).optInt("id") == productId) {
					return products.getJSONObject(p);
				}
			}
		}
		return null;
	}

	private static JSONObject findById(JSONArray items, int id) {
		for (int i = 0; items != null && i < items.length(); i++) {
			JSONObject item = items.optJSONObject(i);
			if (item != null && item.optInt("id") == id) {
				return item;
			}
		}
		return null;
	}

	/**
	 * The price of one of the line's item: the product's price with the chosen variants and
	 * additions. Refused when the product or a choice is not on the menu, or a required choice
	 * is missing.
	 */
	private static long unitPrice(JSONObject site, JSONObject line) throws JSONException, Refused {
		JSONObject product = findProduct(site, line.optInt("productId"));
		if (product == null || !product.optBoolean("available", true)) {
			throw new Refused("A product in the basket is no longer available");
		}
		long price = product.optLong("price");
		JSONObject variants = line.optJSONObject("variants");
		JSONArray groups = product.optJSONArray("variantGroups");
		for (int g = 0; groups != null && g < groups.length(); g++) {
			JSONObject group = groups.getJSONObject(g);
			String groupId = String.valueOf(group.optInt("id"));
			if (variants != null && variants.has(groupId)) {
				JSONObject variant = findById(group.optJSONArray("variants"), variants.optInt(groupId));
				if (variant == null) {
					throw new Refused("A choice in the basket is not on the menu");
				}
				price += variant.optLong("price");
			} else if (group.optBoolean("required", true)) {
				throw new Refused("Please choose a " + group.optString("name"));
			}
		}
		JSONObject additions = line.optJSONObject("additions");
		JSONArray addGroups = product.optJSONArray("additionGroups");
		for (int g = 0; addGroups != null && g < addGroups.length(); g++) {
			JSONObject group = addGroups.getJSONObject(g);
			JSONArray chosen = additions == null ? null : additions.optJSONArray(String.valueOf(group.optInt("id")));
			int max = group.optInt("max", 0);
			if (chosen != null && max > 0 && chosen.length() > max) {
				throw new Refused("Too many choices of " + group.optString("name"));
			}
			for (int a = 0; chosen != null && a < chosen.length(); a++) {
				JSONObject addition = findById(group.optJSONArray("additions"), chosen.optInt(a));
				if (addition == null) {
					throw new Refused("A choice in the basket is not on the menu");
				}
				price += addition.optLong("price");
			}
		}
		return price;
	}

	private static JSONObject validDiscount(JSONObject site, String code) {
		if (code == null) {
			return null;
		}
		String wanted = code.replace(" ", "");
		JSONArray discounts = site.optJSONArray("discounts");
		for (int i = 0; discounts != null && i < discounts.length(); i++) {
			JSONObject discount = discounts.optJSONObject(i);
			if (discount != null && discount.optString("code").equalsIgnoreCase(wanted) && discount.optBoolean("active", true)) {
				return discount;
			}
		}
		return null;
	}

	private static boolean delivers(JSONObject site, String cityId, String postcode) {
		JSONObject locations = site.optJSONObject("locations");
		JSONArray cities = locations == null ? null : locations.optJSONArray("cities");
		for (int c = 0; cities != null && c < cities.length(); c++) {
			JSONObject city = cities.optJSONObject(c);
			if (city == null || (cityId != null && !cityId.isEmpty() && !cityId.equals(city.optString("id")))) {
				continue;
			}
			JSONArray postcodes = city.optJSONArray("postcodes");
			for (int p = 0; postcodes != null && p < postcodes.length(); p++) {
				JSONObject item = postcodes.optJSONObject(p);
				if (item != null && postcode.equals(item.optString("name"))) {
					return true;
				}
			}
		}
		return false;
	}

	/** Checks the basket's lines against the menu and works out what the order costs. */
	private static JSONObject totals(JSONObject site, JSONObject basket) throws JSONException, Refused {
		JSONObject config = site.optJSONObject("config") != null ? site.getJSONObject("config") : new JSONObject();
		JSONArray lines = basket.optJSONArray("lines");
		long subtotal = 0;
		int items = 0;
		for (int i = 0; lines != null && i < lines.length(); i++) {
			JSONObject line = lines.getJSONObject(i);
			int quantity = line.optInt("quantity", 1);
			if (quantity < 1) {
				throw new Refused("A basket line has no quantity");
			}
			subtotal += unitPrice(site, line) * quantity;
			items += quantity;
		}
		long fees = items > 0 ? config.optLong("serviceFee") : 0;
		boolean delivery = "delivery".equals(basket.optString("dispatchType"));
		long freeFrom = config.optLong("freeDeliveryFrom");
		long deliveryPrice = !delivery ? 0 : (freeFrom > 0 && subtotal >= freeFrom ? 0 : config.optLong("deliveryPrice"));
		long discount = 0;
		JSONObject basketDiscount = basket.optJSONObject("discount");
		JSONObject granted = basketDiscount == null ? null : validDiscount(site, basketDiscount.optString("code"));
		if (granted != null) {
			discount = "percent".equals(granted.optString("type"))
					? Math.round(subtotal * granted.optLong("value") / 100.0)
					: granted.optLong("value");
			discount = Math.max(0, Math.min(discount, subtotal));
		}
		long total = subtotal + fees + deliveryPrice - discount;
		int taxRate = config.optInt("taxRate");
		long tax = taxRate <= 0 ? 0 : Math.round(total * taxRate / (100.0 + taxRate));
		return new JSONObject()
				.put("items", items)
				.put("subtotal", subtotal)
				.put("fees", fees)
				.put("delivery", deliveryPrice)
				.put("discount", discount)
				.put("discountCode", granted == null ? JSONObject.NULL : granted.optString("code"))
				.put("tax", tax)
				.put("total", total);
	}

	private static String basketKey(String owner, String siteId) {
		return owner + "/" + siteId.trim();
	}

	private static JSONObject findOrder(BackendServer server, String key, String owner) throws Refused {
		JSONArray orders = orders(server);
		for (int i = 0; i < orders.length(); i++) {
			JSONObject order = orders.optJSONObject(i);
			if (order != null && order.optString("key").equals(key)) {
				if (!order.optString("owner").equals(owner)) {
					break;
				}
				return order;
			}
		}
		throw new Refused("No such order");
	}

	/** The order as the app sees it (without the owner). */
	private static JSONObject view(JSONObject order) throws JSONException {
		JSONObject copy = new JSONObject(order.toString());
		copy.remove("owner");
		return copy;
	}

	private static void fill(JSONObject order, JSONObject site, JSONObject basket) throws JSONException, Refused {
		JSONObject totals = totals(site, basket);
		if (totals.optInt("items") == 0) {
			throw new Refused("The basket is empty");
		}
		order.put("basketId", basket.optString("id"));
		order.put("lines", basket.optJSONArray("lines"));
		order.put("dispatchType", "delivery".equals(basket.optString("dispatchType")) ? "delivery" : "collect");
		order.put("address", basket.optJSONObject("address") == null ? JSONObject.NULL : basket.getJSONObject("address"));
		order.put("itemCount", totals.optInt("items"));
		for (String field : new String[] {"subtotal", "fees", "delivery", "discount", "tax", "total"}) {
			order.put(field, totals.optLong(field));
		}
		order.put("discountCode", totals.opt("discountCode"));
		order.put("updated", System.currentTimeMillis());
	}

	// ---- routes ----

	/** One part of the site's settings as it is kept: its store, locations or payment methods. */
	private static JSONObject part(BackendServer server, BackendServer.Request request, String name) throws Refused {
		return ok(site(server, request).opt(name));
	}

	private static JSONObject menu(BackendServer server, BackendServer.Request request) throws JSONException, Refused {
		JSONObject site = site(server, request);
		JSONObject ordering = site.getJSONObject("store").getJSONObject("ordering");
		String key = request.param("key");
		String secret = request.param("secret");
		// A client that has the store's key must send the matching pair.
		if ((key != null && !key.equals(ordering.optString("key")))
				|| (secret != null && !secret.equals(ordering.optString("secret")))) {
			return BackendServer.fail("The ordering key of this store is not valid");
		}
		JSONObject answer = ok(site.getJSONObject("menu"));
		if (site.optJSONObject("config") != null) {
			answer.put("config", site.getJSONObject("config"));
		}
		return answer;
	}

	private static JSONObject settings(BackendServer server, BackendServer.Request request) throws JSONException, Refused {
		JSONObject site = site(server, request);
		JSONObject dispatch = site.getJSONObject("dispatch");
		String postcode = request.param("postcode");
		boolean collection = dispatch.optBoolean("collection");
		boolean delivery = dispatch.optBoolean("delivery");
		String message = null;
		if (delivery && postcode != null && !postcode.isEmpty() && !delivers(site, request.param("cityId"), postcode.trim())) {
			delivery = false;
			message = "We do not deliver to " + postcode.trim();
		}
		return ok(new JSONObject()
				.put("collection", new JSONObject().put("available", collection))
				.put("delivery", new JSONObject().put("available", delivery).put("message", message == null ? JSONObject.NULL : message)));
	}

	private static JSONObject checkDiscount(BackendServer server, BackendServer.Request request) throws JSONException, Refused {
		JSONObject discount = validDiscount(site(server, request), request.param("code"));
		if (discount == null) {
			return BackendServer.fail("This discount code is not valid");
		}
		return ok(new JSONObject()
				.put("code", discount.optString("code"))
				.put("type", discount.optString("type"))
				.put("value", discount.optLong("value"))
				.put("description", discount.optString("description")));
	}

	private static JSONObject storeBasket(BackendServer server, BackendServer.Request request) throws JSONException, Refused {
		JSONObject site = site(server, request);
		String owner = owner(server, request);
		JSONObject basket = parse(request.param("basket"), "basket");
		if (basket.optString("id").isEmpty()) {
			throw new Refused("The basket has no id");
		}
		totals(site, basket);
		String key = basketKey(owner, request.param("siteId"));
		JSONObject stored = area(server).getJSONObject("baskets").optJSONObject(key);
		JSONObject order = latestOrder(server, owner, basket.optString("id"));
		if (stored != null && stored.optString("id").equals(basket.optString("id")) && order != null && "paid".equals(order.optString("status"))) {
			throw new Refused("This basket was already submitted");
		}
		basket.put("status", "open");
		basket.put("editable", true);
		basket.put("date", System.currentTimeMillis());
		area(server).getJSONObject("baskets").put(key, basket);
		return ok(basket);
	}

	private static JSONObject restoreBasket(BackendServer server, BackendServer.Request request) throws JSONException, Refused {
		site(server, request);
		JSONObject user = AuthRoutes.userFor(server, request.param("token"));
		if (user == null) {
			return ok(null);
		}
		JSONObject basket = area(server).getJSONObject("baskets").optJSONObject(basketKey(owner(server, request), request.param("siteId")));
		boolean restorable = basket != null && "open".equals(basket.optString("status"))
				&& basket.optJSONArray("lines") != null && basket.getJSONArray("lines").length() > 0;
		return ok(restorable ? basket : null);
	}

	private static JSONObject createOrder(BackendServer server, BackendServer.Request request) throws JSONException, Refused {
		JSONObject site = site(server, request);
		String owner = owner(server, request);
		JSONObject basket = parse(request.param("basket"), "basket");
		int number = area(server).optInt("order_counter", 1000) + 1;
		area(server).put("order_counter", number);
		JSONObject order = new JSONObject()
				.put("key", "O-" + number)
				.put("owner", owner)
				.put("siteId", Integer.parseInt(request.param("siteId").trim()))
				.put("storeName", site.getJSONObject("store").optString("name"))
				.put("currency", site.optString("currency", "PLN"))
				.put("status", "open")
				.put("date", System.currentTimeMillis());
		fill(order, site, basket);
		orders(server).put(order);
		return ok(view(order));
	}

	private static JSONObject updateOrder(BackendServer server, BackendServer.Request request) throws JSONException, Refused {
		JSONObject site = site(server, request);
		JSONObject order = findOrder(server, request.param("orderKey"), owner(server, request));
		if ("paid".equals(order.optString("status"))) {
			throw new Refused("This order can no longer be changed");
		}
		fill(order, site, parse(request.param("basket"), "basket"));
		return ok(view(order));
	}

	private static JSONObject getOrder(BackendServer server, BackendServer.Request request) throws JSONException, Refused {
		site(server, request);
		JSONObject order = latestOrder(server, owner(server, request), request.param("basketId"));
		return ok(order == null ? null : view(order));
	}

	private static JSONObject latestOrder(BackendServer server, String owner, String basketId) throws JSONException {
		JSONArray orders = orders(server);
		for (int i = orders.length() - 1; i >= 0; i--) {
			JSONObject order = orders.getJSONObject(i);
			if (order.optString("owner").equals(owner) && order.optString("basketId").equals(basketId)) {
				return order;
			}
		}
		return null;
	}

	private static JSONObject submitBasket(BackendServer server, BackendServer.Request request) throws JSONException, Refused {
		JSONObject site = site(server, request);
		String owner = owner(server, request);
		JSONObject basket = parse(request.param("basket"), "basket");
		JSONObject order = findOrder(server, request.param("orderKey"), owner);
		if ("paid".equals(order.optString("status"))) {
			throw new Refused("This order was already paid");
		}
		if ("delivery".equals(basket.optString("dispatchType"))) {
			JSONObject address = basket.optJSONObject("address");
			for (String field : new String[] {"name", "line1", "city", "postalCode", "phoneNumber"}) {
				if (address == null || address.optString(field).trim().isEmpty()) {
					throw new Refused("The delivery address is incomplete");
				}
			}
			if (!address.optString("postalCode").matches("\\d{2}-\\d{3}")
					|| !delivers(site, address.isNull("cityId") ? null : address.optString("cityId"), address.optString("postalCode"))) {
				throw new Refused("We do not deliver to " + address.optString("postalCode"));
			}
		}
		fill(order, site, basket);
		order.put("status", "submitted");
		JSONObject stored = area(server).getJSONObject("baskets").optJSONObject(basketKey(owner, request.param("siteId")));
		if (stored != null && stored.optString("id").equals(basket.optString("id"))) {
			stored.put("status", "submitted");
			stored.put("editable", false);
		}
		return ok(view(order));
	}

	private static JSONObject history(BackendServer server, BackendServer.Request request) throws JSONException, Refused {
		String owner = owner(server, request);
		List<JSONObject> mine = new ArrayList<>();
		JSONArray orders = orders(server);
		for (int i = 0; i < orders.length(); i++) {
			JSONObject order = orders.getJSONObject(i);
			if (order.optString("owner").equals(owner) && !"open".equals(order.optString("status"))) {
				mine.add(order);
			}
		}
		mine.sort((a, b) -> Long.compare(b.optLong("date"), a.optLong("date")));
		JSONArray entries = new JSONArray();
		for (JSONObject order : mine) {
			entries.put(new JSONObject()
					.put("key", order.optString("key"))
					.put("siteId", order.optInt("siteId"))
					.put("storeName", order.optString("storeName"))
					.put("status", order.optString("status"))
					.put("dispatchType", order.optString("dispatchType"))
					.put("total", order.optLong("total"))
					.put("currency", order.optString("currency", "PLN"))
					.put("date", order.optLong("date"))
					.put("itemCount", order.optInt("itemCount")));
		}
		return ok(entries);
	}

	private static JSONObject dispute(BackendServer server, BackendServer.Request request) throws JSONException, Refused {
		JSONObject order = findOrder(server, request.param("orderKey"), owner(server, request));
		String message = request.param("message");
		if (message == null || message.trim().isEmpty()) {
			throw new Refused("Please tell us what went wrong");
		}
		if (order.optJSONArray("disputes") == null) {
			order.put("disputes", new JSONArray());
		}
		order.getJSONArray("disputes").put(new JSONObject().put("message", message.trim()).put("date", System.currentTimeMillis()));
		return ok(new JSONObject().put("key", order.optString("key")));
	}

	private static JSONObject customer(BackendServer server, BackendServer.Request request) throws JSONException, Refused {
		String owner = owner(server, request);
		String feature = request.param("feature");
		if (feature == null || feature.isEmpty()) {
			throw new Refused("Missing feature");
		}
		JSONObject details = parse(request.param("customer"), "customer details");
		JSONObject customers = area(server).getJSONObject("customers");
		if (customers.optJSONObject(owner) == null) {
			customers.put(owner, new JSONObject());
		}
		customers.getJSONObject(owner).put(feature, details);
		return ok(new JSONObject().put("feature", feature));
	}

	private static JSONObject pay(BackendServer server, BackendServer.Request request) throws JSONException, Refused {
		JSONObject site = site(server, request);
		JSONObject order = findOrder(server, request.param("orderKey"), owner(server, request));
		String method = request.param("method");
		JSONObject chosen = null;
		JSONArray methods = site.optJSONArray("payment_methods");
		for (int i = 0; methods != null && i < methods.length(); i++) {
			if (methods.getJSONObject(i).optString("id").equals(method)) {
				chosen = methods.getJSONObject(i);
			}
		}
		if (chosen == null) {
			throw new Refused("This way of paying is not offered");
		}
		if ("paid".equals(order.optString("status"))) {
			return ok(new JSONObject().put("paid", true).put("message", "").put("order", view(order)));
		}
		if (!"submitted".equals(order.optString("status"))) {
			throw new Refused("This order is not ready to be paid");
		}
		JSONArray attempts = order.optJSONArray("payments");
		if (attempts == null) {
			attempts = new JSONArray();
			order.put("payments", attempts);
		}
		boolean approved = area(server).optBoolean("payments_approved", false);
		attempts.put(new JSONObject().put("method", method).put("amount", order.optLong("total"))
				.put("paid", approved).put("date", System.currentTimeMillis()));
		if (!approved) {
			return ok(new JSONObject().put("paid", false)
					.put("message", String.format(Locale.ROOT, "The payment with %s was declined", chosen.optString("name")))
					.put("order", view(order)));
		}
		order.put("status", "paid");
		order.put("paidWith", method);
		return ok(new JSONObject().put("paid", true).put("message", "").put("order", view(order)));
	}
}
