package com.fenvaza.mallcomm.session;

import com.fenvaza.mallcomm.Helpers.AppSession;
import com.fenvaza.mallcomm.session.model.User;

/** Access to the signed-in user for the app's features. */
public class SessionManager {
	private static final SessionManager INSTANCE = new SessionManager();

	private SessionManager() {
	}

	public static SessionManager getInstance() {
		return INSTANCE;
	}

	/** The signed-in user, or null when no one is signed in. */
	public User getUser() {
		AppSession session = AppSession.getInstance();
		return session.isLoggedIn() ? session.user : null;
	}

	public boolean isLoggedIn() {
		return AppSession.getInstance().isLoggedIn();
	}
}
