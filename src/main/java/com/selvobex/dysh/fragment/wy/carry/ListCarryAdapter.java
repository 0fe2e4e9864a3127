/*
 * Turns each carry merchant item into the two text lines that TwoLineAdpter shows: the name,
 * marked as resting unless state is "1", then score, monthly sales, minimum order and delivery
 * fee.
 */
package com.selvobex.dysh.fragment.wy.carry;

import android.content.Context;
import android.view.View;

import com.rl.fwimageload.ImageLoaderHm;
import com.selvobex.dysh.fragment.adpter.TwoLineAdpter;

/**
 * 及时送商家。setData keeps the caller's list.
 */
public class ListCarryAdapter extends TwoLineAdpter<CarryBean.Item> {
	private ImageLoaderHm<View> mImageLoaderHm;

	public ListCarryAdapter(Context context, ImageLoaderHm<View> mImageLoaderHm) {
		super(context);
		this.mImageLoaderHm = mImageLoaderHm;
	}

	@Override
	protected CharSequence text1(CarryBean.Item d) {
		// state "1" = 营业中
		return d.name + ("1".equals(d.state) ? "" : "（休息中）");
	}

	@Override
	protected CharSequence text2(CarryBean.Item d) {
		// For score 4.8, saleNum 120, leastMoney 20 and sendRates 3 this gives 评分4.8  月售120单
		// 起送￥20  配送费￥3.
		return "评分" + d.score + "  月售" + d.saleNum + "单  起送￥" + d.leastMoney + "  配送费￥" + d.sendRates;
	}
}
