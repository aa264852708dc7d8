package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * Stand-in for the server's sign-in part (seed key "auth"): centres and their accounts (each centre
 * has a guest account), registered users with their passwords, the centres' backgrounds and policies,
 * and the registration settings. A sign-in (password, guest or registration) opens a session: a token
 * the app sends with every later call, which userFor turns back into the user.
 */
public final class AuthRoutes {
	static final String EMAIL_PATTERN = "[^@\\s]+@[^@\\s]+\\.[^@\\s]+";

	/** Registration form fields kept on the user record, with the record's names. */
	private static final String[][] USER_FIELDS = {
			{"firstname", "first_name"}, {"lastname", "last_name"}, {"phone", "phone"}, {"security_phone", "security_phone"},
			{"channel", "channel"}};

	/** Registration form fields kept in the user record's "profile". */
	private static final String[] DETAIL_FIELDS = {"gender", "dob", "age_range", "postcode", "activity", "question_yes_no"};

	private AuthRoutes() {
	}

	static void register(BackendServer server) {
		server.route("auth/check_email", request -> checkEmail(server, request));
		server.route("auth/login", request -> login(server, request));
		server.route("auth/login_guest", request -> loginGuest(server, request));
		server.route("auth/reset_password", request -> resetPassword(server, request));
		server.route("auth/registration_config", request -> registrationConfig(server, request));
		server.route("auth/register", request -> registerUser(server, request));
		server.route("auth/register_feature", request -> registerFeature(server, request));
		server.route("accounts/find_by_type", request -> findAccounts(server, request));
		server.route("branding/background", request -> background(server, request));
		server.route("policies/get", request -> policy(server, request));
	}

	/**
	 * The user record of a session token (registered or guest), or null when the token opens no
	 * session. The record is the server's own: changes to it are kept.
	 */
	public static JSONObject userFor(BackendServer server, String token) {
		if (token == null || token.isEmpty()) {
			return null;
		}
		JSONObject auth = server.data("auth");
		JSONObject session = auth.optJSONObject("sessions") != null ? auth.optJSONObject("sessions").optJSONObject(token) : null;
		if (session == null) {
			return null;
		}
		if (session.optBoolean("guest")) {
			JSONObject guests = auth.optJSONObject("guests");
			return guests != null ? guests.optJSONObject(session.optString("user")) : null;
		}
		return findUserById(auth, session.optString("user"));
	}

	/** The password-reset requests made so far, oldest first: {"email", "user"}. */
	public static JSONArray passwordResets(BackendServer server) {
		return server.data("auth").optJSONArray("password_resets");
	}

	// ---- routes ----

	private static JSONObject checkEmail(BackendServer server, BackendServer.Request request) throws JSONException {
		String email = trimmed(request.param("email"));
		if (!email.matches(EMAIL_PATTERN)) {
			return BackendServer.fail("Please enter a valid email address.");
		}
		return BackendServer.ok(new JSONObject().put("exists", findUser(server.data("auth"), email) != null));
	}

	private static JSONObject login(BackendServer server, BackendServer.Request request) throws JSONException {
		JSONObject auth = server.data("auth");
		String email = trimmed(request.param("email"));
		String password = request.param("password");
		JSONObject user = findUser(auth, email);
		if (user == null) {
			return BackendServer.fail("No account exists for " + email + ".");
		}
		if (password == null || !user.has("password") || !password.equals(user.optString("password"))) {
			return BackendServer.fail("The password is incorrect.");
		}
		if (!user.optBoolean("complete")) {
			// Registration was not finished: what the account holds so far, so the app can carry on.
			JSONObject details = new JSONObject()
					.put("email", user.optString("email"))
					.put("firstname", user.optString("first_name"))
					.put("lastname", user.optString("last_name"))
					.put("phone", user.optString("phone"));
			return BackendServer.ok(new JSONObject().put("complete", false).put("details", details));
		}
		return BackendServer.ok(openSession(auth, user, false));
	}

	private static JSONObject loginGuest(BackendServer server, BackendServer.Request request) throws JSONException {
		JSONObject auth = server.data("auth");
		JSONObject centre = findCentre(auth, request.intParam("centre", 0));
		if (centre == null) {
			return BackendServer.fail("Unknown centre.");
		}
		int accountId = request.intParam("account", 0);
		JSONObject account = findAccount(auth, accountId);
		if (account == null || account.optInt("centre") != centre.optInt("id")
				|| !"ConsumersGuests".equals(account.optString("account_type"))) {
			return BackendServer.fail("Guest sign-in is not available for this account.");
		}
		if (!account.optBoolean("enabled", true)) {
			return BackendServer.fail("Guest sign-in is closed at " + centre.optString("name") + ".");
		}
		int number = auth.optInt("guest_counter") + 1;
		auth.put("guest_counter", number);
		String id = "guest-" + centre.optInt("id") + "-" + number;
		JSONObject guest = new JSONObject()
				.put("id", id)
				.put("email", "")
				.put("first_name", "Guest")
				.put("last_name", "")
				.put("centre", centre.optInt("id"))
				.put("account", accountId)
				.put("role", 2)
				.put("guest", true)
				.put("complete", true);
		if (auth.optJSONObject("guests") == null) {
			auth.put("guests", new JSONObject());
		}
		auth.getJSONObject("guests").put(id, guest);
		return BackendServer.ok(openSession(auth, guest, true));
	}

	private static JSONObject resetPassword(BackendServer server, BackendServer.Request request) throws JSONException {
		JSONObject auth = server.data("auth");
		String email = trimmed(request.param("email"));
		if (!email.matches(EMAIL_PATTERN)) {
			return BackendServer.fail("Please enter a valid email address.");
		}
		JSONObject user = findUser(auth, email);
		if (user != null) {
			// The link itself would go by email; the request is recorded. The answer does not tell
			// whether the account exists.
			if (auth.optJSONArray("password_resets") == null) {
				auth.put("password_resets", new JSONArray());
			}
			auth.getJSONArray("password_resets").put(new JSONObject().put("email", user.optString("email")).put("user", user.optString("id")));
		}
		return BackendServer.ok(new JSONObject().put("sent", true));
	}

	private static JSONObject registrationConfig(BackendServer server, BackendServer.Request request) throws JSONException {
		JSONObject auth = server.data("auth");
		JSONObject centre = findCentre(auth, request.intParam("centre", 0));
		if (centre == null) {
			return BackendServer.fail("Unknown centre.");
		}
		JSONObject settings = auth.optJSONObject("registration");
		JSONArray centres = new JSONArray();
		JSONArray all = auth.optJSONArray("centres");
		for (int i = 0; all != null && i < all.length(); i++) {
			JSONObject item = all.getJSONObject(i);
			centres.put(new JSONObject().put("id", item.optInt("id")).put("name", item.optString("name")));
		}
		return BackendServer.ok(new JSONObject()
				.put("centres", centres)
				.put("channels", settings.optJSONArray("channels") != null ? settings.optJSONArray("channels") : new JSONArray())
				.put("marketing_opt_in", settings.optBoolean("marketing_opt_in"))
				.put("policies_agreement", settings.optBoolean("policies_agreement"))
				.put("optional_field", settings.has("optional_field") ? settings.get("optional_field") : JSONObject.NULL));
	}

	/**
	 * Registers a new account, or completes one whose registration was not finished (its password must
	 * be given), and signs it in.
	 */
	private static JSONObject registerUser(BackendServer server, BackendServer.Request request) throws JSONException {
		JSONObject auth = server.data("auth");
		JSONObject settings = auth.optJSONObject("registration");
		JSONObject centre = findCentre(auth, request.intParam("centre", 0));
		if (centre == null) {
			return BackendServer.fail("Unknown centre.");
		}
		String email = trimmed(request.param("email"));
		String password = request.param("password");
		if (!email.matches(EMAIL_PATTERN)) {
			return BackendServer.fail("Please enter a valid email address.");
		}
		if (password == null || password.length() < 8) {
			return BackendServer.fail("The password must have at least 8 characters.");
		}
		if (settings.optBoolean("policies_agreement") && !"1".equals(request.param("agree_to_policies"))) {
			return BackendServer.fail("Please agree to the terms and the privacy policy.");
		}
		JSONArray channels = settings.optJSONArray("channels");
		String channel = request.param("channel");
		if (channels != null && channels.length() > 0 && !hasChannel(channels, channel)) {
			return BackendServer.fail("Please choose how you will use the app.");
		}
		JSONObject user = findUser(auth, email);
		if (user != null && user.optBoolean("complete")) {
			return BackendServer.fail("An account already exists for " + email + ".");
		}
		if (user != null && !password.equals(user.optString("password"))) {
			return BackendServer.fail("The password is incorrect.");
		}
		if (user == null) {
			int number = auth.optInt("user_counter", 1000) + 1;
			auth.put("user_counter", number);
			user = new JSONObject()
					.put("id", String.valueOf(number))
					.put("email", email)
					.put("password", password)
					.put("account", 700 + number % 1000)
					.put("role", 1)
					.put("version", 1);
			auth.getJSONArray("users").put(user);
		}
		user.put("centre", centre.optInt("id"));
		for (String[] field : USER_FIELDS) {
			String value = request.param(field[0]);
			if (value != null) {
				user.put(field[1], value);
			}
		}
		JSONObject profile = user.optJSONObject("profile");
		if (profile == null) {
			profile = new JSONObject();
			user.put("profile", profile);
		}
		for (String field : DETAIL_FIELDS) {
			String value = request.param(field);
			if (value != null) {
				profile.put(field, value);
			}
		}
		user.put("marketing", "1".equals(request.param("marketing")));
		user.put("complete", true);
		return BackendServer.ok(openSession(auth, user, false));
	}

	private static JSONObject registerFeature(BackendServer server, BackendServer.Request request) throws JSONException {
		JSONObject user = userFor(server, request.param("token"));
		if (user == null) {
			return BackendServer.fail("Please sign in.");
		}
		String feature = trimmed(request.param("feature"));
		if (feature.isEmpty()) {
			return BackendServer.fail("No feature given.");
		}
		JSONArray features = user.optJSONArray("features");
		if (features == null) {
			features = new JSONArray();
			user.put("features", features);
		}
		for (int i = 0; i < features.length(); i++) {
			if (feature.equals(features.optString(i))) {
				return BackendServer.ok(features);
			}
		}
		features.put(feature);
		return BackendServer.ok(features);
	}

	private static JSONObject findAccounts(BackendServer server, BackendServer.Request request) throws JSONException {
		JSONObject auth = server.data("auth");
		JSONObject centre = findCentre(auth, request.intParam("centre", 0));
		if (centre == null) {
			return BackendServer.fail("Unknown centre.");
		}
		String type = trimmed(request.param("type"));
		JSONArray found = new JSONArray();
		JSONArray accounts = auth.optJSONArray("accounts");
		for (int i = 0; accounts != null && i < accounts.length(); i++) {
			JSONObject account = accounts.getJSONObject(i);
			if (account.optInt("centre") == centre.optInt("id") && type.equals(account.optString("account_type"))) {
				found.put(new JSONObject(account.toString()));
			}
		}
		return BackendServer.ok(found);
	}

	private static JSONObject background(BackendServer server, BackendServer.Request request) throws JSONException {
		JSONObject auth = server.data("auth");
		int centreId = request.intParam("centre", 0);
		if (findCentre(auth, centreId) == null) {
			return BackendServer.fail("Unknown centre.");
		}
		JSONArray backgrounds = auth.optJSONArray("backgrounds");
		for (int i = 0; backgrounds != null && i < backgrounds.length(); i++) {
			JSONObject background = backgrounds.getJSONObject(i);
			if (background.optInt("centre") == centreId) {
				return BackendServer.ok(new JSONObject(background.toString()));
			}
		}
		return BackendServer.fail("The centre has no background.");
	}

	private static JSONObject policy(BackendServer server, BackendServer.Request request) throws JSONException {
		JSONObject auth = server.data("auth");
		int centreId = request.intParam("centre", 0);
		if (findCentre(auth, centreId) == null) {
			return BackendServer.fail("Unknown centre.");
		}
		String type = trimmed(request.param("type"));
		JSONArray policies = auth.optJSONArray("policies");
		for (int i = 0; policies != null && i < policies.length(); i++) {
			JSONObject policy = policies.getJSONObject(i);
			if (policy.optInt("centre") == centreId && type.equals(policy.optString("type"))) {
				return BackendServer.ok(new JSONObject(policy.toString()));
			}
		}
		// The centre has no such policy: nothing to link to.
		return BackendServer.ok(null);
	}

	// ---- sessions ----

	/** A new session of the user: the session's token and what the app keeps of it. */
	static JSONObject openSession(JSONObject auth, JSONObject user, boolean guest) throws JSONException {
		String token = UUID.randomUUID().toString();
		if (auth.optJSONObject("sessions") == null) {
			auth.put("sessions", new JSONObject());
		}
		auth.getJSONObject("sessions").put(token, new JSONObject().put("user", user.optString("id")).put("guest", guest));

		JSONObject publicUser = new JSONObject(user.toString());
		publicUser.remove("password");
		publicUser.remove("password_sha");
		JSONObject profile = user.optJSONObject("profile");
		JSONObject versions = auth.optJSONObject("versions");
		return new JSONObject()
				.put("complete", true)
				.put("token", token)
				.put("guest", guest)
				.put("user", publicUser)
				.put("profile", profile != null ? new JSONObject(profile.toString()) : new JSONObject())
				.put("config", new JSONObject().put("id", user.optInt("account")).put("version", versions != null ? versions.optInt("config", 1) : 1))
				.put("context", new JSONObject()
						.put("accountId", user.optInt("account"))
						.put("localId", user.optInt("centre"))
						.put("roleId", user.optInt("role", 1))
						.put("deviceId", auth.getJSONObject("sessions").length()))
				.put("versions", new JSONObject()
						.put("content", versions != null ? versions.optInt("content", 1) : 1)
						.put("user", user.optInt("version", 1))
						.put("locale", versions != null ? versions.optInt("locale", 1) : 1));
	}

	// ---- look-ups ----

	static JSONObject findUser(JSONObject auth, String email) {
		JSONArray users = auth.optJSONArray("users");
		for (int i = 0; users != null && i < users.length(); i++) {
			JSONObject user = users.optJSONObject(i);
			if (user != null && user.optString("email").equalsIgnoreCase(email)) {
				return user;
			}
		}
		return null;
	}

	private static JSONObject findUserById(JSONObject auth, String id) {
		JSONArray users = auth.optJSONArray("users");
		for (int i = 0; users != null && i < users.length(); i++) {
			JSONObject user = users.optJSONObject(i);
			if (user != null && user.optString("id").equals(id)) {
				return user;
			}
		}
		return null;
	}

	private static JSONObject findCentre(JSONObject auth, int id) {
		JSONArray centres = auth.optJSONArray("centres");
		for (int i = 0; centres != null && i < centres.length(); i++) {
			JSONObject centre = centres.optJSONObject(i);
			if (centre != null && centre.optInt("id") == id) {
				return centre;
			}
		}
		return null;
	}

	private static JSONObject findAccount(JSONObject auth, int id) {
		JSONArray accounts = auth.optJSONArray("accounts");
		for (int i = 0; accounts != null && i < accounts.length(); i++) {
			JSONObject account = accounts.optJSONObject(i);
			if (account != null && account.optInt("id") == id) {
				return account;
			}
		}
		return null;
	}

	private static boolean hasChannel(JSONArray channels, String name) {
		for (int i = 0; i < channels.length(); i++) {
			JSONObject channel = channels.optJSONObject(i);
			if (channel != null && channel.optString("name").equals(name)) {
				return true;
			}
		}
		return false;
	}

	private static String trimmed(String value) {
		return value == null ? "" : value.trim();
	}
}
