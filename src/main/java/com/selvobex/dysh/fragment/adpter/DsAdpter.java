/*
 * Each parcel row shows the company and the piece counts on one line, and the recipient, phone and
 * time on the other.
 */
package com.selvobex.dysh.fragment.adpter;

import android.content.Context;

import com.selvobex.dysh.net.data.DsBean;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 快递代收记录。setData keeps the caller's list.
 */
public class DsAdpter extends TwoLineAdpter<DsBean.Item> {

	public DsAdpter(Context context) {
		super(context);
	}

	@Override
	protected CharSequence text1(DsBean.Item d) {
		return d.companyName + "  共" + d.num + "件，已领" + d.receivedNum + "件";
	}

	@Override
	protected CharSequence text2(DsBean.Item d) {
		// Only an all-digit createTime is formatted, in the device's default time zone; any other
		// text is shown as it came, and null prints as "null".
		String time = d.createTime;
		// createTime holds epoch ms as text
		if (time != null && time.matches("\\d+")) {
			time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(time)));
		}
		return d.name + " " + d.mobile + "  " + time;
	}
}
