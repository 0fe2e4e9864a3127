/*
 * Subclasses give the adapter, the request for a page number and three parsers of the same reply
 * JSON; this class owns the ListView, the two call tags and the paging state. mLoading is set by
 * each request and cleared by any reply or unstarted call with either tag, so the scroll listener
 * asks for no new page while one is loading. mTotal and mPage are refreshed from every successful
 * reply. Header rows are subtracted before a click reaches itemClick.
 */
package com.selvobex.dysh.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.fwrestnet.NetApi;
import com.fwrestnet.NetRequest;
import com.fwrestnet.NetResponse;
import com.ui.abs.AbsTitleNetFragment;
import com.selvobex.dysh.R;
import com.selvobex.dysh.net.MyNetApiConfig;
import com.selvobex.dysh.net.RestNetCallHelper;

import org.json.JSONException;

/**
 * A paged list screen: list(b) loads page 1 into getDatas, scrolling to the bottom loads the
 * next page into loadMoreDatas while the adapter holds fewer rows than getTotalRecords.
 * Requests go to the main server (MyNetApiConfig.common).
 */
public abstract class AbsListFragment extends AbsTitleNetFragment {
	/**
	 * Reply tags: onNetEnd and onNetNoStart react only to these two, so other calls made by a
	 * subclass pass straight to the superclass.
	 */
	private static final String TAG_LIST = "absList";
	private static final String TAG_MORE = "absListMore";

	private ListView mListView;
	private BaseAdapter mAdapter;
	/** Last page loaded. */
	private int mPage = 1;
	/**
	 * Total rows reported by the last successful reply; zero stops further paging.
	 */
	private int mTotal;
	private boolean mLoading;

	protected abstract BaseAdapter getBaseAdapter();

	/** position is the adapter index (header views not counted). */
	protected abstract void itemClick(int position);

	protected abstract NetRequest getNetRequest(int page);

	protected abstract void getDatas(String json) throws JSONException;

	protected abstract void loadMoreDatas(String json) throws JSONException;

	protected abstract int getTotalRecords(String json) throws JSONException;

	protected NetApi getNetApi() {
		return MyNetApiConfig.common;
	}

	@Override
	protected int getTitleView() {
		return R.layout.titlebar_normal_txt;
	}

	@Override
	protected int getBodyView() {
		return R.layout.list_normal_fragment;
	}

	@Override
	protected boolean onPageBack() {
		return false;
	}

	@Override
	protected void initView(View v) {
		mListView = (ListView) v.findViewById(R.id.listView1);
		mAdapter = getBaseAdapter();
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Header views take the first list positions, so a click on one gives p below 0
				// and is ignored.
				int p = position - mListView.getHeaderViewsCount();
				if (p >= 0) {
					itemClick(p);
				}
			}
		});
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int first, int visible, int total) {
				// Fires when the last item is visible, no page is loading and fewer rows are shown
				// than mTotal. Example: 20 rows, mTotal 25 and mPage 2 ask for page 3; if it adds
				// 5 rows the count reaches 25 and no further request follows.
				if (total > 0 && first + visible >= total && !mLoading && mAdapter.getCount() < mTotal) {
					mLoading = true;
					RestNetCallHelper.callNet(getActivity(), getNetApi(), getNetRequest(mPage + 1), TAG_MORE,
							AbsListFragment.this, false, false);
				}
			}
		});
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		super.init(savedInstanceState);
		list(true);
	}

	/** Loads the list again from page 1; showTips shows the loading dialog and the no-network toast. */
	public void list(boolean showTips) {
		// list() does not check mLoading itself; it only keeps the scroll listener from asking for
		// a page until this reply arrives.
		mLoading = true;
		RestNetCallHelper.callNet(getActivity(), getNetApi(), getNetRequest(1), TAG_LIST, this, showTips, showTips);
	}

	@Override
	public void onNetNoStart(String id) {
		if (TAG_LIST.equals(id) || TAG_MORE.equals(id)) {
			mLoading = false;
		}
		super.onNetNoStart(id);
	}

	@Override
	public void onNetEnd(String id, int type, NetResponse r) {
		if (TAG_LIST.equals(id) || TAG_MORE.equals(id)) {
			mLoading = false;
			if (type == 1) {
				String json = r.body.toString();
				boolean first = TAG_LIST.equals(id);
				// Row count before parsing, so a more page that added rows can be told apart from
				// one that added none.
				int before = mAdapter.getCount();
				try {
					if (first) {
						getDatas(json);
					} else {
						loadMoreDatas(json);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Runs even when the data parse failed; if it throws, mTotal 0 ends paging.
				try {
					mTotal = getTotalRecords(json);
				} catch (JSONException e) {
					mTotal = 0;
				}
				// A first page resets mPage to 1, and a more page advances it only when the
				// adapter grew; otherwise mTotal 0 stops the scroll listener until list() loads
				// again.
				if (first) {
					mPage = 1;
				} else if (mAdapter.getCount() > before) {
					mPage++;
				} else {
					// an empty page ends the paging
					mTotal = 0;
				}
			}
		}
		// Forwarded for every tag, after the paging state is updated.
		super.onNetEnd(id, type, r);
	}
}
