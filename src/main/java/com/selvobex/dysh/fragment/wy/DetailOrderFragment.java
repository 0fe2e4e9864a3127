/*
 * Shows one property-fee bill and pays it. Unpaid bills get three buttons whose tags pick the
 * request in getBtnRequest and the call path in call; after a payment reply it raises the fee
 * update flag, toasts and calls load() again instead of closing.
 */
package com.selvobex.dysh.fragment.wy;

import com.fwrestnet.NetRequest;
import com.selvobex.dysh.net.MyNetApiConfig;
import com.selvobex.dysh.net.MyNetRequestConfig;
import com.selvobex.dysh.net.RestNetCallHelper;
import com.selvobex.dysh.net.data.CostListBean;
import com.selvobex.dysh.storage.AppShare;

import org.json.JSONException;

/**
 * 物业费账单详情和缴费（extra id）：余额支付，或支付宝、微信
 */
public class DetailOrderFragment extends AbsWyFragment {

	@Override
	protected void initTitle() {
		setTitleText("缴费详情");
	}

	@Override
	protected NetRequest getDetailRequest() {
		return MyNetRequestConfig.costDetail(getActivity(), id);
	}

	@Override
	protected void showDetail(String json) throws JSONException {
		CostListBean.Cost c = CostListBean.parseJsonToCOst(json);
		// Paid only when status is exactly "1"; comparing from the literal also treats a null
		// status as unpaid.
		boolean paid = "1".equals(c.status);
		setDetail("缴费周期：" + c.startTime + " 至 " + c.endTime, "费用明细：" + c.priceDetail,
				"金额：￥" + String.format("%.2f", c.price), "状态：" + (paid ? "已缴费  " + c.payTime : "未缴费"),
				"备注：" + c.remark);
		if (!paid) {
			addBtn("余额支付", "con");
			addBtn("支付宝支付", "zfb");
			addBtn("微信支付", "wx");
		}
	}

	@Override
	protected NetRequest getBtnRequest(String tag) {
		if ("con".equals(tag)) {
			return MyNetRequestConfig.con(getActivity(), id);
		}
		// Any tag other than con or zfb falls to the WeChat request, which only the wx button
		// reaches.
		return "zfb".equals(tag) ? MyNetRequestConfig.getZfbPayInfo(getActivity(), id)
				: MyNetRequestConfig.getWxPayInfo(getActivity(), id);
	}

	/** 微信支付 has its own address, getWxPayInfo. */
	@Override
	protected void call(NetRequest r, String tag) {
		if ("wx".equals(tag)) {
			RestNetCallHelper.callNet(getActivity(), MyNetApiConfig.getWxPayInfo, r, tag, this);
		} else {
			super.call(r, tag);
		}
	}

	@Override
	protected void onBtnDone(String tag, String msg) {
		AppShare.setconUpdate(getActivity(), true);
		toast(msg);
		load();
	}
}
