/*
 * Turns a goods list reply into Item objects, one per element of resultObj.resultList, keeping
 * each id, name, both prices and picture URL.
 */
package com.selvobex.dysh.fragment.shop;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One goods cell of the shop grid (GAdapter).
 */
public class HomeListEcBean {

	public static class Item {
		public String id;
		public String name;
		public double oriPrise;
		public double prise;
		public String gUrl;
	}

	/**
	 * Reads resultObj.resultList.
	 */
	public static ArrayList<Item> parseListJson(String json) throws JSONException {
		ArrayList<Item> items = new ArrayList<Item>();
		// A missing key or a non-number price throws JSONException out of the whole parse, so one
		// bad element yields no list at all.
		JSONArray list = new JSONObject(json).getJSONObject("resultObj").getJSONArray("resultList");
		for (int i = 0; i < list.length(); i++) {
			JSONObject data = list.getJSONObject(i);
			Item item = new Item();
			item.id = data.getString("id");
			item.name = data.getString("name");
			item.oriPrise = data.getDouble("oriPrise");
			item.prise = data.getDouble("prise");
			item.gUrl = data.getString("gUrl");
			items.add(item);
		}
		return items;
	}
}
