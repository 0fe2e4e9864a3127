/*
 * Fills the tab fragment contract with no content. The layout ids and title bar type are 0, back
 * and next return false, and the title, view, refresh and click hooks are empty.
 */
package com.selvobex.dysh.fragment.main;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.rl.views.RlRefreshList;

public class Tab4Fragment extends TabContentFragment implements Handler.Callback,
		RlRefreshList.IRefreshListViewListener, View.OnClickListener {

	@Override
	protected int getTitleBarType() {
		return 0;
	}

	@Override
	protected int getTitleView() {
		return 0;
	}

	@Override
	protected int getBodyView() {
		return 0;
	}

	@Override
	protected void initView(View v) {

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
	public boolean handleMessage(Message msg) {

		return false;
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onClick(View v) {
	}

}
