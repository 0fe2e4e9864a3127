// Stand-in for the outside library com.rl (shop library): one reused, centred Toast for short messages.
package com.rl.tools;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastManager {

	private static ToastManager sInstance;

	private Context mContext;
	private Toast mToast;

	private ToastManager() {
	}

	/** The Toast is bound to the application context, so a finished Activity is never kept. */
	public static synchronized ToastManager getInstance(Context c) {
		if (sInstance == null) {
			sInstance = new ToastManager();
		}
		Context app = c.getApplicationContext();
		if (sInstance.mContext != app) {
			sInstance.mContext = app;
			sInstance.mToast = Toast.makeText(app, "", Toast.LENGTH_SHORT);
			sInstance.mToast.setGravity(Gravity.CENTER, 0, 0);
		}
		return sInstance;
	}

	public void showText(String text) {
		mToast.setText(text);
		mToast.show();
	}
}
