/*
 * Parses a JSON list response into an object holding one Item per entry, each with an id and a
 * single picture URL. parseListJson builds the result in one pass over resultObj.resultList.
 */
package com.selvobex.dysh.fragment.shop;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImgTopEcBean {

	/**
	 * Not set by parseListJson, so it stays 0 after parsing.
	 */
	public int totalRecords;

	public ArrayList<Item> items;

	public static class Item {

		public String id;
		public String gUrl;
	}

	/**
	 * Reads resultObj.resultList; each item takes its id and the first picture URL (or "").
	 *
	 * @param jsonString
	 * @return
	 * @throws JSONException 
	 */
	public static ImgTopEcBean parseListJson(String jsonString) throws JSONException {
		ImgTopEcBean itec = new ImgTopEcBean();
		itec.items = new ArrayList<Item>();
		
		JSONObject myJsonObject = new JSONObject(jsonString);

		JSONArray list = myJsonObject.getJSONObject("resultObj").getJSONArray("resultList");

		for(int i = 0; i<list.length();i++) {
			Item item = new Item();
			JSONObject data  = list.getJSONObject(i);
			item.id = data.getString("id");
			// getJSONArray throws JSONException if an entry has no dsgoodspic array, which aborts
			// the whole parse instead of skipping that entry.
			JSONArray dsgoodspics = data.getJSONArray("dsgoodspic");
			if(dsgoodspics.length()>0 ) {
				// Only the first picture is kept. The first match of the plain-HTTP, port-80 host
				// prefix is switched to its HTTPS form; URLs without that prefix pass through
				// unchanged.
				String url =  dsgoodspics.getJSONObject(0).getString("gUrl").replaceFirst("http://app.store.example:80", "https://app.store.example");
				item.gUrl  = url;
				
			} else {
				item.gUrl = "";
			}
			itec.items.add(item);
		}
		return itec;
	}
}
