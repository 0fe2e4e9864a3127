/*
 * Shows a paged list of the user's own topics, picked by the "type" extra on the hosting
 * activity's intent. The values "comm", "coll" and "zan" each choose their own request, and any
 * other value chooses the down list. Each page response is parsed into TopicBean items for the
 * adapter. An empty first page, or a response whose flag is not 1, shows the cue view with a
 * message instead. A shared topic-update flag, set after a topic is published, makes onResume
 * reload the list, and each first-page load clears that flag again.
 */
package com.selvobex.dysh.fragment.topic;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fwrestnet.NetRequest;
import com.rl.fwimageload.ImageLoaderHm;
import com.selvobex.dysh.R;
import com.selvobex.dysh.fragment.AbsListFragment;
import com.selvobex.dysh.net.MyNetRequestConfig;
import com.selvobex.dysh.storage.AppShare;
import com.selvobex.dysh.utils.StringUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ListTopicOptFragment extends AbsListFragment {
	
	private ListTopicOptAdapeter mAdapeter;
	private ListView listView; 
	private View cue; 
	private TextView txt_tip;
	private ImageLoaderHm<ImageView> mImageLoaderHm;
	private String type="";
	private String title;

	@Override
	protected BaseAdapter getBaseAdapter() {
		 mImageLoaderHm=new ImageLoaderHm<ImageView>(getActivity(), 750);
		 mAdapeter=new ListTopicOptAdapeter(getActivity(), mImageLoaderHm,type,cue);
         return mAdapeter;
	}

	@Override
	protected int getBodyView() {
		return R.layout.list_normal_fragment;
	}

	@Override
	protected void initView(View v) {
		listView =(ListView) v.findViewById(R.id.listView1);
		listView.setDividerHeight(30);
		cue =v.findViewById(R.id.cue);
		txt_tip=(TextView) v.findViewById(R.id.txt_tip);
		// getBaseAdapter hands type and cue to the adapter, so both are assigned here before
		// super.initView runs.
		type=getActivity().getIntent().getStringExtra("type");
		title=getActivity().getIntent().getStringExtra("title");
		super.initView(v);
	}
	
	@Override
	protected void itemClick(int position) {
	}

	@Override
	protected NetRequest getNetRequest(int page) {
		// Every request asks for ten records per page; the checks run "comm", then "coll", then
		// "zan", and anything else falls through to topicMyDownList.
		return type.equals("comm")?MyNetRequestConfig
				.topicMyCommList(getActivity(), page, 10):type.equals("coll")?MyNetRequestConfig
				.topicMyCollList(getActivity(), page, 10):type.equals("zan")?MyNetRequestConfig
				.topicMyUpList(getActivity(), page, 10):MyNetRequestConfig
				.topicMyDownList(getActivity(), page, 10);
	}

	@Override
	protected int getTotalRecords(String json) throws JSONException {
		JSONObject jsonObj = new JSONObject(json);
		int totalRecords=jsonObj.getJSONObject("resultObj").getInt("totalCount");
		 
		return totalRecords;
	}

	@Override
	protected void getDatas(String json) throws JSONException {
		ArrayList<TopicBean> tbList=TopicBean.parseDetailJson(json);
		JSONObject j = new JSONObject(json);
		int flag=j.getInt("flag");
		// Flag 1 means success, -2 gets a fixed connection-error text, and any other flag shows
		// the server's own msg field.
		if(flag==1){
			if(tbList.size()==0){
				cue.setVisibility(View.VISIBLE);
				txt_tip.setText("新话题正在等着您创建~~~");
			}
			mAdapeter.setData(tbList);
		}else if(flag==-2){
			cue.setVisibility(View.VISIBLE);
			txt_tip.setText("服务器连接异常，请稍后重试");
		}else{
			String msg=j.getString("msg");
			cue.setVisibility(View.VISIBLE);
			txt_tip.setText(msg);
		}
		// This runs whatever the flag was, so onResume does not reload again until a new publish
		// sets the flag.
		AppShare.setTopicUpdate(getActivity(), false);
	}

	@Override
	protected void loadMoreDatas(String json) throws JSONException {
		ArrayList<TopicBean> tbList=TopicBean.parseDetailJson(json);
		mAdapeter.addData(tbList);
	}

	@Override
	protected int getTitleBarType() {
		return 2;
	}

	@Override
	protected boolean onPageNext() {
		
		return false;
	}
	@Override
	protected void initTitle() {
		if(StringUtils.isNotEmpty(title)){
			setTitleText(title);
		}else{
			setTitleText("话题列表");
		}
	}
	@Override
	public void onResume() {
		if(AppShare.isTopicUpdate(getActivity())){
			list(false);
		}
		mAdapeter.setRefreshOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				list(true);
				
			}
		});
		super.onResume();
	}
}
