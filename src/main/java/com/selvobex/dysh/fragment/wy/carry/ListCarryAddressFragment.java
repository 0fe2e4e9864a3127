/*
 * Shows the user's saved delivery addresses as a paged list driven by AbsListFragment, which calls
 * getNetRequest for each page and passes the reply to getDatas for the first page or to
 * loadMoreDatas for later ones. Tapping a row copies that address into a DefaultAddressBean,
 * stores it with AccountShare and closes the activity. The add button opens another fragment
 * inside StubActivity, and onResume reloads the list when AppShare reports that addresses changed.
 */
package com.selvobex.dysh.fragment.wy.carry;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.fwrestnet.NetRequest;
import com.selvobex.dysh.R;
import com.selvobex.dysh.activity.StubActivity;
import com.selvobex.dysh.fragment.AbsListFragment;
import com.selvobex.dysh.net.MyNetRequestConfig;
import com.selvobex.dysh.storage.AccountShare;
import com.selvobex.dysh.storage.AppShare;

import org.json.JSONException;
import org.json.JSONObject;

public class ListCarryAddressFragment extends AbsListFragment{
	private ListCarryAddressAdapter mAddressAdapter;
	private Button btn_add_local;
	private TextView txt_tip;
	private View cue;

	@Override
	protected BaseAdapter getBaseAdapter() {
		// Kept in a field because getDatas, loadMoreDatas and itemClick all work on this same
		// adapter instance.
		mAddressAdapter = new ListCarryAddressAdapter(getActivity());
		return mAddressAdapter;
	}

	@Override
	protected int getTitleView() {
		return R.layout.titlebar_normal_img;
	}

	@Override
	protected int getBodyView() {
		return R.layout.carry_address_fragment;
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		// Starts the first page load as soon as the fragment is set up.
		list(true);
	}

	@Override
	protected void initView(View v) {
		cue = v.findViewById(R.id.cue);
		txt_tip = (TextView) v.findViewById(R.id.txt_tip);
		btn_add_local = (Button) v.findViewById(R.id.btn_add_local);
		btn_add_local.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// StubActivity hosts whatever fragment class name is passed under the "fragment"
				// extra.
				Intent i = new Intent(getActivity(), StubActivity.class);
				i.putExtra("fragment",AddCarryAdderssFragment.class.getName());
				getActivity().startActivity(i);
			}
			
		});
		super.initView(v);
	}

	@Override
	protected NetRequest getNetRequest(int pageNum) {
		// The page number and the page size of 10 are both sent as strings, e.g. page 2 becomes
		// "2" with "10".
		return MyNetRequestConfig.AddressList(getActivity(), pageNum+"", "10");
	}

	@Override
	protected void getDatas(String json) throws JSONException {
		CarryAddressBean bean = CarryAddressBean.parseListJson(json);
		mAddressAdapter.setData(bean.items);
		// An empty first page shows the cue panel with a hint text, and any rows hide it again.
		if(mAddressAdapter.getCount()==0){
			cue.setVisibility(View.VISIBLE);
			txt_tip.setText("您还没有创建收货地址");
		}else{
			cue.setVisibility(View.GONE);
		}
	}

	@Override
	protected void loadMoreDatas(String json) throws JSONException {
		CarryAddressBean bean = CarryAddressBean.parseListJson(json);
		// Appends to the rows already shown instead of replacing them.
		mAddressAdapter.addData(bean.items);
	}

	@Override
	protected int getTotalRecords(String json) throws JSONException {
		// Reads resultObj.totalCount, and a missing key or object throws JSONException to the
		// caller.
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
		setTitleText("收货地址");
	}

	@Override
	protected void itemClick(int position) {
		DefaultAddressBean db =new DefaultAddressBean();
		db.id =mAddressAdapter.getItem(position).id;
		db.name =mAddressAdapter.getItem(position).linkMan;
		db.phone =mAddressAdapter.getItem(position).linkMobile;
		db.province =mAddressAdapter.getItem(position).province;
		db.city =mAddressAdapter.getItem(position).city;
		db.county =mAddressAdapter.getItem(position).county;
		db.detail =mAddressAdapter.getItem(position).detail;
		db.isdefault =mAddressAdapter.getItem(position).isdefault;
		// The address is saved before finish, so the choice is stored by the time this screen
		// closes.
		AccountShare.setLocalAddressBean(getActivity(),db);
		getActivity().finish();
	}
	
	@Override
	public void onResume() {
		// Reloads only when the shared address-changed flag is set, and this method does not clear
		// that flag.
		if(AppShare.isAddressUpdate(getActivity())){
			list(false);
		}
		super.onResume();
	}

}
