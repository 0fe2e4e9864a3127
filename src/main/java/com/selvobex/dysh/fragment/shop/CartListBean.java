/*
 * Turns a cart-list reply into Item objects, one per element of resultObj.resultList, kept in the
 * same order.
 */
package com.selvobex.dysh.fragment.shop;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shopping-cart lines; MyApp keeps a list of them between screens.
 */
public class CartListBean {

	public static class Item {
		/** the cart line */
		public String id;
		public String name;
		public String gUrl;
		public double prise;
		public double sendPay;
		public int numb;
		public String ggparame;
		public String ggvalueid;
	}

	/**
	 * Reads resultObj.resultList.
	 */
	public static ArrayList<Item> parseListJson(String json) throws JSONException {
		ArrayList<Item> items = new ArrayList<Item>();
		// Any missing key, here or in an element, throws JSONException and no list is returned; an
		// empty resultList gives an empty list.
		JSONArray list = new JSONObject(json).getJSONObject("resultObj").getJSONArray("resultList");
		for (int i = 0; i < list.length(); i++) {
			JSONObject data = list.getJSONObject(i);
			Item item = new Item();
			item.id = data.getString("id");
			item.name = data.getString("name");
			item.gUrl = data.getString("gUrl");
			// The eight fields are read with the strict getters, so a non-numeric prise, sendPay
			// or numb also throws.
			item.prise = data.getDouble("prise");
			item.sendPay = data.getDouble("sendPay");
			item.numb = data.getInt("numb");
			item.ggparame = data.getString("ggparame");
			item.ggvalueid = data.getString("ggvalueid");
			items.add(item);
		}
		return items;
	}
}
