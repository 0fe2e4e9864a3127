/*
 * Shows a property notice as title, time and content, fetched by noticeDetail with the extra id.
 */
package com.selvobex.dysh.fragment.wy;

import com.fwrestnet.NetRequest;
import com.selvobex.dysh.net.MyNetRequestConfig;
import com.selvobex.dysh.net.data.NoticeBean;

import org.json.JSONException;

/**
 * 物业通知详情（extra id）
 */
public class DetailNoticeFragment extends AbsWyFragment {

	@Override
	protected void initTitle() {
		setTitleText("通知详情");
	}

	@Override
	protected NetRequest getDetailRequest() {
		return MyNetRequestConfig.noticeDetail(getActivity(), sbid(), userid(), id);
	}

	@Override
	protected void showDetail(String json) throws JSONException {
		// Parsing is kept apart from show so DetailDtFragment can feed a NoticeBean from its own
		// reply into the same layout.
		show(NoticeBean.parseJson(json));
	}

	/** A JSON null title or content shows empty. */
	protected void show(NoticeBean n) {
		setDetail(n.title == null ? "" : n.title, n.createTime, n.content == null ? "" : n.content);
	}
}
