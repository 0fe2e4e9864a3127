/*
 * Reuses the order list of ListOrderNewFragment with its own title bar and title, and fetches its
 * pages from AllOrderList instead of NewOrderList, ten rows per page.
 */
package com.selvobex.dysh.fragment.wy.carry;

import com.fwrestnet.NetRequest;
import com.selvobex.dysh.R;
import com.selvobex.dysh.net.MyNetRequestConfig;

/**
 * 全部及时送订单，新的在前（ListCarryFragment 的标题按钮）
 */
public class ListOrderAllFragment extends ListOrderNewFragment {

	@Override
	protected int getTitleView() {
		return R.layout.titlebar_normal_img;
	}

	@Override
	protected int getTitleBarType() {
		return 2;
	}

	@Override
	protected void initTitle() {
		setTitleText("订单查询");
	}

	@Override
	protected NetRequest getNetRequest(int pageNum) {
		return MyNetRequestConfig.AllOrderList(getActivity(), pageNum + "", "10");
	}
}
