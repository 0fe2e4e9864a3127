package com.selvobex.dysh.fragment.shop;

import android.view.View;

import com.selvobex.dysh.R;
import com.selvobex.dysh.fragment.main.TabContentFragment;

/**
 * 商城首页（主页面第四个标签）
 */
public class HomeFragment extends TabContentFragment {

	@Override
	protected int getTitleView() {
		return R.layout.titlebar_main;
	}

	@Override
	protected int getBodyView() {
		return 0;
	}

	@Override
	protected int getTitleBarType() {
		return 1;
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
		setTitleText("商城");
	}

	@Override
	protected void initView(View v) {
	}
}
