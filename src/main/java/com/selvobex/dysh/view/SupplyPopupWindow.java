/*
 * Builds a centered card over a dimmed full-screen popup, asking the user to complete their
 * property info. Cancel does not dismiss on its own here: both buttons go to itemsOnClick, which
 * checks for btn_confirm and has to dismiss the popup itself.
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
import android.widget.TextView;

import com.selvobex.dysh.R;

/**
 * 完善物业信息提示弹出框. Both buttons go to itemsOnClick; btn_confirm opens the supply page.
 */
public class SupplyPopupWindow extends PopupWindow {

	public SupplyPopupWindow(Context mContext, View.OnClickListener itemsOnClick) {
		super(mContext);
		// density converts dp to px: on a screen with density 2.0, 20 dp becomes 40 px.
		float d = mContext.getResources().getDisplayMetrics().density;
		FrameLayout root = new FrameLayout(mContext);
		LinearLayout box = new LinearLayout(mContext);
		box.setOrientation(LinearLayout.VERTICAL);
		box.setBackgroundColor(Color.WHITE);
		// Padding is 20 dp on the left, top and right and 10 dp at the bottom, truncated to whole
		// pixels by the int cast.
		box.setPadding((int) (20 * d), (int) (20 * d), (int) (20 * d), (int) (10 * d));
		TextView txt = new TextView(mContext);
		txt.setText("您还没有完善物业信息，完善后即可使用物业相关功能");
		txt.setTextColor(Color.DKGRAY);
		box.addView(txt);
		LinearLayout btns = new LinearLayout(mContext);
		btns.setGravity(Gravity.RIGHT);
		Button cancel = new Button(mContext);
		cancel.setText("取消");
		cancel.setOnClickListener(itemsOnClick);
		Button confirm = new Button(mContext);
		confirm.setId(R.id.btn_confirm);
		confirm.setText("去完善");
		confirm.setOnClickListener(itemsOnClick);
		btns.addView(cancel);
		btns.addView(confirm);
		box.addView(btns);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		// The 30 dp side margins keep the card off the screen edges; at density 3.0 that is 90 px
		// each.
		lp.leftMargin = lp.rightMargin = (int) (30 * d);
		root.addView(box, lp);
		this.setContentView(root);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom);
		this.setBackgroundDrawable(new ColorDrawable(0x88000000));
	}
}
