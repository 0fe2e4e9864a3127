/*
 * Starts network calls only when the device reports an active, available connection. In that case
 * it builds a MyRestSyncTask and runs it on the shared thread pool. Otherwise it tells the
 * callback through onNetNoStart and can show a no-network toast. The returned task is null
 * whenever no task was created.
 */
package com.selvobex.dysh.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import com.base.utils.ToastManager;
import com.fwrestnet.NetApi;
import com.fwrestnet.NetCallBack;
import com.fwrestnet.NetRequest;
import com.fwrestnet.RestSyncTask;
import com.selvobex.dysh.R;

public class RestNetCallHelper {
	public static RestSyncTask callNet(Context context, NetApi api, NetRequest request, String action, NetCallBack callBack) {
		// The short form shows both the dialog and the no-network toast.
		return callNet(context, api, request, action, callBack, true , true);
	}
	
	public static RestSyncTask callNet(Context context, NetApi api, NetRequest request, String action, NetCallBack callBack, boolean showDialog , boolean isShowNoNet) {
		MyRestSyncTask task = null;
		if (isNetWorkOpen(context)) {
			task = new MyRestSyncTask(context, api, request, action, callBack, showDialog);
			try{
				// The thread pool executor lets several calls run at once. If starting throws, the
				// error is printed and the task is still returned.
				task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
			}catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			if(callBack != null) {
				callBack.onNetNoStart(action);
			}
			if(isShowNoNet) {
				ToastManager.getInstance(context).showText(R.string.fm_net_call_no_network);
			}
		}
		return task;
	}

	public static boolean isNetWorkOpen(Context context) {
		// Starts as true, so if the system lookup throws, the method still reports the network as
		// open.
		boolean isOpen = true;
		try {
			ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = manager.getActiveNetworkInfo();

			// Having no active network at all counts as closed.
			if (info == null) {
				isOpen = false;
			} else {
				isOpen = info.isAvailable();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isOpen;
	}
}
