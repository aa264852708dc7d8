package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Locale;

/**
 * Part of the server stand-in (see BackendServer). The server's profile side: signed profile updates ("profiles/set"), the user's avatar, the app's
 * settings values (SSO), the SSO check and sign-in (the addresses signed in on the SSO page) and the scheduled notifications. State under
 * the seed key "profile"; the user records themselves are the "auth" area's, reached through
 * AuthRoutes.userFor.
 */
final class ProfileRoutes {

	/** The order in which the app lists a profile update's fields, which its signature covers. */
	private static final String[] SIGNED_ORDER = {
			"old_password", "old_password_sha", "password", "password_sha", "old_email", "email",
			"firstname", "lastname", "phone", "security_phone",
			"gender", "dob", "age_range", "postcode", "activity", "question_yes_no"};

	/** Profile form field → user record key. */
	private static final String[][] USER_FIELDS = {
			{"firstname", "first_name"}, {"lastname", "last_name"}, {"phone", "phone"}, {"security_phone", "security_phone"}};

	/** Profile form fields kept in the user record's "profile" object, under the same names. */
	private static final String[] DETAIL_FIELDS = {"gender", "dob", "age_range", "postcode", "activity", "question_yes_no"};

	private ProfileRoutes() {
	}

	static void register(BackendServer server) {
		server.route("profiles/set", request -> setProfile(server, request));
		server.route("profile/avatar/get", request -> getAvatar(server, request));
		server.route("profile/avatar/set", request -> setAvatar(server, request));
		server.route("config/values", request -> configValues(server, request));
		server.route("sso/login", request -> ssoLogin(server, request));
		server.route("notifications/scheduled", request -> notifications(server));
	}

	private static JSONObject area(BackendServer server) throws JSONException {
		JSONObject area = server.data("profile");
		if (area == null) {
			throw new JSONException("no \"profile\" seed");
		}
		return area;
	}

	/** The signed-in user: the session token arrives as "token", or as "data" in signed addresses. */
	private static JSONObject user(BackendServer server, BackendServer.Request request) {
		String token = request.param("token");
		if (token == null || token.isEmpty()) {
			token = request.param("data");
		}
		return token == null || token.isEmpty() ? null : AuthRoutes.userFor(server, token);
	}

	// ---- profile update ----

	private static JSONObject setProfile(BackendServer server, BackendServer.Request request) throws Exception {
		JSONObject user = user(server, request);
		if (user == null) {
			return BackendServer.fail("Not signed in");
		}
		if (!signatureMatches(request, request.param("data"))) {
			return BackendServer.fail("Bad signature");
		}
		boolean passwordChange = request.param("old_password") != null || request.param("old_password_sha") != null;
		if (passwordChange) {
			if (!passwordMatches(user, request.param("old_password"), request.param("old_password_sha"))) {
				return BackendServer.fail("The current password is wrong");
			}
			String newPassword = request.param("password");
			if (newPassword == null || newPassword.isEmpty()) {
				return BackendServer.fail("No new password");
			}
			if (!sha256(newPassword).equals(request.param("password_sha"))) {
				return BackendServer.fail("Password hash does not match");
			}
		} else if (!passwordMatches(user, request.param("password"), request.param("password_sha"))) {
			return BackendServer.fail("The password is wrong");
		}

		String newEmail = request.param("email");
		if (newEmail != null) {
			String oldEmail = request.param("old_email");
			if (oldEmail != null && !oldEmail.equalsIgnoreCase(user.optString("email"))) {
				return BackendServer.fail("The current email address does not match");
			}
			if (!newEmail.matches(AuthRoutes.EMAIL_PATTERN)) {
				return BackendServer.fail("Not an email address: " + newEmail);
			}
		}

		// All checks passed: store.
		if (passwordChange) {
			setPassword(user, request.param("password"));
		}
		if (newEmail != null) {
			user.put("email", newEmail.trim());
		}
		for (String[] field : USER_FIELDS) {
			String value = request.param(field[0]);
			if (value != null) {
				user.put(field[1], value);
			}
		}
		JSONObject details = user.optJSONObject("profile");
		if (details == null) {
			details = new JSONObject();
			user.put("profile", details);
		}
		for (String field : DETAIL_FIELDS) {
			String value = request.param(field);
			if (value != null) {
				details.put(field, value);
			}
		}
		return BackendServer.ok(publicUser(user));
	}

	/**
	 * Checks the signature the app puts on a signed address: the SHA-256 of its parameters, in the
	 * order the app lists them, "name=escaped value" each followed by '&', then the session token.
	 */
	private static boolean signatureMatches(BackendServer.Request request, String token) {
		String signature = request.param("signature");
		if (signature == null) {
			return false;
		}
		StringBuilder signed = new StringBuilder();
		for (String name : SIGNED_ORDER) {
			String value = request.param(name);
			if (value != null) {
				signed.append(name).append('=').append(URLEncoder.encode(value, StandardCharsets.UTF_8)).append('&');
			}
		}
		signed.append(token == null ? "" : token);
		return sha256(signed.toString()).equals(signature);
	}

	/** Whether the plain password (or, without it, its hash) is the user's. */
	private static boolean passwordMatches(JSONObject user, String plain, String sha) {
		String stored = user.optString("password", null);
		String storedSha = user.optString("password_sha", null);
		if (storedSha == null || storedSha.isEmpty()) {
			storedSha = stored != null ? sha256(stored) : null;
		}
		if (plain != null && stored != null && !stored.isEmpty()) {
			return stored.equals(plain);
		}
		String given = plain != null ? sha256(plain) : sha;
		return given != null && storedSha != null && storedSha.equals(given);
	}

	private static void setPassword(JSONObject user, String password) throws JSONException {
		if (user.has("password") || !user.has("password_sha")) {
			user.put("password", password);
		}
		if (user.has("password_sha")) {
			user.put("password_sha", sha256(password));
		}
	}

	/** The user record without its password. */
	private static JSONObject publicUser(JSONObject user) throws JSONException {
		JSONObject copy = new JSONObject(user.toString());
		copy.remove("password");
		copy.remove("password_sha");
		return copy;
	}

	static String sha256(String value) {
		try {
			byte[] hash = MessageDigest.getInstance("SHA-256").digest(value.getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : hash) {
				hex.append(String.format(Locale.ROOT, "%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	// ---- avatar ----

	private static long longParam(BackendServer.Request request, String name) {
		String value = request.param(name);
		try {
			return value == null ? 0L : Long.parseLong(value.trim());
		} catch (NumberFormatException e) {
			return 0L;
		}
	}

	private static JSONObject getAvatar(BackendServer server, BackendServer.Request request) throws Exception {
		JSONObject user = user(server, request);
		if (user == null) {
			return BackendServer.fail("Not signed in");
		}
		JSONObject avatars = area(server).optJSONObject("avatars");
		JSONObject avatar = avatars != null ? avatars.optJSONObject(user.optString("id")) : null;
		if (avatar == null) {
			// No avatar: an empty record, so the app shows the default one.
			return BackendServer.ok(new JSONObject().put("key", "").put("image_base64", "")
					.put("user_id", user.optString("id")).put("timestamp", 0));
		}
		long since = longParam(request, "timestamp");
		if (since > 0 && avatar.optLong("timestamp") <= since) {
			// Unchanged since the app's copy: only the record's header.
			return BackendServer.ok(new JSONObject().put("key", avatar.optString("key"))
					.put("user_id", user.optString("id")).put("timestamp", avatar.optLong("timestamp")));
		}
		return BackendServer.ok(new JSONObject(avatar.toString()));
	}

	private static JSONObject setAvatar(BackendServer server, BackendServer.Request request) throws Exception {
		JSONObject user = user(server, request);
		if (user == null) {
			return BackendServer.fail("Not signed in");
		}
		String userId = user.optString("id");
		JSONObject area = area(server);
		JSONObject avatars = area.optJSONObject("avatars");
		if (avatars == null) {
			avatars = new JSONObject();
			area.put("avatars", avatars);
		}
		String image = request.param("image_base64");
		if (image == null || image.trim().isEmpty()) {
			avatars.remove(userId);
			user.put("avatar_id", "");
			return BackendServer.ok(new JSONObject().put("cleared", true).put("user_id", userId));
		}
		byte[] bytes;
		try {
			bytes = Base64.getMimeDecoder().decode(image.trim());
		} catch (IllegalArgumentException e) {
			return BackendServer.fail("The image is not base64");
		}
		if (bytes.length == 0) {
			return BackendServer.fail("The image is empty");
		}
		String extension = request.param("extension");
		if (extension == null || extension.isEmpty()) {
			extension = "png";
		}
		int version = area.optInt("avatar_counter", 0) + 1;
		area.put("avatar_counter", version);
		String key = "avatar-" + userId + "-" + version;
		JSONObject avatar = new JSONObject()
				.put("key", key)
				.put("user_id", userId)
				.put("extension", extension)
				.put("image_base64", Base64.getEncoder().encodeToString(bytes))
				.put("size", bytes.length)
				.put("timestamp", System.currentTimeMillis() / 1000L);
		avatars.put(userId, avatar);
		user.put("avatar_id", key);
		return BackendServer.ok(new JSONObject().put("key", key).put("size", bytes.length));
	}

	// ---- settings values and SSO ----

	private static JSONObject configValues(BackendServer server, BackendServer.Request request) throws Exception {
		JSONObject values = area(server).optJSONObject("config_values");
		JSONObject answer = new JSONObject();
		String keys = request.param("keys");
		if (values != null && keys != null) {
			for (String key : keys.split(",")) {
				String name = key.trim();
				if (!name.isEmpty() && values.has(name)) {
					answer.put(name, values.get(name));
				}
			}
		}
		return BackendServer.ok(answer);
	}

	private static JSONObject ssoLogin(BackendServer server, BackendServer.Request request) throws Exception {
		String email = request.param("email");
		if (email == null || email.trim().isEmpty()) {
			return BackendServer.fail("No email address");
		}
		email = email.trim();
		JSONObject area = area(server);
		JSONObject values = area.optJSONObject("config_values");
		JSONArray domains = values != null ? values.optJSONArray("sso_domains") : null;
		boolean ssoUser = domains != null && matchesSsoDomain(domains, email);
		JSONObject signedIn = area.getJSONObject("sso_signed_in");
		if (ssoUser && request.param("uid") != null) {
			// The SSO page that the app's tab opens (only it carries the device's uid): the user signs in there.
			signedIn.put(email, true);
			return BackendServer.ok(new JSONObject().put("email", email).put("signed_in", true));
		}
		if (ssoUser && signedIn.remove(email) != null) {
			JSONObject user = AuthRoutes.findUser(server.data("auth"), email);
			return user == null ? BackendServer.fail("No account exists for " + email + ".")
					: BackendServer.ok(AuthRoutes.openSession(server.data("auth"), user, false).put("sso_user", true));
		}
		JSONObject answer = new JSONObject().put("email", email).put("sso_user", ssoUser);
		return ssoUser ? BackendServer.ok(answer).put("error", "Please sign in on your organisation's page first.") : BackendServer.ok(answer);
	}

	/** The SSO domain rule: "*@domain" suffixes ('#' any one character), or whole addresses. */
	private static boolean matchesSsoDomain(JSONArray domains, String email) {
		for (int i = 0; i < domains.length(); i++) {
			String domain = domains.optString(i);
			if (!domain.contains("*")) {
				if (domain.equals(email)) {
					return true;
				}
				continue;
			}
			String suffix = domain.replace("*", "");
			if (!suffix.startsWith("@") || email.length() <= suffix.length()) {
				continue;
			}
			String tail = email.substring(email.length() - suffix.length());
			boolean same = true;
			for (int c = 0; c < suffix.length() && same; c++) {
				same = suffix.charAt(c) == '#' || suffix.charAt(c) == tail.charAt(c);
			}
			if (same) {
				return true;
			}
		}
		return false;
	}

	// ---- notifications ----

	/** The scheduled notifications still running: those whose end date (exclusive) is not past. */
	private static JSONObject notifications(BackendServer server) throws Exception {
		JSONArray all = area(server).optJSONArray("notifications");
		JSONArray running = new JSONArray();
		String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
		if (all != null) {
			for (int i = 0; i < all.length(); i++) {
				JSONObject item = all.getJSONObject(i);
				String end = item.optString("end_date", "");
				if (end.isEmpty() || end.substring(0, Math.min(10, end.length())).compareTo(today) > 0) {
					running.put(item);
				}
			}
		}
		return BackendServer.ok(running);
	}

}
