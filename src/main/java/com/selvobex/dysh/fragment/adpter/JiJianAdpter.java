/*
 * Each send order row shows the courier and the piece count, then the receiver's name, phone and
 * address.
 */
package com.selvobex.dysh.fragment.adpter;

import android.content.Context;

import com.selvobex.dysh.net.data.JiJianBean;

/**
 * 快递寄件订单。setData keeps the caller's list.
 */
public class JiJianAdpter extends TwoLineAdpter<JiJianBean.Item> {

	public JiJianAdpter(Context context) {
		super(context);
	}

	@Override
	protected CharSequence text1(JiJianBean.Item d) {
		return d.expressName + "  " + d.num + "件";
	}

	/**
	 * Fields are joined by string concatenation, so a missing field shows as "null".
	 */
	@Override
	protected CharSequence text2(JiJianBean.Item d) {
		return "寄往：" + d.receiverName + " " + d.receiverPhone + " " + d.receiverAddress;
	}
}
