/*
 * Parses a server reply into a list of topic kinds, each holding an id and a name.
 */
package com.selvobex.dysh.fragment.topic;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 话题模块
 */
public class TopicKindBean {

	public static class Item {
		public String id;
		public String name;
	}

	public static ArrayList<Item> parseArrayJson(String json) throws JSONException {
		ArrayList<Item> items = new ArrayList<Item>();
		// A missing key in any item throws JSONException, so one bad item fails the whole list; an
		// empty resultList gives an empty list.
		JSONArray list = new JSONObject(json).getJSONObject("resultObj").getJSONArray("resultList");
		for (int i = 0; i < list.length(); i++) {
			JSONObject data = list.getJSONObject(i);
			Item item = new Item();
			item.id = data.getString("id");
			item.name = data.getString("name");
			items.add(item);
		}
		return items;
	}
}
