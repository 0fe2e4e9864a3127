/*
 * Lists carry orders through AbsListFragment. getNetRequest asks for a page of ten rows. getDatas
 * replaces the adapter's rows with the first page, and loadMoreDatas appends later pages.
 * getTotalRecords reads resultObj.totalCount from the same reply. getBaseAdapter creates
 * mOrderAdapter, so it has to run before getDatas or itemClick touch it.
 */
package com.selvobex.dysh.fragment.wy.carry;

import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fwrestnet.NetRequest;
import com.selvobex.dysh.R;
import com.selvobex.dysh.activity.StubActivity;
import com.selvobex.dysh.fragment.AbsListFragment;
import com.selvobex.dysh.net.MyNetRequestConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 及时送订单（ListCarryOrderFragment 的第一页）：全部状态，点击进入订单详情
 */
public class ListOrderNewFragment extends AbsListFragment {
	private ListOrderAdapter mOrderAdapter;
	private View cue;
	private TextView txt_tip;

	@Override
	protected BaseAdapter getBaseAdapter() {
		mOrderAdapter = new ListOrderAdapter(getActivity(), null);
		// 取消成功弹窗的确定按钮：重新加载，行显示新的状态
		mOrderAdapter.setRefreshOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				list(false);
			}
		});
		return mOrderAdapter;
	}

	@Override
	protected int getTitleView() {
		return 0;
	}

	@Override
	protected int getTitleBarType() {
		return 0;
	}

	@Override
	protected boolean onPageNext() {
		return false;
	}

	@Override
	protected void initTitle() {
	}

	@Override
	protected void initView(View v) {
		cue = v.findViewById(R.id.cue);
		txt_tip = (TextView) v.findViewById(R.id.txt_tip);
		// cue and txt_tip are looked up before the base class sets up the list, because getDatas
		// needs both.
		super.initView(v);
	}

	@Override
	protected NetRequest getNetRequest(int pageNum) {
		return MyNetRequestConfig.NewOrderList(getActivity(), "", pageNum + "", "10");
	}

	@Override
	protected void getDatas(String json) throws JSONException {
		mOrderAdapter.setData(OrderBean.parseListJson(json));
		// The cue shows only when the adapter holds no rows after the replace, for example when
		// the first page has an empty resultList.
		cue.setVisibility(mOrderAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
		txt_tip.setText("暂无订单");
	}

	@Override
	protected void loadMoreDatas(String json) throws JSONException {
		mOrderAdapter.addData(OrderBean.parseListJson(json));
	}

	@Override
	protected int getTotalRecords(String json) throws JSONException {
		return new JSONObject(json).getJSONObject("resultObj").getInt("totalCount");
	}

	@Override
	protected void itemClick(int position) {
		Intent i = new Intent(getActivity(), StubActivity.class);
		i.putExtra("fragment", DetailCarryOrderFragment.class.getName());
		// position indexes the adapter's rows directly, and getItem returns Object, which is why
		// the cast to OrderBean.Item is needed.
		i.putExtra("orderId", ((OrderBean.Item) mOrderAdapter.getItem(position)).id);
		getActivity().startActivity(i);
	}
}
