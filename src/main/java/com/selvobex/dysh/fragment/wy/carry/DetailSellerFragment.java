package com.selvobex.dysh.fragment.wy.carry;

import android.view.View;

import com.ui.abs.AbsTitleNetFragment;

/**
 * 商家信息（DetailCarryFragment 的第二页）
 */
public class DetailSellerFragment extends AbsTitleNetFragment {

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
