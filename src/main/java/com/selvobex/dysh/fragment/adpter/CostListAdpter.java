/*
 * Each bill row shows its period as start 至 end, and its price with the paid state.
 */
package com.selvobex.dysh.fragment.adpter;

import android.content.Context;

import com.selvobex.dysh.net.data.CostBean;

/**
 * 物业缴费账单：缴费周期、金额和状态。setData keeps the caller's list.
 */
public class CostListAdpter extends TwoLineAdpter<CostBean.CostItem> {

	public CostListAdpter(Context context) {
		super(context);
	}

	@Override
	protected CharSequence text1(CostBean.CostItem ci) {
		return ci.startTime + " 至 " + ci.endTime;
	}

	/**
	 * Example: price 80 and status "1" give "￥80  已缴费"; any other status, null included, reads
	 * 未缴费.
	 */
	@Override
	protected CharSequence text2(CostBean.CostItem ci) {
		// status "1" = 已缴费
		return "￥" + ci.price + "  " + ("1".equals(ci.status) ? "已缴费" : "未缴费");
	}
}
