/*
 * Shows a paged list of repair merchants of one kind, built on the AbsListEcFragment base. The
 * kind id and title come from the launching intent's "id" and "name" extras, and getNetRequest
 * asks for pages of 10 for that kind. getDatas hands the first page to the adapter or shows a tip
 * in the cue view, loadMoreDatas appends later pages, and getTotalRecords reads
 * resultObj.totalCount. The adapter and its image loader are created together in getBaseAdapter,
 * and onDestroy stops that loader.
 */
package com.selvobex.dysh.fragment.fix;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fwrestnet.NetRequest;
import com.rl.fwimageload.ImageLoaderHm;
import com.selvobex.dysh.R;
import com.selvobex.dysh.fragment.AbsListEcFragment;
import com.selvobex.dysh.net.MyNetRequestConfig;
import com.selvobex.dysh.utils.StringUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FixKindListFragment extends AbsListEcFragment {
	private FixKindListAdapeter mAdapeter;
	private ImageLoaderHm<ImageView> mImageLoaderHm ;
	private ListView listView;
	private String title,kindId;
	private TextView txt_tip;
	private View cue;
	@Override
	protected BaseAdapter getBaseAdapter() {
		mImageLoaderHm = new ImageLoaderHm<ImageView>(getActivity(), 750);
		mAdapeter = new FixKindListAdapeter(getActivity(),mImageLoaderHm);
		return mAdapeter;
	}
	@Override
	protected int getBodyView() {
		return R.layout.list_normal_fragment;
	}

	@Override
	protected void initView(View v) {
		super.initView(v);
		listView =(ListView)v.findViewById(R.id.listView1);
		listView.setDividerHeight(30);
		title = getActivity().getIntent().getStringExtra("name");
		kindId = getActivity().getIntent().getStringExtra("id");
		cue = v.findViewById(R.id.cue);
		txt_tip = (TextView)v.findViewById(R.id.txt_tip);
		// initView dereferences mAdapeter, so it depends on getBaseAdapter having already run; the
		// retry click reloads through list(true).
		mAdapeter.setRefreshOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				list(true);
				
			}
		});
	}


	@Override
	protected void itemClick(int arg2) {

	}

	@Override
	protected NetRequest getNetRequest(int page) {
		return MyNetRequestConfig.getWxKindList(getActivity(), page, 10, kindId);
	}

	@Override
	protected void getDatas(String json) throws JSONException {
		   JSONObject j = new JSONObject(json);
   		   int flag = j.getInt("flag");
   		   // Only flag 1 touches the adapter; for -2 and any other flag the previous rows stay and
   		   // the cue view shows an error text instead.
   		   if(flag==1){
			  ArrayList<FixKindListBean> mList = FixKindListBean.parseFixKindListJson(json);
			  // An empty page shows the cue view with a no-merchants tip, yet the empty list is
			  // still passed to the adapter.
			  if(mList.size()==0){
					cue.setVisibility(View.VISIBLE);
					txt_tip.setText("暂未查询到相关维修商户~~~");
				}else{
					cue.setVisibility(View.GONE);
				}
			  mAdapeter.setData(mList);
   		   }else if(flag==-2){
   			cue.setVisibility(View.VISIBLE);
 			txt_tip.setText("服务器连接异常，请稍后重试");
   		   }else{
   			   // Any other flag shows the server's msg text; getString throws if msg is absent,
   			   // and that exception leaves getDatas.
   			   String msg = j.getString("msg");
   				cue.setVisibility(View.VISIBLE);
   				txt_tip.setText(""+msg);
   		  }
	}

	@Override
	protected void loadMoreDatas(String json) throws JSONException {
		  // Parses without checking flag, so an error response lacking resultObj throws from the
		  // parser instead of showing a tip.
		  ArrayList<FixKindListBean> mList = FixKindListBean.parseFixKindListJson(json);
		  mAdapeter.addData(mList);
	}

	@Override
	protected int getTotalRecords(String json) throws JSONException {
		return new JSONObject(json).getJSONObject("resultObj").getInt("totalCount");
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
		// Falls back to a fixed repair-list title when the "name" extra is missing or empty.
		if(StringUtils.isNotEmpty(title)){
			setTitleText(title);
		}else{
			setTitleText("维修列表");
		}
	}
	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	public void onDestroy() {
		// Stops the loader created in getBaseAdapter before the base teardown runs.
		mImageLoaderHm.stop();
		super.onDestroy();
	}
	
}
