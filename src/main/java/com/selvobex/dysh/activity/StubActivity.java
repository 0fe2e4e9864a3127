/*
 * Generic host that shows one AbsFragment, whose class name comes from the Intent extra
 * "fragment", defaulting to LoginFragment; the class name also serves as the fragment tag. After a
 * restore, if the saved tag matches the requested class, the existing fragment is shown again;
 * otherwise the old one is removed and a new one created. Back presses go to the fragment first,
 * and onResume refreshes the session timestamp or closes the screen after 30 minutes.
 */
package com.selvobex.dysh.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ui.abs.AbsFragment;
import com.ui.abs.AbsFragmentAct;
import com.selvobex.dysh.Model;
import com.selvobex.dysh.R;
import com.selvobex.dysh.fragment.login.LoginFragment;
import com.selvobex.dysh.storage.AccountShare;
import com.selvobex.dysh.utils.StringUtils;
import com.selvobex.dysh.utils.SysApplication;

/**
 * 
 * 
 * 充当Fragment 的载体，Fragment 类名由 Intent 的 "fragment" 参数传递
 * 
 */
public class StubActivity extends AbsFragmentAct {
	/**
	 * The fragment shown: set by createFrag, or by showFrag after a restore.
	 */
	private AbsFragment f;

	/**
	 * Class name of the hosted fragment, saved under "frag" for the restore check in init.
	 */
	private String mFragmentTag;

	@Override
	protected int getContentView() {
		return R.layout.act_sub;
	}

	@Override
	protected void initView() {
		
	}

	@Override
	public void finish() {
		 super.finish();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putString("frag", mFragmentTag);
        super.onSaveInstanceState(outState);
	}
	@Override
	protected void init(Bundle savedInstanceState) {
		// May be null: LoginFragment is shown then, and saved as the tag.
		String fragmentClass = getIntent().getStringExtra("fragment");
		if (fragmentClass == null) fragmentClass = LoginFragment.class.getName();
		if (savedInstanceState != null) {
			String savedTag = savedInstanceState.getString("frag");
			if (savedTag != null) {
				
				// The restored fragment is reused only when the Intent still asks for the same
				// class; otherwise it is swapped so two fragments never share the frame.
				if (savedTag.equals(fragmentClass)) {
					//show
					showFrag(savedTag);
				} else {
					//remove
					removeFrag(savedTag);
					createFrag(fragmentClass);
				}
			} else {
				//creat
				createFrag(fragmentClass);
			}
		} else {
			createFrag(fragmentClass);
		}
		// Stored after the fragment is set up, so the next onSaveInstanceState saves this class.
		mFragmentTag = fragmentClass;
		
		SysApplication.getInstance().addActivity(this);
	}

	private void createFrag(String fragmentClass) {
		if (fragmentClass == null) {
			fragmentClass = LoginFragment.class.getName();
		}
		// If Model.createAbsFragment returns null nothing is added, and f stays null so the back
		// key falls back to the default behavior.
		f = Model.createAbsFragment(fragmentClass);
		getSupportFragmentManager();
		if (f != null) {
			getSupportFragmentManager().beginTransaction()
			.add(R.id.content_frame, f,fragmentClass)
			.commitAllowingStateLoss();
		}
		getSupportFragmentManager().getBackStackEntryCount();
	}

	private void removeFrag(String fragmentClass) {
		FragmentManager fm = getSupportFragmentManager();
		Fragment fragment = fm.findFragmentByTag(fragmentClass);
		if (fragment != null) {
			fm.beginTransaction()
					.remove(fragment)
					.commitAllowingStateLoss();
		}

	}
	
	private void showFrag(String fragmentClass) {
		Fragment f = getSupportFragmentManager().findFragmentByTag(fragmentClass);
		// The fragment found by tag is cast to AbsFragment so back presses reach its
		// onBackPressed.
		this.f = (AbsFragment) f;
		FragmentManager fm = getSupportFragmentManager();
		if (fm != null) {
			fm.beginTransaction().show(f)
					.commitAllowingStateLoss();
		}

	}

	@Override
	public void onBackPressed() {
		if (f != null) {
			// The fragment returns true to consume the back press; false lets the activity handle
			// it as usual.
			if (f.onBackPressed() == false) {
				super.onBackPressed();
			}
		} else {
			super.onBackPressed();
		}
	}
	
	@Override
	protected void onResume() {
		String userId =AccountShare.getUserBean(this).id;
        if(StringUtils.isNotEmpty(userId)){
            long lastTime = AccountShare.getTimeNow(this);
            // Same 1,800,000 ms window as MainActivity: a later resume refreshes the session,
            // while an earlier one only stores the current time.
            long now =System.currentTimeMillis();
            //拉去登录接口之后，时间超过半小时，登出自动登录后台
            if((now-lastTime)>30*60*1000){
                //登出

                Model.updateSessionId(this, true);

				// Unlike MainActivity, this screen passes true and then closes itself once the
				// session is refreshed.
				finish();
            }else{

                AccountShare.setTimeNow(this, now);
            }
        }
		super.onResume();
	}
}
