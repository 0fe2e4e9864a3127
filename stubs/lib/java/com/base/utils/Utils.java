// Stand-in for the outside library com.base.utils: soft keyboard helpers.
package com.base.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class Utils {

	/** Focuses the field and opens the keyboard once the field is attached to its window. */
	public static void showInput(Context context, final EditText et) {
		final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		et.requestFocus();
		et.post(new Runnable() {
			@Override
			public void run() {
				imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
			}
		});
	}

	public static void hiddenInput(Context context, EditText et) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
	}
}
