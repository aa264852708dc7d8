/*
 * Checks the ordering category opened for site 1: the OrderingContext it sets up and caches, the
 * menu rows' colours and empty basket badge, and the offer to restore a saved basket.
 */
package com.fenvaza.mallcomm.ordering;

import static org.junit.Assert.*;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.fenvaza.mallcomm.api.core.ApiRequest;
import com.fenvaza.mallcomm.api.list.ItemList;
import com.fenvaza.mallcomm.modules.shop.ordering.data.menu.Category;
import com.fenvaza.mallcomm.modules.shop.ordering.fragments.CategoryListFragment;
import com.mallcommapp.simon.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest extends OrderingTestBase {
	@Test
	public void orderingCategoryOpensTheSitesMenuWithItsContext() throws Exception {
		CategoryListFragment menu = openMenu("Pizza");
		assertEquals("FOOD_CATEGORY_LIST/1", menu.getScreenName());
		OrderingContext context = context();
		assertEquals("napoli-7f3a", context.getSettingsKey());
		assertEquals("SIMON-NAPOLI", context.getCustomerCode());
		// context() hands back the cached context until clearAll drops it.
		assertSame(context, context());
		server.data("ordering").getJSONObject("sites").getJSONObject("1").getJSONObject("menu").getJSONArray("groups").getJSONObject(0).put("title", "Pizze");
		assertEquals("Pizza", firstGroup(context.getMenuResult(false)));
		// After the server renames the first group, a menu request built with false still gives
		// Pizza while one built with true fetches Pizze.
		assertEquals("Pizze", firstGroup(context.getMenuResult(true)));
		OrderingContextManager.clearAll();
		assertNotSame(context, context());
	}

	@Test
	public void menuShowsColouredSwatchesAndAnEmptyBadge() {
		openMenu("Pizza");
		assertEquals(Color.parseColor("#40407a"), swatchColour("Pizza"));
		assertEquals(Color.parseColor("#34ace0"), swatchColour("Pasta"));
		assertNotNull(view("Napoli"));
		assertNotNull(view("Drinks"));
		assertEquals("Items: 0", text("Items"));
		// With nothing in the basket the badge reads 0 and View basket is absent.
		assertNull(view("View basket"));
	}

	@Test
	public void savedBasketIsOfferedAndRestoredOnYes() throws Exception {
		JSONObject area = server.data("ordering");
		area.getJSONObject("baskets").put("1001/1", new JSONObject("{id:'b-saved',siteId:1,status:'open',editable:true,"
				+ "date:" + System.currentTimeMillis() + ",lines:[{id:'line-1',productId:101,variants:{'1':12},quantity:2}]}"));
		// An open order points at the saved basket through basketId, so restoring the basket
		// brings back order O-7.
		area.getJSONArray("orders").put(new JSONObject("{key:'O-7',owner:'1001',siteId:1,basketId:'b-saved',status:'open'}"));
		openMenu("Restore your basket?");
		// The prompt must show the save time as a two-digit day, a month word, a four-digit year
		// and hh:mm.
		assertTrue(text("You have a basket saved on").matches(".*saved on \\d\\d \\w+ \\d{4} \\d\\d:\\d\\d\\..*"));
		click("Yes, restore it");
		waitFor(() -> view("Pizza") != null);
		// This is the saved line's quantity of 2.
		assertEquals("Items: 2", text("Items"));
		assertEquals("O-7", context().getBasket().getOrder().getKey());
	}

	private static String firstGroup(ApiRequest<ItemList<Category>> menu) {
		// Runs the request in place and returns the first category's title.
		return menu.execute().getData().getItems().get(0).getTitle();
	}

	private int swatchColour(String name) {
		View row = (View) view(name).getParent();
		// The swatch is a sibling of the name in the same row, painted with a ColorDrawable.
		return ((ColorDrawable) row.findViewById(R.id.food_swatch).getBackground()).getColor();
	}
}
