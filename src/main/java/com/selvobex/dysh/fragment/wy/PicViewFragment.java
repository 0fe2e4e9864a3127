/*
 * Pages through the image URLs in the list extra pics, one ImageView per page, with a position
 * label counted from 1. Images are loaded by ImageLoaderHm, which onDestroy stops.
 */
package com.selvobex.dysh.fragment.wy;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rl.fwimageload.ImageLoaderHm;
import com.rl.ui.adpter.ViewPagerAdpter;
import com.ui.abs.AbsTitleNetFragment;
import com.selvobex.dysh.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片浏览（extra pics），一页一张
 */
public class PicViewFragment extends AbsTitleNetFragment {

	private ImageLoaderHm<ImageView> hm;

	@Override
	protected int getTitleView() {
		return R.layout.titlebar_normal_img;
	}

	@Override
	protected int getBodyView() {
		return R.layout.pic_view_fragment;
	}

	@Override
	protected int getTitleBarType() {
		return 2;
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
		setTitleText("查看图片");
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void initView(View v) {
		ViewPager pager = (ViewPager) v.findViewById(R.id.pic_pager);
		final TextView index = (TextView) v.findViewById(R.id.pic_index);
		hm = new ImageLoaderHm<ImageView>(getActivity(), 750);
		List<String> pics = (List<String>) getActivity().getIntent().getSerializableExtra("pics");
		final List<View> pages = new ArrayList<View>();
		// A missing pics extra leaves pages empty rather than failing, and the pager then has no
		// pages.
		for (int i = 0; pics != null && i < pics.size(); i++) {
			ImageView image = new ImageView(getActivity());
			// A false return from DisplayImage gets the pic_no02 placeholder at once.
			if (!hm.DisplayImage(pics.get(i), image, false)) {
				image.setImageResource(R.drawable.pic_no02);
			}
			pages.add(image);
		}
		pager.setAdapter(new ViewPagerAdpter(pages, getActivity()));
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// For position 0 of 3 pages the label reads 1/3.
				index.setText((position + 1) + "/" + pages.size());
			}
		});
		// Set once here because the listener fires only on page changes; with no pages it reads
		// 暂无图片.
		index.setText(pages.isEmpty() ? "暂无图片" : "1/" + pages.size());
	}

	@Override
	public void onDestroy() {
		// hm is null if initView never ran.
		if (hm != null) {
			hm.stop();
		}
		super.onDestroy();
	}
}
