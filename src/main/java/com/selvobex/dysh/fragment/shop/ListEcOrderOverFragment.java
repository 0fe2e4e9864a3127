/*
 * Lists completed shop orders, ten per page, through the shared order-list base, and titles the
 * page "已完成".
 */
package com.selvobex.dysh.fragment.shop;

import com.fwrestnet.NetRequest;
import com.selvobex.dysh.net.MyNetRequestConfig;

/**
 * 商城订单：已完成
 */
public class ListEcOrderOverFragment extends AbsListEcOrderFragment {

	@Override
	protected NetRequest getNetRequest(int page) {
		return MyNetRequestConfig.EcOverOrder(getActivity(), page, 10);
	}

	@Override
	protected void initTitle() {
		setTitleText("已完成");
	}
}
