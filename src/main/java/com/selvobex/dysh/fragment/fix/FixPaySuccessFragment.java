/*
 * Shows the repair pay-success layout; its confirm button closes the hosting activity.
 */
package com.selvobex.dysh.fragment.fix;

import com.selvobex.dysh.R;
import com.selvobex.dysh.fragment.AbsPaySuccessFragment;

/**
 * 维修订单支付成功
 */
public class FixPaySuccessFragment extends AbsPaySuccessFragment {

	@Override
	protected int getBodyView() {
		return R.layout.fix_pay_success_fragment;
	}

	@Override
	protected int getButtonId() {
		return R.id.btn_confirm;
	}

	@Override
	protected void onButton() {
		getActivity().finish();
	}
}
