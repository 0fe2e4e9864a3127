/*
 * Renders each rental listing as two lines: the remark, then rent and contact.
 */
package com.selvobex.dysh.fragment.wy;

import android.content.Context;
import android.view.View;

import com.rl.fwimageload.ImageLoaderHm;
import com.selvobex.dysh.fragment.adpter.TwoLineAdpter;

/**
 * 房屋租售信息。setData keeps the caller's list.
 */
public class ListZuShouAllAdpter extends TwoLineAdpter<FangWuZuShouAllBean.Item> {
	private ImageLoaderHm<View> mImageLoaderHm;

	public ListZuShouAllAdpter(Context context, ImageLoaderHm<View> mImageLoaderHm) {
		super(context);
		this.mImageLoaderHm = mImageLoaderHm;
	}

	@Override
	protected CharSequence text1(FangWuZuShouAllBean.Item d) {
		return d.remark;
	}

	@Override
	protected CharSequence text2(FangWuZuShouAllBean.Item d) {
		// For rentfee "1500" this gives 租金：1500, two spaces, 联系人：, the name, a space and the
		// phone.
		return "租金：" + d.rentfee + "  联系人：" + d.contactName + " " + d.contactPhone;
	}
}
