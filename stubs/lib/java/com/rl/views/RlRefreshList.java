// Stand-in for the outside library com.rl (shop library): its refresh list, here a plain ListView (the app uses only the listener type).
package com.rl.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class RlRefreshList extends ListView {

	/** Told when the user asks the list to refresh. */
	public interface IRefreshListViewListener {
		void onRefresh();
	}

	public RlRefreshList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
