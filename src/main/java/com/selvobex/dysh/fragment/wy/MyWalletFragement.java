/*
 * Shows the account balance and the payment history. init fires two requests, tagged balance and
 * records, and onNetEnd routes each reply by its tag to the balance text or the list rows. Each
 * reply is handled on its own, so they can arrive in either order. Both pass through
 * AbsWyFragment.reply first, and a null result leaves the screen unchanged.
 */
package com.selvobex.dysh.fragment.wy;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fwrestnet.NetResponse;
import com.ui.abs.AbsTitleNetFragment;
import com.selvobex.dysh.R;
import com.selvobex.dysh.fragment.adpter.TwoLineAdpter;
import com.selvobex.dysh.net.MyNetApiConfig;
import com.selvobex.dysh.net.MyNetRequestConfig;
import com.selvobex.dysh.net.RestNetCallHelper;
import com.selvobex.dysh.net.data.PaymentBean;
import com.selvobex.dysh.storage.AccountShare;
import com.selvobex.dysh.utils.GetSbidUtils;

import org.json.JSONException;

/**
 * 余额和缴费记录（dealType 1 收入，其余支出）
 */
public class MyWalletFragement extends AbsTitleNetFragment {

	private TextView txt_balance;
	/**
	 * Rows show logDetail above the time and the signed amount.
	 */
	private TwoLineAdpter<PaymentBean.CostItem> mAdpter;

	@Override
	protected int getTitleView() {
		return R.layout.titlebar_normal_img;
	}

	@Override
	protected int getBodyView() {
		return R.layout.wy_wallet_fragment;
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
		setTitleText("我的钱包");
	}

	@Override
	protected void initView(View v) {
		txt_balance = (TextView) v.findViewById(R.id.txt_balance);
		mAdpter = new TwoLineAdpter<PaymentBean.CostItem>(getActivity()) {
			@Override
			protected CharSequence text1(PaymentBean.CostItem d) {
				return d.logDetail;
			}

			@Override
			protected CharSequence text2(PaymentBean.CostItem d) {
				// dealType 1 gets a plus sign and every other value a minus, so dealType 2 with
				// dealNum 50 shows -50.
				return d.dealTime + "  " + (d.dealType == 1 ? "+" : "-") + d.dealNum;
			}
		};
		((ListView) v.findViewById(R.id.listView1)).setAdapter(mAdpter);
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		// Both requests use the same user id and sbid, read once here.
		String userid = AccountShare.getUserBean(getActivity()).id, sbid = GetSbidUtils.getSbId(getActivity());
		RestNetCallHelper.callNet(getActivity(), MyNetApiConfig.common, MyNetRequestConfig.balance(getActivity(), userid, sbid), "balance", this);
		RestNetCallHelper.callNet(getActivity(), MyNetApiConfig.common, MyNetRequestConfig.paymentRecordList(getActivity(), userid, sbid), "records", this);
	}

	@Override
	public void onNetEnd(String rid, int type, NetResponse r) {
		// super.onNetEnd runs first for every reply, before the tag is checked.
		super.onNetEnd(rid, type, r);
		if (AbsWyFragment.reply(this, type, r) == null) {
			return;
		}
		try {
			if ("balance".equals(rid)) {
				txt_balance.setText("账户余额：" + PaymentBean.parseObjectJson(r.body.toString()).accountBanlance);
			} else {
				mAdpter.setData(PaymentBean.parseListJson(r.body.toString()).itemlist);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
