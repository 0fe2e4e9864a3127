/*
 * Turns a JSON reply into a list of ad entries, reading each element of resultObj.resultList into
 * an AdBean. A null body or a flag other than 1 yields an empty list. A missing field throws
 * JSONException.
 */
package com.selvobex.dysh.net.data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdBean {

	
	public String title,detail,imgUrl,url,goodsid;
	public int status;
	public static ArrayList<AdBean> parseArrayJson(String body)
			throws JSONException {
		ArrayList<AdBean> ns = new ArrayList<AdBean>();
		if (body != null) {
			JSONObject json = new JSONObject(body);
			// Only flag 1 is read; for example, flag 0 falls through to return the empty list.
			if (json.getInt("flag") == 1) {
				JSONArray list = json.getJSONObject("resultObj").getJSONArray("resultList");

				for (int i = 0; i < list.length(); i++) {
					JSONObject data = list.getJSONObject(i);
					AdBean item = new AdBean();
					item.title = data.getString("title");
					item.detail = data.getString("detail");
					item.imgUrl = data.getString("imgUrl");
					item.status = data.getInt("status");
					item.url = data.getString("url");
					item.goodsid = data.getString("goodsid");
					ns.add(item);
				}
				return ns;
			}  
		}

		return ns;
	}

}
