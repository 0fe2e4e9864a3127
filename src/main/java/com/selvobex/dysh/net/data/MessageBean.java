/*
 * Builds MessageBean objects with id, title, content and updateTime from a message list response
 * whose entries sit under result.scommerce.WY_MESSAGE_LIST.
 */
package com.selvobex.dysh.net.data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageBean {
    public String id;
    public String title;
    public String content;
    public String updateTime;
    
    public static ArrayList<MessageBean> parseListJson(String json) throws JSONException {
    	ArrayList<MessageBean> ds = new ArrayList<MessageBean>();
        JSONObject obj = new JSONObject(json);
        JSONObject listJSONObject = obj.getJSONObject("result").getJSONObject("scommerce").getJSONObject("WY_MESSAGE_LIST");
        
        
        // The list field holds an array of arrays. Only the first inner array is read, so any
        // later inner array is ignored, and an empty outer array throws JSONException.
        JSONArray list = listJSONObject.getJSONArray("list").getJSONArray(0);
        
        for (int i = 0; i < list.length(); i++) {
            
            JSONObject data = list.getJSONObject(i);
            
            MessageBean item = new MessageBean();
            // All four keys are required in every entry. One missing key throws, and nothing is
            // returned.
            item.id = data.getString("id");
            item.title = data.getString("title");
            item.content = data.getString("content");
            item.updateTime = data.getString("updateTime");
            
            ds.add(item);
        }
        
        return ds;
    }
    
}
