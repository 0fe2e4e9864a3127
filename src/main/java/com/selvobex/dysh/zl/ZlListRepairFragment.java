/*
 * Lists the repair reports filed for the user's room and offers a title button that opens the
 * screen for creating a new report. The request is built once in initView from the stored RoomID
 * and sent unchanged for every page. Unlike the notice list, this class reads a total count from
 * the response. It also works with the AppShare update flag: getDatas clears the flag after a
 * load, and onResume reloads the list only while the flag is set.
 */
package com.selvobex.dysh.zl;

import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fwrestnet.NetRequest;
import com.selvobex.dysh.Model;
import com.selvobex.dysh.R;
import com.selvobex.dysh.activity.StubActivity;
import com.selvobex.dysh.fragment.AbsListZlFragment;
import com.selvobex.dysh.net.MyNetRequestConfig;
import com.selvobex.dysh.storage.AccountShare;
import com.selvobex.dysh.storage.AppShare;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ZlListRepairFragment extends AbsListZlFragment{
	private View tipLay;
	private TextView txt_tip;
	
	/**
	 * Token is used only to sign Attribute into Mac, while Class and Command select the server
	 * operation.
	 */
	private String Token = "YOUR_REPAIR_TOKEN";
	private String Class = "IncidentSearchToRoomID";
	private String Command = "IncidentSearchList";

	private String Attribute;
	private String Mac;
	
	private ZlRepairAdapter mAdapter;
	
	@Override
	protected int getTitleBarType() {
		return 7;
	}

	@Override
	protected boolean onPageBack() {
		return false;
	}

	@Override
	protected boolean onPageNext() {
		Model.startNextAct(getActivity(), ZlAddRepairFragment.class.getName());
		return false;
	}

	@Override
	protected void initTitle() {
		setTitleText("报事查询");
		setTitleBtn("新建");
	}
	
	@Override
	protected void initView(View v) {
		tipLay = v.findViewById(R.id.cue);
		txt_tip = (TextView) v.findViewById(R.id.txt_tip);
		
		// RoomID scopes the query to the user's own room, and Attribute and Mac are set before
		// super.initView so they exist before the superclass can call getNetRequest.
		String RoomID = AccountShare.getZlUserBean(getActivity()).RoomID;
		
		Attribute = "<attributes><RoomID>"+RoomID+"</RoomID><FileType>JSON</FileType></attributes>";
		
		Mac = RequestTool.getMD5(Attribute, Token);
		
		super.initView(v);
	}

	@Override
	protected int getBodyView() {
		return R.layout.list_normal_fragment;
	}

	@Override
	protected BaseAdapter getBaseAdapter() {
		mAdapter = new ZlRepairAdapter(getActivity());
		return mAdapter;
	}

	@Override
	protected void itemClick(int position) {
		Intent i = new Intent(getActivity(), StubActivity.class);
		i.putExtra("fragment", ZlDetailRepairFragment.class.getName());
		// ZlRepairBean does not implement Serializable, so only its IncidentID string travels to
		// the detail screen, under the key "id".
		i.putExtra("id", mAdapter.getItem(position).IncidentID);
		getActivity().startActivity(i);
	}

	@Override
	protected NetRequest getNetRequest(int pageNum) {
		return MyNetRequestConfig.getData(getActivity(), Class, Command, Attribute, Mac);
	}

	@Override
	protected void getDatas(String json) throws JSONException {
		ArrayList<ZlRepairBean> repairs = ZlRepairBean.parseDetailJson(json);

		mAdapter.setData(repairs);
		if(mAdapter.getCount() == 0){
			tipLay.setVisibility(View.VISIBLE);
			txt_tip.setText("暂无相关信息");
		}else{
			tipLay.setVisibility(View.GONE);
		}
		// The flag is cleared only after the new rows are in the adapter, so onResume will not
		// fetch again until something sets the flag once more.
		AppShare.setWxUpdate(getActivity(), false);
	}

	@Override
	protected void loadMoreDatas(String json) throws JSONException {
		ArrayList<ZlRepairBean> repairs = ZlRepairBean.parseDetailJson(json);
		mAdapter.addData(repairs);
	}

	@Override
	protected int getTotalRecords(String json) throws JSONException {
		// The count comes from Message, then Head, then Counts, and getJSONObject and getInt throw
		// JSONException if any part is missing. ZlRepairBean.parseDetailJson tolerates those gaps
		// and returns an empty list instead.
		JSONObject obj = new JSONObject(json).getJSONObject("Message");
		int totalRecords = obj.getJSONObject("Head").getInt("Counts");
		return totalRecords;
	}
	
	@Override
	public void onResume() {
		// list(false) reloads only when the update flag is set, and it runs before super.onResume.
		if(AppShare.isWxUpdate(getActivity())){
			list(false);
		}
		super.onResume();
	}
}
