package com.selvobex.dysh.fragment.shop;

import android.view.View;

import com.ui.abs.AbsTitleNetFragment;
import com.selvobex.dysh.Model;
import com.selvobex.dysh.R;

/**
 * 商城订单支付成功：查看订单 opens the paid orders.
 */
public class EcOrderSuccessFragment extends AbsTitleNetFragment {

	@Override
	protected int getTitleView() {
		return R.layout.titlebar_normal_img;
	}

	@Override
	protected int getBodyView() {
		return R.layout.ec_order_success;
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
		setTitleText("支付成功");
	}

	@Override
	protected void initView(View v) {
		v.findViewById(R.id.success_orders).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View b) {
				Model.startNextAct(getActivity(), ListEcOrderPayFragment.class.getName());
				getActivity().finish();
			}
		});
	}
}
