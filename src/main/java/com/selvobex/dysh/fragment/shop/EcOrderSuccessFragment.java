/*
 * Success page for a paid shop order, whose button opens the paid-order list.
 */
package com.selvobex.dysh.fragment.shop;

import com.selvobex.dysh.Model;
import com.selvobex.dysh.R;
import com.selvobex.dysh.fragment.AbsPaySuccessFragment;

/**
 * 商城订单支付成功：查看订单 opens the paid orders.
 */
public class EcOrderSuccessFragment extends AbsPaySuccessFragment {

	@Override
	protected int getBodyView() {
		return R.layout.ec_order_success;
	}

	@Override
	protected int getButtonId() {
		return R.id.success_orders;
	}

	@Override
	protected void onButton() {
		Model.startNextAct(getActivity(), ListEcOrderPayFragment.class.getName());
		// Finishing the host activity removes the success page, so going back from the order list
		// skips it.
		getActivity().finish();
	}
}
