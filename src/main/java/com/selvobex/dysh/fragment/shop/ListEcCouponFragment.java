/*
 * Shows the user's own coupons as a paged list built on AbsListEcFragment, with two radio buttons
 * that switch between unused coupons and history. The type chosen by the buttons is sent with each
 * page request of ten items. getDatas handles a first-page response and replaces the adapter
 * contents, while loadMoreDatas appends later pages. The title button opens GetCouponFragment, and
 * onResume calls list(false) each time the screen returns.
 */
package com.selvobex.dysh.fragment.shop;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fwrestnet.NetRequest;
import com.selvobex.dysh.Model;
import com.selvobex.dysh.R;
import com.selvobex.dysh.fragment.AbsListEcFragment;
import com.selvobex.dysh.net.MyNetRequestConfig;
import com.selvobex.dysh.storage.AppShare;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/* 
 * 我的代金券列表页
 */
public class ListEcCouponFragment extends AbsListEcFragment  {
	private ListEcCouponAdapeter mAdapeter;
	/**
	 * "0" selects unused coupons and "-11" selects history; getNetRequest reads it on every
	 * request.
	 */
	public String type = "0";
	private View cue;
	private RadioButton order_rb1, order_rb2;
	private TextView txt_tip;
	@Override
	protected BaseAdapter getBaseAdapter() {
		// Kept in mAdapeter so that getDatas and loadMoreDatas can feed the same adapter.
		mAdapeter = new ListEcCouponAdapeter(getActivity());
		return mAdapeter;
	}

	@Override
	protected int getBodyView() {
		return R.layout.list_buttons_two_fragment;
	}
	@Override
	protected void initView(View v) {
		cue = v.findViewById(R.id.cue);
		txt_tip = (TextView) v.findViewById(R.id.txt_tip);
		order_rb1 = (RadioButton) v.findViewById(R.id.order_rb1);
		order_rb2 = (RadioButton) v.findViewById(R.id.order_rb2);
		order_rb1.setText("未使用");
		order_rb2.setText("历史");
		order_rb1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				type = "0";
				list(false);
			}
		});
		order_rb2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				type = "-11";
				list(false);
			}
		});
		super.initView(v);
	}
	@Override
	protected void itemClick(int position) {

	}
	@Override
	protected NetRequest getNetRequest(int page) {
		return  MyNetRequestConfig.getCouponList(getActivity(),type, page, 10);
	}

	@Override
	protected void getDatas(String json) throws JSONException {
		JSONObject j=new JSONObject(json);
		// flag 1 means success and -2 a connection failure; any other value is an error whose msg
		// is shown in the tip view.
		int flag=j.getInt("flag");
		if(flag==1){
			ArrayList<EcCouponBean> hbList = EcCouponBean.setCouponBeanList(json);
			if (hbList.size() == 0) {
				cue.setVisibility(View.VISIBLE);
				txt_tip.setText("暂无代金券记录~~~");
			}else{
				cue.setVisibility(View.GONE);
			}
			// clear empties the previous list in place before setData swaps in the new one.
			mAdapeter.clear();
			mAdapeter.setData(hbList);
		}else if(flag==-2){
			cue.setVisibility(View.VISIBLE);
			txt_tip.setText("服务器连接异常，请稍后重试");
		}else{
			String msg=j.getString("msg");
			cue.setVisibility(View.VISIBLE);
			txt_tip.setText(msg+"");
		}
		// Runs for every flag value, once this response has been handled.
		AppShare.setDbListUpdate(getActivity(), false);
	}
	@Override
	protected void loadMoreDatas(String json)throws JSONException {
		// Later pages do not check flag and are appended directly.
		ArrayList<EcCouponBean> hbList = EcCouponBean.setCouponBeanList(json);
		mAdapeter.addData(hbList);
	}
	
	@Override
	protected int getTotalRecords(String json) throws JSONException {
		// Reads resultObj.totalCount; getInt throws if it is missing.
		JSONObject o=new JSONObject(json).getJSONObject("resultObj");
		int totalRecords = o.getInt("totalCount");
		return totalRecords;
	}

	@Override
	protected int getTitleBarType() {
		return 7;
	}
	@Override
	protected boolean onPageNext() {
		Model.startNextAct(getActivity(), GetCouponFragment.class.getName());
		return false;
	}
	@Override
	protected int getTitleView() {
		return R.layout.titlebar_normal_txt;
	}
	@Override
	protected void initTitle() {
		setTitleText("我的代金券");
		setTitleBtn("兑换");
	}
	@Override
	public void onResume() {
		list(false);
		super.onResume();
	}
}
