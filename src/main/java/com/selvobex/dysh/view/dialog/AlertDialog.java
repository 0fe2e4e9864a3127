/*
 * Builds a centred alert dialog in code. builder() creates a hidden title, a hidden message and
 * two hidden buttons inside a Dialog 85% of the screen wide. Each setter fills one part and makes
 * it visible, and show() displays what was set. A button click runs its listener, if any, and then
 * closes the dialog. builder() must come before the setters and show(), since they use the views
 * it creates.
 */
package com.selvobex.dysh.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvobex.dysh.R;

/**
 * Builder-style alert: new AlertDialog(ctx).builder().setTitle(..).setMsg(..).setPositiveButton(..)
 * .show(). Only what was set is shown; a button runs its listener and closes the dialog.
 */
public class AlertDialog {
	private Context context;
	private Dialog dialog;
	private TextView txt_title;
	private TextView txt_msg;
	private Button btn_neg;
	private Button btn_pos;

	public AlertDialog(Context context) {
		this.context = context;
	}

	public AlertDialog builder() {
		float d = context.getResources().getDisplayMetrics().density;
		// The padding is 16 dp, e.g. 32 px at density 2; the bottom uses half of it.
		int pad = (int) (16 * d);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		root.setPadding(pad, pad, pad, pad / 2);
		txt_title = new TextView(context);
		txt_title.setTextSize(18);
		txt_title.setTextColor(Color.BLACK);
		txt_title.setGravity(Gravity.CENTER);
		// Every part starts GONE, so a dialog shows only the parts its setters touched.
		txt_title.setVisibility(View.GONE);
		txt_msg = new TextView(context);
		txt_msg.setTextSize(16);
		txt_msg.setTextColor(Color.DKGRAY);
		txt_msg.setGravity(Gravity.CENTER);
		txt_msg.setPadding(0, pad / 2, 0, pad / 2);
		txt_msg.setVisibility(View.GONE);
		LinearLayout btns = new LinearLayout(context);
		btn_neg = new Button(context);
		btn_neg.setVisibility(View.GONE);
		btn_pos = new Button(context);
		btn_pos.setVisibility(View.GONE);
		// Width 0 with weight 1 splits the row evenly between visible buttons; a GONE button takes
		// no space, so one button alone fills the row.
		btns.addView(btn_neg, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		btns.addView(btn_pos, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		root.addView(txt_title);
		root.addView(txt_msg);
		root.addView(btns);
		dialog = new Dialog(context, R.style.Theme_Default_AlertDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(root);
		// The width is 85% of the screen, e.g. 1080 px × 0.85 = 918 px.
		dialog.getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.85),
				LayoutParams.WRAP_CONTENT);
		return this;
	}

	public AlertDialog setTitle(String title) {
		txt_title.setText(title);
		txt_title.setVisibility(View.VISIBLE);
		return this;
	}

	public AlertDialog setMsg(String msg) {
		txt_msg.setText(msg);
		txt_msg.setVisibility(View.VISIBLE);
		return this;
	}

	public AlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
		setButton(btn_pos, text, listener);
		return this;
	}

	public AlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
		setButton(btn_neg, text, listener);
		return this;
	}

	/**
	 * Both buttons share this path. A later call replaces the earlier text and listener, and a
	 * null listener gives a button that only closes the dialog.
	 */
	private void setButton(Button btn, String text, final View.OnClickListener listener) {
		btn.setText(text);
		btn.setVisibility(View.VISIBLE);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(v);
				}
				// Dismissal comes after the listener, so the listener runs while the dialog is
				// still showing.
				dialog.dismiss();
			}
		});
	}

	public void show() {
		// Only valid after builder(), which creates the dialog.
		dialog.show();
	}
}
