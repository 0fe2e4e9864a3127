/*
 * Parses an address list reply into a total count and a list of Item records, one per entry of
 * resultObj.resultList.
 */
package com.selvobex.dysh.fragment.wy.carry;

import com.selvobex.dysh.utils.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarryAddressBean {
	public  int totalRecords;
	public ArrayList<Item> items;

	public static class Item {
		public String id;
		public String userId;
		public String province;
		public String city;
		public String county;
		public String detail;
		public String linkMan;
		public String linkMobile;
		public String isdefault;
	}

	/**
	 * Never returns null and never throws: a JSONException is printed and the bean built so far is
	 * returned. totalRecords is read before the list, so if the third entry lacks linkMan the
	 * result keeps the count and the first two items.
	 */
	public static CarryAddressBean parseListJson(String json) {
		CarryAddressBean bean = new CarryAddressBean();
		bean.items = new ArrayList<CarryAddressBean.Item>();
		try {
			JSONObject result = new JSONObject(json);
			JSONObject resultObj = result.getJSONObject("resultObj");
			bean.totalRecords = resultObj.getInt("totalCount");
			JSONArray list = resultObj.getJSONArray("resultList");
			for (int i = 0; i < list.length(); i++) {
				JSONObject obj = list.getJSONObject(i);
				Item item = new Item();
				item.id = obj.getString("id");
				item.userId = obj.getString("userId");
				item.province = obj.getString("province");
				item.city = obj.getString("city");
				item.county = obj.getString("county");
				item.detail = obj.getString("detail");
				// Province, city, county and detail are replaced with an empty string whenever
				// StringUtils.isEmpty reports them empty; the other fields are kept as read.
				if (StringUtils.isEmpty(item.province)) {
					item.province = "";
				}
				if (StringUtils.isEmpty(item.city)) {
					item.city = "";
				}
				if (StringUtils.isEmpty(item.county)) {
					item.county = "";
				}
				if (StringUtils.isEmpty(item.detail)) {
					item.detail = "";
				}
				item.linkMan = obj.getString("linkMan");
				item.linkMobile = obj.getString("linkMobile");
				item.isdefault = obj.getString("isdefault");
				bean.items.add(item);
			}
			return bean;
		} catch (JSONException e) {
			e.printStackTrace();
			return bean;
		}
	}

}
