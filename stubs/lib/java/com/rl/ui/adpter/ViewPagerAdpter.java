// Stand-in for the outside library com.rl (shop library): a PagerAdapter over a list of page views.
package com.rl.ui.adpter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Shows the caller's list as it is now: callers refill the list in place and call
 * notifyDataSetChanged, which rebuilds every page.
 */
public class ViewPagerAdpter extends PagerAdapter {

	private final List<View> mViews;

	public ViewPagerAdpter(List<View> views, Context context) {
		mViews = views;
	}

	@Override
	public int getCount() {
		return mViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View v = mViews.get(position);
		container.addView(v);
		return v;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
