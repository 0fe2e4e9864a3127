package com.selvobex.dysh.fragment;

import android.view.View;

import com.base.utils.ToastManager;
import com.fwrestnet.NetApi;
import com.fwrestnet.NetRequest;
import com.fwrestnet.NetResponse;
import com.ui.abs.AbsTitleNetFragment;
import com.selvobex.dysh.R;
import com.selvobex.dysh.net.RestNetCallHelper;
import com.selvobex.dysh.storage.AccountShare;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择支付方式（extras id, price）：pay_zfb / pay_wx send the subclass's request. The outcome is left in
 * AccountShare "last" (success, fail or cancel) for the screen that opened this one (its onResume).
 */
public abstract class AbsPayChooseFragment extends AbsTitleNetFragment implements View.OnClickListener {
	protected String id;

	/** Shows the order and the amount to pay in the body v. */
	protected abstract void showOrder(View v, double price);

	protected abstract NetApi api();

	/** The request paying order id by 支付宝 (zfb) or 微信. */
	protected abstract NetRequest request(boolean zfb);

	/** A reply flag other than 1; true when handled here, else the msg is shown and the outcome is "fail". */
	protected boolean onOtherFlag(int flag) {
		return false;
	}

	/** The reply could not be read. */
	protected void onBadReply() {
	}

	@Override
	protected int getTitleView() {
		return R.layout.titlebar_normal_img;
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
		showOrder(v, getActivity().getIntent().getDoubleExtra("price", 0));
		v.findViewById(R.id.pay_zfb).setOnClickListener(this);
		v.findViewById(R.id.pay_wx).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		RestNetCallHelper.callNet(getActivity(), api(), request(v.getId() == R.id.pay_zfb), "pay", this);
	}

	@Override
	public void onNetEnd(String tag, int type, NetResponse r) {
		if ("pay".equals(tag) && type == 1) {
			try {
				JSONObject j = new JSONObject(r.body.toString());
				int flag = j.getInt("flag");
				if (flag == 1) {
					AccountShare.setLast(getActivity(), "success");
				} else if (!onOtherFlag(flag)) {
					ToastManager.getInstance(getActivity()).showText(j.getString("msg"));
					AccountShare.setLast(getActivity(), "fail");
				}
				getActivity().finish();
			} catch (JSONException e) {
				onBadReply();
				e.printStackTrace();
			}
		}
		super.onNetEnd(tag, type, r);
	}
}
