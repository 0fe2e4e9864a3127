/*
 * Holds the app's custom JPush message permission name as a constant.
 */
package com.selvobex.dysh;

public final class Manifest {
	public static final class permission {
		public static final String JPUSH_MESSAGE = "com.selvobex.dysh.permission.JPUSH_MESSAGE";
	}

}
