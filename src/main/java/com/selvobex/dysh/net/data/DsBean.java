/*
 * Parses three reply shapes, all read from resultObj.resultList. parseListJson builds a DsBean
 * with one filled Item per element. parseDetailJson fills a single Item from the first element
 * only. parseContentListJson returns bare id and remark pairs. Any missing key throws
 * JSONException.
 */
package com.selvobex.dysh.net.data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DsBean {

	public ArrayList<Item> items;
	public int totalRecords;
	public static class Item {
		public String id;
		public int num;
		public String name;
		public String mobile;
		public int status;
		public String villageId;
		public String companyId;
		/**
		 * The parsers in this class do not set records, flag or msg, so they keep their defaults.
		 */
		public ArrayList<String> records;
		public String userId;
		public String createTime;
		public long updateTime;
		public int receivedNum;
		public int flag;
		public String msg;
		public String companyName;
		public String remark;
	}

	public static DsBean parseListJson(String body) throws JSONException {
		DsBean ds = new DsBean();
		ds.items = new ArrayList<DsBean.Item>();

		JSONObject json = new JSONObject(body);
		JSONArray list = json.getJSONObject("resultObj").getJSONArray("resultList");
		for (int i = 0; i < list.length(); i++) {
			JSONObject data = list.getJSONObject(i);
			Item item = new Item();
			item.id = data.getString("id");
			item.num = data.getInt("num");
			item.name = data.getString("name");
			item.mobile = data.getString("mobile");
			item.status = data.getInt("status");
			item.villageId = data.getString("villageId");
			item.companyId = data.getString("companyId");
			item.userId = data.getString("userId");
			// The list parser takes createTime as a string, whereas parseDetailJson reads it as a
			// long and converts it.
			item.createTime = data.getString("createTime");
			item.updateTime = data.getLong("updateTime");
			item.receivedNum = data.getInt("receivedNum");
			item.companyName = data.getString("companyName");
			item.remark = data.getString("remark");
			
			ds.items.add(item);
		}
		return ds;
	}
	
	/**
	 * 只解析列表中的第一条
	 */
	public static Item parseDetailJson(String body) throws JSONException {
		JSONObject json = new JSONObject(body);
		JSONArray list = json.getJSONObject("resultObj").getJSONArray("resultList");
			
			Item item = new Item();
			
			// An empty list makes this throw JSONException instead of returning null.
			JSONObject data = list.getJSONObject(0);
			
			item.id = data.getString("id");
			item.remark = data.getString("remark");
			item.num = data.getInt("num");
			item.name = data.getString("name");
			item.mobile = data.getString("mobile");
			item.status = data.getInt("status");
			// A long such as 1500 becomes "1500" through string concatenation. A non-numeric
			// createTime makes getLong throw.
			item.createTime = data.getLong("createTime")+"";
			item.receivedNum = data.getInt("receivedNum");
			
		return item;
	}
	
	public static class Content{
		public String id,remark;
	}
	/**
	 * Each element yields a Content with only id and remark, and an empty resultList returns an
	 * empty list.
	 */
	public static ArrayList<Content> parseContentListJson(String body) throws JSONException {
		ArrayList<Content> ds = new ArrayList<Content>();

		JSONObject json = new JSONObject(body);
		JSONArray list = json.getJSONObject("resultObj").getJSONArray("resultList");
		for (int i = 0; i < list.length(); i++) {
			JSONObject data = list.getJSONObject(i);
			Content item = new Content();
			
			item.id = data.getString("id");
			item.remark = data.getString("remark");
			
			ds.add(item);
		}
		return ds;
	}

}
