/*
 * Shows one rental listing, taking the first item of the list reply. The withdraw button appears
 * only when the activity was started with iscancel true, as ListZuShouMyFragment does; withdrawing
 * sends rizufangCancle, sets the rental update flag and closes.
 */
package com.selvobex.dysh.fragment.wy;

import com.fwrestnet.NetRequest;
import com.selvobex.dysh.net.MyNetRequestConfig;
import com.selvobex.dysh.storage.AppShare;

import org.json.JSONException;

/**
 * 房屋租售详情（extras id, iscancel：自己发布的可以撤销）
 */
public class DetailZuShouFragment extends AbsWyFragment {

	@Override
	protected void initTitle() {
		setTitleText("房屋详情");
	}

	@Override
	protected NetRequest getDetailRequest() {
		return MyNetRequestConfig.rizufangListInfo(getActivity(), sbid(), userid(), id);
	}

	@Override
	protected void showDetail(String json) throws JSONException {
		FangWuZuShouAllBean.Item d = FangWuZuShouAllBean.parseListJson(json).items.get(0);
		setDetail(d.remark, "租金：" + d.rentfee, "联系人：" + d.contactName + " " + d.contactPhone, "发布时间：" + d.time);
		// A missing extra reads as false, so listings opened from elsewhere show no button.
		if (getActivity().getIntent().getBooleanExtra("iscancel", false)) {
			addBtn("撤销发布", "cancel");
		}
	}

	@Override
	protected NetRequest getBtnRequest(String tag) {
		return MyNetRequestConfig.rizufangCancle(getActivity(), sbid(), userid(), id);
	}

	@Override
	protected void onBtnDone(String tag, String msg) {
		AppShare.setRiZuFangUpdate(getActivity(), true);
		finishWith(msg);
	}
}
