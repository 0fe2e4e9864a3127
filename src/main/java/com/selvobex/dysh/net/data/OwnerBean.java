/*
 * Parses an owner list response into OwnerBean objects holding name, mobile, user type, update
 * time, status and a relation id, taken from result.scommerce.WY_OWNER_LIST.
 */
package com.selvobex.dysh.net.data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OwnerBean {
    public String name;
    public String mobile;
    public String userType;
    public String updateTime;
    public int status;
    public String relationId;
    
    public static ArrayList<OwnerBean> parseListJson(String json) throws JSONException {
    	ArrayList<OwnerBean> ds = new ArrayList<OwnerBean>();
        JSONObject obj = new JSONObject(json);
        JSONObject listJSONObject = obj.getJSONObject("result").getJSONObject("scommerce").getJSONObject("WY_OWNER_LIST");
        
        
        // list is an array of arrays. Only its first inner array supplies owners, and an empty
        // outer array throws JSONException.
        JSONArray list = listJSONObject.getJSONArray("list").getJSONArray(0);
        
        for (int i = 0; i < list.length(); i++) {
            
            JSONObject data = list.getJSONObject(i);
            
            OwnerBean item = new OwnerBean();
            
            item.name = data.getString("name");
            item.mobile = data.getString("mobile");
            item.userType = data.getString("userType");
            item.updateTime = data.getString("updateTime");
            // status is read as an int. A value that can't be converted, or any missing key,
            // aborts the whole list.
            item.status = data.getInt("status");
            item.relationId = data.getString("relationId");
            
            ds.add(item);
        }
        
        return ds;
    }
    
}
