package com.fenvaza.mallcomm.lists;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvaza.mallcomm.AppTestBase;
import com.fenvaza.mallcomm.Helpers.FragmentHolder;
import com.fenvaza.mallcomm.Helpers.Segues;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.api.managers.CategoryManager;
import com.fenvaza.mallcomm.items.lists.BaseListFragment;
import com.fenvaza.mallcomm.views.LongSwipeRefreshLayout;
import com.mallcommapp.simon.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** Signs in, starts the main screen and opens list screens as its menus do; reads their rows. */
abstract class ListsTestBase extends AppTestBase {
	MainActivity main;
	private Object last;

	@Before
	public void approveTheUser() throws Exception {
		server.data("auth").getJSONArray("users").getJSONObject(0).put("approved", true); // may view the Staff Noticeboard (50)
	}

	MainActivity main() {
		if (main == null) {
			signIn("anna.smith@example.com", "Sunflower#2024");
			main = Robolectric.buildActivity(MainActivity.class).setup().get();
			waitFor(() -> main.getActualFragment() != null && CategoryManager.getInstance().findById(13) != null);
			last = main.getActualFragment();
		}
		return main;
	}

	BaseListFragment open(int categoryId) {
		main();
		Segues.open(new FragmentHolder(), CategoryManager.getInstance().findById(categoryId), null);
		return shown(BaseListFragment.class);
	}

	/** The next screen in front once its content has arrived (rows, or the empty state). */
	<T extends BaseListFragment> T shown(Class<T> type) {
		main();
		waitFor(() -> main.getActualFragment() != last && type.isInstance(main.getActualFragment()) && ((BaseListFragment) main.getActualFragment()).getRecyclerView() != null);
		T list = type.cast(main.getActualFragment());
		last = list;
		waitFor(() -> !list.getShownEntries().isEmpty() || Boolean.TRUE.equals(list.emptyState.getVisible().getValue()));
		return list;
	}

	/** Waits until the screen's refresh indicator is gone. */
	static void settle(BaseListFragment list) {
		LongSwipeRefreshLayout swipe = list.getView().findViewById(R.id.swipeRefreshLayout);
		waitFor(() -> !swipe.isRefreshing());
	}

	/** The list's row views, laid out. */
	static List<View> rows(BaseListFragment list) {
		RecyclerView view = list.getRecyclerView();
		waitFor(() -> view.getAdapter().getItemCount() == list.getShownEntries().size());
		view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 1080, 8000);
		List<View> rows = new ArrayList<>();
		for (int i = 0; i < view.getChildCount(); i++) {
			rows.add(view.getChildAt(i));
		}
		return rows;
	}

	/** The rows' layouts by short name: "layout/item_stream_row_offer_0" is "stream_row_offer". */
	static String layouts(BaseListFragment list) {
		StringBuilder names = new StringBuilder();
		for (View row : rows(list)) {
			names.append(names.length() > 0 ? " " : "").append(String.valueOf(row.getTag()).replaceAll("layout/item_|_0$", ""));
		}
		return names.toString();
	}

	/** The visible texts of a view, each in brackets. */
	static String texts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (view instanceof TextView) {
			return "[" + ((TextView) view).getText() + "]";
		}
		StringBuilder texts = new StringBuilder();
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			texts.append(texts(((ViewGroup) view).getChildAt(i)));
		}
		return texts.toString();
	}

	static View find(View view, Predicate<View> test) {
		if (test.test(view)) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), test);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Clicks the view showing the text, or the nearest of its parents that takes clicks. */
	static void click(View root, String text) {
		View view = find(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
		while (!view.hasOnClickListeners()) {
			view = (View) view.getParent();
		}
		view.performClick();
		waitFor(() -> true);
	}

	/** A stream item as the server keeps it. */
	JSONObject serverItem(int id) {
		JSONArray items = server.data("streams").optJSONArray("items");
		for (int i = 0; i < items.length(); i++) {
			if (items.optJSONObject(i).optInt("id") == id) {
				return items.optJSONObject(i);
			}
		}
		return null;
	}

	/** What the server recorded for the signed-in user under "favourites", "reads" or "reminders". */
	String recorded(String key) {
		JSONObject records = server.data("streams").optJSONObject(key);
		return records != null ? records.toString() : "";
	}
}
