package com.selvobex.dysh.fragment.wy.carry;

import android.view.View;

import com.ui.abs.AbsTitleNetFragment;

/**
 * 及时送订单（ListCarryOrderFragment 的第一页）
 */
public class ListOrderNewFragment extends AbsTitleNetFragment {

	@Override
	protected int getTitleView() {
		return 0;
	}

	@Override
	protected int getBodyView() {
		return 0;
	}

	@Override
	protected int getTitleBarType() {
		return 0;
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
	}

	@Override
	protected void initView(View v) {
	}
}
