/*
 * Reads resultObj.resultList into a ChoiceBean with one Item per element, copying id, depid, code,
 * status and remark as strings. This parser does not set totalRecords, so it stays 0. Any missing
 * key throws JSONException.
 */
package com.selvobex.dysh.net.data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChoiceBean {

	public int totalRecords;
	public ArrayList<Item> items;
	public static class Item {
		public String id;
		public String depid;
		public String code;
		public String status;
		public String remark;

	}

	public static ChoiceBean parseListJson(String body) throws JSONException {
		ChoiceBean cb = new ChoiceBean();
		cb.items = new ArrayList<Item>();
		JSONObject json = new JSONObject(body);
		JSONArray list = json.getJSONObject("resultObj").getJSONArray("resultList");
		for (int i = 0; i < list.length(); i++) {
			JSONObject data = list.getJSONObject(i);
			Item item = new Item();
			item.id = data.getString("id");
			item.depid = data.getString("depid");
			item.code = data.getString("code");
			item.status = data.getString("status");
			item.remark = data.getString("remark");
			cb.items.add(item);
		}
		return cb;
	}

}
