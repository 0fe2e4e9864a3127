/*
 * Holds one notice record and parses the notice-list response into a list of these records. The
 * class is Serializable so a whole bean can be passed in an Intent to the detail screen. Image
 * URLs arrive as one comma-separated string, which is kept and also split into imgList.
 */
package com.selvobex.dysh.zl;

import com.selvobex.dysh.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZlNoticeBean implements Serializable{


	private static final long serialVersionUID = 1L;
	
	/**
	 * 小区名称
	 */
	public String CommName;
	/**
	 * 表头标题
	 */
	public String Heading;
	/**
	 * 信息ID
	 */
	public String InfoID;
	/**
	 * 内容
	 */
	public String InfoContent;
	/**
	 * 发布时间
	 */
	public String IssueDate;
	/**
	 * 图片url
	 */
	public String ImageUrl;
	/**
	 * The result of splitting ImageUrl on commas; it stays null when ImageUrl is empty.
	 */
	public String[] imgList;
	
	/**
	 * 解析Json数据
	 */
	public static ArrayList<ZlNoticeBean> parseDetailJson(String json) throws JSONException {
		ArrayList<ZlNoticeBean> zlist = new ArrayList<ZlNoticeBean>();
		JSONObject js = new JSONObject(json);
		// getString throws if Result is absent. Any Result other than the exact string "true", or
		// a missing or empty data array, yields an empty list.
		String result = js.getString("Result");

		if ("true".equals(result)) {
			JSONArray resultList = js.optJSONArray("data");
			if (resultList != null && resultList.length() > 0) {
				for (int i = 0; i < resultList.length(); i++) {
					JSONObject obj = resultList.optJSONObject(i);
					
					ZlNoticeBean zb = new ZlNoticeBean();
					zb.CommName = obj.optString("CommName");
					zb.Heading = obj.optString("Heading");
					zb.InfoID = obj.optString("InfoID");
					zb.InfoContent = obj.optString("InfoContent");
					zb.IssueDate = obj.optString("IssueDate");
					// For example, "a.jpg,b.jpg" becomes imgList {"a.jpg", "b.jpg"} while ImageUrl
					// keeps the whole string. An empty value sets ImageUrl to "" and leaves
					// imgList null.
					String imgs = obj.optString("ImageUrl");
					if(StringUtils.isNotEmpty(imgs)){
						zb.imgList=null;
						zb.imgList = imgs.split(",");
					}else{
						imgs = "";
					}
					zb.ImageUrl = imgs;
					
					zlist.add(zb);
				}
			}
		}
		return zlist;
	}
	
	public static class Image{
		public String imgUrl;
	}

}
