/*
 * Passes every argument unchanged to RestSyncTask and adds no members of its own.
 */
package com.selvobex.dysh.net;

import android.content.Context;

import com.fwrestnet.NetApi;
import com.fwrestnet.NetCallBack;
import com.fwrestnet.NetRequest;
import com.fwrestnet.RestSyncTask;

/**
 * The app's request task; showDialog shows the loading dialog.
 */
public class MyRestSyncTask extends RestSyncTask {

	public MyRestSyncTask(Context context, NetApi api, NetRequest request, String action, NetCallBack callBack, boolean showDialog) {
		super(context, api, request, action, callBack, showDialog);
	}
}
