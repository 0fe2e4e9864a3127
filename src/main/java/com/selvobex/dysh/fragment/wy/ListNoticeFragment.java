/*
 * Lists property notices for the current user page by page on AbsListFragment and opens
 * DetailNoticeFragment for a tapped notice. Besides the normal paging, a local broadcast on the
 * action named by R.string.action_notice_receiver reloads the list: the receiver is registered in
 * init and unregistered in onDestroy, so reloads happen only between those two calls. The back and
 * next title-bar handlers both just return false.
 */
package com.selvobex.dysh.fragment.wy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fwrestnet.NetRequest;
import com.selvobex.dysh.R;
import com.selvobex.dysh.activity.StubActivity;
import com.selvobex.dysh.fragment.AbsListFragment;
import com.selvobex.dysh.fragment.adpter.NoticeAdpter;
import com.selvobex.dysh.net.MyNetRequestConfig;
import com.selvobex.dysh.net.data.NoticeBean;
import com.selvobex.dysh.storage.AccountShare;
import com.selvobex.dysh.utils.GetSbidUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通知
 */
public class ListNoticeFragment extends AbsListFragment {
	private NoticeAdpter mNoticeAdpter;
	private View tipLay;
	private TextView txt_tip;

	private LocalBroadcastManager localBroadcastManager;

	/**
	 * Any matching local broadcast, whatever its extras, triggers list(false).
	 */
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			list(false);
		}
	};

	@Override
	protected void init(Bundle savedInstanceState) {
		// Registration is wrapped so that a failure is only logged and super.init still runs,
		// leaving the list working without broadcast reloads.
		try {
			localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
			IntentFilter filter = new IntentFilter(getString(R.string.action_notice_receiver));
			localBroadcastManager.registerReceiver(broadcastReceiver, filter);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.init(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		try {
			// If registration in init failed, localBroadcastManager can still be null; the catch
			// lets super.onDestroy run regardless.
			localBroadcastManager.unregisterReceiver(broadcastReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	protected int getTitleBarType() {
		return 3;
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
		setTitleText("物业通知");
	}

	@Override
	protected void initView(View v) {
		// The tip views are looked up before super.initView, unlike the sibling lists, which look
		// them up after it.
		tipLay = v.findViewById(R.id.cue);
		txt_tip = (TextView) v.findViewById(R.id.txt_tip);
		super.initView(v);
	}

	@Override
	protected int getBodyView() {
		return R.layout.list_normal_fragment;
	}

	@Override
	protected BaseAdapter getBaseAdapter() {
		mNoticeAdpter = new NoticeAdpter(getActivity());
		return mNoticeAdpter;
	}

	@Override
	protected void itemClick(int position) {

		Intent i = new Intent(getActivity(), StubActivity.class);
		i.putExtra("fragment", DetailNoticeFragment.class.getName());

		i.putExtra("id", mNoticeAdpter.getItem(position).id);
		getActivity().startActivity(i);
	}

	@Override
	protected NetRequest getNetRequest(int pageNum) {
		// Besides the page, a size of 10, the GetSbidUtils id and the user id, this request also
		// sends the session id.
		return MyNetRequestConfig.noticeList(getActivity(), pageNum, 10, GetSbidUtils.getSbId(getActivity()), AccountShare.getUserBean(getActivity()).id,
				AccountShare.getSessionId(getActivity()));
	}

	@Override
	protected void getDatas(String json) throws JSONException {
		// parseArrayJsonNotice returns the list itself, not a bean with an items field.
		ArrayList<NoticeBean> d = NoticeBean.parseArrayJsonNotice(json);
		mNoticeAdpter.setData(d);
			
		if (mNoticeAdpter.getCount() == 0) {
			tipLay.setVisibility(View.VISIBLE);
			txt_tip.setText("您暂未收到物业通知");
		}else {
			tipLay.setVisibility(View.GONE);
		}
	}

	@Override
	protected void loadMoreDatas(String json) throws JSONException {
		ArrayList<NoticeBean> d = NoticeBean.parseArrayJsonNotice(json);
		mNoticeAdpter.addData(d);
	}

	@Override
	protected int getTotalRecords(String json) throws JSONException {
		// Same resultObj.totalCount layout as the other list screens; JSONException if it is
		// absent.
		return new JSONObject(json).getJSONObject("resultObj").getInt("totalCount");
	}

}
