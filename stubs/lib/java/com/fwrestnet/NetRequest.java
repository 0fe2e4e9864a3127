// Stand-in for the outside library com.fwrestnet: the parameters of one request.
package com.fwrestnet;

import java.util.LinkedHashMap;
import java.util.Map;

public class NetRequest {
	private final Map<String, String> mParams = new LinkedHashMap<String, String>();

	public NetRequest() {
	}

	/** A null value is kept here and left out when the request is sent. */
	public void addHttpParam(String key, String value) {
		mParams.put(key, value);
	}

	public Map<String, String> getHttpParams() {
		return mParams;
	}
}
