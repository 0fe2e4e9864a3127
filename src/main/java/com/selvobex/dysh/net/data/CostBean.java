/*
 * Parses fee replies. parseListJson turns each element of resultObj.resultList into a CostItem
 * with every value kept as a string, including price. parseYearJson returns resultObj.totalCount
 * as text. Missing keys throw JSONException.
 */
package com.selvobex.dysh.net.data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CostBean {
	public ArrayList<CostItem> itemlist;

	public static class CostItem {
		public String id, startTime, endTime, payTime, priceDetail, price,
				status;
	}

	public static CostBean parseListJson(String body) throws JSONException {
		CostBean cb = new CostBean();
		cb.itemlist = new ArrayList<CostItem>();
		JSONObject json = new JSONObject(body);
		JSONArray list = json.getJSONObject("resultObj")
				.getJSONArray("resultList");
		for (int i = 0; i < list.length(); i++) {
			JSONObject data = list.getJSONObject(i);
			CostItem ci = new CostItem();
			ci.id = data.getString("id");
			ci.startTime = data.getString("startTime");
			ci.endTime = data.getString("endTime");
			ci.payTime = data.getString("payTime");
			ci.priceDetail = data.getString("priceDetail");

			ci.price = data.getString("price");
			ci.status = data.getString("status");

			cb.itemlist.add(ci);
		}
		return cb;
	}

	public static String parseYearJson(String body) throws JSONException {

		JSONObject json = new JSONObject(body);
		JSONObject resultObj = json.getJSONObject("resultObj");
		// getString turns a numeric totalCount into its text, so 12 becomes "12".
		String obj = resultObj.getString("totalCount");
		return obj;
	}

}
