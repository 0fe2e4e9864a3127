/*
 * Lists shop orders page by page in a two-line adapter: line one holds the order id and state,
 * line two the goods, total and creation time. The first page replaces the rows and sets the
 * empty-state view, later pages are appended, and the total count comes from resultObj.totalCount.
 */
package com.selvobex.dysh.fragment.shop;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rl.tools.Utils;
import com.selvobex.dysh.R;
import com.selvobex.dysh.fragment.AbsListEcFragment;
import com.selvobex.dysh.fragment.adpter.TwoLineAdpter;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商城订单列表：每行订单号与状态，商品与金额。Subclasses give the request and the title.
 */
public abstract class AbsListEcOrderFragment extends AbsListEcFragment {
	private TwoLineAdpter<JSONObject> mAdapter;
	private View cue;
	private TextView txt_tip;

	@Override
	protected BaseAdapter getBaseAdapter() {
		mAdapter = new TwoLineAdpter<JSONObject>(getActivity()) {
			@Override
			protected CharSequence text1(JSONObject d) {
				// optString gives "" for a missing key, so a row with no state still shows its id.
				return "订单号：" + d.optString("id") + "  " + d.optString("state");
			}

			@Override
			protected CharSequence text2(JSONObject d) {
				return d.optString("goods") + "  ￥" + Utils.getPrice(d.optDouble("total")) + "  " + d.optString("createTime");
			}
		};
		return mAdapter;
	}

	@Override
	protected void initView(View v) {
		cue = v.findViewById(R.id.cue);
		txt_tip = (TextView) v.findViewById(R.id.txt_tip);
		super.initView(v);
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
	protected void itemClick(int position) {
	}

	@Override
	protected void getDatas(String json) throws JSONException {
		ArrayList<JSONObject> rows = TwoLineAdpter.rows(json);
		JSONObject j = new JSONObject(json);
		// The cue shows only when the page has no rows; its text is 暂无订单 when flag is 1 and the
		// server's msg otherwise, e.g. flag 0 with msg "x" shows "x".
		cue.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
		txt_tip.setText(j.getInt("flag") == 1 ? "暂无订单" : j.getString("msg"));
		mAdapter.setData(rows);
	}

	@Override
	protected void loadMoreDatas(String json) throws JSONException {
		mAdapter.addData(TwoLineAdpter.rows(json));
	}

	@Override
	protected int getTotalRecords(String json) throws JSONException {
		return new JSONObject(json).getJSONObject("resultObj").getInt("totalCount");
	}
}
