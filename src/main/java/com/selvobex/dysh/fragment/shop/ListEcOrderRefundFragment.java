/*
 * Lists refund and after-sale shop orders, ten per page, through the shared order-list base, with
 * its own title.
 */
package com.selvobex.dysh.fragment.shop;

import com.fwrestnet.NetRequest;
import com.selvobex.dysh.net.MyNetRequestConfig;

/**
 * 商城订单：退款
 */
public class ListEcOrderRefundFragment extends AbsListEcOrderFragment {

	@Override
	protected NetRequest getNetRequest(int page) {
		return MyNetRequestConfig.EcRefundOrder(getActivity(), page, 10);
	}

	@Override
	protected void initTitle() {
		setTitleText("退款/售后");
	}
}
