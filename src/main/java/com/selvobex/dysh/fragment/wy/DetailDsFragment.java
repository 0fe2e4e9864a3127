/*
 * Shows one parcel-collection record and, while its status is 0, offers a cancel button that sends
 * dsCancel; on success it sets the collection update flag and closes with the server message.
 */
package com.selvobex.dysh.fragment.wy;

import com.fwrestnet.NetRequest;
import com.selvobex.dysh.R;
import com.selvobex.dysh.net.MyNetRequestConfig;
import com.selvobex.dysh.net.data.DsBean;
import com.selvobex.dysh.storage.AppShare;

import org.json.JSONException;

/**
 * 快递代收详情（extra id），代收中的可以取消
 */
public class DetailDsFragment extends AbsWyFragment {

	@Override
	protected void initTitle() {
		setTitleText("代收详情");
	}

	@Override
	protected NetRequest getDetailRequest() {
		return MyNetRequestConfig.dsDetail(getActivity(), id, sbid(), userid());
	}

	@Override
	protected void showDetail(String json) throws JSONException {
		DsBean.Item d = DsBean.parseDetailJson(json);
		setDetail("状态：" + status(R.array.wy_ds_status, d.status), "代收件数：" + d.num + "件，已领" + d.receivedNum + "件",
				"收件人：" + d.name + " " + d.mobile, "备注：" + d.remark, "登记时间：" + time(d.createTime));
		// Status 0 is the only case with a button, so getBtnRequest has a single action and
		// ignores its tag.
		if (d.status == 0) {
			addBtn("取消代收", "cancel");
		}
	}

	@Override
	protected NetRequest getBtnRequest(String tag) {
		return MyNetRequestConfig.dsCancel(getActivity(), id, sbid(), userid());
	}

	@Override
	protected void onBtnDone(String tag, String msg) {
		AppShare.setDsUpdate(getActivity(), true);
		finishWith(msg);
	}
}
