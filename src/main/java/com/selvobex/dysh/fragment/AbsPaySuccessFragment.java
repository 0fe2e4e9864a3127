/*
 * Pay-success screens share this title setup; a subclass gives the body layout, the id of one view
 * in it and the action for a click on that view.
 */
package com.selvobex.dysh.fragment;

import android.view.View;

import com.ui.abs.AbsTitleNetFragment;
import com.selvobex.dysh.R;

/**
 * 支付成功：the subclass's body with one button (getButtonId) that runs onButton.
 */
public abstract class AbsPaySuccessFragment extends AbsTitleNetFragment {

	protected abstract int getButtonId();

	protected abstract void onButton();

	@Override
	protected int getTitleView() {
		return R.layout.titlebar_normal_img;
	}

	@Override
	protected int getTitleBarType() {
		return 2;
	}

	@Override
	protected boolean onPageBack() {
		return false;
	}

	@Override
	protected boolean onPageNext() {
		return false;
	}

	@Override
	protected void initTitle() {
		setTitleText("支付成功");
	}

	@Override
	protected void initView(View v) {
		// getButtonId must name a view in the body layout, or findViewById returns null here.
		v.findViewById(getButtonId()).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View b) {
				onButton();
			}
		});
	}
}
