/*
 * Parses three kinds of reply into plain holders. parseListJson yields a page of Item rows plus a
 * total count, parseDetailJson yields one fuller Item including its image and video URLs, and
 * parsePriceListJson yields Price rows. Each parser reads its fields with
 * getString/getInt/getLong, so any missing key throws JSONException and nothing is returned.
 */
package com.selvobex.dysh.net.data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WxBean {
	
	public int totalRecords;
	public ArrayList<Item> items;

	/**
	 * Items are read from resultObj.resultList, one Item per element in reply order; the assess
	 * fields stay null and the image and video lists stay empty.
	 */
	public static WxBean parseListJson(String s) throws JSONException {
		WxBean ret = new WxBean();
		ret.items = new ArrayList<WxBean.Item>();
		JSONObject jsonObject = new JSONObject(s);
		JSONObject json = jsonObject.getJSONObject("resultObj");
		JSONArray items = json.getJSONArray("resultList");
		// totalRecords comes from "totalCount" in the reply, not from the number of parsed items.
		ret.totalRecords = json.getInt("totalCount");
		for (int i = 0; i < items.length(); i++) {
			JSONObject data = items.getJSONObject(i);
			Item b = new Item();
			b.id = data.getString("id");
			b.reason = data.getString("remark");
			b.state = data.getInt("status");
			b.updateTime = data.getLong("updateTime");
			ret.items.add(b);
		}
		return ret;
	}

	/**
	 * Reads only element 0 of resultList; an empty list throws JSONException.
	 */
	public static Item parseDetailJson(String s) throws JSONException {
		JSONObject jsonObject = new JSONObject(s);
		JSONArray items = jsonObject.getJSONObject("resultObj").getJSONArray("resultList");
		Item ret = new Item();
		JSONObject data = items.getJSONObject(0);
		ret.id = data.getString("id");
		ret.reason = data.getString("remark");
		ret.state = data.getInt("status");
		ret.updateTime = data.getLong("updateTime");
		ret.assessStar = data.getString("assess");
		ret.assessContent = data.getString("assessContent");
		
		// type 1 为图片，type 2 为视频
		JSONArray images = data.getJSONArray("upload");
		for (int j = 0; j < images.length(); j++) {
			// Each upload entry is turned into text and parsed again, so it must be a JSON object
			// or a string holding JSON object text.
			JSONObject img = new JSONObject(images.get(j) + "");
			int type = img.getInt("type");
			// Only type 1 goes to image and type 2 goes to vedio; other types are ignored, and a
			// URL equal to the text "null" is skipped.
			if (type == 1 && !"null".equals( img.getString("url"))) {
				ret.image.add(img.getString("url"));
			}
			if (type == 2 && !"null".equals( img.getString("url"))) {
				ret.vedio.add(img.getString("url"));
			}
		}
		return ret;
	}
	
	/**
	 * Plain holder filled by the parsers above; the image and vedio lists start empty, so they are
	 * never null.
	 */
	public static class Item {
		public String id;
		public String reason;
		public int state;
		public long updateTime;
		public int rownum;
		public ArrayList<String> image = new ArrayList<String>();
		public String address;
		public String displayName;
		public String mobile;
		public String remark;//注释
		public String assessStar;
		public String assessContent;
		public ArrayList<String> vedio = new ArrayList<String>();
	}
	
	public static class Price {
		public String id;
		public String title;
		public String content;
		public String price;
	}

	/**
	 * Reads the "resultObj" array in order, one Price per element; price is kept as text, not as a
	 * number.
	 */
	public static ArrayList<Price> parsePriceListJson(String s) throws JSONException {
		JSONObject jsonObject = new JSONObject(s);
		JSONArray json = jsonObject.getJSONArray("resultObj");
		ArrayList<Price> list = new ArrayList<Price>();
		for (int i = 0; i < json.length(); i++) {
			JSONObject data = json.getJSONObject(i);
			Price b = new Price();
			b.id = data.getString("id");
			b.title = data.getString("title");
			b.content = data.getString("content");
			b.price = data.getString("price");
			list.add(b);
		}
		return list;
	}
	
	
}
