package com.fenvaza.mallcomm.api;

import com.fenvaza.mallcomm.Helpers.AppEnvironment;
import com.fenvaza.mallcomm.Helpers.AppSession;
import com.fenvaza.mallcomm.Helpers.JsonUtils;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.Policies.Policy;
import com.fenvaza.mallcomm.Policies.PolicyLinks;
import com.fenvaza.mallcomm.api.models.AccountType;
import com.fenvaza.mallcomm.api.models.appconfig.entities.BackgroundImage;
import com.fenvaza.mallcomm.api.models.centres.entities.Centre;
import com.fenvaza.mallcomm.api.results.EmailCheckResponse;
import com.fenvaza.mallcomm.api.results.LoginResponse;
import com.fenvaza.mallcomm.api.results.RegistrationConfig;
import com.fenvaza.mallcomm.api.results.SearchCatalog;
import com.fenvaza.mallcomm.api.core.ApiRequest;
import com.fenvaza.mallcomm.api.core.ApiResponse;
import com.fenvaza.mallcomm.api.core.ResponseStatus;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The app's server calls. Each call POSTs its form fields to the server's base address plus the call's
 * path and reads back {"success": .., "data": .., "error": ..}; a successful answer's data is parsed into
 * the call's type.
 */
public class ApiClient {
	/** Turns a successful answer into the call's typed data. */
	public interface Parser<T> {
		T parse(ApiResponse<T> response) throws JSONException;
	}

	/** The app configuration calls (awards setup reads the avatar settings from it). */
	public static final ConfigCalls config = new ConfigCalls();

	public static class ConfigCalls {
		/** The app configuration changed since the given version (0: all of it), as the answer's data object. */
		public ApiRequest<JSONObject> load(long version) {
			return request("config/get_config", ApiResponse::getJsonObject, "version", version);
		}
	}

	/** The signed-in user's own calls: avatar and reminder answers. */
	public static final ClientCalls client = new ClientCalls();

	public static class ClientCalls {
		/** The user's avatar record changed since the timestamp (0: whatever is stored), as the answer's data object. */
		public ApiRequest<JSONObject> getAvatar(long timestamp) {
			return request("profile/avatar/get", ApiResponse::getJsonObject, "timestamp", timestamp);
		}

		/** Records the user's answer (code 'Y' or 'N', with the chosen option's title) to a reminder item. */
		public ApiRequest<JSONObject> sendReminderResponse(int itemId, String title, char code) {
			return request("reminders/respond", ApiResponse::getJsonObject,
					"item_id", itemId, "title", title, "code", String.valueOf(code));
		}
	}

	/** Sign-in calls: email check, password and guest sign-in, password reset, registration. */
	public static class Auth {
		/** Whether an account with the email exists (EmailCheckResponse). */
		public static ApiRequest<EmailCheckResponse> checkEmail(String email) {
			return request("auth/check_email", response -> EmailCheckResponse.fromJson(response.getJsonObject()),
					"email", email);
		}

		/** Signs in with email and password (LoginResponse; the session of a complete account). */
		public static ApiRequest<LoginResponse> login(String email, String password) {
			return request("auth/login", response -> LoginResponse.fromJson(response.getJsonObject()),
					"email", email, "password", password);
		}

		/** Signs in to the centre's guest account with that id; the answer's data is the session. */
		public static ApiRequest<LoginResponse> loginAsGuest(Centre centre, int accountId) {
			return request("auth/login_guest", response -> LoginResponse.fromJson(response.getJsonObject()),
					"centre", centre.getId(), "account", accountId);
		}

		/** Asks the server to send the account of that email a password-reset link. */
		public static ApiRequest<Void> resetPassword(String email) {
			return request("auth/reset_password", null, "email", email);
		}

		/** What registration asks at the centre (RegistrationConfig). */
		public static ApiRequest<RegistrationConfig> getRegistrationConfig(int centreId) {
			return request("auth/registration_config", response -> RegistrationConfig.fromJson(response.getJsonObject()),
					"centre", centreId);
		}

		/**
		 * Registers an account (or completes one) with the given field values by name; the answer is a
		 * sign-in answer (LoginResponse) with the new session.
		 */
		public static ApiRequest<LoginResponse> register(int centreId, Map<String, String> values) {
			List<Object> fields = new ArrayList<>();
			fields.add("centre");
			fields.add(centreId);
			for (Map.Entry<String, String> value : values.entrySet()) {
				fields.add(value.getKey());
				fields.add(value.getValue());
			}
			return request("auth/register", response -> LoginResponse.fromJson(response.getJsonObject()), fields.toArray());
		}

		/** Records that the signed-in user uses a feature of the app. */
		public static ApiRequest<Void> registerFeature(String feature) {
			return request("auth/register_feature", null, "feature", feature);
		}
	}

	/** A centre's accounts. */
	public static class Accounts {
		/** The centre's accounts of that type (SearchCatalog). */
		public static ApiRequest<SearchCatalog> findByType(Centre centre, AccountType type) {
			return request("accounts/find_by_type", response -> SearchCatalog.fromJson(response.getJsonArray()),
					"centre", centre.getId(), "type", type.name());
		}
	}

	/** A site's store (h5, food ordering). */
	public static class Stores {
		/** The store of that site with its ordering settings (key, secret, text lines) and customer code. */
		public static ApiRequest<com.fenvaza.mallcomm.features.local.StoreDetails> getStore(int siteId) {
			return request("ordering/store",
					response -> com.fenvaza.mallcomm.features.local.StoreDetails.fromJson(response.getJsonObject()),
					"siteId", siteId);
		}
	}

	/** A centre's branding. */
	public static class Branding {
		/**
		 * The centre's background for the screens before sign-in; its configuration is kept on the device
		 * (ConfigStore.getCached under its key).
		 */
		public static ApiRequest<BackgroundImage> getBackground(int centreId) {
			return request("branding/background", response -> {
				BackgroundImage background = BackgroundImage.fromJson(response.getJsonObject());
				background.getConfig().save();
				return background;
			}, "centre", centreId);
		}
	}

	/** The centre's terms and privacy policy. */
	public static class PolicyCalls {
		/** The policy of that type ("TermsAndConditions", "PrivacyPolicy") at the centre. */
		public static ApiRequest<Policy> get(int centreId, PolicyLinks.PolicyType type) {
			return request("policies/get", response -> Policy.fromJson(response.getJsonObject()),
					"centre", centreId, "type", type.name());
		}
	}

	/** A call to path with the given form fields, as name, value pairs; it runs when the request is started. */
	public static <T> ApiRequest<T> request(String path, Parser<T> parser, Object... fields) {
		return new ApiRequest<>(() -> send(path, parser, fields));
	}

	static <T> ApiResponse<T> send(String path, Parser<T> parser, Object... fields) {
		StringBuilder form = new StringBuilder();
		// The signed-in user's session goes with every call; the server knows the user by it.
		String token = AppSession.getInstance().getToken();
		if (token != null) {
			form.append("token=").append(encode(token));
		}
		for (int i = 0; i + 1 < fields.length; i += 2) {
			if (fields[i + 1] == null) {
				continue;
			}
			form.append(form.length() == 0 ? "" : "&")
					.append(encode(String.valueOf(fields[i]))).append('=').append(encode(String.valueOf(fields[i + 1])));
		}
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(AppEnvironment.getInstance().getServer().getBaseUrl() + path).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(form.toString().getBytes(StandardCharsets.UTF_8));
			}
			int code = connection.getResponseCode();
			InputStream in = code < HttpURLConnection.HTTP_BAD_REQUEST ? connection.getInputStream() : connection.getErrorStream();
			ApiResponse<T> response = ApiResponse.fromJson(new JSONObject(JsonUtils.read(in)));
			if (response.isSuccess() && parser != null) {
				response.setData(parser.parse(response));
			}
			return response;
		} catch (IOException e) {
			Logger.warning("ApiClient", path + ": " + e);
			return ApiResponse.failure(ResponseStatus.NetworkError);
		} catch (JSONException e) {
			Logger.warning("ApiClient", path + ": unreadable answer: " + e);
			return ApiResponse.failure(ResponseStatus.Unknown);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
