/*
 * Holds one repair category and parses the category list response, turning each entry of
 * resultObj.resultList into a bean in order. Every field is read with getString, so one entry
 * missing any of the six keys makes the whole parse throw JSONException; an empty resultList
 * yields an empty list.
 */
package com.selvobex.dysh.fragment.fix;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FixKindBean {
	public String id;
	public String name;
	public String imgUrl;
	public String type;
	public String status;
	public String createTime; 
	
	public static ArrayList<FixKindBean> parseFixKindListJson(String json) throws JSONException {
		ArrayList<FixKindBean> fixList = new ArrayList<FixKindBean>();
		JSONObject j = new JSONObject(json);
		JSONObject resultObj = j.getJSONObject("resultObj");
		if(resultObj != null) {
			JSONArray resultList = resultObj.getJSONArray("resultList");
			if(resultList != null && resultList.length() > 0) {
				for(int i = 0; i < resultList.length(); i++) {
					JSONObject obj = resultList.getJSONObject(i);
					FixKindBean fb = new FixKindBean();
					fb.id = obj.getString("id");
					fb.name = obj.getString("name");
					fb.imgUrl = obj.getString("imgUrl");
					fb.type = obj.getString("type");
					fb.status = obj.getString("status");
					fb.createTime = obj.getString("createTime");					
					fixList.add(fb);
				}
			}
		}
		
		return fixList;
	}
}
