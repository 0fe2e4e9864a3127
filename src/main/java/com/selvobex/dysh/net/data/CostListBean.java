/*
 * Reads only the first fee record of resultObj.resultList into a Cost, keeping price as a double
 * and the other fields as strings. An empty list or a missing key throws JSONException.
 */
package com.selvobex.dysh.net.data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CostListBean {
	public ArrayList<Cost> clist;

	/**
	 * 存贮费用详情Bean
	 */
	public static class Cost {
		/**
		 * parseJsonToCOst does not fill yue, so it stays 0.
		 */
		public double price,yue;
		public String id,priceDetail,startTime,endTime,payTime,status,remark;
		
	}
	
	
	public static Cost parseJsonToCOst(String body) throws JSONException {
		JSONObject json = new JSONObject(body);
		JSONObject resultObj = json.getJSONObject("resultObj");
		JSONArray jarray = resultObj.getJSONArray("resultList");
		JSONObject  data = jarray.getJSONObject(0);
		Cost cst = new Cost();
		cst.id = data.getString("id");
		cst.priceDetail = data.getString("priceDetail");
		cst.startTime = data.getString("startTime");
		cst.endTime = data.getString("endTime");
		cst.payTime = data.getString("payTime");
		cst.status = data.getString("status");
		cst.remark = data.getString("remark");
		// getDouble also accepts a numeric string such as "12.5".
		cst.price = data.getDouble("price");
		return cst;
	}
}
