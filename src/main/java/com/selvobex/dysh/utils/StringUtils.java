package com.selvobex.dysh.utils;

public class StringUtils {

	/** True for null, blank text and the text "null" (a JSON null read as a string). */
	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0 || "null".equals(s);
	}

	public static boolean isNotEmpty(String s) {
		return !isEmpty(s);
	}

	/** "" for null or the text "null", else s. */
	public static String dispNul(String s) {
		return s == null || "null".equals(s) ? "" : s;
	}
}
