package com.selvobex.dysh.fragment.shop;

import android.view.View;
import android.widget.TextView;

import com.base.utils.ToastManager;
import com.fwrestnet.NetResponse;
import com.rl.tools.Utils;
import com.ui.abs.AbsTitleNetFragment;
import com.selvobex.dysh.R;
import com.selvobex.dysh.net.MyNetApiConfig;
import com.selvobex.dysh.net.MyNetRequestConfig;
import com.selvobex.dysh.net.RestNetCallHelper;
import com.selvobex.dysh.storage.AccountShare;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商城订单支付（extras id, price, type）: EcPayZfb / EcPayWx. The outcome is left in AccountShare "last"
 * (success, fail or cancel) for EcPayToOrderFragment.onResume.
 */
public class EcPayChoose extends AbsTitleNetFragment implements View.OnClickListener {
	private String id;

	@Override
	protected int getTitleView() {
		return R.layout.titlebar_normal_img;
	}

	@Override
	protected int getBodyView() {
		return R.layout.ec_pay_choose;
	}

	@Override
	protected int getTitleBarType() {
		return 2;
	}

	@Override
	protected boolean onPageBack() {
		AccountShare.setLast(getActivity(), "cancel");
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
		id = getActivity().getIntent().getStringExtra("id");
		((TextView) v.findViewById(R.id.pay_order)).setText("订单号：" + id);
		((TextView) v.findViewById(R.id.pay_price)).setText("支付金额：￥" + Utils.getPrice(getActivity().getIntent().getDoubleExtra("price", 0)));
		v.findViewById(R.id.pay_zfb).setOnClickListener(this);
		v.findViewById(R.id.pay_wx).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		RestNetCallHelper.callNet(getActivity(), MyNetApiConfig.EC, v.getId() == R.id.pay_zfb
				? MyNetRequestConfig.EcPayZfb(getActivity(), id) : MyNetRequestConfig.EcPayWx(getActivity(), id), "pay", this);
	}

	@Override
	public void onNetEnd(String tag, int type, NetResponse r) {
		if ("pay".equals(tag) && type == 1) {
			try {
				JSONObject j = new JSONObject(r.body.toString());
				if (j.getInt("flag") == 1) {
					AccountShare.setLast(getActivity(), "success");
				} else {
					ToastManager.getInstance(getActivity()).showText(j.getString("msg"));
					AccountShare.setLast(getActivity(), "fail");
				}
				getActivity().finish();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		super.onNetEnd(tag, type, r);
	}
}
