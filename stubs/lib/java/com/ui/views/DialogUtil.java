// Stand-in for the outside library com.ui: a plain message dialog.
package com.ui.views;

import android.app.AlertDialog;
import android.content.Context;

public class DialogUtil {

	public static void showDefaultDialog(Context ctx, String message) {
		new AlertDialog.Builder(ctx).setMessage(message).setPositiveButton("确定", null).show();
	}
}
