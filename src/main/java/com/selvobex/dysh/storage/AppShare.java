/*
 * Each flag is one boolean key in the private file "app". A setter writes it, the matching is
 * method reads it, and it stays set until a setter writes false.
 */
package com.selvobex.dysh.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * "List needs reloading" flags. They live in their own preferences file "app", so that
 * AccountShare.clear() leaves them alone. Every flag is false until set.
 */
public class AppShare {

	private static final String FILE_NAME = "app";

	/**
	 * commit blocks until the file is written, so an is call made right after reads the new value.
	 */
	private static void set(Context c, String key, boolean v) {
		SharedPreferences.Editor edit = c.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
		edit.putBoolean(key, v);
		edit.commit();
	}

	private static boolean is(Context c, String key) {
		return c.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getBoolean(key, false);
	}

	/**
	 * A setter and its reader must use the same key string: yzUpdate is written here and read by
	 * isYzUpdate.
	 */
	public static void setYzUpdate(Context c, boolean v) {
		set(c, "yzUpdate", v);
	}

	public static boolean isYzUpdate(Context c) {
		return is(c, "yzUpdate");
	}

	public static void setJiJianUpdate(Context c, boolean v) {
		set(c, "jiJianUpdate", v);
	}

	public static boolean isJiJianUpdate(Context c) {
		return is(c, "jiJianUpdate");
	}

	public static void setRiZuFangUpdate(Context c, boolean v) {
		set(c, "riZuFangUpdate", v);
	}

	public static boolean isRiZuFangUpdate(Context c) {
		return is(c, "riZuFangUpdate");
	}

	public static void setAddressUpdate(Context c, boolean v) {
		set(c, "addressUpdate", v);
	}

	public static boolean isAddressUpdate(Context c) {
		return is(c, "addressUpdate");
	}

	public static void setCarryUpdate(Context c, boolean v) {
		set(c, "carryUpdate", v);
	}

	public static boolean isCarryUpdate(Context c) {
		return is(c, "carryUpdate");
	}

	public static void setDsUpdate(Context c, boolean v) {
		set(c, "dsUpdate", v);
	}

	public static boolean isDsUpdate(Context c) {
		return is(c, "dsUpdate");
	}

	public static void setTopicUpdate(Context c, boolean v) {
		set(c, "topicUpdate", v);
	}

	public static boolean isTopicUpdate(Context c) {
		return is(c, "topicUpdate");
	}

	public static void setFixListUpdate(Context c, boolean v) {
		set(c, "fixListUpdate", v);
	}

	public static boolean isFixListUpdate(Context c) {
		return is(c, "fixListUpdate");
	}

	public static void setWxUpdate(Context c, boolean v) {
		set(c, "wxUpdate", v);
	}

	public static boolean isWxUpdate(Context c) {
		return is(c, "wxUpdate");
	}

	/** 物业缴费 */
	public static void setconUpdate(Context c, boolean v) {
		set(c, "conUpdate", v);
	}

	public static void setDbListUpdate(Context c, boolean v) {
		set(c, "dbListUpdate", v);
	}

	public static void setEcListCarUpdate(Context c, boolean v) {
		set(c, "ecListCarUpdate", v);
	}
}
