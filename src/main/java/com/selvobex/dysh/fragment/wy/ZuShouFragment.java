package com.selvobex.dysh.fragment.wy;

import android.os.Bundle;
import android.view.View;

import com.ui.abs.AbsTitleNetFragment;
import com.selvobex.dysh.R;

/**
 * 房屋租售：页面就是 ListChuZuAllFragment（出租信息），它的标题栏按钮打开我的发布
 */
public class ZuShouFragment extends AbsTitleNetFragment {

	private ListChuZuAllFragment mList;

	@Override
	protected int getTitleView() {
		return 0;
	}

	@Override
	protected int getBodyView() {
		return R.layout.wy_zushou_fragment;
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

	@Override
	protected void init(Bundle savedInstanceState) {
		mList = new ListChuZuAllFragment();
		getChildFragmentManager().beginTransaction().add(R.id.zushou_content, mList).commit();
	}

	@Override
	public void onStart() {
		super.onStart();
		mList.setTitleText("房屋租售");
		mList.setTitleBtn("我的发布");
	}
}
