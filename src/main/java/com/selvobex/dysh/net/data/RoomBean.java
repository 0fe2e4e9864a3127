/*
 * Represents one room entry, parsed from the resultObj array and passed between components as a
 * Parcelable. toString returns the room name for display.
 */
package com.selvobex.dysh.net.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoomBean implements Parcelable {
    public String roomId;
    public String roomName;
    public String id;
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // roomId, roomName, id is the fixed write order. createFromParcel reads the same sequence,
        // so both sides must change together or values land in the wrong fields.
        dest.writeString(this.roomId);
        dest.writeString(this.roomName);
        dest.writeString(this.id);
    }
    
    public static final Creator<RoomBean> CREATOR = new Creator<RoomBean>() {
        
        @Override
        public RoomBean[] newArray(int size) {
            return new RoomBean[size];
        }
        
        @Override
        public RoomBean createFromParcel(Parcel source) {
            RoomBean obj = new RoomBean();
            obj.roomId = source.readString();
            obj.roomName = source.readString();
            obj.id = source.readString();
            return obj;
        }
    };
    
    public static Creator<RoomBean> getCreator() {
        return CREATOR;
    }
    
    public static RoomBean parseJson(String body) throws JSONException {
        JSONObject json = new JSONObject(body);
        return parseJson(json);
    }
    
    private static RoomBean parseJson(JSONObject json) throws JSONException {
        RoomBean d = new RoomBean();
        
        return d;
    }
    
    public static ArrayList<RoomBean> parseArrayJson(String json) throws JSONException {
        ArrayList<RoomBean> ns = new ArrayList<RoomBean>();
        JSONObject obj = new JSONObject(json);
        // resultObj must be a JSON array here. If it is an object or absent, getJSONArray throws
        // JSONException. An empty array gives an empty list.
        JSONArray list = obj.getJSONArray("resultObj");
        for (int i = 0; i < list.length(); i++) {
            JSONObject data = list.getJSONObject(i);
            RoomBean item = new RoomBean();
            // roomId and id both come from the same id key, so after this parse they always hold
            // equal values. The name key is required as well.
            item.roomId = data.getString("id");
            item.roomName = data.getString("name");
            item.id = data.getString("id");
            ns.add(item);
        }
        return ns;
    }
    
    /**
     * Returns the room name, or null if it hasn't been set.
     */
    public String toString(){
        return roomName;
    }
}
