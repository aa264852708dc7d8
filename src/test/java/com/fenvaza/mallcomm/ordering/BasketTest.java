/*
 * Drives the basket screen for site 1 through its views: each test seeds one Spaghetti Carbonara,
 * then checks the price lines, the add, change-option and remove buttons, and that rows replaced
 * by a list rebuild leave the EventBus.
 */
package com.fenvaza.mallcomm.ordering;

import static org.junit.Assert.*;

import com.fenvaza.mallcomm.checkout.cart.PriceBreakdownViewModel;
import com.fenvaza.mallcomm.checkout.cart.OrderLineViewModel;
import com.fenvaza.mallcomm.modules.shop.ordering.data.basket.ProductSelection;
import com.fenvaza.mallcomm.modules.shop.ordering.fragments.BasketListFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BasketTest extends OrderingTestBase {
	/** The menu with one Spaghetti Carbonara in the basket, then its basket screen. */
	static void openBasketWithCarbonara(OrderingTestBase test) {
		test.openMenu("Pizza");
		OrderingContext context = context();
		// Product 201 goes straight into the site's OrderingContext, skipping the product screens;
		// the helper is static so CheckoutTest can reuse it.
		context.updateItem(new ProductSelection(context, context.findItem(201)));
		test.click("View basket");
		test.screen(BasketListFragment.class, "Spaghetti Carbonara");
	}

	private String line(String label) {
		// Non-breaking spaces in the formatted amount become plain ones, so expected strings can
		// use an ordinary space before zł.
		return text(label + ":").replace('\u00a0', ' ');
	}

	@Test
	public void basketShowsLinesAndPriceBreakdown() {
		openBasketWithCarbonara(this);
		assertEquals("Subtotal: 32,00 zł", line("Subtotal"));
		assertEquals("Service fee: 2,00 zł", line("Service fee"));
		assertEquals("Tax included: 2,52 zł", line("Tax included"));
		assertEquals("Discount: 0,00 zł", line("Discount"));
		// 34,00 is the 32,00 subtotal plus the 2,00 fee; the tax line is inside that total, not
		// added to it.
		assertEquals("Total: 34,00 zł", line("Total"));
	}

	@Test
	public void lineActionsDoWhatTheySay() {
		openBasketWithCarbonara(this);
		clickWhenReady("Add one");
		waitFor(() -> view("64,00") != null);
		assertEquals("Subtotal: 64,00 zł", line("Subtotal"));
		assertEquals(2, context().getBasket().getItemCount());
		clickWhenReady("Change option");
		waitFor(() -> "Spaghetti".equals(context().getBasket().getLines().get(0).getItem().getOptions().getSummary().toString()));
		clickWhenReady("Change option");
		waitFor(() -> view("Gluten-free penne") != null);
		// Two items at 37,00 each with the penne option: 2 × 37,00 = 74,00.
		assertEquals("Subtotal: 74,00 zł", line("Subtotal"));
		clickWhenReady("Remove one");
		waitFor(() -> view("Subtotal: 37,00") != null);
		clickWhenReady("Remove one");
		waitFor(() -> view("Spaghetti Carbonara") == null);
		assertEquals("Subtotal: 0,00 zł", line("Subtotal"));
		assertEquals(0, context().getBasket().getLineCount());
	}

	@Test
	public void rowsDroppedByARebuildLeaveTheBus() {
		openBasketWithCarbonara(this);
		// Taken before Add one, which rebuilds the rows with new view models; the old ones must be
		// unregistered and the new line row registered.
		BasketListFragment basket = screen(BasketListFragment.class, "Spaghetti Carbonara");
		OrderLineViewModel line = row(basket, OrderLineViewModel.class);
		PriceBreakdownViewModel breakdown = row(basket, PriceBreakdownViewModel.class);
		clickWhenReady("Add one");
		waitFor(() -> view("64,00") != null);
		assertFalse(EventBus.getDefault().isRegistered(line));
		assertFalse(EventBus.getDefault().isRegistered(breakdown));
		assertTrue(EventBus.getDefault().isRegistered(row(basket, OrderLineViewModel.class)));
	}

	/** A line ignores its buttons until the basket-updated event, handled off the main thread, clears its guard. */
	private void clickWhenReady(String text) {
		// Fixed once, so the click waits at least 300 ms of wall-clock time.
		long ready = System.currentTimeMillis() + 300;
		waitFor(() -> System.currentTimeMillis() > ready);
		click(text);
	}
}
