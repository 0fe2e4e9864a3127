/*
 * Reads the display width in pixels from the context's resource display metrics.
 */
package com.selvobex.dysh.utils;

import android.content.Context;

public class DeviceUtil {

	/** Screen width in px. */
	public static int getScreenWidth(Context c) {
		return c.getResources().getDisplayMetrics().widthPixels;
	}
}
