/*
 * Logs under the tag dysh only when BuildConfig.DEBUG is true, so release builds write nothing.
 */
package com.selvobex.dysh.utils;

import android.util.Log;

import com.selvobex.dysh.BuildConfig;

/** Debug log, written only in debug builds. */
public class LogTracker {
	private static final String TAG = "dysh";

	public static void traceE(String msg) {
		if (BuildConfig.DEBUG) {
			// Joining with "" turns a null msg into the text null before it reaches Log.
			Log.e(TAG, "" + msg);
		}
	}

	public static void traceD(String msg) {
		if (BuildConfig.DEBUG) {
			Log.d(TAG, "" + msg);
		}
	}
}
