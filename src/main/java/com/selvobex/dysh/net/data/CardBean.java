/*
 * Parses post-list replies into a CardBean holding one Item per element of resultObj.resultList.
 * Both parsers read the same item fields and join the url of every upload entry into Item.image,
 * each followed by a comma. parseMyListJson also reads resultObj.totalCount into totalRecords,
 * which parseListJson leaves at 0.
 */
package com.selvobex.dysh.net.data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardBean {

	public ArrayList<Item> items;
	public int totalRecords;
	public static class Item {
		public String id;
		public String title;
		public String content;
		/**
		 * Starts empty so the url concatenation below begins from an empty string rather than
		 * null.
		 */
		public String image = "";
		public String commentNum;
	}

	public static CardBean parseListJson(String body) throws JSONException {
		CardBean ds = new CardBean();
		ds.items = new ArrayList<CardBean.Item>();

		JSONObject json = new JSONObject(body);
		JSONArray list = json.getJSONObject("resultObj").getJSONArray("resultList");
		for (int i = 0; i < list.length(); i++) {
			JSONObject data = list.getJSONObject(i);
			Item item = new Item();
			item.id = data.getString("id");
			item.title = data.getString("title");
			item.content = data.getString("content");
			item.commentNum = data.getString("commentNum");
			
			// 图片地址以逗号拼接
			JSONArray ulist = data.getJSONArray("upload");
			// Two uploads with urls a and b give image "a,b,", and no uploads leave it empty. Code
			// that splits this value should expect the trailing comma.
			for (int k = 0 ; k < ulist.length() ; k++){
				JSONObject ud = ulist.getJSONObject(k);
				if(item.image == null) {
					item.image = "";
				}
				item.image = item.image + ud.getString("url") + ",";
			}
			
			
			ds.items.add(item);
		}
		return ds;
	}
	
	public static CardBean parseMyListJson(String body) throws JSONException {
		CardBean ds = new CardBean();
		ds.items = new ArrayList<CardBean.Item>();

		JSONObject json = new JSONObject(body);
		JSONObject command = json.getJSONObject("resultObj");
		// totalCount is required here, and its absence throws JSONException.
		ds.totalRecords = command.getInt("totalCount");
		JSONArray list = command.getJSONArray("resultList");
		for (int i = 0; i < list.length(); i++) {
			JSONObject data = list.getJSONObject(i);
			Item item = new Item();
			item.id = data.getString("id");
			item.title = data.getString("title");
			item.content = data.getString("content");
			item.commentNum = data.getString("commentNum");
			
			JSONArray ulist = data.getJSONArray("upload");
			for (int k = 0 ; k < ulist.length() ; k++){
				JSONObject ud = ulist.getJSONObject(k);
				if(item.image == null || "null".equals(item.image)) {
					item.image = "";
				}
				item.image = item.image + ud.getString("url") + ",";
			}
			
			
			ds.items.add(item);
		}
		return ds;
	}

}
