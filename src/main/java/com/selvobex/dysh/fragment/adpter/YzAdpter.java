/*
 * Each member row shows name and phone, then the identity and the review state.
 */
package com.selvobex.dysh.fragment.adpter;

import android.content.Context;

import com.selvobex.dysh.net.data.OwnerBean;

/**
 * 户主家人 / 租户：身份和审核状态。setData keeps the caller's list.
 */
public class YzAdpter extends TwoLineAdpter<OwnerBean> {

	public YzAdpter(Context context) {
		super(context);
	}

	@Override
	protected CharSequence text1(OwnerBean d) {
		return d.name + "  " + d.mobile;
	}

	@Override
	protected CharSequence text2(OwnerBean d) {
		// userType wy_hz is 户主, wy_zh is 租户 and any other value, null included, is 户主家人; status 1
		// is passed, -1 refused and anything else, such as 0, waiting.
		String type = "wy_hz".equals(d.userType) ? "户主" : "wy_zh".equals(d.userType) ? "租户" : "户主家人";
		String status = d.status == 1 ? "已审核通过" : d.status == -1 ? "审核未通过" : "等待审核";
		return type + "  " + status;
	}
}
