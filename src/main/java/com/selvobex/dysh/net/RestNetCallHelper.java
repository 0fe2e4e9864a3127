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
	public static RestSyncTask callNet(Context context, NetApi api, NetRequest reuqest, String action, NetCallBack callBack) {
		return callNet(context, api, reuqest, action, callBack, true , true);
	}
	
	public static RestSyncTask callNet(Context context, NetApi api, NetRequest reuqest, String action, NetCallBack callBack, boolean tle , boolean isShowNoNet) {
		MyRestSyncTask soap = null;
		if (isNetWorkOpen(context)) {
			soap = new MyRestSyncTask(context, api, reuqest, action, callBack, tle);
			try{
				soap.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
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
		return soap;
	}

	public static boolean isNetWorkOpen(Context context) {
		boolean isOpen = true;
		try {
			ConnectivityManager manger = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = manger.getActiveNetworkInfo();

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
