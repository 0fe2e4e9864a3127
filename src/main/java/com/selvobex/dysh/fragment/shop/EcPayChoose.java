/*
 * Fills in the shop-order parts of the payment chooser. It shows the order id and the formatted
 * price, sends payment requests to the EC API, and builds EcPayZfb when the flag it is given is
 * true and EcPayWx otherwise.
 */
package com.selvobex.dysh.fragment.shop;

import android.view.View;
import android.widget.TextView;

import com.fwrestnet.NetApi;
import com.fwrestnet.NetRequest;
import com.rl.tools.Utils;
import com.selvobex.dysh.R;
import com.selvobex.dysh.fragment.AbsPayChooseFragment;
import com.selvobex.dysh.net.MyNetApiConfig;
import com.selvobex.dysh.net.MyNetRequestConfig;

/**
 * 商城订单支付（extras id, price, type）: EcPayZfb / EcPayWx. The outcome is left in AccountShare "last"
 * (success, fail or cancel) for EcPayToOrderFragment.onResume.
 */
public class EcPayChoose extends AbsPayChooseFragment {

	@Override
	protected int getBodyView() {
		return R.layout.ec_pay_choose;
	}

	@Override
	protected void showOrder(View v, double price) {
		((TextView) v.findViewById(R.id.pay_order)).setText("订单号：" + id);
		((TextView) v.findViewById(R.id.pay_price)).setText("支付金额：￥" + Utils.getPrice(price));
	}

	@Override
	protected NetApi api() {
		return MyNetApiConfig.EC;
	}

	@Override
	protected NetRequest request(boolean zfb) {
		return zfb ? MyNetRequestConfig.EcPayZfb(getActivity(), id) : MyNetRequestConfig.EcPayWx(getActivity(), id);
	}
}
