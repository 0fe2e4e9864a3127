/*
 * Lists paid shop orders, ten per page, through the shared order-list base, and titles the page
 * "已付款".
 */
package com.selvobex.dysh.fragment.shop;

import com.fwrestnet.NetRequest;
import com.selvobex.dysh.net.MyNetRequestConfig;

/**
 * 商城订单：已付款
 */
public class ListEcOrderPayFragment extends AbsListEcOrderFragment {

	@Override
	protected NetRequest getNetRequest(int page) {
		return MyNetRequestConfig.EcPayOrder(getActivity(), page, 10);
	}

	@Override
	protected void initTitle() {
		setTitleText("已付款");
	}
}
