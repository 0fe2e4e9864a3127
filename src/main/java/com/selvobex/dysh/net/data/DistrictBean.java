/*
 * A district entry that can be passed between Android components as a Parcelable and built in bulk
 * from a JSON reply whose resultObj is itself an array. parseArrayJson maps code, name and
 * parentid onto districtId, district and parentDataId. toString returns the district name, so
 * anything that renders objects through toString shows that name.
 */
package com.selvobex.dysh.net.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DistrictBean implements Parcelable {
	public String district;
	public String districtId, parentDataId;
	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int arg1) {
		// The write order districtId, district, parentDataId must match the read order in
		// createFromParcel, or the fields arrive swapped.
		out.writeString(districtId);
		out.writeString(district);
		out.writeString(parentDataId);
	}

	public static final Parcelable.Creator<DistrictBean> CREATOR = new Parcelable.Creator<DistrictBean>() {

		public DistrictBean[] newArray(int size) {
			return new DistrictBean[size];
		}

		public DistrictBean createFromParcel(Parcel source) {
			DistrictBean obj = new DistrictBean();
			obj.districtId = source.readString();
			obj.district = source.readString();
			obj.parentDataId = source.readString();
			return obj;
		}
	};

	public static Parcelable.Creator<DistrictBean> getCreator() {
		return CREATOR;
	}

	public static DistrictBean parseJson(String body) throws JSONException {
		JSONObject json = new JSONObject(body);
		return parseJson(json);
	}

	private static DistrictBean parseJson(JSONObject json) throws JSONException {
		DistrictBean d = new DistrictBean();
		return d;
	}

	public static ArrayList<DistrictBean> parseArrayJson(String body)
			throws JSONException {
		ArrayList<DistrictBean> ns = new ArrayList<DistrictBean>();
		JSONObject json = new JSONObject(body);
		// Here resultObj must be an array rather than an object, and a missing parentid on any
		// element throws JSONException.
		JSONArray list = json.getJSONArray("resultObj");

		for (int i = 0; i < list.length(); i++) {
			JSONObject data = list.getJSONObject(i);
			DistrictBean item = new DistrictBean();
			item.districtId = data.getString("code");
			item.district = data.getString("name");
			item.parentDataId = data.getString("parentid");
			ns.add(item);
		}
		return ns;
	}
	
	@Override
	public String toString() {
		return district;
	}
}
