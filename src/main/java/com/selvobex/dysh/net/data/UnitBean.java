/*
 * Represents one unit entry, parsed from the resultObj array and passed between components as a
 * Parcelable. toString returns the unit name, so the object can be shown directly as text.
 */
package com.selvobex.dysh.net.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UnitBean implements Parcelable{
    public String unitId;
    public String unitName;
    public String id;
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // unitId, unitName, id is the fixed write order. createFromParcel reads the same sequence,
        // so both sides must change together or values land in the wrong fields.
        dest.writeString(this.unitId);
        dest.writeString(this.unitName);
        dest.writeString(this.id);
    }
    
    public static final Creator<UnitBean> CREATOR = new Creator<UnitBean>() {
        
        @Override
        public UnitBean[] newArray(int size) {
            return new UnitBean[size];
        }
        
        @Override
        public UnitBean createFromParcel(Parcel source) {
            UnitBean obj = new UnitBean();
            obj.unitId = source.readString();
            obj.unitName = source.readString();
            obj.id = source.readString();
            return obj;
        }
    };
    
    public static Creator<UnitBean> getCreator() {
        return CREATOR;
    }
    
    public static UnitBean parseJson(String body) throws JSONException {
        JSONObject json = new JSONObject(body);
        return parseJson(json);
    }
    
    private static UnitBean parseJson(JSONObject json) throws JSONException {
        UnitBean d = new UnitBean();
        
        return d;
    }
    
    public static ArrayList<UnitBean> parseArrayJson(String json) throws JSONException {
        ArrayList<UnitBean> ns = new ArrayList<UnitBean>();
        JSONObject obj = new JSONObject(json);
        // resultObj must be a JSON array here. If it is an object or absent, getJSONArray throws
        // JSONException. An empty array gives an empty list.
        JSONArray list = obj.getJSONArray("resultObj");
        for (int i = 0; i < list.length(); i++) {
            JSONObject data = list.getJSONObject(i);
            UnitBean item = new UnitBean();
            // unitId and id both come from the same id key, so after this parse they always hold
            // equal values. The name key is required as well.
            item.unitId = data.getString("id");
            item.unitName = data.getString("name");
            item.id = data.getString("id");
            ns.add(item);
        }
        return ns;
    }
    
    /**
     * Returns the unit name, or null if it hasn't been set.
     */
    public String toString(){
        return unitName;
    }
}
