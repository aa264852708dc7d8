/*
 * Base for the app's singleton data managers, and the place where they are refreshed together.
 * sync() compares the config, content, user and locale versions held by AppSession with the ones
 * kept from the previous sync. If any differs, it wipes every manager's cached state through
 * clearAll() before storing the new values. It then tags crash reports, reschedules alerts,
 * refreshes the local database and starts six loads. Subclasses supply fetchAsync, and fetch()
 * runs it with no callback.
 */
package com.fenvaza.mallcomm.api.managers;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fenvaza.mallcomm.Helpers.AppEnvironment;
import com.fenvaza.mallcomm.Helpers.AppSession;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.alerts.AlertScheduler;
import com.fenvaza.mallcomm.awards.AwardsContextManager;
import com.fenvaza.mallcomm.database.LocalDatabase;
import com.fenvaza.mallcomm.core.call.ApiCallback;
import com.fenvaza.mallcomm.api.core.ApiRequest;
import com.fenvaza.mallcomm.api.model.AppConfig;
import com.fenvaza.mallcomm.network.models.AppVersionInfo;
import com.fenvaza.mallcomm.ordering.OrderingContextManager;
import com.fenvaza.mallcomm.share.ShareHelper;

public abstract class BaseManager<T> {
	/**
	 * The versions seen at the last sync. They start at 0, so the first sync in a process clears
	 * everything unless all four incoming versions are 0.
	 */
	private static int configVersion = 0;
	private static int contentVersion = 0;
	private static int userVersion = 0;
	private static int localeVersion = 0;

	BaseManager() {

	}

	public static void sync() {

		AppSession appSession = AppSession.getInstance();
		AppConfig appConfig = appSession.config;
		AppVersionInfo appVersionInfo = appSession.getVersionInfo();

		// One change is enough: a stored localeVersion of 2 against an incoming 3 clears every
		// manager, even when the other three versions match.
		if (configVersion != appConfig.version ||
				contentVersion != appVersionInfo.contentVersion ||
				userVersion != appVersionInfo.userVersion ||
				localeVersion != appVersionInfo.localeVersion) {
			clearAll();
		}

		// Stored after the clear, so the next sync compares against these values.
		configVersion = appConfig.version;
		contentVersion = appVersionInfo.contentVersion;
		userVersion = appVersionInfo.userVersion;
		localeVersion = appVersionInfo.localeVersion;

		// Builds an id such as <server name>-3-7-5-2. clearAll() blanks it, so it is set again
		// here after every clear.
		FirebaseCrashlytics.getInstance().setUserId(
				new StringBuilder()
						.append(AppEnvironment.getInstance().getServer().getName())
						.append("-").append(configVersion)
						.append("-").append(contentVersion)
						.append("-").append(userVersion)
						.append("-").append(localeVersion)
						.toString()
		);

		AlertScheduler.reschedule();
		LocalDatabase.getInstance().refresh();

		// Each start has its own try, so an exception thrown by one does not skip the ones after
		// it.
		try {
			CategoryManager.getInstance().fetch();
		} catch (Exception ex) {
			MallcommApplication.logException(ex);
		}

		try {
			ShareHelper.prepare();
		} catch (Exception ex) {
			MallcommApplication.logException(ex);
		}

		try {
			DashboardManager.getInstance().fetch();
		} catch (Exception ex) {
			MallcommApplication.logException(ex);
		}
		try {
			MoreMenuManager.getInstance().fetch();
		} catch (Exception ex) {
			MallcommApplication.logException(ex);
		}
		try {
			StandardMenuManager.getInstance().fetch();
		} catch (Exception ex) {
			MallcommApplication.logException(ex);
		}
		try {
			NotificationsManager.getInstance().fetch();
		} catch (Exception ex) {
			MallcommApplication.logException(ex);
		}
	}

	/**
	 * BottomBarViewManager and StreamManager are reset here but are not reloaded by sync().
	 */
	public static void clearAll() {
		LocalDatabase.getInstance().clear();
		CategoryManager.getInstance().clear();
		DashboardManager.getInstance().clear();
		MoreMenuManager.getInstance().clear();
		BottomBarViewManager.getInstance().clear();
		StreamManager.getInstance().reset();
		NotificationsManager.getInstance().reset();
		StandardMenuManager.getInstance().clear();
		OrderingContextManager.clearAll();
		AwardsContextManager.resetInstances();
		ShareHelper.clear();
		FirebaseCrashlytics.getInstance().setUserId("");
	}

	/**
	 * Returns the enqueued request, whose result the empty callback ignores. Callers only get the
	 * effect on the manager's own stored state.
	 */
	public ApiRequest fetch() {
		return fetchAsync(response -> { });
	}

	public abstract ApiRequest<T> fetchAsync(ApiCallback<T> callback);
}
