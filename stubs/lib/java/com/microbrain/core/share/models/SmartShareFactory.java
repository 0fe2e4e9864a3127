// Stand-in for the outside library com.microbrain.core.share.models: hands out the shop data models.
package com.microbrain.core.share.models;

import android.content.Context;

public class SmartShareFactory {

	private static final SmartShareFactory FACTORY = new SmartShareFactory();

	private SmartShareFactory() {
	}

	public static SmartShareFactory getFactory() {
		return FACTORY;
	}

	public Commodity getCommodity(Context context) {
		return new Commodity();
	}
}
