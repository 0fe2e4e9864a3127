package com.selvobex.dysh.fragment.shop;

import android.view.View;

import com.ui.abs.AbsTitleNetFragment;

/**
 * 全部商城订单（ListCarryOrderFragment 的第二页）
 */
public class ListEcOrderAllFragment extends AbsTitleNetFragment {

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
