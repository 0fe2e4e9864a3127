/*
 * Holds an id and a name. parseArrayJson builds a list of them from a reply object whose
 * "resultObj" array gives "id" and "name" for each element. writeToParcel and CREATOR move one
 * bean between Android components by writing and then reading the two strings in the same fixed
 * order.
 */
package com.selvobex.dysh.net.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VillBean implements Parcelable {

	public String villId;
	public String villName;

	@Override
	public int describeContents() {
		return 0;
	}

	public VillBean(){}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order villId then villName must match createFromParcel exactly, or the two fields
		// come back swapped.
		dest.writeString(villId);
		dest.writeString(villName);
	}

	public static Creator<VillBean> getCreator() {
		return CREATOR;
	}

	private static VillBean parseJson(JSONObject json) throws JSONException {
		VillBean l = new VillBean();
		return l;
	}

	public static VillBean parseJson(String s) throws JSONException {
		JSONObject json = new JSONObject(s);
		return parseJson(json);
	}

	/**
	 * One bean per element of "resultObj"; an empty array gives an empty list. If any element
	 * lacks "id" or "name", getString throws JSONException and the whole list is lost, not just
	 * that element.
	 */
	public static ArrayList<VillBean> parseArrayJson(String s) throws JSONException{
		ArrayList<VillBean> ret = new ArrayList<VillBean>();
		JSONObject jsonObject = new JSONObject(s);
		JSONArray json = jsonObject.getJSONArray("resultObj");
		for (int i = 0; i < json.length(); i++) {
			JSONObject data = json.getJSONObject(i);
			VillBean b = new VillBean();
			b.villId = data.getString("id");
			b.villName = data.getString("name");
			ret.add(b);
		}
		return ret;
	}

	public static final Parcelable.Creator<VillBean> CREATOR = new Parcelable.Creator<VillBean>() {
		@Override
		public VillBean[] newArray(int size) {
			return new VillBean[size];
		}

		@Override
		public VillBean createFromParcel(Parcel source) {
			VillBean b = new VillBean();
			b.villId = source.readString();
			b.villName = source.readString();
			return b;
		}
	};

	@Override
	public String toString() {
		// Returns the name alone, so it is null when villName was never set.
		return villName;
	}
}
