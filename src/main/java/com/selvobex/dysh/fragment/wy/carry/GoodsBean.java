package com.selvobex.dysh.fragment.wy.carry;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A merchant's goods; MyApp keeps a list of them between screens.
 */
public class GoodsBean {
	public ArrayList<Item> items = new ArrayList<Item>();

	public static class Item {
		public String id;
		public String name;
		public double price;
		public String kindName; // 所属分类
		public int num; // 选购数量
	}

	/**
	 * resultObj.resultList holds the kinds, each with its goods; items are all goods, kind after kind.
	 */
	public static GoodsBean parseListJson(String json) throws JSONException {
		GoodsBean b = new GoodsBean();
		JSONArray kinds = new JSONObject(json).getJSONObject("resultObj").getJSONArray("resultList");
		for (int i = 0; i < kinds.length(); i++) {
			JSONArray goods = kinds.getJSONObject(i).getJSONArray("goods");
			for (int j = 0; j < goods.length(); j++) {
				Item it = new Item();
				it.id = goods.getJSONObject(j).getString("id");
				it.name = goods.getJSONObject(j).getString("name");
				it.price = goods.getJSONObject(j).getDouble("price");
				it.kindName = kinds.getJSONObject(i).getString("name");
				b.items.add(it);
			}
		}
		return b;
	}
}
