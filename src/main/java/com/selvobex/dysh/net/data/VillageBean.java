/*
 * Reads one detail reply into a bean with name, address, image and an optional company number,
 * turning a relative image path into a full address.
 */
package com.selvobex.dysh.net.data;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VillageBean{
	
	public String address;
	public String companyNum;
	public String defaultImg;
	public String name;

	public static VillageBean parseDetailJson(String s) throws JSONException {
		JSONObject jsonObject = new JSONObject(s);
		// The path result → scommerce → WY_VILLAGE_GET_INFO → list must all exist, or
		// JSONException is thrown.
		JSONArray json = jsonObject.getJSONObject("result").getJSONObject("scommerce").getJSONObject("WY_VILLAGE_GET_INFO").getJSONArray("list");
		
		VillageBean b = new VillageBean();
		// "list" holds arrays; only the first object of the first inner array is read.
		JSONObject detail = json.getJSONArray(0).getJSONObject(0);
		b.name = detail.getString("name");
		b.address = detail.getString("address");
		b.defaultImg = detail.getString("defaultImg");
		// companyNum is optional and stays null when the key is absent.
		if(detail.has("companyNum")){
			b.companyNum = detail.getString("companyNum");
		}
		// 相对路径补全为完整地址
		if (b.defaultImg != null && !b.defaultImg.startsWith("http")) {
			b.defaultImg = "https://app.villagehost.example/wy/app/view" + b.defaultImg;
		}
		return b;
	}
}
