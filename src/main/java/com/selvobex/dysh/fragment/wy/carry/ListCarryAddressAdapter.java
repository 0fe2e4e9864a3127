/*
 * Renders each delivery address as two lines for TwoLineAdpter: contact name and phone, tagged
 * [默认] when isdefault is "1", then province, city, county and detail joined with no separators.
 */
package com.selvobex.dysh.fragment.wy.carry;

import android.content.Context;

import com.selvobex.dysh.fragment.adpter.TwoLineAdpter;

/**
 * 收货地址。setData keeps the caller's list.
 */
public class ListCarryAddressAdapter extends TwoLineAdpter<CarryAddressBean.Item> {

	public ListCarryAddressAdapter(Context context) {
		super(context);
	}

	@Override
	protected CharSequence text1(CarryAddressBean.Item d) {
		return d.linkMan + "  " + d.linkMobile + ("1".equals(d.isdefault) ? "  [默认]" : "");
	}

	@Override
	protected CharSequence text2(CarryAddressBean.Item d) {
		return d.province + d.city + d.county + d.detail;
	}
}
