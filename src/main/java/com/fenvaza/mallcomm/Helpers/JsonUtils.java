package com.fenvaza.mallcomm.Helpers;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.api.core.ApiResponse;
import com.fenvaza.mallcomm.api.core.ResponseStatus;
import com.fenvaza.mallcomm.backend.http.HttpMethod;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** JSON reading helpers, and server calls to a full address answered with the server's JSON. */
public final class JsonUtils {
	private static final String CACHE = "JsonCache";

	private JsonUtils() {
	}

	public static JSONObject getObject(JSONArray array, int index) {
		return array == null ? null : array.optJSONObject(index);
	}

	public static JSONObject getJsonObject(JSONObject json, String key) {
		return json == null ? null : json.optJSONObject(key);
	}

	public static int getInt(JSONObject json, String key, int fallback) {
		return json == null ? fallback : json.optInt(key, fallback);
	}

	/** The key's value when it is true (or "true", "1"); false otherwise. */
	public static boolean getBoolean(JSONObject json, String key) {
		if (json == null) {
			return false;
		}
		JSONObject data = json.optJSONObject("data");
		Object value = json.has(key) ? json.opt(key) : data != null ? data.opt(key) : null;
		if (value instanceof Boolean) {
			return (Boolean) value;
		}
		return value != null && ("true".equalsIgnoreCase(value.toString()) || "1".equals(value.toString()));
	}

	/** GETs the address and reads the server's answer. */
	public static ApiResponse getResponse(String url, boolean cached) {
		return sendRequest(url, HttpMethod.GET, null, cached);
	}

	/**
	 * Calls the address: GET, or POST with the body as JSON. With cached, a successful answer is kept,
	 * and given back when the server cannot be reached.
	 */
	public static ApiResponse sendRequest(String url, HttpMethod method, JSONObject body, boolean cached) {
		String cacheKey = cacheKey(url);
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			connection.setRequestMethod(method == HttpMethod.POST ? "POST" : "GET");
			if (method == HttpMethod.POST) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
				try (OutputStream out = connection.getOutputStream()) {
					out.write((body != null ? body.toString() : "{}").getBytes(StandardCharsets.UTF_8));
				}
			}
			int code = connection.getResponseCode();
			String text = read(code < HttpURLConnection.HTTP_BAD_REQUEST ? connection.getInputStream() : connection.getErrorStream());
			ApiResponse response = ApiResponse.fromJson(new JSONObject(text));
			if (cached && response.isSuccess()) {
				cache().edit().putString(cacheKey, text).apply();
			}
			return response;
		} catch (IOException e) {
			Logger.warning("JsonUtils", url + ": " + e);
			if (cached) {
				String stored = cache().getString(cacheKey, null);
				if (stored != null) {
					try {
						return ApiResponse.fromCache(new JSONObject(stored));
					} catch (JSONException ignored) {
						// fall through to the network error
					}
				}
			}
			return ApiResponse.failure(ResponseStatus.NetworkError);
		} catch (JSONException e) {
			Logger.warning("JsonUtils", url + ": unreadable answer: " + e);
			return ApiResponse.failure(ResponseStatus.Unknown);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/** The address without its server part and session token, so an answer is found again after sign-in changes. */
	private static String cacheKey(String url) {
		return url.replaceFirst("^[a-z]+://[^/]*/", "").replaceAll("([?&])(token|data)=[^&]*", "$1");
	}

	private static SharedPreferences cache() {
		return MallcommApplication.getAppContext().getSharedPreferences(CACHE, Context.MODE_PRIVATE);
	}

	/** The stream's text (UTF-8), closing it; "{}" for no stream. */
	public static String read(InputStream in) throws IOException {
		if (in == null) {
			return "{}";
		}
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] chunk = new byte[8192];
		for (int n; (n = in.read(chunk)) > 0; ) {
			buffer.write(chunk, 0, n);
		}
		in.close();
		return buffer.toString("UTF-8");
	}
}
