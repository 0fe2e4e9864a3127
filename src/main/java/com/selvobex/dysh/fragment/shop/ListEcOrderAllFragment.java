/*
 * Lists all shop orders page by page, ten per request, through the shared order-list base, and
 * sets no title text.
 */
package com.selvobex.dysh.fragment.shop;

import com.fwrestnet.NetRequest;
import com.selvobex.dysh.net.MyNetRequestConfig;

/**
 * 全部商城订单（ListCarryOrderFragment 的第二页，无标题栏）
 */
public class ListEcOrderAllFragment extends AbsListEcOrderFragment {

	@Override
	protected int getTitleView() {
		return 0;
	}

	@Override
	protected NetRequest getNetRequest(int page) {
		return MyNetRequestConfig.EcAllOrder(getActivity(), page, 10);
	}

	@Override
	protected void initTitle() {
	}
}
