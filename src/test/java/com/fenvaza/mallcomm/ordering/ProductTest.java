/*
 * Follows the menu into a category's product list and a product's details, checking prices, option
 * groups, the required-choice rule when adding, the basket badge's EventBus registration, and
 * details opened with no cached ordering context.
 */
package com.fenvaza.mallcomm.ordering;

import static org.junit.Assert.*;

import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.fenvaza.mallcomm.Helpers.FragmentHolder;
import com.fenvaza.mallcomm.checkout.cart.CartBadgeViewModel;
import com.fenvaza.mallcomm.databinding.ItemFoodBasketViewButtonBinding;
import com.fenvaza.mallcomm.modules.shop.ordering.fragments.CategoryListFragment;
import com.fenvaza.mallcomm.modules.shop.ordering.fragments.ProductDetailsFragment;
import com.fenvaza.mallcomm.modules.shop.ordering.fragments.ProductListFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProductTest extends OrderingTestBase {
	private void openMargherita() {
		openMenu("Pizza");
		click("Pizza");
		screen(ProductListFragment.class, "Margherita");
		click("Margherita");
		// Details are ready once the Large (40 cm) size option shows.
		screen(ProductDetailsFragment.class, "Large (40 cm)");
	}

	@Test
	public void categoryRowOpensItsProductsWithPrices() {
		openMenu("Pizza");
		click("Pizza");
		screen(ProductListFragment.class, "Diavola");
		assertEquals("Napoli", text("Napoli"));
		assertTrue(text("29,00").contains("zł"));
		assertNotNull(view("34,00"));
		// Only the Pizza category's products are listed.
		assertNull(view("Spaghetti Carbonara"));
		// Quattro Formaggi is drawn at half opacity.
		assertEquals(0.5f, view("Quattro Formaggi").getAlpha(), 0f);
	}

	@Test
	public void closedProductListsBadgeLeavesTheBus() {
		openMenu("Pizza");
		click("Pizza");
		screen(ProductListFragment.class, "Items: 0");
		// Binding the bar's view gives the badge view model, which must leave the EventBus once
		// the list is closed.
		ItemFoodBasketViewButtonBinding bar = DataBindingUtil.bind((View) view("Items: 0").getParent());
		CartBadgeViewModel badge = bar.getBasketViewModel();
		assertTrue(EventBus.getDefault().isRegistered(badge));
		main.onBackPressed();
		screen(CategoryListFragment.class, "Pasta");
		assertFalse(EventBus.getDefault().isRegistered(badge));
	}

	@Test
	public void productRowOpensItsDetails() {
		openMargherita();
		assertNotNull(view("Tomato sauce, mozzarella, fresh basil."));
		assertNotNull(view("Size"));
		assertNotNull(view("Required"));
		// Option price deltas carry a plus sign; non-breaking spaces are made plain for the
		// comparison.
		assertEquals("+10,00 zł", text("+10,00").replace('\u00a0', ' '));
		assertNotNull(view("Extras"));
		assertNotNull(view("Jalapeños"));
		assertTrue(text("29,00").contains("zł"));
	}

	@Test
	public void addingNeedsTheRequiredChoiceThenFillsTheBadge() {
		openMargherita();
		click("Add to basket");
		// Size is required, so adding without it is refused and the badge stays at 0.
		assertEquals("Please choose a Size", toast());
		assertEquals("Items: 0", text("Items"));
		click("Large (40 cm)");
		click("Extra cheese");
		// 43,00 is the price the test expects after both choices on the 29,00 base.
		waitFor(() -> view("43,00") != null);
		click("Add to basket");
		assertEquals("Added to your basket", toast());
		waitFor(() -> view("Items: 1") != null);
		assertNotNull(view("View basket"));
		assertEquals(1, context().getBasket().getItemCount());
	}

	@Test
	public void detailsOpenOnAColdStart() {
		openMenu("Pizza");
		OrderingContextManager.clearAll();
		// Contexts are cleared first, so the details screen for site 1, product 301 must load its
		// own data.
		new FragmentHolder().setFragment(ProductDetailsFragment.newInstance("Lemonade", 1, 301));
		screen(ProductDetailsFragment.class, "Home-made, 0.4 l.");
		assertNotNull(view("9,00"));
	}
}
