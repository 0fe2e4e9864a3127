// Stand-in for the outside library com.base.utils: facts about the installed app.
package com.base.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class DeviceUtil {

	/** The app's versionCode from the manifest, 0 when it cannot be read. */
	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}
}
