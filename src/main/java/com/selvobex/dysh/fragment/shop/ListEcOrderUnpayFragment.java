/*
 * Lists unpaid shop orders, ten per page, through the shared order-list base, and titles the page
 * "待付款".
 */
package com.selvobex.dysh.fragment.shop;

import com.fwrestnet.NetRequest;
import com.selvobex.dysh.net.MyNetRequestConfig;

/**
 * 商城订单：待付款
 */
public class ListEcOrderUnpayFragment extends AbsListEcOrderFragment {

	@Override
	protected NetRequest getNetRequest(int page) {
		return MyNetRequestConfig.EcUnpayOrder(getActivity(), page, 10);
	}

	@Override
	protected void initTitle() {
		setTitleText("待付款");
	}
}
