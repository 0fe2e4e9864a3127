/*
 * Lists community notices for the user's community in one request signed with values built from
 * the stored CommID. initView builds the attribute XML and its Mac once. getNetRequest sends those
 * same values for every page. getDatas replaces the adapter contents and toggles an empty-state
 * tip, and loadMoreDatas appends to them. itemClick passes the chosen notice bean to a detail
 * screen.
 */
package com.selvobex.dysh.zl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fwrestnet.NetRequest;
import com.selvobex.dysh.R;
import com.selvobex.dysh.activity.StubActivity;
import com.selvobex.dysh.fragment.AbsListZlFragment;
import com.selvobex.dysh.net.MyNetRequestConfig;
import com.selvobex.dysh.storage.AccountShare;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ZlListNoticeFragment extends AbsListZlFragment{
	private View tipLay;
	private TextView txt_tip;

	/**
	 * Token is used only to compute Mac, while Class and Command name the server operation passed
	 * to MyNetRequestConfig.getData.
	 */
	private String Token = "YOUR_NOTICE_TOKEN";
	private String Class = "CommunityNotificationHisQD";
	private String Command = "CommunityNotificationHisQDList";

	private String Attribute;
	private String Mac;
	
	private ZlNoticeAdapter mAdapter;
	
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
		setTitleText("物业公告");
	}
	
	@Override
	protected void initView(View v) {
		tipLay = v.findViewById(R.id.cue);
		txt_tip = (TextView) v.findViewById(R.id.txt_tip);
		
		// Attribute and Mac are assigned before super.initView, so they are already set for any
		// request the superclass starts from there.
		String CommID = AccountShare.getZlUserBean(getActivity()).CommID;
		
		Attribute = "<attributes><CommID>"+CommID+"</CommID><FileType>JSON</FileType> </attributes>";
		
		Mac = RequestTool.getMD5(Attribute, Token);
		
		super.initView(v);
	}
	
	@Override
	protected int getBodyView() {
		return R.layout.list_normal_fragment;
	}

	@Override
	protected BaseAdapter getBaseAdapter() {
		mAdapter = new ZlNoticeAdapter(getActivity());
		return mAdapter;
	}

	@Override
	protected void itemClick(int position) {
		Intent i = new Intent(getActivity(), StubActivity.class);
		i.putExtra("fragment", ZlDetailNoticeFragment.class.getName());
		Bundle bundle = new Bundle();
		// The whole ZlNoticeBean goes into the Intent as a Serializable extra under the key
		// "bean", which is why that bean implements Serializable.
		bundle.putSerializable("bean", mAdapter.getItem(position));
		i.putExtras(bundle);
		getActivity().startActivity(i);
	}

	@Override
	protected NetRequest getNetRequest(int pageNum) {
		// pageNum is not used, so every page request carries the same attributes and Mac.
		return MyNetRequestConfig.getData(getActivity(), Class, Command, Attribute, Mac);
	}

	@Override
	protected void getDatas(String json) throws JSONException {
		ArrayList<ZlNoticeBean> notices = ZlNoticeBean.parseDetailJson(json);

		mAdapter.setData(notices);
		// An empty result shows the tip layout with a no-data message, and any rows hide it again,
		// so a later load that returns data clears an earlier empty state.
		if(mAdapter.getCount() == 0){
			tipLay.setVisibility(View.VISIBLE);
			txt_tip.setText("暂无相关信息");
		}else{
			tipLay.setVisibility(View.GONE);
		}
	}

	@Override
	protected void loadMoreDatas(String json) throws JSONException {
		ArrayList<ZlNoticeBean> notices = ZlNoticeBean.parseDetailJson(json);
		mAdapter.addData(notices);
	}

	@Override
	protected int getTotalRecords(String json) throws JSONException {
		// only validates the response; the total is not read
		new JSONObject(json);
		return 0;
	}
}
