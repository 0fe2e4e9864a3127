package com.selvobex.dysh.fragment.duobao;

import android.view.View;

import com.ui.abs.AbsTitleNetFragment;
import com.selvobex.dysh.R;

/**
 * 我的夺宝记录
 */
public class DbMyCenterFragment extends AbsTitleNetFragment {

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
		setTitleText("我的夺宝");
	}

	@Override
	protected void initView(View v) {
	}
}
