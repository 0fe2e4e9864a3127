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
	 * Never returns null. On a JSON error it returns the items parsed before the failure, and
	 * totalRecords may already be set.
	 */
	public static CarryAddressBean parseListJson(String json) {
		CarryAddressBean str = new CarryAddressBean();
		str.items = new ArrayList<CarryAddressBean.Item>();
		try {
			JSONObject result = new JSONObject(json);
			JSONObject resultObj = result.getJSONObject("resultObj");
			str.totalRecords = resultObj.getInt("totalCount");
			JSONArray goodsType = resultObj.getJSONArray("resultList");
			for (int i = 0; i < goodsType.length(); i++) {
				JSONObject goodType = goodsType.getJSONObject(i);
				Item item = new Item();
				item.id = goodType.getString("id");
				item.userId = goodType.getString("userId");
				item.province = goodType.getString("province");
				item.city = goodType.getString("city");
				item.county = goodType.getString("county");
				item.detail = goodType.getString("detail");
				// Address parts that StringUtils.isEmpty flags are replaced with an empty string.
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
				// These keys are required. A missing one aborts this entry and all later ones.
				item.linkMan = goodType.getString("linkMan");
				item.linkMobile = goodType.getString("linkMobile");
				item.isdefault = goodType.getString("isdefault");
				str.items.add(item);
			}
			return str;
		} catch (JSONException e) {
			e.printStackTrace();
			return str;
		}
	}

}
