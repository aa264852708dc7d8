package com.fenvaza.mallcomm.network.models.content;

import android.app.Activity;

import com.fenvaza.mallcomm.Helpers.FragmentHolder;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.Helpers.Segues;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.Policies.PolicyActivity;
import com.fenvaza.mallcomm.Policies.PolicyLinks;
import com.fenvaza.mallcomm.api.category.Category;
import com.fenvaza.mallcomm.api.managers.CategoryManager;

/**
 * What a menu entry (bottom bar, more menu, drawer, dashboard) opens. The server names it by its key
 * ("category", "more_menu", "settings" ...); open() shows the screen.
 */
public enum MenuQuery {
	CATEGORY("category"),
	MORE_MENU("more_menu"),
	SETTINGS("settings"),
	TERMS_AND_CONDITIONS("terms_and_conditions"),
	PRIVACY_POLICY("privacy_policy"),
	INVITE_BY_CONTACTS("invite_by_contacts"),
	CONTACTS("contacts"),
	SEARCH("search"),
	NOTIFICATIONS("notifications"),
	CAMERA("camera"),
	WEB("web"),
	AUXILIARY("auxiliary"),
	LIST("list"),
	COPY_LINK("copy_link"),
	LOGOUT("logout");

	private final String key;

	MenuQuery(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}

	/** The query with this key (any case), or null for a key the app does not know. */
	public static MenuQuery fromKey(String key) {
		if (key != null) {
			for (MenuQuery query : values()) {
				if (query.key.equalsIgnoreCase(key)) {
					return query;
				}
			}
		}
		return null;
	}

	/** Whether the entry needs a web address to open (WEB, AUXILIARY). */
	public boolean needsUrl() {
		return this == WEB || this == AUXILIARY;
	}

	/**
	 * Opens the screen in the given place of the navigation. categoryId names the category a CATEGORY
	 * entry opens; when that category is unknown, the parentId category is opened instead. A non-null
	 * title becomes the action bar's title ("$LOGO$" shows the logo).
	 */
	public void open(FragmentHolder holder, String title, int categoryId, int parentId) {
		open(MainActivity.getInstance(), holder, title, categoryId, parentId, null);
	}

	/** The same, from an activity: screens of the main screen open in a new navigation place. */
	public void open(Activity activity, String title, int categoryId, int parentId) {
		MainActivity main = activity instanceof MainActivity ? (MainActivity) activity : MainActivity.getInstance();
		if (this == TERMS_AND_CONDITIONS || this == PRIVACY_POLICY) {
			openPolicy(activity != null ? activity : main);
			return;
		}
		open(main, new FragmentHolder(), title, categoryId, parentId, null);
	}

	/** Opens an entry with its web address, which WEB, AUXILIARY, NOTIFICATIONS and CAMERA load; other queries ignore it. */
	void open(FragmentHolder holder, String title, int categoryId, int parentId, String url) {
		open(MainActivity.getInstance(), holder, title, categoryId, parentId, url);
	}

	private void open(MainActivity activity, FragmentHolder holder, String title, int categoryId, int parentId, String url) {
		if (activity == null) {
			Logger.warning("MenuQuery", "open " + key + ": the main screen is not running");
			return;
		}
		switch (this) {
			case CATEGORY:
				Category category = CategoryManager.getInstance().findById(categoryId);
				if (category == null && parentId != 0) {
					category = CategoryManager.getInstance().findById(parentId);
				}
				if (category == null) {
					Logger.warning("MenuQuery", "open: no category " + categoryId);
					return;
				}
				Segues.open(holder, category, title);
				return;
			case MORE_MENU:
				activity.showOptionsFragment(holder);
				break;
			case SETTINGS:
				activity.showSettingsFragment(holder);
				break;
			case TERMS_AND_CONDITIONS:
			case PRIVACY_POLICY:
				openPolicy(activity);
				return;
			case INVITE_BY_CONTACTS:
				activity.showContactsFragment(holder);
				break;
			case CONTACTS:
				activity.showContactsFragmentWithQuery(null, holder);
				break;
			case SEARCH:
				activity.showSearchFragment(holder, null);
				break;
			case NOTIFICATIONS:
				activity.showNotificationsFragment(holder, url);
				break;
			case CAMERA:
				activity.showCameraFragment(holder, url);
				break;
			case WEB:
				activity.showWebFragment(holder, url);
				break;
			case AUXILIARY:
				activity.showAuxiliaryFragment(holder, url);
				break;
			case LIST:
				activity.showListFragment(holder);
				break;
			case COPY_LINK:
				activity.copyLinkToClipboard();
				return;
			case LOGOUT:
				activity.logout();
				return;
		}
		if (title != null) {
			activity.setTitle(title);
		}
	}

	private void openPolicy(Activity activity) {
		if (activity != null) {
			PolicyActivity.open(activity, this == TERMS_AND_CONDITIONS ?
					PolicyLinks.PolicyType.TermsAndConditions : PolicyLinks.PolicyType.PrivacyPolicy);
		}
	}
}
