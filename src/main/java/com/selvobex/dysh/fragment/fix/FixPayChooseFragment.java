package com.selvobex.dysh.fragment.fix;

import android.view.View;
import android.widget.TextView;

import com.base.utils.ToastManager;
import com.fwrestnet.NetResponse;
import com.ui.abs.AbsTitleNetFragment;
import com.selvobex.dysh.Model;
import com.selvobex.dysh.R;
import com.selvobex.dysh.net.MyNetApiConfig;
import com.selvobex.dysh.net.MyNetRequestConfig;
import com.selvobex.dysh.net.RestNetCallHelper;
import com.selvobex.dysh.storage.AccountShare;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 维修订单支付（extras id, price, type）. The outcome is left in AccountShare "last" (success, fail
 * or cancel) for FixDetailFragment.onResume.
 */
public class FixPayChooseFragment extends AbsTitleNetFragment implements View.OnClickListener {

	private String id;

	@Override
	protected int getTitleView() {
		return R.layout.titlebar_normal_img;
	}

	@Override
	protected int getBodyView() {
		return R.layout.fix_pay_choose_fragment;
	}

	@Override
	protected int getTitleBarType() {
		return 2;
	}

	@Override
	protected boolean onPageBack() {
		// Leaving without paying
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
		double price = getActivity().getIntent().getDoubleExtra("price", 0);
		((TextView) v.findViewById(R.id.txt_pay_money)).setText(String.format("支付金额：￥%.2f", price));
		v.findViewById(R.id.pay_zfb).setOnClickListener(this);
		v.findViewById(R.id.pay_wx).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		RestNetCallHelper.callNet(getActivity(), MyNetApiConfig.WX, v.getId() == R.id.pay_zfb
				? MyNetRequestConfig.wxPayZfb(getActivity(), id) : MyNetRequestConfig.wxPayWx(getActivity(), id), "pay", this);
	}

	@Override
	public void onNetEnd(String tag, int ret, NetResponse msg) {
		if ("pay".equals(tag) && ret == 1) {
			try {
				JSONObject j = new JSONObject(msg.body.toString());
				int flag = j.getInt("flag");
				if (flag == 1) {
					AccountShare.setLast(getActivity(), "success");
				} else if (flag == -1) {
					Model.updateSessionId(getActivity(), true);
				} else {
					ToastManager.getInstance(getActivity()).showText(j.getString("msg"));
					AccountShare.setLast(getActivity(), "fail");
				}
				getActivity().finish();
			} catch (JSONException e) {
				ToastManager.getInstance(getActivity()).showText("获取数据失败");
				e.printStackTrace();
			}
		}
		super.onNetEnd(tag, ret, msg);
	}
}
