/*
 * Ad tile view whose getAd request is built by MyNetRequestConfig.shBottomAd; layout, parsing and
 * clicks all come from AbsAdBottonView.
 */
package com.selvobex.dysh.view;

import android.content.Context;
import android.util.AttributeSet;

import com.fwrestnet.NetRequest;
import com.selvobex.dysh.net.MyNetRequestConfig;

public class AdShBottonView extends AbsAdBottonView {

	public AdShBottonView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public NetRequest getNetRequest() {
		return MyNetRequestConfig.shBottomAd(getContext());
	}
}
