// Stand-in for the outside library com.fwrestnet: callbacks of a request, on the UI thread.
package com.fwrestnet;

public interface NetCallBack {
	void onNetStart(String id);

	/** The request was never started (no network). */
	void onNetNoStart(String id);

	/** type 1: a reply was received and r.body holds it; otherwise r is null. */
	void onNetEnd(String id, int type, NetResponse r);
}
