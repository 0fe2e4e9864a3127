/*
 * Builds a full-screen dimmed popup with three stacked buttons at the bottom. Take photo and pick
 * photo reach the caller's listener, which tells them apart by btn_take_photo and btn_pick_photo.
 * Cancel only dismisses, so the listener never sees it.
 */
package com.selvobex.dysh.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.selvobex.dysh.R;

/**
 * 头像选择弹出框：拍照 / 从相册选择 / 取消. The two choices go to itemsOnClick.
 */
public class SelectPicPopupWindow extends PopupWindow {

	public SelectPicPopupWindow(Context mContext, View.OnClickListener itemsOnClick) {
		super(mContext);
		FrameLayout root = new FrameLayout(mContext);
		LinearLayout box = new LinearLayout(mContext);
		box.setOrientation(LinearLayout.VERTICAL);
		box.setBackgroundColor(Color.WHITE);
		Button takePhoto = new Button(mContext);
		takePhoto.setId(R.id.btn_take_photo);
		takePhoto.setText("拍照");
		takePhoto.setOnClickListener(itemsOnClick);
		Button pickPhoto = new Button(mContext);
		pickPhoto.setId(R.id.btn_pick_photo);
		pickPhoto.setText("从相册选择");
		pickPhoto.setOnClickListener(itemsOnClick);
		Button cancel = new Button(mContext);
		cancel.setText("取消");
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
		box.addView(takePhoto);
		box.addView(pickPhoto);
		box.addView(cancel);
		// The box sits at the bottom of a full-height root, so the dim background fills the space
		// above it.
		root.addView(box, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		this.setContentView(root);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.MATCH_PARENT);
		// Focusable lets the popup take key events such as back.
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom);
		this.setBackgroundDrawable(new ColorDrawable(0x88000000));
	}
}
