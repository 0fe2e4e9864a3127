/*
 * Hands a ViewPager the fragments of the given list in list order, and the page count is the list
 * size. The list is kept, not copied, and position must lie in 0..size-1 or list.get throws.
 */
package com.selvobex.dysh.fragment.wy.carry;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages over a fixed list of fragments.
 */
public class MyPagerAdapter extends FragmentPagerAdapter {
	private List<Fragment> list;

	public MyPagerAdapter(FragmentManager fm, List<Fragment> list) {
		super(fm);
		this.list = list;
	}

	@Override
	public Fragment getItem(int position) {
		return list.get(position);
	}

	@Override
	public int getCount() {
		return list.size();
	}
}
