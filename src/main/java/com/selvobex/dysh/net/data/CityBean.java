/*
 * A city entry that can be passed between Android components as a Parcelable and built in bulk
 * from a JSON reply whose resultObj is itself an array. parseArrayJson maps code, name and
 * parentid onto cityId, city and parentDataId. toString returns the city name, so anything that
 * renders objects through toString shows the name.
 */
package com.selvobex.dysh.net.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityBean implements Parcelable {
	public String city;
	public String cityId, parentDataId;
	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int arg1) {
		// The write order cityId, city, parentDataId must match the read order in
		// createFromParcel, or the fields arrive swapped.
		out.writeString(cityId);
		out.writeString(city);
		out.writeString(parentDataId);
	}

	public static final Parcelable.Creator<CityBean> CREATOR = new Parcelable.Creator<CityBean>() {

		public CityBean[] newArray(int size) {
			return new CityBean[size];
		}

		public CityBean createFromParcel(Parcel source) {
			CityBean obj = new CityBean();
			obj.cityId = source.readString();
			obj.city = source.readString();
			obj.parentDataId = source.readString();
			return obj;
		}
	};

	public static Parcelable.Creator<CityBean> getCreator() {
		return CREATOR;
	}

	public static CityBean parseJson(String body) throws JSONException {
		JSONObject json = new JSONObject(body);
		return parseJson(json);
	}

	private static CityBean parseJson(JSONObject json) throws JSONException {
		CityBean d = new CityBean();
		return d;
	}

	public static ArrayList<CityBean> parseArrayJson(String body)
			throws JSONException {
		ArrayList<CityBean> ns = new ArrayList<CityBean>();
		JSONObject json = new JSONObject(body);

		// Here resultObj must be an array, unlike the object form read by the list parsers in this
		// package.
		JSONArray list = json.getJSONArray("resultObj");

		for (int i = 0; i < list.length(); i++) {
			JSONObject data = list.getJSONObject(i);
			CityBean item = new CityBean();
			item.cityId = data.getString("code");
			item.city = data.getString("name");
			item.parentDataId = data.getString("parentid");
			ns.add(item);
		}
		return ns;
	}
	
	@Override
	public String toString() {
		return city;
	}
}
