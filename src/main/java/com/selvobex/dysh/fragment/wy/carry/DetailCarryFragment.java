/*
 * Tabbed detail screen that pairs a two-button RadioGroup with a ViewPager of two child fragments,
 * goods at index 0 and seller at index 1. initView finds the views and builds arrRadioButton, then
 * wires the radio listener and the pager. The two listeners keep the checked button and the shown
 * page in step.
 */
package com.selvobex.dysh.fragment.wy.carry;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.selvobex.dysh.R;
import com.selvobex.dysh.fragment.main.TabContentFragment;

import java.util.ArrayList;
import java.util.List;

public class DetailCarryFragment extends TabContentFragment {

	private ViewPager viewPager_main;
	private RadioGroup carry_rg;
	private RadioButton carry_rb1;
	private RadioButton carry_rb3;
	/**
	 * Position in this array equals page index in totalList: carry_rb1 maps to page 0 and
	 * carry_rb3 to page 1.
	 */
	private RadioButton[] arrRadioButton;
	private String[] classNames = {
			DetailGoodsFragment.class.getName(),
			DetailSellerFragment.class.getName() };
	private List<Fragment> totalList = new ArrayList<Fragment>();

	@Override
	protected int getTitleView() {
		return R.layout.titlebar_normal_img;
	}

	@Override
	protected int getBodyView() {
		return R.layout.carry_detail_fragment;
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
	protected boolean isTouchMaskForNetting() {
		return false;
	}

	@Override
	protected void initTitle() {
		setTitleText("商品详情");
	}

	private void initTabs() {
		carry_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup arg0, int checkID) {

				// Finds the index of the checked button by id and shows that page; checking
				// carry_rb3 matches i = 1 and selects the seller page.
				for (int i = 0; i < carry_rg.getChildCount(); i++) {
					if (arrRadioButton[i].getId() == checkID) {
						viewPager_main.setCurrentItem(i);
					}
				}
			}
		});
	}

	private void initViewPager() {
		DetailGoodsFragment detail_goods = new DetailGoodsFragment();
		DetailSellerFragment detail_seller = new DetailSellerFragment();
		totalList.add(detail_goods);
		totalList.add(detail_seller);
		// The child fragment manager is used because the pages are nested inside this fragment.
		viewPager_main
				.setAdapter(new MyPagerAdapter(getChildFragmentManager(), totalList));
		viewPager_main.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Swiping to page 1 checks arrRadioButton[1], so the tab row follows swipes as
				// well as taps.
				arrRadioButton[position].setChecked(true);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	@Override
	protected void initView(View v) {
		viewPager_main = (ViewPager) v.findViewById(R.id.carry_choose);
		carry_rg = (RadioGroup) v.findViewById(R.id.carry_rg);
		carry_rb1 = (RadioButton) v.findViewById(R.id.carry_rb1);
		carry_rb3 = (RadioButton) v.findViewById(R.id.carry_rb3);
		// Built before initTabs and initViewPager because both listeners index into it.
		arrRadioButton = new RadioButton[] { carry_rb1, carry_rb3 };
		initTabs();
		initViewPager();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
