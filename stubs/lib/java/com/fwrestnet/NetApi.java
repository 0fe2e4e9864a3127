// Stand-in for the outside library com.fwrestnet: the description of one HTTP endpoint.
package com.fwrestnet;

/**
 * One endpoint that RestSyncTask calls.
 */
public interface NetApi {
	/** Full URL of the endpoint. */
	String getPath();

	NetMethod getNetMethod();

	boolean isDemo();

	/** Log URL and reply with android.util.Log. */
	boolean isLog();

	int getMinTime();

	/** Connect and read timeout in ms. */
	int getTimeOut();

	boolean isOnlyDialogMinTimeControl();
}
