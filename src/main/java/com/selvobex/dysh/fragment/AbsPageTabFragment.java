package com.selvobex.dysh.fragment;

import android.widget.AbsListView;

import com.selvobex.dysh.fragment.main.TabContentFragment;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A main tab with a paged list (set this as its scroll listener): scrolling to the end asks for the next
 * page (more) while fewer than the total are shown. The replies tagged "list" (first page) and "more" go
 * through paged.
 */
public abstract class AbsPageTabFragment<T> extends TabContentFragment implements AbsListView.OnScrollListener {
	protected int page = 1, total;
	protected boolean loading;

	/** Asks for page p, tagged "more". */
	protected abstract void more(int p);

	/** Shows the items of reply j as the list (first page) or adds them to it. */
	protected abstract void show(JSONObject j, ArrayList<T> items, boolean first) throws JSONException;

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int first, int visible, int count) {
		if (count > 0 && first + visible >= count && !loading && count < total) {
			loading = true;
			more(page + 1);
		}
	}

	/** Takes the items of reply j to a "list" or "more" call. */
	protected void paged(String id, JSONObject j, ArrayList<T> items) throws JSONException {
		total = j.getJSONObject("resultObj").getInt("totalCount");
		if ("list".equals(id)) {
			page = 1;
			show(j, items, true);
		} else if (items.isEmpty()) {
			total = 0;
		} else {
			page++;
			show(j, items, false);
		}
	}
}
