package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's server, which can't be had: a small HTTP server on 127.0.0.1 that serves the
 * paths the app's API classes call. Every call is a form POST answered with
 * {"success": true|false, "data": .., "error": ".."}. Its state is kept in memory, seeded from
 * stubs/backend/seed.json; each area's routes class works on its own part of that state.
 */
public class BackendServer {
	/** One endpoint: reads the request and the state, changes the state, gives the answer. */
	public interface Route {
		JSONObject handle(Request request) throws Exception;
	}

	/** A request's form fields and query parameters. */
	public static class Request {
		public final String path;
		public final Map<String, String> params;

		Request(String path, Map<String, String> params) {
			this.path = path;
			this.params = params;
		}

		public String param(String name) {
			return params.get(name);
		}

		public int intParam(String name, int fallback) {
			String value = params.get(name);
			try {
				return value == null ? fallback : Integer.parseInt(value.trim());
			} catch (NumberFormatException e) {
				return fallback;
			}
		}
	}

	private final HttpServer server;
	private final Map<String, Route> routes = new HashMap<>();
	private final JSONObject state;

	public BackendServer() throws IOException, JSONException {
		state = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/backend/seed.json")), StandardCharsets.UTF_8));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::serve);
		AuthRoutes.register(this);
		ContentRoutes.register(this);
		ProfileRoutes.register(this);
		AwardsRoutes.register(this);
		OrderingRoutes.register(this);
		StreamRoutes.register(this);
	}

	/** Starts serving; returns the base address the app is to be pointed at. */
	public String start() {
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	public void route(String path, Route route) {
		routes.put(path, route);
	}

	/** The state of one area, as seeded. */
	public JSONObject data(String area) {
		return state.optJSONObject(area);
	}

	public static JSONObject ok(Object data) {
		return answer(true, "data", data == null ? JSONObject.NULL : data);
	}

	public static JSONObject fail(String error) {
		return answer(false, "error", error);
	}

	private static JSONObject answer(boolean success, String key, Object value) {
		try {
			return new JSONObject().put("success", success).put(key, value);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	private void serve(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().replaceFirst("^/", "");
		Map<String, String> params = new HashMap<>();
		parse(exchange.getRequestURI().getRawQuery(), params);
		parse(read(exchange.getRequestBody()), params);
		Route route = routes.get(path);
		JSONObject answer;
		int code = 200;
		if (route == null) {
			answer = fail("No such endpoint: " + path);
			code = 404;
		} else {
			try {
				synchronized (state) {
					answer = route.handle(new Request(path, params));
				}
			} catch (Exception e) {
				answer = fail("Server error: " + e);
				code = 500;
			}
		}
		byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(code, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static void parse(String form, Map<String, String> into) {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		in.transferTo(buffer);
		return buffer.toString(StandardCharsets.UTF_8);
	}
}
