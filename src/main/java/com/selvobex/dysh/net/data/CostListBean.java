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
		public double price,yue;
		public String id,priceDetail,startTime,endTime,payTime,status,remark;
		
	}
	
	
	public static Cost parseJsonToCOst(String body) throws JSONException {
		JSONObject json = new JSONObject(body);
		JSONObject json2 = json.getJSONObject("resultObj");
		JSONArray jarray = json2.getJSONArray("resultList");
		JSONObject  json3 = jarray.getJSONObject(0);
		Cost cst = new Cost();
		cst.id = json3.getString("id");
		cst.priceDetail = json3.getString("priceDetail");
		cst.startTime = json3.getString("startTime");
		cst.endTime = json3.getString("endTime");
		cst.payTime = json3.getString("payTime");
		cst.status = json3.getString("status");
		cst.remark = json3.getString("remark");
		cst.price = json3.getDouble("price");
		return cst;
	}
}
