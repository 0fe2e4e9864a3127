/*
 * Shows the payable amount and two payment buttons. A tap sends the Alipay or WeChat pay-info
 * request for the intent's orderId under the id "pay", and onNetEnd puts the reply's msg into
 * pay_result. The price text comes straight from the serializable extra conPrice, so a missing
 * extra prints null.
 */
package com.selvobex.dysh.fragment.wy.carry;

import android.view.View;
import android.widget.TextView;

import com.fwrestnet.NetResponse;
import com.ui.abs.AbsTitleNetFragment;
import com.selvobex.dysh.R;
import com.selvobex.dysh.net.MyNetApiConfig;
import com.selvobex.dysh.net.MyNetRequestConfig;
import com.selvobex.dysh.net.RestNetCallHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 及时送订单支付（extras orderId, conPrice）：支付宝或微信，显示服务器的答复
 */
public class PayChoose extends AbsTitleNetFragment implements View.OnClickListener {
	private TextView pay_result;
	private String orderId;

	@Override
	protected int getTitleView() {
		return R.layout.titlebar_normal_img;
	}

	@Override
	protected int getBodyView() {
		return R.layout.carry_pay_choose;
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
		setTitleText("选择支付方式");
	}

	@Override
	protected void initView(View v) {
		// orderId is read once here and both pay requests in onClick use it, so it stays null when
		// the extra is missing.
		orderId = getActivity().getIntent().getStringExtra("orderId");
		((TextView) v.findViewById(R.id.pay_price)).setText("应付金额：￥" + getActivity().getIntent().getSerializableExtra("conPrice"));
		pay_result = (TextView) v.findViewById(R.id.pay_result);
		v.findViewById(R.id.pay_zfb).setOnClickListener(this);
		v.findViewById(R.id.pay_wx).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Any click other than pay_zfb takes the WeChat branch; only the two pay buttons are wired
		// to this listener.
		RestNetCallHelper.callNet(getActivity(), MyNetApiConfig.common, v.getId() == R.id.pay_zfb
				? MyNetRequestConfig.getZfbPayOrderInfo(getActivity(), orderId)
				: MyNetRequestConfig.getWxPayOrderInfo(getActivity(), orderId), "pay", this);
	}

	@Override
	public void onNetEnd(String id, int type, NetResponse r) {
		// Only a type-1 result of the pay call is read here, and every result still reaches
		// super.onNetEnd.
		if ("pay".equals(id) && type == 1) {
			try {
				// 没有支付SDK：显示服务器的答复（未支付）
				pay_result.setText(new JSONObject(r.body.toString()).getString("msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		super.onNetEnd(id, type, r);
	}
}
