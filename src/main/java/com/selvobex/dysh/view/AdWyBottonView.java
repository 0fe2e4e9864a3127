/*
 * Ad tile view that fetches its ads with MyNetRequestConfig.wyAd; everything else is inherited
 * from AbsAdBottonView.
 */
package com.selvobex.dysh.view;

import android.content.Context;
import android.util.AttributeSet;

import com.fwrestnet.NetRequest;
import com.selvobex.dysh.net.MyNetRequestConfig;

public class AdWyBottonView extends AbsAdBottonView {

	public AdWyBottonView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public NetRequest getNetRequest() {
		return MyNetRequestConfig.wyAd(getContext());
	}

}
