// Stand-in for the outside library com.fwrestnet: how the parameters of a request are sent.
package com.fwrestnet;

public enum NetMethod {
	/** Parameters in the query string. */
	GET,
	/** Parameters as a form POST body. */
	GET_POST
}
