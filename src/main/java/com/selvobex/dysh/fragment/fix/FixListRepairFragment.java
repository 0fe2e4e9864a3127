/*
 * Shows the user's repair orders in three tabs, backed by a status code kept in type. The radio
 * buttons set type to 1, 101 or 4 and reload, and getNetRequest sends that type with a page size
 * of 10. The launching intent's "ME" extra preselects the second tab. getDatas replaces the
 * adapter's list and loadMoreDatas extends it. A shared AppShare flag, cleared after each
 * first-page response and checked in onResume, triggers a reload on the next resume while it is
 * set.
 */
package com.selvobex.dysh.fragment.fix;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fwrestnet.NetRequest;
import com.rl.fwimageload.ImageLoaderHm;
import com.selvobex.dysh.R;
import com.selvobex.dysh.fragment.AbsListEcFragment;
import com.selvobex.dysh.net.MyNetRequestConfig;
import com.selvobex.dysh.storage.AppShare;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FixListRepairFragment extends AbsListEcFragment {
	private FixListRepairAdapeter mAdapeter;
	private ImageLoaderHm<ImageView> mImageLoaderHm ;
	private ListView listView;
	private TextView txt_tip;
	private View cue;
	private RadioButton order_rb1,order_rb2,order_rb3;
	/**
	 * Read by getNetRequest when a request is built, so it must be set before list is called.
	 */
	public String type="1"; //1待接单 101已接单 4已完成
	@Override
	protected BaseAdapter getBaseAdapter() {
		mImageLoaderHm = new ImageLoaderHm<ImageView>(getActivity(), 750);
		mAdapeter = new FixListRepairAdapeter(getActivity(),mImageLoaderHm);
		return mAdapeter;
	}
	@Override
	protected int getBodyView() {
		return R.layout.list_fix_repair_fragment;
	}

	@Override
	protected void initView(View v) {
		listView =(ListView)v.findViewById(R.id.listView1);
		listView.setDividerHeight(20);
		cue = v.findViewById(R.id.cue);
		txt_tip = (TextView)v.findViewById(R.id.txt_tip);
		order_rb1=(RadioButton)v.findViewById(R.id.order_rb1);
		order_rb2=(RadioButton)v.findViewById(R.id.order_rb2);
		order_rb3=(RadioButton)v.findViewById(R.id.order_rb3);
		order_rb1.setText("订单");
		order_rb2.setText("已接单");
		order_rb3.setText("已完成");
		// With the "ME" extra true, the screen opens on the second tab with type 101 instead of
		// the default 1.
		boolean f = getActivity().getIntent().getBooleanExtra("ME", false);
		if(f){
			type="101";	order_rb2.setChecked(true);
		}
		// Each tab sets type before list(false) so the reload requests the newly chosen status.
		order_rb1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				type="1";
				list(false);
			}
		});
		order_rb2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				type="101";
				list(false);
			}
		});
		order_rb3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				type="4";
				list(false);
			}
		});
		// The base setup runs last, after type has been settled from the "ME" extra.
		super.initView(v);
	}
	


	@Override
	protected void itemClick(int arg2) {
		
	}

	@Override
	protected NetRequest getNetRequest(int page) {
		return MyNetRequestConfig.getFixRepairList(getActivity(),type, page,10);
	}

	@Override
	protected void getDatas(String json) throws JSONException {
		JSONObject j = new JSONObject(json);
		int flag = j.getInt("flag");
			if(flag == 1){
				ArrayList<FixListRepairBean> orderList =FixListRepairBean.parseFixRepairListJson(json);		  
    			if(orderList.size()==0){
					cue.setVisibility(View.VISIBLE);
					txt_tip.setText("暂无相关记录~~~");
				}else{
					cue.setVisibility(View.GONE);
				}
				// clear empties the previous list in place before setData swaps in the new one.
				mAdapeter.clear();
				mAdapeter.setData(orderList);
    		}else if(flag==-2){
    			cue.setVisibility(View.VISIBLE);
				txt_tip.setText("服务器连接异常，请稍后重试");
    		}else{
    			String msg = j.getString("msg");
				cue.setVisibility(View.VISIBLE);
				txt_tip.setText(""+msg);
    		}
			// Reached for every flag, so any first-page response that throws nothing above clears
			// the pending-reload flag.
			AppShare.setFixListUpdate(getActivity(), false);
	}

	@Override
	protected void loadMoreDatas(String json) throws JSONException {
     // Appends without checking flag; an error response lacking resultObj throws from the parser.
     ArrayList<FixListRepairBean> orderList = FixListRepairBean.parseFixRepairListJson(json);
		  mAdapeter.addData(orderList);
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
		setTitleText("维修记录");		
	}

	@Override
	public void onResume() {
		 // Reloads the current tab only while the stored flag is set, then clears it so later
		 // resumes do not reload again.
		 if (AppShare.isFixListUpdate(getActivity())) {
			 list(false);
			 AppShare.setFixListUpdate(getActivity(), false);
		 }
		super.onResume();
	}
}
