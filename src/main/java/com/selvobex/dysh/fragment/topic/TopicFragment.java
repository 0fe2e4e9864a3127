package com.selvobex.dysh.fragment.topic;

import android.view.View;

import com.selvobex.dysh.R;
import com.selvobex.dysh.fragment.main.TabContentFragment;

/**
 * 社区话题（主页面第三个标签）
 */
public class TopicFragment extends TabContentFragment {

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
		setTitleText("社区");
	}

	@Override
	protected void initView(View v) {
	}
}
