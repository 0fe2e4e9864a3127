/*
 * Parses the coupons offered for an order, one bean per resultList element; unlike EcCouponBean it
 * keeps the coupon id and buyingIsEnable and has no createTime or useType.
 */
package com.selvobex.dysh.fragment.shop;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单可用的代金券
 */
public class EcCouponPayBean {
	public String id;
	public double minus;
	public double condition;
	public String des;
	public String endTime;
	public int status;
	public int buyingIsEnable;

	/**
	 * Reads resultObj.resultList. A JSON null endTime becomes "" (永久有效).
	 */
	public static ArrayList<EcCouponPayBean> setCouponPayBeanList(String json) throws JSONException {
		ArrayList<EcCouponPayBean> cbList = new ArrayList<EcCouponPayBean>();
		JSONArray list = new JSONObject(json).getJSONObject("resultObj").getJSONArray("resultList");
		for (int i = 0; i < list.length(); i++) {
			JSONObject data = list.getJSONObject(i);
			EcCouponPayBean cb = new EcCouponPayBean();
			cb.id = data.getString("id");
			cb.minus = data.getDouble("minus");
			cb.condition = data.getDouble("condition");
			cb.des = data.getString("des");
			// An absent or null endTime becomes ""; each other key is required and throws
			// JSONException when missing, which fails the whole list.
			cb.endTime = data.isNull("endTime") ? "" : data.getString("endTime");
			cb.status = data.getInt("status");
			cb.buyingIsEnable = data.getInt("buyingIsEnable");
			cbList.add(cb);
		}
		return cbList;
	}
}
