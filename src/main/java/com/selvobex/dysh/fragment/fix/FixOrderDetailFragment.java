package com.selvobex.dysh.fragment.fix;

import android.view.View;

import com.ui.abs.AbsTitleNetFragment;
import com.selvobex.dysh.R;

/**
 * 维修订单详情（extra id）
 */
public class FixOrderDetailFragment extends AbsTitleNetFragment {

	@Override
	protected int getTitleView() {
		return R.layout.titlebar_normal_img;
	}

	@Override
	protected int getBodyView() {
		return 0;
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
		setTitleText("订单详情");
	}

	@Override
	protected void initView(View v) {
	}
}
