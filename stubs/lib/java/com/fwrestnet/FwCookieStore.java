// Stand-in for the outside library com.fwrestnet: cookies kept per host in SharedPreferences.
package com.fwrestnet;

import java.net.URL;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Persists name=value cookies per host in the preferences file "fw_cookies"
 * (one entry a host, holding its Cookie header value).
 */
public class FwCookieStore {
	private final SharedPreferences mPrefs;

	public FwCookieStore(Context c) {
		mPrefs = c.getSharedPreferences("fw_cookies", Context.MODE_PRIVATE);
	}

	public void clear() {
		mPrefs.edit().clear().commit();
	}

	/** The Cookie header value for the host of url, e.g. "a=1; b=2", or null. */
	public String getCookieHeader(String url) {
		String host = host(url);
		return host == null ? null : mPrefs.getString(host, null);
	}

	/** Stores every Set-Cookie header of a reply under the host of url. */
	public synchronized void saveFromHeaders(String url, Map<String, List<String>> headers) {
		String host = host(url);
		if (host == null || headers == null) {
			return;
		}
		Map<String, String> cookies = parse(mPrefs.getString(host, null));
		boolean changed = false;
		for (Map.Entry<String, List<String>> e : headers.entrySet()) {
			if (e.getKey() == null || !e.getKey().equalsIgnoreCase("Set-Cookie")) {
				continue;
			}
			for (String sc : e.getValue()) {
				String pair = sc.split(";", 2)[0].trim();
				int eq = pair.indexOf('=');
				if (eq > 0) {
					cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
					changed = true;
				}
			}
		}
		if (changed) {
			StringBuilder sb = new StringBuilder();
			for (Map.Entry<String, String> c : cookies.entrySet()) {
				if (sb.length() > 0) {
					sb.append("; ");
				}
				sb.append(c.getKey()).append('=').append(c.getValue());
			}
			mPrefs.edit().putString(host, sb.toString()).commit();
		}
	}

	private static Map<String, String> parse(String header) {
		Map<String, String> m = new LinkedHashMap<String, String>();
		if (header != null) {
			for (String part : header.split("; ")) {
				int eq = part.indexOf('=');
				if (eq > 0) {
					m.put(part.substring(0, eq), part.substring(eq + 1));
				}
			}
		}
		return m;
	}

	private static String host(String url) {
		try {
			return new URL(url).getHost().toLowerCase();
		} catch (Exception e) {
			return null;
		}
	}
}
