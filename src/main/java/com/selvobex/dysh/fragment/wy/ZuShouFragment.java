/*
 * Hosts a ListChuZuAllFragment as a child and, on each start, sets its title and title-bar button
 * text.
 */
package com.selvobex.dysh.fragment.wy;

import android.os.Bundle;
import android.view.View;

import com.selvobex.dysh.R;
import com.selvobex.dysh.fragment.AbsBodyFragment;

/**
 * 房屋租售：页面就是 ListChuZuAllFragment（出租信息），它的标题栏按钮打开我的发布
 */
public class ZuShouFragment extends AbsBodyFragment {

	private ListChuZuAllFragment mList;

	@Override
	protected int getBodyView() {
		return R.layout.wy_zushou_fragment;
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
		// mList is set in init, so init must have run before onStart, or this throws
		// NullPointerException.
		mList.setTitleText("房屋租售");
		mList.setTitleBtn("我的发布");
	}
}
