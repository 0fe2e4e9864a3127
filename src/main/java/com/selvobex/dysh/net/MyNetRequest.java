/*
 * A thin request subclass built from a Context whose constructor only calls the parent's
 * no-argument constructor.
 */
package com.selvobex.dysh.net;

import android.content.Context;

import com.fwrestnet.NetRequest;

public class MyNetRequest extends NetRequest {

	public MyNetRequest(Context context) {
		super();
	}

}
