// Stand-in for the outside library com.rl (shop library): the shop library's stored login.
package com.rl.db;

import android.content.Context;

public class LoginModel {

	/** SharedPreferences file in which the shop library keeps its login. */
	private static final String PREFS = "rl_login";

	/** Forgets the shop library's login. */
	public static void logout(Context context) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().commit();
	}
}
