/*
 * Holds a parsed list of shops, each an Item of shop details read from a JSON reply. parseListJson
 * is the only code here that fills the list, and it lets JSON errors reach its caller rather than
 * catching them.
 */
package com.selvobex.dysh.fragment.wy.carry;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarryBean {

	/**
	 * One shop entry; parseListJson reads its fields from id through imgUrl, with sendTime and
	 * saleNum read as ints and the rest as strings.
	 */
	public static class Item {

		public String id;// 商家ID
		public String name;// 商家名称
		public String code;
		public String address;
		public String phone;
		public String beginTime;// 起始时间
		public String endTime; // 结束时间
		public String leastMoney; // 最小配送费用
		public String sendRates; // 配送费率
		public int sendTime;
		public int saleNum; // 月销售量
		public String lon;
		public String lat;
		public String depid;
		public String categoryName;
		public String categoryId; //商家类型ID
		public String notice; // 店铺公告
		public String state; // 营业状态
		public String score; // 评分
		public String imgUrl; // 商家图片
		public String activities; // 商家活动
		public String activityName; // 店铺活动名称
		public String activityContext; // 店铺活动内容
		public String activityCode; // 店铺活动标识码
		public Double conditionMoney; // 现金卷触发满多少元
		public Double minusMoney; // 现金卷抵消多少元
		public long beginTime_at;
		public long endTime_at;
	}

	public CarryBean() {
	}

	public int totalRecords;

	public ArrayList<Item> items;

	public String image;

	/**
	 * Returns an empty list when "flag" is not 1 or "resultList" is absent. A missing "flag" or
	 * "resultObj" throws JSONException to the caller.
	 */
	public static CarryBean parseListJson(String str) throws JSONException {
		CarryBean a = new CarryBean();
		// Created up front so every normal return carries a non-null list.
		a.items = new ArrayList<Item>();

		JSONObject obj = new JSONObject(str);
		int flag=obj.getInt("flag");
		if(flag==1){
		JSONObject obj2 = obj.getJSONObject("resultObj");
		JSONArray list = obj2.optJSONArray("resultList");

		// optJSONArray returns null when resultList is absent or not an array, and the null test
		// covers that case.
		if (list != null && list.length() > 0) {
			for (int i = 0; i < list.length(); i++) {
				// Any entry missing one of the keys read below, or holding a non-numeric sendTime
				// or saleNum, throws out of the method, and the items collected so far are lost
				// with the bean.
				JSONObject o2 = list.getJSONObject(i);
				Item item = new Item();
				item.id = o2.getString("id");
				item.name = o2.getString("name");
				item.code = o2.getString("code");
				item.address = o2.getString("address");
				item.phone = o2.getString("phone");
				item.beginTime = o2.getString("beginTime");
				item.endTime = o2.getString("endTime");
				item.leastMoney = o2.getString("leastMoney");
				item.sendRates = o2.getString("sendRates");
				item.sendTime = o2.getInt("sendTime");
				item.saleNum = o2.getInt("saleNum");
				item.lon = o2.getString("lon");
				item.lat = o2.getString("lat");
				item.depid = o2.getString("depid");
				item.categoryName = o2.getString("categoryName");
				item.categoryId = o2.getString("categoryId");
				item.notice = o2.getString("notice");
				item.state = o2.getString("state");
				item.score = o2.getString("score");
				item.imgUrl = o2.getString("imgUrl");
				a.items.add(item);
			}
		}
		}
		return a;
	}
}
