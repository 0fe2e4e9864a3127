// Stand-in for the app's servers: one decoded request (query, form or multipart body, cookies, stored uploads).
package standin.server;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONObject;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Req {
	/** Parameters from the query string and the body, UTF-8 decoded. */
	public final Map<String, String> params = new HashMap<>();
	public final Map<String, String> cookies = new HashMap<>();
	/** Ids of the files uploaded with this request (multipart), in order; served at {@link Store#imageUrl}. */
	public final List<String> fileIds = new ArrayList<>();
	/** ZL requests: the elements of the Attribute XML. */
	public final Map<String, String> attr = new HashMap<>();
	/** Set-Cookie header values to send back. */
	public final List<String> setCookies = new ArrayList<>();

	Req(HttpExchange x) throws IOException {
		form(x.getRequestURI().getRawQuery());
		String ct = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
		byte[] body = x.getRequestBody().readAllBytes();
		if (ct.startsWith("multipart/")) multipart(ct, body);
		else if (body.length > 0) form(new String(body, StandardCharsets.UTF_8));
		for (String h : x.getRequestHeaders().getOrDefault("Cookie", List.of()))
			for (String c : h.split(";")) {
				int i = c.indexOf('=');
				if (i > 0) cookies.put(c.substring(0, i).trim(), c.substring(i + 1).trim());
			}
	}

	/** The parameter, or "" when it is missing, empty or the text "null". */
	public String p(String k) {
		String v = params.get(k);
		return v == null || v.equals("null") ? "" : v.trim();
	}

	/** The parameter as a number, or def. */
	public int i(String k, int def) {
		try {
			return Integer.parseInt(p(k));
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/** The session id: the `sessionId` parameter, else the SESSION cookie. */
	public String sessionId() {
		return p("sessionId").isEmpty() ? cookies.getOrDefault("SESSION", "") : p("sessionId");
	}

	/** The user of the session, or null. */
	public JSONObject user() {
		return Store.sessionUser(sessionId());
	}

	/** The user of the session; without one the reply is flag -1 "请重新登录". */
	public JSONObject needUser() {
		JSONObject u = user();
		if (u == null) throw new StandInServer.Fail(-1, "请重新登录");
		return u;
	}

	private void form(String s) {
		if (s == null) return;
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			if (kv.isEmpty() || i == 0) continue;
			params.put(dec(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : dec(kv.substring(i + 1)));
		}
	}

	private static String dec(String s) {
		try {
			return URLDecoder.decode(s, StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	private void multipart(String ct, byte[] body) {
		Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(ct);
		if (!b.find()) return;
		String all = new String(body, StandardCharsets.ISO_8859_1); // one char per byte
		for (String part : all.split(Pattern.quote("--" + b.group(1)))) {
			int h = part.indexOf("\r\n\r\n");
			if (h < 0) continue;
			String head = part.substring(0, h), data = part.substring(h + 4);
			if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
			byte[] bytes = data.getBytes(StandardCharsets.ISO_8859_1);
			String name = field(head, "name"), file = field(head, "filename");
			if (file != null) fileIds.add(Store.putImage(bytes));
			else if (name != null) params.put(name, new String(bytes, StandardCharsets.UTF_8));
		}
	}

	private static String field(String head, String key) {
		Matcher m = Pattern.compile("(?i)[;\\s]" + key + "=\"([^\"]*)\"").matcher(head);
		return m.find() ? m.group(1) : null;
	}
}
