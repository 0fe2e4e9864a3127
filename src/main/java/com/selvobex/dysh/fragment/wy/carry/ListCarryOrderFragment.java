/*
 * Hosts two order lists, ListOrderNewFragment and ListEcOrderAllFragment, as pages of a ViewPager
 * that is kept in step with a radio group. Checking a button moves the pager to the page with the
 * same index, and selecting a page checks the matching button. The pages belong to this fragment's
 * child fragment manager through MyPagerAdapter. initView has to bind the pager and the group and
 * build arrRadioButton before it calls initTabs and initViewPager. changeFragment and hideFragment
 * provide a separate show/hide switch through the activity's fragment manager, and they track the
 * visible tab by its tag in mCurrentTabFragmentTag.
 */
package com.selvobex.dysh.fragment.wy.carry;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.selvobex.dysh.Model;
import com.selvobex.dysh.R;
import com.selvobex.dysh.fragment.main.TabContentFragment;
import com.selvobex.dysh.fragment.shop.ListEcOrderAllFragment;

import java.util.ArrayList;
import java.util.List;

public class ListCarryOrderFragment extends TabContentFragment{
	/**
	 * Tag of the fragment last shown by changeFragment. It stays null until the first call, so the
	 * first hide does nothing.
	 */
	private String mCurrentTabFragmentTag;
	private RadioButton order_rb1;
	private RadioButton order_rb2;
	private RadioGroup order_rg;
	private ViewPager viewPager_main;
	private RadioButton[] arrRadioButton;
	private String[] classNames={ListOrderNewFragment.class.getName(),ListEcOrderAllFragment.class.getName()};
	/**
	 * Its order sets the page indexes that both listeners use: index 0 is ListOrderNewFragment and
	 * index 1 is ListEcOrderAllFragment, matching order_rb1 and order_rb2 in arrRadioButton.
	 */
	private List<Fragment> totalList =new ArrayList<Fragment>();

	@Override
	protected int getTitleView() {
		return R.layout.titlebar_normal_img;
	}

	@Override
	protected int getBodyView() {
		return R.layout.list_carry_order_fragment;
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
		setTitleText("我的订单");
	}
	private void initTabs() {
		order_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Loops over the group's child count but reads arrRadioButton, so the group must
				// have no more children than that array, in page order. For example, checking
				// order_rb2 at index 1 shows page 1.
				for(int i=0;i<order_rg.getChildCount();i++){
                    if(arrRadioButton[i].getId()==checkedId){
                    	viewPager_main.setCurrentItem(i);
                    }										
				}
			}	
			
		});
	}
		
	private void initViewPager() {
		ListOrderNewFragment fragment1=new ListOrderNewFragment();
		ListEcOrderAllFragment fragment2=new ListEcOrderAllFragment();
		totalList.add(fragment1);
		totalList.add(fragment2);
		// getChildFragmentManager makes the page fragments belong to this fragment rather than to
		// the activity.
		viewPager_main.setAdapter(new MyPagerAdapter(getChildFragmentManager(), totalList));
		// This replaces the listener set in initView, since setOnPageChangeListener holds only one
		// listener. Both listeners check the button at the selected index.
		viewPager_main.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int arg0) {
				arrRadioButton[arg0].setChecked(true);

			}

		});
    }

	@Override
	protected void initView(View v) {
		viewPager_main = (ViewPager) v.findViewById(R.id.order_list);
		order_rg = (RadioGroup) v.findViewById(R.id.order_rg);
		viewPager_main.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}

			@Override
			public void onPageSelected(int arg0) {
				arrRadioButton[arg0].setChecked(true);
				
			}
			
		});
		order_rb1 = (RadioButton) v.findViewById(R.id.order_rb1);
		order_rb2 = (RadioButton) v.findViewById(R.id.order_rb2);
	    // Must be built before initTabs and initViewPager run, because their listeners index into
	    // this array.
	    arrRadioButton =new RadioButton[]{order_rb1,order_rb2};
	    initTabs();
		initViewPager();
	}

		private void changeFragment(String className){
			hideFragment(mCurrentTabFragmentTag);
			// The lookup runs against the activity's fragment manager, and className also serves
			// as the tag passed to add below.
			Fragment f = getActivity().getSupportFragmentManager().findFragmentByTag(className);
	        if(f!=null){
	            FragmentManager fm = getActivity().getSupportFragmentManager();   
	            // An existing instance is only shown, not recreated. commitAllowingStateLoss lets
	            // the commit go through even after the activity has saved its state, but that
	            // change may then be lost on restore.
	            fm.beginTransaction().show(f).commitAllowingStateLoss();;
	        }else{ //如果还没创建Fragment那么创建实例
	            // Model.createFragment may return null. In that case nothing is added, but
	            // mCurrentTabFragmentTag still becomes className.
	            f = Model.createFragment(className);
	            if(f!=null){
	                FragmentManager fm = getActivity().getSupportFragmentManager();  
	                fm.beginTransaction().add(R.id.order_list, f, className).commitAllowingStateLoss();
	            }            
	        }
	        mCurrentTabFragmentTag=className;
		}
		private void hideFragment(String tag)
	    {
	        // Does nothing for a null tag or when no fragment carries that tag.
	        if(tag!=null){
	            FragmentManager fm = getActivity().getSupportFragmentManager();    
	            Fragment currentTab=fm.findFragmentByTag(tag);
	            if(currentTab!=null){
	                fm.beginTransaction().hide(currentTab).commitAllowingStateLoss();
	            }
	        }
	    }

	@Override
	public void onDestroy() {
		super.onDestroy();
		
	}
}
