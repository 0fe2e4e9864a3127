package com.selvobex.dysh.utils;

import java.security.MessageDigest;

public class MD5Util {

	/** MD5 of the UTF-8 bytes of s, lower-case hex. */
	public static String getMd5(String s) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : d) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
