// Stand-in for the outside library com.rl (shop library): its short messages, shown through the one reused Toast of com.base.utils.
package com.rl.tools;

import android.content.Context;

public class ToastManager {

	private final com.base.utils.ToastManager mToasts;

	private ToastManager(com.base.utils.ToastManager toasts) {
		mToasts = toasts;
	}

	public static ToastManager getInstance(Context c) {
		return new ToastManager(com.base.utils.ToastManager.getInstance(c));
	}

	public void showText(String text) {
		mToasts.showText(text);
	}
}
