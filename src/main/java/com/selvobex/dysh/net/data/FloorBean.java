/*
 * A floor entry that can be passed between Android components as a Parcelable and built in bulk
 * from a JSON reply whose resultObj is an array. parseArrayJson reads id and name from each
 * element. toString returns the floor name, so anything that renders objects through toString
 * shows that name.
 */
package com.selvobex.dysh.net.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FloorBean implements Parcelable {
	public String floorName;
	public String floorId,id;
	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int arg1) {
		// The write order floorId, floorName, id must match the read order in createFromParcel, or
		// the fields arrive swapped.
		out.writeString(floorId);
		out.writeString(floorName);
		out.writeString(id);
	}

	public static final Parcelable.Creator<FloorBean> CREATOR = new Parcelable.Creator<FloorBean>() {

		public FloorBean[] newArray(int size) {
			return new FloorBean[size];
		}

		public FloorBean createFromParcel(Parcel source) {
			FloorBean obj = new FloorBean();
			obj.floorId = source.readString();
			obj.floorName = source.readString();
			obj.id = source.readString();
			return obj;
		}
	};

	public static Parcelable.Creator<FloorBean> getCreator() {
		return CREATOR;
	}

	public static FloorBean parseJson(String body) throws JSONException {
		JSONObject json = new JSONObject(body);
		return parseJson(json);
	}

	private static FloorBean parseJson(JSONObject json) throws JSONException {
		FloorBean d = new FloorBean();
		return d;
	}

	public static ArrayList<FloorBean> parseArrayJson(String body)
			throws JSONException {
		ArrayList<FloorBean> ns = new ArrayList<FloorBean>();
		JSONObject json = new JSONObject(body);
		JSONArray list = json.getJSONArray("resultObj");

		for (int i = 0; i < list.length(); i++) {
			JSONObject data = list.getJSONObject(i);
			FloorBean item = new FloorBean();
			// floorId and id both come from the same id key, so after parsing they hold the same
			// value.
			item.floorId = data.getString("id");
			item.floorName = data.getString("name");
			item.id = data.getString("id");
			ns.add(item);
		}
		return ns;
	}
	
	@Override
	public String toString() {
		return floorName;
	}
}
