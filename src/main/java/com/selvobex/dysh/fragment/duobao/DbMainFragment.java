/*
 * Lists the running draw periods through AbsListFragment, reading both kinds of page with
 * TwoLineAdpter.rows and the total from resultObj.totalCount. The adapter keeps raw JSON rows.
 * Subclasses swap the second line, the request and the empty tip, and keep the cue logic.
 */
package com.selvobex.dysh.fragment.duobao;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fwrestnet.NetRequest;
import com.selvobex.dysh.R;
import com.selvobex.dysh.fragment.AbsListFragment;
import com.selvobex.dysh.fragment.adpter.TwoLineAdpter;
import com.selvobex.dysh.net.MyNetRequestConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 夺宝商品列表：正在进行的夺宝期次，分页
 */
public class DbMainFragment extends AbsListFragment {
	protected DbAdpter mAdpter;
	private View cue;
	private TextView txt_tip;

	/** 夺宝期次的两行：商品名和参与情况（text2 由子类给出）。 */
	static abstract class DbAdpter extends TwoLineAdpter<JSONObject> {
		DbAdpter(Context context) {
			super(context);
		}

		@Override
		protected CharSequence text1(JSONObject d) {
			// optString gives "" for a missing name, so a row never shows null.
			return d.optString("name");
		}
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
		setTitleText("一元夺宝");
	}

	@Override
	protected void initView(View v) {
		// cue and txt_tip must be found before super.initView, which builds the adapter and list
		// that the replies later fill.
		cue = v.findViewById(R.id.cue);
		txt_tip = (TextView) v.findViewById(R.id.txt_tip);
		super.initView(v);
	}

	@Override
	protected BaseAdapter getBaseAdapter() {
		mAdpter = new DbAdpter(getActivity()) {
			@Override
			protected CharSequence text2(JSONObject d) {
				// Fills db_join with the period id, the joined count and the total count, each ""
				// when absent.
				return getString(R.string.db_join, d.optString("qhId"), d.optString("joinNum"), d.optString("totalNum"));
			}
		};
		return mAdpter;
	}

	@Override
	protected void itemClick(int position) {
	}

	@Override
	protected NetRequest getNetRequest(int pageNum) {
		return MyNetRequestConfig.DBMainGoodsList(getActivity(), "", pageNum);
	}

	@Override
	protected void getDatas(String json) throws JSONException {
		mAdpter.setData(TwoLineAdpter.rows(json));
		// The empty-list cue follows only the first page; more pages never show or hide it.
		cue.setVisibility(mAdpter.getCount() == 0 ? View.VISIBLE : View.GONE);
		txt_tip.setText(getTip());
	}

	/** 列表为空时的提示。 */
	protected int getTip() {
		return R.string.db_none;
	}

	@Override
	protected void loadMoreDatas(String json) throws JSONException {
		mAdpter.addData(TwoLineAdpter.rows(json));
	}

	@Override
	protected int getTotalRecords(String json) throws JSONException {
		// A missing totalCount throws, which AbsListFragment turns into 0, and that stops paging.
		return new JSONObject(json).getJSONObject("resultObj").getInt("totalCount");
	}
}
