/*
 * Walks an order from the basket through checkout additions and payment, checking both the screens
 * and the order record in the server's ordering data, which the tests also edit to close the
 * store, withdraw a product or list past orders. All but the order-history test start from
 * BasketTest's seeded basket of one 32,00 zł Carbonara.
 */
package com.fenvaza.mallcomm.ordering;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.fenvaza.mallcomm.ActionType;
import com.fenvaza.mallcomm.checkout.cart.ShippingViewModel;
import com.fenvaza.mallcomm.commerce.ordering.food.screens.CheckoutAdditionsFragment;
import com.fenvaza.mallcomm.commerce.ordering.food.screens.CheckoutPaymentFragment;
import com.fenvaza.mallcomm.modules.shop.ordering.fragments.BasketListFragment;
import com.fenvaza.mallcomm.modules.shop.ordering.fragments.OrderHistoryListFragment;
import com.mallcommapp.simon.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.OrderingRoutes;

@RunWith(RobolectricTestRunner.class)
public class CheckoutTest extends OrderingTestBase {
	private void goToCheckout() {
		BasketTest.openBasketWithCarbonara(this);
		click("Go to checkout");
		screen(CheckoutAdditionsFragment.class, "Proceed to payment");
	}

	private JSONObject order() throws Exception {
		// Reaching checkout creates this first order; a second checkout updates it rather than
		// adding another.
		return area().getJSONArray("orders").getJSONObject(0);
	}

	private JSONObject area() throws Exception {
		return server.data("ordering");
	}

	private String amount(String label) {
		waitFor(() -> view(label) != null);
		// The value sits beside its label and is found through the label's direct parent row.
		return ((TextView) ((View) view(label).getParent()).findViewById(R.id.food_value)).getText().toString();
	}

	@Test
	public void deliveryWithADiscountCodeGoesToPayment() throws Exception {
		goToCheckout();
		assertEquals("open", order().getString("status"));
		// Totals are in minor units: 3400 is 34,00 zł.
		assertEquals(3400, order().getLong("total"));
		click("Deliver to me");
		waitFor(() -> view("Delivery address") != null);
		type(R.id.edit_line1, "Marszałkowska 1");
		dialog().findViewById(R.id.edit_city).performClick();
		// Picks the first city from the list dialog; dialog() then finds the address dialog on top
		// again.
		shadowOf((AlertDialog) dialog()).clickOnItem(0);
		type(R.id.edit_postcode, "123");
		// An invalid postcode and an empty name must both be flagged before Submit goes through.
		type(R.id.edit_name, "");
		click("Submit");
		assertEquals("Please enter a valid postcode (XX-XXX)", text("valid postcode"));
		assertNotNull(view("This field is required"));
		type(R.id.edit_name, "Anna Smith");
		type(R.id.edit_postcode, "00850");
		// The typed digits come back formatted as 00-850.
		assertEquals("00-850", text("00-8"));
		click("Submit");
		waitFor(() -> dialog() == null && view("00-850") != null);
		assertTrue(amount("Delivery").contains("9,99"));
		click("Add a discount code");
		type(R.id.edit_code, "NOPE");
		click("Submit");
		waitFor(() -> view("This discount code is not valid") != null);
		// Accepted with its space; the order stores it as WELCOME10.
		type(R.id.edit_code, "WELCOME 10");
		click("Submit");
		waitFor(() -> dialog() == null && view("Discount applied: 10% off your order") != null);
		click("Proceed to payment");
		screen(CheckoutPaymentFragment.class, "Card");
		JSONObject order = order();
		assertEquals("submitted", order.getString("status"));
		assertEquals("delivery", order.getString("dispatchType"));
		assertEquals("WELCOME10", order.getString("discountCode"));
		// Subtotal 3200 + fee 200 + delivery 999, less 10% of the 3200 subtotal only (320), giving
		// 4079.
		assertEquals(3200 + 200 + 999 - 320, order.getLong("total"));
		assertEquals("00-850", order.getJSONObject("address").getString("postalCode"));
	}

	@Test
	public void checkoutRefusesAClosedStoreThenUpdatesItsOneOrder() throws Exception {
		// Kept so collection can be reopened later; with both dispatch types off the store counts
		// as closed and no order is made.
		JSONObject dispatch = area().getJSONObject("sites").getJSONObject("1").getJSONObject("dispatch").put("collection", false).put("delivery", false);
		BasketTest.openBasketWithCarbonara(this);
		click("Go to checkout");
		waitFor(() -> toast().equals("Sorry, the store is not taking orders right now"));
		assertEquals(0, area().getJSONArray("orders").length());
		dispatch.put("collection", true);
		click("Go to checkout");
		screen(CheckoutAdditionsFragment.class, "Proceed to payment");
		main.onBackPressed();
		click("Add one");
		click("Go to checkout");
		// After Add one the total is 2 × 32,00 + 2,00 fee = 66,00, still on one single order.
		screen(CheckoutAdditionsFragment.class, "66,00");
		assertEquals(1, area().getJSONArray("orders").length());
		assertEquals(6600, order().getLong("total"));
	}

	@Test
	public void paymentDoesNotOpenForAnOrderTheServerRefuses() throws Exception {
		goToCheckout();
		// Withdraws the product in the basket after the order exists, so only the payment step can
		// refuse it; the order must stay open.
		area().getJSONObject("sites").getJSONObject("1").getJSONObject("menu").getJSONArray("groups").getJSONObject(1)
				.getJSONArray("products").getJSONObject(0).put("available", false);
		click("Proceed to payment");
		waitFor(() -> toast().equals("A product in the basket is no longer available"));
		assertTrue(main.getActualFragment() instanceof CheckoutAdditionsFragment);
		assertEquals("open", order().getString("status"));
	}

	@Test
	public void leftCheckoutsDispatchChoiceLeavesTheBus() {
		goToCheckout();
		ShippingViewModel shipping = row(screen(CheckoutAdditionsFragment.class, "Proceed to payment"), ShippingViewModel.class);
		main.onBackPressed();
		screen(BasketListFragment.class, "Go to checkout");
		assertFalse(EventBus.getDefault().isRegistered(shipping));
		// Leaving checkout must unregister the dispatch choice's view model and drop every
		// observer of its delivery flag.
		assertFalse(shipping.getIsDelivery().hasObservers());
	}

	@Test
	public void paymentIsRefusedUntilTheServiceTakesIt() throws Exception {
		goToCheckout();
		click("Proceed to payment");
		screen(CheckoutPaymentFragment.class, "Card");
		click("Card");
		waitFor(() -> view("The payment with Card was declined") != null);
		assertNotNull(view("The payment was not completed"));
		main.onBackPressed();
		// Two backs lead from payment to additions to the basket, so the second attempt goes
		// through checkout again.
		main.onBackPressed();
		click("Go to checkout");
		screen(CheckoutAdditionsFragment.class, "Proceed to payment");
		click("Proceed to payment");
		screen(CheckoutPaymentFragment.class, "Card");
		// Payments are declined until this switch; an approved one marks the order paid and
		// empties the basket.
		OrderingRoutes.setPaymentsApproved(server, true);
		click("Card");
		waitFor(() -> view("Payment complete") != null);
		assertEquals("paid", order().getString("status"));
		assertEquals(0, context().getBasket().getLineCount());
	}

	@Test
	public void myOrdersShowsTheServersOrdersOrTheEmptyState() throws Exception {
		openMenu("Pizza");
		assertTrue(main.isActionEnabled(ActionType.RefreshAction.Orders));
		shadowOf(main).clickMenuItem(R.id.action_orders);
		screen(OrderHistoryListFragment.class, "Please check back later.");
		// Leaving first means the orders list loads again after the server gains its order.
		main.onBackPressed();
		area().getJSONArray("orders").put(new JSONObject("{key:'O-1001',owner:'1001',siteId:1,"
				+ "storeName:'Pizzeria Napoli',status:'paid',total:4079,currency:'PLN',date:1700000000000,itemCount:1}"));
		shadowOf(main).clickMenuItem(R.id.action_orders);
		screen(OrderHistoryListFragment.class, "O-1001");
		assertNotNull(view("Pizzeria Napoli"));
		// 4079 minor units show as 40,79 zł.
		assertTrue(text("40,79").contains("zł"));
	}
}
