// Stand-in for the outside library com.fwrestnet: the reply of one request.
package com.fwrestnet;

public class NetResponse {
	/** Raw reply text (a String). */
	public Object body;
}
