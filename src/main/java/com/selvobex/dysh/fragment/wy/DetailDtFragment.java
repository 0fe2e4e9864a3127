/*
 * Reuses the notice detail screen with its own title, request and parser; the parsed NoticeBean
 * goes through the inherited show, so layout and null handling match notices.
 */
package com.selvobex.dysh.fragment.wy;

import com.fwrestnet.NetRequest;
import com.selvobex.dysh.net.MyNetRequestConfig;
import com.selvobex.dysh.net.data.NoticeBean;

import org.json.JSONException;

/**
 * 物业动态详情（extra id）
 */
public class DetailDtFragment extends DetailNoticeFragment {

	@Override
	protected void initTitle() {
		setTitleText("动态详情");
	}

	@Override
	protected NetRequest getDetailRequest() {
		return MyNetRequestConfig.dtDetail(getActivity(), id);
	}

	@Override
	protected void showDetail(String json) throws JSONException {
		show(NoticeBean.parseDtJson(json));
	}
}
