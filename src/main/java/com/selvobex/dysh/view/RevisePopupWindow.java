/*
 * Builds a full-screen popup in code: a dimmed background with a white box at the bottom holding
 * the name field and a cancel/confirm row. Cancel only dismisses. Confirm and taps on the field go
 * to the caller's listener, which tells them apart by the ids btn_confirm and ed_name and reads
 * the text through getName.
 */
package com.selvobex.dysh.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.selvobex.dysh.R;

/**
 * 修改昵称弹出框. btn_confirm and ed_name go to itemsOnClick; getName returns the typed text.
 */
public class RevisePopupWindow extends PopupWindow {
	private EditText ed_name;

	public RevisePopupWindow(Context mContext, View.OnClickListener itemsOnClick) {
		super(mContext);
		FrameLayout root = new FrameLayout(mContext);
		LinearLayout box = new LinearLayout(mContext);
		box.setOrientation(LinearLayout.VERTICAL);
		box.setBackgroundColor(Color.WHITE);
		ed_name = new EditText(mContext);
		ed_name.setId(R.id.ed_name);
		ed_name.setHint("请输入昵称");
		ed_name.setSingleLine(true);
		ed_name.setOnClickListener(itemsOnClick);
		LinearLayout btns = new LinearLayout(mContext);
		Button cancel = new Button(mContext);
		cancel.setText("取消");
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
		Button confirm = new Button(mContext);
		confirm.setId(R.id.btn_confirm);
		confirm.setText("确定");
		confirm.setOnClickListener(itemsOnClick);
		// Zero width with weight 1 splits the row evenly between the two buttons.
		btns.addView(cancel, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		btns.addView(confirm, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		box.addView(ed_name);
		box.addView(btns);
		// Gravity.BOTTOM inside the full-height root pins the box to the screen bottom, and the
		// rest shows the dim background.
		root.addView(box, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		this.setContentView(root);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.MATCH_PARENT);
		// focusable so that the keyboard can type into ed_name
		this.setFocusable(true);
		// ADJUST_RESIZE shrinks the window when the keyboard opens, so the bottom box moves up
		// above it.
		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		this.setAnimationStyle(R.style.AnimBottom);
		// Black at alpha 0x88, about 53 percent opacity, covers the area around the box.
		this.setBackgroundDrawable(new ColorDrawable(0x88000000));
	}

	public String getName() {
		return ed_name.getText().toString();
	}
}
