package com.fenvaza.mallcomm.ordering;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvaza.mallcomm.AppTestBase;
import com.fenvaza.mallcomm.Helpers.FragmentHolder;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.api.managers.CategoryManager;
import com.fenvaza.mallcomm.itemlist.ListEntry;
import com.fenvaza.mallcomm.items.lists.BaseListFragment;
import com.fenvaza.mallcomm.modules.shop.ordering.fragments.CategoryListFragment;
import com.fenvaza.mallcomm.network.models.content.MenuQuery;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Opens the ordering category as a signed-in shopper and finds, clicks and types on the screen in front. */
@Config(qualifiers = "h3000dp")
public abstract class OrderingTestBase extends AppTestBase {
	protected MainActivity main;

	@Before
	public void clearOrderingContexts() {
		OrderingContextManager.clearAll();
	}

	/** AppTestBase.waitFor with more time, for a busy machine. */
	public static void waitFor(BooleanSupplier condition) {
		for (int i = 0; ; i++) {
			try {
				AppTestBase.waitFor(condition);
				return;
			} catch (AssertionError e) {
				if (i == 3) throw e;
			}
		}
	}

	/** The ordering category opened from the menu, once it shows the given text. */
	protected CategoryListFragment openMenu(String shown) {
		signIn("anna.smith@example.com", "Sunflower#2024");
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> main.getActualFragment() != null && CategoryManager.getInstance().findById(30) != null);
		MenuQuery.CATEGORY.open(new FragmentHolder(), null, 30, 0);
		return screen(CategoryListFragment.class, shown);
	}

	protected <T> T screen(Class<T> type, String shown) {
		waitFor(() -> type.isInstance(main.getActualFragment()) && view(shown) != null);
		return type.cast(main.getActualFragment());
	}

	/** The dialog shown on top, or null. */
	protected static Dialog dialog() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) if (shown.get(i).isShowing()) return shown.get(i);
		return null;
	}

	/** The shown text in the dialog on top, else on the screen in front, that contains the text. */
	protected TextView view(String text) {
		return view(shown -> shown.contains(text));
	}

	private TextView view(Predicate<String> text) {
		Dialog dialog = dialog();
		return find(dialog != null ? dialog.getWindow().getDecorView() : main.getActualFragment().getView(), text);
	}

	private static TextView find(View v, Predicate<String> text) {
		if (v == null || v.getVisibility() != View.VISIBLE) return null;
		if (v instanceof TextView && text.test(((TextView) v).getText().toString())) return (TextView) v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			TextView t = find(((ViewGroup) v).getChildAt(i), text);
			if (t != null) return t;
		}
		return null;
	}

	protected String text(String containing) {
		waitFor(() -> view(containing) != null);
		return view(containing).getText().toString();
	}

	/** Clicks the view with this text, or the row holding it. */
	protected void click(String text) {
		waitFor(() -> view(text::equals) != null);
		View v = view(text::equals);
		while (!v.hasOnClickListeners()) v = (View) v.getParent();
		v.performClick();
		waitFor(() -> true);
	}

	/** The view model of the list's first row of this type, or null. */
	protected static <T> T row(BaseListFragment list, Class<T> type) {
		for (ListEntry entry : list.getShownEntries()) if (entry.getPayloadAs(type) != null) return entry.getPayloadAs(type);
		return null;
	}

	/** Types into a field of the dialog on top. */
	protected static void type(int id, String value) {
		((TextView) dialog().findViewById(id)).setText(value);
	}

	protected static String toast() {
		return String.valueOf(ShadowToast.getTextOfLatestToast());
	}

	protected static OrderingContext context() {
		OrderingContext[] got = new OrderingContext[1];
		OrderingContextManager.getInstance().withContext(1, c -> got[0] = c);
		waitFor(() -> got[0] != null);
		return got[0];
	}
}
