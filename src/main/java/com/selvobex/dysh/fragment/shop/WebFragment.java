/*
 * Shows a web page under a title: the title is the Intent's "txt" extra, or "详情" when it is
 * absent, and the page loads the "url" extra.
 */
package com.selvobex.dysh.fragment.shop;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ui.abs.AbsTitleNetFragment;
import com.selvobex.dysh.R;

/**
 * 网页：加载 url，标题 txt
 */
public class WebFragment extends AbsTitleNetFragment {

	@Override
	protected int getTitleView() {
		return R.layout.titlebar_normal_img;
	}

	@Override
	protected int getBodyView() {
		return R.layout.web_fragment;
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
		String txt = getActivity().getIntent().getStringExtra("txt");
		setTitleText(txt != null ? txt : "详情");
	}

	@Override
	protected void initView(View v) {
		WebView web = (WebView) v.findViewById(R.id.web);
		// links open in this page, not in a browser
		web.setWebViewClient(new WebViewClient());
		// initTitle and initView both read the hosting activity's Intent, so the starting activity
		// supplies everything this page shows.
		web.loadUrl(getActivity().getIntent().getStringExtra("url"));
	}
}
