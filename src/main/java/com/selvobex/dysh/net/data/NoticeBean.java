/*
 * Holds a notice's id, title, creation time and content, parsed from JSON responses and passed
 * between Android components as a Parcelable. parseJson and parseDtJson fill one full notice from
 * the first entry of resultObj.resultList. parseArrayJsonNotice and parseArrayJsonDt build summary
 * lists with only id, title and createTime: the first reads resultObj.resultList, the second reads
 * the first inner array of resultObj.list. The Parcel form writes the four strings in a fixed
 * order that createFromParcel reads back.
 */
package com.selvobex.dysh.net.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoticeBean implements Parcelable {
    public String id;
    public String title;
    public String createTime;
    public String content;
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order id, title, createTime, content must match createFromParcel. Changing one
        // side alone would shift every later value into the wrong field. Null fields come back as
        // null.
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.createTime);
        dest.writeString(this.content);
    }
    
    /**
     * The Android framework finds this by the exact name CREATOR, so it must stay public, static
     * and final.
     */
    public static final Creator<NoticeBean> CREATOR = new Creator<NoticeBean>() {
        
        @Override
        public NoticeBean[] newArray(int size) {
            return new NoticeBean[size];
        }
        
        @Override
        public NoticeBean createFromParcel(Parcel source) {
            NoticeBean obj = new NoticeBean();
            obj.id = source.readString();
            obj.title = source.readString();
            obj.createTime = source.readString();
            obj.content = source.readString();
            return obj;
        }
    };
    
    public static Creator<NoticeBean> getCreator() {
        return CREATOR;
    }
    
    /**
     * Only the first element of resultList is used, and an empty list throws JSONException. id and
     * createTime are required. The title and content keys must exist, but a value may be JSON
     * null, in which case the field is left null.
     */
    public static NoticeBean parseJson(String body) throws JSONException {
        JSONObject json = new JSONObject(body);
        JSONArray array = json.getJSONObject("resultObj").getJSONArray("resultList");
        NoticeBean n = new NoticeBean();
        JSONObject data = array.getJSONObject(0);
        n.id = data.getString("id");
        n.createTime = data.getString("createTime");
        
        // get throws when the key is absent, so this test only catches an explicit JSON null.
        if (!JSONObject.NULL.equals(data.get("title"))) {
            n.title = data.getString("title");
        }
        if (!JSONObject.NULL.equals(data.get("content"))) {
            n.content = data.getString("content");
        }
        return n;
    }
    
    private static NoticeBean parseJson(JSONObject json) throws JSONException {
        NoticeBean d = new NoticeBean();
        return d;
    }
    
    /**
     * Summary list: content is never read, so each item's content stays null. The title key must
     * exist but may be JSON null.
     */
    public static ArrayList<NoticeBean> parseArrayJsonNotice(String json) throws JSONException {
        ArrayList<NoticeBean> ns = new ArrayList<NoticeBean>();
        JSONObject obj = new JSONObject(json);
        JSONArray list = obj.getJSONObject("resultObj").getJSONArray("resultList");
        for (int i = 0; i < list.length(); i++) {
            JSONObject data = list.getJSONObject(i);
            NoticeBean item = new NoticeBean();
            item.id = data.getString("id");
            if (!JSONObject.NULL.equals(data.get("title"))) {
                item.title = data.getString("title");
            }
            item.createTime = data.getString("createTime");
            
            ns.add(item);
        }
        return ns;
    }
    
    public static ArrayList<NoticeBean> parseArrayJsonDt(String json) throws JSONException {
        ArrayList<NoticeBean> ns = new ArrayList<NoticeBean>();
        JSONObject obj = new JSONObject(json);
        // Here the entries come from the first inner array of resultObj.list, which is an array of
        // arrays, not from resultList.
        JSONArray list = obj.getJSONObject("resultObj").getJSONArray("list").getJSONArray(0);
        for (int i = 0; i < list.length(); i++) {
            JSONObject data = list.getJSONObject(i);
            NoticeBean item = new NoticeBean();
            item.id = data.getString("id");
            if (!JSONObject.NULL.equals(data.get("title"))) {
                item.title = data.getString("title");
            }
            item.createTime = data.getString("createTime");
            
            ns.add(item);
        }
        return ns;
    }
    
    /**
     * Reads the same fields from the same path with the same null handling as parseJson(String).
     */
    public static NoticeBean parseDtJson(String body) throws JSONException {
        JSONObject json = new JSONObject(body);
        JSONArray array = json.getJSONObject("resultObj").getJSONArray("resultList");
        
        JSONObject data = array.getJSONObject(0);
        NoticeBean n = new NoticeBean();
        n.id = data.getString("id");
        n.createTime = data.getString("createTime");
        
        if (!JSONObject.NULL.equals(data.get("title"))) {
            n.title = data.getString("title");
        }
        if (!JSONObject.NULL.equals(data.get("content"))) {
            n.content = data.getString("content");
        }
        return n;
    }
    
    
}
