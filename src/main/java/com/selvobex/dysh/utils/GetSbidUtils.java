package com.selvobex.dysh.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Random;

/**
 * The device id ("sbid") sent with the requests: 15 digits, made once and kept in the
 * preferences file "device".
 */
public class GetSbidUtils {

	public static String getSbId(Context c) {
		SharedPreferences sp = c.getSharedPreferences("device", Context.MODE_PRIVATE);
		String id = sp.getString("sbid", null);
		if (id == null) {
			Random r = new Random();
			StringBuilder sb = new StringBuilder();
			sb.append(1 + r.nextInt(9));
			for (int i = 1; i < 15; i++) {
				sb.append(r.nextInt(10));
			}
			id = sb.toString();
			sp.edit().putString("sbid", id).commit();
		}
		return id;
	}
}
