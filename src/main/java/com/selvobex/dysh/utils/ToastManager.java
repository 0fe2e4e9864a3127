/*
 * Keeps one centred short toast shared by the whole app, created from the application context on
 * the first getInstance call. Each showText call replaces the text on that same toast and shows it
 * again.
 */
package com.selvobex.dysh.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastManager {

	private Toast mToast;

	private static ToastManager mToastManager;

	@SuppressLint("ShowToast")
	private ToastManager(Context c) {
		mToast = Toast.makeText(c.getApplicationContext(), "", Toast.LENGTH_SHORT);
		mToast.setGravity(Gravity.CENTER, 0, 0);
	}

	public static synchronized ToastManager getInstance(Context c) {
		if (mToastManager == null) {
			mToastManager = new ToastManager(c);
		}
		return mToastManager;
	}

	public void showText(String text) {
		mToast.setText(text);
		mToast.show();
	}

	/**
	 * The int is passed to Toast.setText(int), which treats it as a string resource id.
	 */
	public void showText(int text) {
		mToast.setText(text);
		mToast.show();
	}
}
