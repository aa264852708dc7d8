package com.fenvaza.mallcomm.core.account;

import org.json.JSONObject;

/**
 * Where the signed-in user's content comes from: the account, the local site (centre) within it and the
 * user's role there. Cached content is kept per context.
 */
public class AppContext {
	/** The local site whose content is shown; the same as localId. */
	public final int id;
	public final int localId;
	public final int roleId;
	public final int accountId;

	public AppContext(int accountId, int localId, int roleId) {
		this.accountId = accountId;
		this.localId = localId;
		this.roleId = roleId;
		this.id = localId;
	}

	/** From the session's "context": {"accountId", "localId", "roleId"}; null gives an empty context. */
	public static AppContext fromJson(JSONObject json) {
		if (json == null) {
			return new AppContext(0, 0, 0);
		}
		return new AppContext(json.optInt("accountId"), json.optInt("localId"), json.optInt("roleId"));
	}

	@Override
	public String toString() {
		return accountId + "-" + localId + "-" + roleId;
	}
}
