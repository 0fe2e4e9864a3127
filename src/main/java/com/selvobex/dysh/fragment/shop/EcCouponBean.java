/*
 * Parses a coupon-list reply into beans, one per resultList element, carrying minus, condition,
 * des, the two times, status and useType.
 */
package com.selvobex.dysh.fragment.shop;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的代金券
 */
public class EcCouponBean {
	public double minus;
	public double condition;
	public String des;
	public String createTime;
	public String endTime;
	public int status;
	public int useType;
	/** true: 详情收起 */
	public boolean collapsed = true;

	/**
	 * Reads resultObj.resultList. A JSON null endTime becomes "" (永久有效).
	 */
	public static ArrayList<EcCouponBean> setCouponBeanList(String json) throws JSONException {
		ArrayList<EcCouponBean> cbList = new ArrayList<EcCouponBean>();
		JSONArray list = new JSONObject(json).getJSONObject("resultObj").getJSONArray("resultList");
		for (int i = 0; i < list.length(); i++) {
			JSONObject data = list.getJSONObject(i);
			EcCouponBean cb = new EcCouponBean();
			cb.minus = data.getDouble("minus");
			cb.condition = data.getDouble("condition");
			cb.des = data.getString("des");
			cb.createTime = data.getString("createTime");
			// isNull is true for an absent key as well as for a JSON null, so both give ""; every
			// other key throws if it is missing.
			cb.endTime = data.isNull("endTime") ? "" : data.getString("endTime");
			cb.status = data.getInt("status");
			cb.useType = data.getInt("useType");
			cbList.add(cb);
		}
		return cbList;
	}
}
