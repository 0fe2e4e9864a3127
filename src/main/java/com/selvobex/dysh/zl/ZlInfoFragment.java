/*
 * Shows the signed-in user's profile details from local account storage and reloads them each time
 * the page resumes, so changes made on the next screen show when the user comes back. initView
 * binds the layout views, onResume calls getMeInfo to fill them from the stored user bean, and the
 * title button leads on through onPageNext. Nothing is fetched from the network here; every value
 * comes from AccountShare.
 */
package com.selvobex.dysh.zl;

import android.os.Bundle;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.ui.abs.AbsTitleNetFragment;
import com.selvobex.dysh.Model;
import com.selvobex.dysh.R;
import com.selvobex.dysh.storage.AccountShare;
import com.selvobex.dysh.utils.StringUtils;

public class ZlInfoFragment extends AbsTitleNetFragment {
	private TextView dianhua;
	private TextView xingming;
	TextView shenfenleixin;
	Spinner sheng;
	Spinner shi;
	Spinner qu;
	TextView xiaoqumingcheng;
	TextView louhao;
	TextView danyuanhao;
	TextView huhao;

	String getMobile, getName, getShengfen, getSheng, getShi, getQu,
			getXiaoqu, getLouhao, getDanyuan, getHuhao;

	@Override
	protected int getTitleView() {
		return R.layout.titlebar_normal_txt;
	}

	@Override
	protected int getBodyView() {
		return R.layout.zl_info_fragment;
	}

	@Override
	protected int getTitleBarType() {
		return 7;
	}

	@Override
	protected boolean onPageBack() {
		return false;
	}

	/**
	 * Model.startNextAct receives ZlSupplyFragment's class name rather than a class object, and
	 * this method returns true after starting it.
	 */
	@Override
	protected boolean onPageNext() {
		Model.startNextAct(getActivity(), ZlSupplyFragment.class.getName());
		return true;
	}

	@Override
	protected void initTitle() {
		setTitleText("个人资料");
		setTitleBtn("修改");

	}

	@Override
	protected void initView(View v) {
		dianhua = (TextView) v.findViewById(R.id.phone);
		xingming = (TextView) v.findViewById(R.id.name);
		shenfenleixin = (TextView) v.findViewById(R.id.shenfenleixin);
		sheng = (Spinner) v.findViewById(R.id.sheng);
		shi = (Spinner) v.findViewById(R.id.shi);
		qu = (Spinner) v.findViewById(R.id.qu);
		xiaoqumingcheng = (TextView) v.findViewById(R.id.xiaoqumingcheng);
		louhao = (TextView) v.findViewById(R.id.louhao);
		huhao = (TextView) v.findViewById(R.id.huhao);

	}

	@Override
	protected void init(Bundle savedInstanceState) {
		super.init(savedInstanceState);

	}

	/**
	 * getMeInfo runs before super.onResume, so the fields show the current stored values on every
	 * return to the page, not only on first creation.
	 */
	@Override
	public void onResume() {

		getMeInfo();
		super.onResume();

	}

	/**
	 * Each text field falls back to the same placeholder tip when its stored value is empty, so a
	 * blank field never appears as an empty label.
	 */
	private void getMeInfo() {

		UserZlBean mb = AccountShare.getZlUserBean(getActivity());

		String mobile = AccountShare.getAccount(getActivity());
		String tip = "待完善";
		
		// The phone number comes from the stored account, and from the bean's MobilePhone only
		// when the account is empty.
		if(StringUtils.isEmpty(mobile)){
			mobile = mb.MobilePhone;
		}
		dianhua.setText(mobile);

		if (StringUtils.isNotEmpty(mb.CustName)) {
			xingming.setText(mb.CustName);
		} else {
			xingming.setText(tip);
		}

		if (StringUtils.isNotEmpty(mb.LiveTypeName)) {
			shenfenleixin.setText(mb.LiveTypeName);
		} else {
			shenfenleixin.setText(tip);
		}

		if (StringUtils.isNotEmpty(mb.CommName)) {
			xiaoqumingcheng.setText(mb.CommName);
		} else {
			xiaoqumingcheng.setText(tip);
		}

		if (StringUtils.isNotEmpty(mb.BuildName)) {
			louhao.setText(mb.BuildName);
		} else {
			louhao.setText(tip);
		}

		if (StringUtils.isNotEmpty(mb.RoomSign)) {
			huhao.setText(mb.RoomSign);
		} else {
			huhao.setText(tip);
		}

	}

}
