/*
 * Fills AbsPayChooseFragment for repair orders: it pays the order id by 支付宝 or 微信 on the WX server
 * and handles flag -1 and unreadable replies.
 */
package com.selvobex.dysh.fragment.fix;

import android.view.View;
import android.widget.TextView;

import com.base.utils.ToastManager;
import com.fwrestnet.NetApi;
import com.fwrestnet.NetRequest;
import com.selvobex.dysh.Model;
import com.selvobex.dysh.R;
import com.selvobex.dysh.fragment.AbsPayChooseFragment;
import com.selvobex.dysh.net.MyNetApiConfig;
import com.selvobex.dysh.net.MyNetRequestConfig;

/**
 * 维修订单支付（extras id, price, type）. The outcome is left in AccountShare "last" (success, fail
 * or cancel) for FixDetailFragment.onResume.
 */
public class FixPayChooseFragment extends AbsPayChooseFragment {

	@Override
	protected int getBodyView() {
		return R.layout.fix_pay_choose_fragment;
	}

	/**
	 * Two decimals: price 12.5 shows ￥12.50, in the format of the default locale.
	 */
	@Override
	protected void showOrder(View v, double price) {
		((TextView) v.findViewById(R.id.txt_pay_money)).setText(String.format("支付金额：￥%.2f", price));
	}

	@Override
	protected NetApi api() {
		return MyNetApiConfig.WX;
	}

	@Override
	protected NetRequest request(boolean zfb) {
		return zfb ? MyNetRequestConfig.wxPayZfb(getActivity(), id) : MyNetRequestConfig.wxPayWx(getActivity(), id);
	}

	@Override
	protected boolean onOtherFlag(int flag) {
		// Flag -1 renews the session with the login screen allowed; returning true skips the msg
		// toast and the fail outcome, but the base class still closes the screen.
		if (flag == -1) {
			Model.updateSessionId(getActivity(), true);
			return true;
		}
		return false;
	}

	@Override
	protected void onBadReply() {
		ToastManager.getInstance(getActivity()).showText("获取数据失败");
	}
}
