/*
 * Represents one entry of a code and name list, parsed from the resultObj array and passed between
 * components as a Parcelable. parseArrayJson maps code to piovrnceId and name to piovrnce.
 * toString returns the name, so the object can be shown directly as text.
 */
package com.selvobex.dysh.net.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PiovrnceBean implements Parcelable {
    public String piovrnceId;
    public String piovrnce;
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The id is written first and the name second, and createFromParcel must read them in that
        // same order. Changing one side alone would swap the two values.
        dest.writeString(this.piovrnceId);
        dest.writeString(this.piovrnce);
    }
    
    public static final Creator<PiovrnceBean> CREATOR = new Creator<PiovrnceBean>() {
        
        @Override
        public PiovrnceBean[] newArray(int size) {
            return new PiovrnceBean[size];
        }
        
        @Override
        public PiovrnceBean createFromParcel(Parcel source) {
            PiovrnceBean obj = new PiovrnceBean();
            obj.piovrnceId = source.readString();
            obj.piovrnce = source.readString();
            return obj;
        }
    };
    
    public static Creator<PiovrnceBean> getCreator() {
        return CREATOR;
    }
    
    public static PiovrnceBean parseJson(String body) throws JSONException {
        JSONObject json = new JSONObject(body);
        return parseJson(json);
    }
    
    private static PiovrnceBean parseJson(JSONObject json) throws JSONException {
        PiovrnceBean d = new PiovrnceBean();
        
        return d;
    }
    
    /**
     * Here resultObj itself must be the JSON array, not an object that wraps one, or getJSONArray
     * throws. Every element needs both code and name. An empty array yields an empty list.
     */
    public static ArrayList<PiovrnceBean> parseArrayJson(String json) throws JSONException {
        ArrayList<PiovrnceBean> ns = new ArrayList<PiovrnceBean>();
        JSONObject obj = new JSONObject(json);
        JSONArray list = obj.getJSONArray("resultObj");
        for (int i = 0; i < list.length(); i++) {
            JSONObject data = list.getJSONObject(i);
            PiovrnceBean item = new PiovrnceBean();
            item.piovrnceId = data.getString("code");
            item.piovrnce = data.getString("name");
            ns.add(item);
        }
        return ns;
    }
    
    /**
     * Returns the name, which stays null until parseArrayJson or createFromParcel fills it.
     */
    public String toString(){
        return piovrnce;
    }
}
