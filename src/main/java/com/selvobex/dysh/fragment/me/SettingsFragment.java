/*
 * Settings screen whose initView wires four buttons: sign out after a confirmation dialog, open
 * the account-save screen, open the change-name screen, or run an update check. Only sign-out does
 * its own work here; the other three hand off to Model.startNextAct or UpdateManager.check.
 */
package com.selvobex.dysh.fragment.me;

import android.os.Bundle;
import android.view.View;

import com.fwrestnet.FwCookieStore;
import com.rl.db.LoginModel;
import com.ui.abs.AbsTitleNetFragment;
import com.selvobex.dysh.Model;
import com.selvobex.dysh.MyApp;
import com.selvobex.dysh.R;
import com.selvobex.dysh.fragment.wy.update.UpdateManager;
import com.selvobex.dysh.storage.AccountShare;
import com.selvobex.dysh.utils.SysApplication;
import com.selvobex.dysh.view.dialog.AlertDialog;

/**
 * 设置
 */
public class SettingsFragment extends AbsTitleNetFragment {

	@Override
	protected int getTitleView() {
		return R.layout.titlebar_normal_txt;
	}

	@Override
	protected int getBodyView() {
		return R.layout.settings_fragment;
	}

	@Override
	protected int getTitleBarType() {
		return 3;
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
		
		setTitleText("设置");
	}

	@Override
	protected void initView(View v) {
		v.findViewById(R.id.loginout).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				showLogout();
			}
		});
		
		v.findViewById(R.id.accountSave).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Both navigation buttons pass the target fragment's class name to
				// Model.startNextAct.
				Model.startNextAct(getActivity(),AccountSaveFragment.class.getName());
			}
		});
		
		v.findViewById(R.id.changeName).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Model.startNextAct(getActivity(),ChangeNameFragment.class.getName());
			}
		});
		
		v.findViewById(R.id.checkUpdate).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				UpdateManager.check(getActivity());
			}
		});
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		super.init(savedInstanceState);
		
	}
	
	/**
	 * Confirming clears the account store, the cookie store and the LoginModel record, and stops
	 * push on the MyApp instance. Only then does it call exit, after all of these local records
	 * are gone. The cancel button's listener has an empty body.
	 */
	private void showLogout(){
		new AlertDialog(getActivity()).builder()
		.setTitle("退出当前账号")
		.setMsg("确认退出当前帐号么？")
		.setPositiveButton("确认退出", new View.OnClickListener() {
		@Override
			public void onClick(View v) {
			
			AccountShare.clear(getActivity());
			
			FwCookieStore cookieStore = new FwCookieStore(getActivity());
			cookieStore.clear();
			
			LoginModel.logout(getActivity());
			((MyApp)getActivity().getApplication()).stopPush();
			
			SysApplication.getInstance().exit();
			}
		})
		.setNegativeButton("取消", new View.OnClickListener() {
		@Override
			public void onClick(View v) {
				
			}
		})
		.show();
	}

}
