package com.selvobex.dysh.fragment.wy.carry;

/**
 * A delivery order as ListOrderAdapter shows it.
 */
public class OrderBean {

	public static class Item {
		public String id;
		public String orderNo;
		public int state; // 0 提交, 2 已接单, 其他 已取消
		public String orderName;
		public String activityMinus;
		public String couponMinus;
		public String payMoney;
	}
}
