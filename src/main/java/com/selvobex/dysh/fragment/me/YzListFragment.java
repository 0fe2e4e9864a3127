/*
 * Paged list of household members and tenants built on AbsListFragment. getNetRequest asks for a
 * given page, getDatas replaces the adapter contents, loadMoreDatas appends, and getTotalRecords
 * reads the total from result.scommerce.WY_OWNER_LIST.object.totalRecords. A click opens
 * YzDetailFragment with the row's fields as extras. The AppShare YzUpdate flag links the two
 * screens: the detail sets it after a successful change, onResume reloads the list when it is set,
 * and a full load clears it.
 */
package com.selvobex.dysh.fragment.me;

import android.content.Intent;
import android.widget.BaseAdapter;

import com.fwrestnet.NetRequest;
import com.selvobex.dysh.activity.StubActivity;
import com.selvobex.dysh.fragment.AbsListFragment;
import com.selvobex.dysh.fragment.adpter.YzAdpter;
import com.selvobex.dysh.net.MyNetRequestConfig;
import com.selvobex.dysh.net.data.OwnerBean;
import com.selvobex.dysh.storage.AppShare;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 户主家人列表
 * 
 */
public class YzListFragment extends AbsListFragment {

	/**
	 * Created in getBaseAdapter; itemClick and the data callbacks use it, so they rely on that
	 * call having happened first.
	 */
	private YzAdpter mYzAdpter;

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
		setTitleText("户主家人/租户");
	}

	@Override
	protected BaseAdapter getBaseAdapter() {
		mYzAdpter = new YzAdpter(getActivity());
		return mYzAdpter;
	}

	@Override
	protected void itemClick(int position) {
		OwnerBean o = mYzAdpter.getItem(position);
		Intent i = new Intent(getActivity(), StubActivity.class);
		i.putExtra("fragment", YzDetailFragment.class.getName());

		i.putExtra("mobile", o.mobile);
		i.putExtra("name", o.name);
		i.putExtra("userType", o.userType);
		i.putExtra("status", o.status);
		i.putExtra("relationId", o.relationId);
		getActivity().startActivity(i);
	}

	@Override
	protected NetRequest getNetRequest(int page) {
		return MyNetRequestConfig.ownerList(getActivity(), page);
	}

	@Override
	protected void getDatas(String json) throws JSONException {
		ArrayList<OwnerBean> d = OwnerBean.parseListJson(json);
		mYzAdpter.setData(d);

		// The flag is cleared only on a full load, not in loadMoreDatas, so fetching another page
		// does not drop a pending reload.
		AppShare.setYzUpdate(getActivity(), false);
	}

	@Override
	protected void loadMoreDatas(String json) throws JSONException {
		ArrayList<OwnerBean> d = OwnerBean.parseListJson(json);
		mYzAdpter.addData(d);
	}

	@Override
	protected int getTotalRecords(String json) throws JSONException {
		JSONObject j = new JSONObject(json);
		JSONObject j1 = j.getJSONObject("result");
		JSONObject j2 = j1.getJSONObject("scommerce");
		JSONObject j3 = j2.getJSONObject("WY_OWNER_LIST");
		JSONObject j4 = j3.getJSONObject("object");

		int totalRecords = j4.getInt("totalRecords");
		return totalRecords;
	}

	@Override
	public void onResume() {
		if (AppShare.isYzUpdate(getActivity())) {
			list(false);
		}
		super.onResume();
	}
}
