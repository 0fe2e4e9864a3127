package com.selvobex.dysh.utils;

import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

/** Helpers for signed query strings. */
public class RequestUtil {

	/** The entries sorted by key. */
	public static Map<String, Object> sortMapByKey(Map<String, Object> m) {
		return new TreeMap<String, Object>(m);
	}

	/** The values one after another, in map order: the text that is signed. */
	public static String encodeParameterValues(Map<String, Object> m) {
		StringBuilder sb = new StringBuilder();
		for (Object v : m.values()) {
			sb.append(v);
		}
		return sb.toString();
	}

	/** k1=v1&k2=v2, values UTF-8 url-encoded. */
	public static String encodeParameter(Map<String, Object> m) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, Object> e : m.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(e.getKey()).append('=');
			try {
				sb.append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
			} catch (Exception ex) {
				sb.append(e.getValue());
			}
		}
		return sb.toString();
	}
}
