package com.selvobex.dysh.zl;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Signs ZL requests.
 */
public class RequestTool {

	/** The Mac of a ZL request: MD5 (lower-case hex) of Attribute + today (yyyyMMdd) + Token. */
	public static String getMD5(String attribute, String token) {
		String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
		return ZlHttpRequestPost.getMD5(attribute + day + token);
	}
}
