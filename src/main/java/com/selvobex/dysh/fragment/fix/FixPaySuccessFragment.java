package com.selvobex.dysh.fragment.fix;

import android.view.View;

import com.ui.abs.AbsTitleNetFragment;
import com.selvobex.dysh.R;

/**
 * 维修订单支付成功
 */
public class FixPaySuccessFragment extends AbsTitleNetFragment {

	@Override
	protected int getTitleView() {
		return R.layout.titlebar_normal_img;
	}

	@Override
	protected int getBodyView() {
		return R.layout.fix_pay_success_fragment;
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
		v.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
	}
}
