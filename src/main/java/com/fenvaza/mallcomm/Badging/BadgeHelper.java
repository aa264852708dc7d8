package com.fenvaza.mallcomm.Badging;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import com.fenvaza.mallcomm.api.category.Category;
import com.fenvaza.mallcomm.api.managers.CategoryManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The badges of the categories: how many new items each has (from the category tree the server
 * sends). Screens observe changes; a refresh recounts and tells the observers.
 */
public class BadgeHelper {
	private static final Badge badge = new Badge();
	private static final MutableLiveData<Integer> updates = new MutableLiveData<>(0);
	private static final Handler main = new Handler(Looper.getMainLooper());

	private BadgeHelper() {
	}

	public static Badge getBadge() {
		return badge;
	}

	/**
	 * Runs the update (which fills the badge) when badges are on, else empties the badge; then tells
	 * the observers.
	 */
	public static void refresh(Context context, Runnable update) {
		if (BadgeSettings.isEnabled()) {
			if (update != null) {
				update.run();
			}
		} else {
			badge.clear();
		}
		publish();
	}

	/** Fetches the category tree again (its answer recounts the badges), then runs done, if given. */
	public static void updateBadges(Activity activity, Runnable done) {
		CategoryManager.getInstance().fetchAsync(response -> {
			if (done != null && (activity == null || !activity.isFinishing())) {
				done.run();
			}
		});
	}

	/** Calls the listener on the main thread whenever the badges change, while the activity lives. */
	public static void observe(FragmentActivity activity, Runnable listener) {
		updates.observe(activity, version -> listener.run());
	}

	/** Counts both badge styles afresh from the current category tree. */
	public static void recount() {
		badge.clear();
		badge.apply(BadgeStyles.get(false));
		badge.apply(BadgeStyles.get(true));
	}

	private static void publish() {
		Runnable bump = () -> updates.setValue(updates.getValue() == null ? 1 : updates.getValue() + 1);
		if (Looper.myLooper() == Looper.getMainLooper()) {
			bump.run();
		} else {
			main.post(bump);
		}
	}

	/** The badge counts by category id. */
	public static class Badge {
		private final Map<Integer, Integer> counts = new HashMap<>();

		public synchronized void clear() {
			counts.clear();
		}

		/** Records the badges of every visible category whose badge has this style. */
		public void apply(BadgeStyles.Style style) {
			List<Category> categories = CategoryManager.getInstance().listActive();
			synchronized (this) {
				for (Category category : categories) {
					if (category.badgeCount > 0 && category.hasCountedBadge() == style.isCounted()) {
						counts.put(category.id, style.isCounted() ? category.badgeCount : 1);
					}
				}
			}
		}

		/** The category's own badge. */
		public synchronized int getOwnCount(int categoryId) {
			Integer count = counts.get(categoryId);
			return count != null ? count : 0;
		}

		/** The category's badge and those of the categories below it. */
		public int getCount(int categoryId) {
			Category category = CategoryManager.getInstance().findById(categoryId);
			if (category == null) {
				return getOwnCount(categoryId);
			}
			int total = getOwnCount(categoryId);
			for (Category child : category.listByType(c -> true)) {
				total += getOwnCount(child.id);
			}
			return total;
		}

		public synchronized int getTotal() {
			int total = 0;
			for (int count : counts.values()) {
				total += count;
			}
			return total;
		}
	}
}
