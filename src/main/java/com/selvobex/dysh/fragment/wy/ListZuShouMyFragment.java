/*
 * Lists the user's own rental listings, reusing the all-listings screen with its own title,
 * request and row click. Rows open DetailZuShouFragment with iscancel true so the listing can be
 * withdrawn there.
 */
package com.selvobex.dysh.fragment.wy;

import android.content.Intent;
import android.widget.BaseAdapter;

import com.fwrestnet.NetRequest;
import com.selvobex.dysh.activity.StubActivity;
import com.selvobex.dysh.net.MyNetRequestConfig;
import com.selvobex.dysh.storage.AccountShare;
import com.selvobex.dysh.storage.AppShare;
import com.selvobex.dysh.utils.GetSbidUtils;

import org.json.JSONException;

/**
 * 我发布的房屋租售信息：行打开可撤销的详情
 */
public class ListZuShouMyFragment extends ListChuZuAllFragment {

	private ListZuShouAllAdpter mAdpter;

	@Override
	protected BaseAdapter getBaseAdapter() {
		// Keeps the parent's adapter, cast to the rental adapter, so itemClick can read the id of
		// a row.
		mAdpter = (ListZuShouAllAdpter) super.getBaseAdapter();
		return mAdpter;
	}

	@Override
	protected int getTitleBarType() {
		return 2;
	}

	@Override
	protected void initTitle() {
		setTitleText("我的发布");
	}

	@Override
	protected boolean onPageNext() {
		return false;
	}

	@Override
	protected void itemClick(int position) {
		Intent i = new Intent(getActivity(), StubActivity.class);
		i.putExtra("fragment", DetailZuShouFragment.class.getName());
		i.putExtra("id", mAdpter.getItem(position).id);
		i.putExtra("iscancel", true);
		getActivity().startActivity(i);
	}

	@Override
	protected NetRequest getNetRequest(int pageNum) {
		// Pages hold 10 items and are filtered by the current sbid and the logged-in user's id.
		return MyNetRequestConfig.MyFangWuZuShouList(getActivity(), pageNum, 10, GetSbidUtils.getSbId(getActivity()), AccountShare.getUserBean(getActivity()).id);
	}

	/** Leaves the update flag set, so the list of all listings below reloads too. */
	@Override
	protected void getDatas(String json) throws JSONException {
		// The flag is read before super.getDatas and written back after it, so it ends with the
		// value it had on entry.
		boolean update = AppShare.isRiZuFangUpdate(getActivity());
		super.getDatas(json);
		AppShare.setRiZuFangUpdate(getActivity(), update);
	}
}
