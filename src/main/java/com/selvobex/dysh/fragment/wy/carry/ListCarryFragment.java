/*
 * Lists merchants for the depid stored by AccountShare, ten per page, through AbsListFragment's
 * paging: getNetRequest builds each request, getDatas replaces the rows and loadMoreDatas appends
 * them. A header showing the stored user's xqName is inflated in initView but is attached to the
 * ListView only once a first page has rows. Tapping an open merchant opens its detail screen, and
 * the title button opens the order list. onResume reloads when AppShare's carry-update flag is
 * set, and getDatas clears that flag after each first-page load.
 */
package com.selvobex.dysh.fragment.wy.carry;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.base.utils.ToastManager;
import com.fwrestnet.NetRequest;
import com.rl.fwimageload.ImageLoaderHm;
import com.selvobex.dysh.Model;
import com.selvobex.dysh.R;
import com.selvobex.dysh.activity.StubActivity;
import com.selvobex.dysh.fragment.AbsListFragment;
import com.selvobex.dysh.net.MyNetRequestConfig;
import com.selvobex.dysh.storage.AccountShare;
import com.selvobex.dysh.storage.AppShare;

import org.json.JSONException;
import org.json.JSONObject;

public class ListCarryFragment extends AbsListFragment {
	private TextView option1,option2,txt_tip;
	private ListView listView1;
	private ListCarryAdapter mCarryAdapter;
	private ImageLoaderHm<View> mImageLoaderHm;
	private View tipLay_carry;
	private View header;
	@Override
	protected BaseAdapter getBaseAdapter() {
		// The same image loader instance is handed to the adapter so its rows load images through
		// it.
		mImageLoaderHm = new ImageLoaderHm<View>(getActivity(), 750);
		mCarryAdapter = new ListCarryAdapter(getActivity(),mImageLoaderHm);
		return mCarryAdapter;
	}

	@Override
	protected int getTitleView() {
		return R.layout.titlebar_normal_img;
	} 

	@Override
	protected int getBodyView() {
		return R.layout.list_carry_fragment;
	}
	
	@Override
	protected int getTitleBarType() {
		return 7;
	}

	@Override
	protected void initView(View v) {
		option1 = (TextView) v.findViewById(R.id.option1);
		option2 = (TextView) v.findViewById(R.id.option2);
		tipLay_carry = v.findViewById(R.id.tipLay_carry);
		txt_tip = (TextView) v.findViewById(R.id.txt_tip);
		listView1 = (ListView) v.findViewById(R.id.listView1);
		header = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_carry_title, null);
		TextView view=(TextView) header.findViewById(R.id.xqTitle);
		// Declared final so the header's click listener can capture it. When it is null the title
		// is hidden with INVISIBLE, so the view keeps its space.
		final String xqName = AccountShare.getUserBean(getActivity()).xqName;
		if(xqName!=null){
			view.setText(xqName);
		}else{
			view.setVisibility(View.INVISIBLE);
		}	
		
		header.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ToastManager.getInstance(getActivity()).showText(xqName+"  线上下单 货到付款");
			}
		});
		super.initView(v);
	}

	@Override
	protected boolean onPageBack() {
		return false;
	}
	

	@Override
	protected boolean onPageNext() {
		// pageNextComplete runs before the order list is launched through Model.startNextAct.
		pageNextComplete();
		Model.startNextAct(getActivity(),ListOrderAllFragment.class.getName());
		return false;
	}

	@Override
	public void onResume() {
		// Reloads only when the shared carry-update flag is set, and getDatas clears that flag
		// after the load.
		if(AppShare.isCarryUpdate(getActivity())){
			list(false);
		}
		super.onResume();
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		super.init(savedInstanceState);
	}

	@Override
	protected void initTitle() {
		setTitleText("及时送");
		setTitleBtnImg(R.drawable.icon_ddcx);
	}
	
	@Override
	protected void itemClick(int position) {
		String state = mCarryAdapter.getItem(position).state;
		// Only a state of "1" opens the merchant detail, passing the row's id as shanghuId. Any
		// other value, including null, shows a toast instead.
		if("1".equals(state)){
			Intent i=new Intent(getActivity(),StubActivity.class);
			i.putExtra("fragment",DetailCarryFragment.class.getName());
			i.putExtra("shanghuId",mCarryAdapter.getItem(position).id);
			getActivity().startActivity(i);
		}else{
			ToastManager.getInstance(getActivity()).showText("商家休息中");
		}
	}

	@Override
	protected NetRequest getNetRequest(int pageNum) {
		String depid = AccountShare.getDepid(getActivity());
		// The stored depid scopes the request, and the page size is fixed at 10.
		return MyNetRequestConfig.carryList(getActivity(), pageNum, 10, depid);
	}

	@Override
	protected void getDatas(String json) throws JSONException {
		CarryBean d = CarryBean.parseListJson(json);
		
		mCarryAdapter.setData(d.items);
		// With no merchants the header is hidden and a tip takes its place.
		if(mCarryAdapter.getCount()==0){
			header.setVisibility(View.GONE);
			tipLay_carry.setVisibility(View.VISIBLE);
			txt_tip.setText("本小区暂无商家");
		}else{
			tipLay_carry.setVisibility(View.GONE);
			header.setVisibility(View.VISIBLE);
			// The header count check stops a reload from adding the same header a second time,
			// because getDatas runs on every first-page load.
			if(listView1.getHeaderViewsCount()==0)listView1.addHeaderView(header);
		}
		// Clearing the flag here means onResume reloads again only after something sets it anew.
		AppShare.setCarryUpdate(getActivity(), false);
	}

	@Override
	protected void loadMoreDatas(String json) throws JSONException {
		CarryBean d = CarryBean.parseListJson(json);
		mCarryAdapter.addData(d.items);
	}

	@Override
	protected int getTotalRecords(String json) throws JSONException {
		// Reads resultObj.totalCount, and parse errors propagate as JSONException.
		return new JSONObject(json).getJSONObject("resultObj").getInt("totalCount");
	}
	
	

}
