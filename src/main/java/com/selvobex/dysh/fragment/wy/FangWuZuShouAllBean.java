/*
 * Turns a rental list reply into Item objects whose fields all stay strings, rentfee included.
 */
package com.selvobex.dysh.fragment.wy;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 房屋租售信息列表
 */
public class FangWuZuShouAllBean {

	/**
	 * Filled by parseListJson in the order of resultList; a reply with an empty list gives an
	 * empty, non-null list.
	 */
	public ArrayList<Item> items;

	public static class Item {
		public String id;
		public String remark;
		public String rentfee;
		public String contactName;
		public String contactPhone;
		public String time;
	}

	/**
	 * Reads resultObj.resultList; every key is required.
	 */
	public static FangWuZuShouAllBean parseListJson(String json) throws JSONException {
		FangWuZuShouAllBean fb = new FangWuZuShouAllBean();
		fb.items = new ArrayList<Item>();
		// A missing resultObj or resultList, or one of the wrong type, throws JSONException before
		// any item is made.
		JSONArray list = new JSONObject(json).getJSONObject("resultObj").getJSONArray("resultList");
		for (int i = 0; i < list.length(); i++) {
			JSONObject data = list.getJSONObject(i);
			Item item = new Item();
			item.id = data.getString("id");
			item.remark = data.getString("remark");
			item.rentfee = data.getString("rentfee");
			item.contactName = data.getString("contactName");
			item.contactPhone = data.getString("contactPhone");
			item.time = data.getString("time");
			fb.items.add(item);
		}
		return fb;
	}
}
