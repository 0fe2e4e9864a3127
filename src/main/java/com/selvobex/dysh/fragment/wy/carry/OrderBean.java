/*
 * Parses a paged order reply into Item rows: parseListJson reads resultObj.resultList and copies
 * seven fields from each entry, keeping the reply's order.
 */
package com.selvobex.dysh.fragment.wy.carry;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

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

	/** The rows of resultObj.resultList. */
	public static ArrayList<Item> parseListJson(String json) throws JSONException {
		ArrayList<Item> items = new ArrayList<Item>();
		JSONArray list = new JSONObject(json).getJSONObject("resultObj").getJSONArray("resultList");
		for (int i = 0; i < list.length(); i++) {
			JSONObject o = list.getJSONObject(i);
			Item it = new Item();
			// Every field is required: a missing key throws JSONException and no list comes back
			// at all. An empty resultList gives an empty list.
			it.id = o.getString("id");
			it.orderNo = o.getString("orderNo");
			// getInt also accepts a numeric string such as "2", but throws on text that is not a
			// number.
			it.state = o.getInt("state");
			it.orderName = o.getString("orderName");
			it.activityMinus = o.getString("activityMinus");
			it.couponMinus = o.getString("couponMinus");
			it.payMoney = o.getString("payMoney");
			items.add(it);
		}
		return items;
	}
}
