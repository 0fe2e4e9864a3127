/*
 * Full-screen popup that shows the given text in txt_cue with one submit button, whose click goes
 * to the caller's listener. It is focusable, animates with AnimBottom and draws over a translucent
 * black background.
 */
package com.selvobex.dysh.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selvobex.dysh.R;

/**
 * 确认提示弹出框
 *
 */
public class ConfirmPopupWindow extends PopupWindow {

	private View mMenuView;
	private Button ppwd_submit;
	private TextView txt_cue;

	public ConfirmPopupWindow(Context mContext, View.OnClickListener itemsOnClick,String txt) {
		super(mContext);
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.popwindow_confirm, null);
		ppwd_submit = (Button) mMenuView.findViewById(R.id.ppwd_submit);
		txt_cue=(TextView) mMenuView.findViewById(R.id.txt_cue);
		txt_cue.setText(txt);
		// A view keeps only one click listener, so the itemsOnClick set below replaces this
		// dismiss handler; the popup closes on submit only if the caller's listener dismisses it.
		ppwd_submit.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// 销毁弹出框
				dismiss();
			}
		});
		// 设置按钮监听
		ppwd_submit.setOnClickListener(itemsOnClick);
		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.FILL_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.FILL_PARENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0x22000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// 触摸事件不做处理
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			// Returning false leaves touch events to normal dispatch, so this listener changes
			// nothing.
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});

	}

}
