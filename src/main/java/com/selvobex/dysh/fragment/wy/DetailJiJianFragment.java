/*
 * Shows one courier pickup order and lets the user cancel it while its status is 0. The detail
 * reply is parsed as a list and its first item is shown; cancelling sends jijianCancle, then
 * raises the same update flag AddJiJianFragment sets and closes.
 */
package com.selvobex.dysh.fragment.wy;

import com.fwrestnet.NetRequest;
import com.selvobex.dysh.R;
import com.selvobex.dysh.net.MyNetRequestConfig;
import com.selvobex.dysh.net.data.JiJianBean;
import com.selvobex.dysh.storage.AppShare;

import org.json.JSONException;

/**
 * 快递寄件详情（extra id），待取件的可以取消
 */
public class DetailJiJianFragment extends AbsWyFragment {

	@Override
	protected void initTitle() {
		setTitleText("寄件详情");
	}

	@Override
	protected NetRequest getDetailRequest() {
		return MyNetRequestConfig.jijianListInfo(getActivity(), id, sbid(), userid());
	}

	@Override
	protected void showDetail(String json) throws JSONException {
		JiJianBean.Item d = JiJianBean.parseListJson(json).items.get(0);
		setDetail("状态：" + status(R.array.wy_jijian_status, d.status), "快递公司：" + d.expressName + "  " + d.num + "件",
				"寄件人：" + d.contact + " " + d.phone, "取件地址：" + d.address,
				"收件人：" + d.receiverName + " " + d.receiverPhone, "收件地址：" + d.receiverAddress + " " + d.codes,
				"预约取件：" + d.reserveTime, "下单时间：" + d.createTime);
		// Only status 0 gets the button, so getBtnRequest needs no tag check.
		if (d.status == 0) {
			addBtn("取消寄件", "cancel");
		}
	}

	@Override
	protected NetRequest getBtnRequest(String tag) {
		return MyNetRequestConfig.jijianCancle(getActivity(), id, sbid(), userid());
	}

	@Override
	protected void onBtnDone(String tag, String msg) {
		AppShare.setJiJianUpdate(getActivity(), true);
		finishWith(msg);
	}
}
