/*
 * Parses one post's detail reply. The first element of resultObj.resultList supplies the post
 * fields. Its upload array is joined into image as comma-terminated urls, and its postComment
 * array becomes the comment Items. An empty resultList or any missing field throws JSONException.
 */
package com.selvobex.dysh.net.data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardDetailBean {

	public String title,content,userName,id,userUrl,status;
	public int commentNum,upNum;
	public String createTime;
	public String image = "";
	public ArrayList<Item> items;
	public static class Item{
		public String id,userName,postId,userUrl,commentUser,parentId,content;
		public long createTime;
		
	}
	public static CardDetailBean parseDetailJson(String body)
			throws JSONException {
		CardDetailBean ds = new CardDetailBean();
		ds.items = new ArrayList<CardDetailBean.Item>();

		JSONObject json = new JSONObject(body);
		JSONArray comlist = json.getJSONObject("resultObj").getJSONArray("resultList");
			
			// Only index 0 is read; any further elements are ignored.
			JSONObject data = comlist.getJSONObject(0);
			ds.id = data.getString("id");
			ds.userName = data.getString("userName");
			ds.userUrl = data.getString("userUrl");
			ds.title = data.getString("title");
			ds.content = data.getString("content");
			ds.commentNum = data.getInt("commentNum");
			ds.upNum = data.getInt("upNum");
			
			JSONArray imglist = data.getJSONArray("upload");
			for(int i = 0 ; i < imglist.length();i++){
				JSONObject img = imglist.getJSONObject(i);
				// Appends to the initial empty string, so urls x and y give "x,y,".
				ds.image += img.getString("url") + ",";
			}
			
			ds.createTime = data.getString("createTime");
			
			JSONArray list = data.getJSONArray("postComment");
			for(int j = 0 ; j < list.length(); j++){
				JSONObject item = list.getJSONObject(j);
				Item it = new Item(); 
				it.id = item.getString("id");
				it.postId = item.getString("postId");
				it.userName = item.getString("userName");
				it.userUrl = item.getString("userUrl");
				// Comment times are read as long numbers, while the post's own createTime is kept
				// as a string.
				it.createTime = item.getLong("createTime");
				it.content = item.getString("content");
				it.commentUser = item.getString("commentUser");
				it.parentId = item.getString("parentId");
				ds.items.add(it);
			}
		
		return ds;
	}

}
