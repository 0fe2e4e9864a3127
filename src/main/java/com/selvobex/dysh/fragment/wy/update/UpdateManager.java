/*
 * Both public entries run the same check. silent decides whether failures and the up-to-date case
 * show toasts, and its negation fills the last two callNet flags. onNetEnd handles the reply, and
 * only a higher versionNumber leads to offer, which opens url with ACTION_VIEW.
 */
package com.selvobex.dysh.fragment.wy.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.base.utils.DeviceUtil;
import com.base.utils.ToastManager;
import com.fwrestnet.NetCallBack;
import com.fwrestnet.NetResponse;
import com.selvobex.dysh.R;
import com.selvobex.dysh.net.MyNetApiConfig;
import com.selvobex.dysh.net.MyNetRequestConfig;
import com.selvobex.dysh.net.RestNetCallHelper;

import org.json.JSONObject;

/**
 * Asks the server (wy/property/version with the version code) for the newest version. A reply
 * {"flag":1,"resultObj":{"versionNumber":N,"url":"…"}} with N above the installed version code
 * offers the download of url.
 */
public class UpdateManager {

	/** Says something only when a newer version is offered. */
	public static void checkSilent(Context c) {
		check(c, true);
	}

	/** Also tells that the app is up to date, or that the check failed. */
	public static void check(Context c) {
		check(c, false);
	}

	private static void check(final Context c, final boolean silent) {
		RestNetCallHelper.callNet(c, MyNetApiConfig.common, MyNetRequestConfig.checkUpdate(c), "checkUpdate",
				new NetCallBack() {
					@Override
					public void onNetStart(String id) {
					}

					@Override
					public void onNetNoStart(String id) {
					}

					@Override
					public void onNetEnd(String id, int type, NetResponse r) {
						// A finishing activity cannot host the dialog or the toasts, so the reply
						// is dropped. A context that is not an activity goes on.
						if (c instanceof Activity && ((Activity) c).isFinishing()) {
							return;
						}
						if (type != 1) {
							if (!silent) {
								ToastManager.getInstance(c).showText(R.string.fm_net_call_error);
							}
							return;
						}
						try {
							JSONObject o = new JSONObject(r.body.toString());
							// Any flag other than 1 counts as a refusal: msg is shown when
							// present, otherwise the fixed text.
							if (o.getInt("flag") != 1) {
								if (!silent) {
									ToastManager.getInstance(c).showText(o.optString("msg", "检查更新失败"));
								}
								return;
							}
							JSONObject v = o.getJSONObject("resultObj");
							// Example: with installed code 12, a versionNumber of 13 offers the
							// download, while 12 or less counts as up to date.
							if (v.getInt("versionNumber") > DeviceUtil.getVersionCode(c)) {
								offer(c, v.getString("url"));
							} else if (!silent) {
								ToastManager.getInstance(c).showText("当前已是最新版本");
							}
						} catch (Exception e) {
							e.printStackTrace();
							if (!silent) {
								ToastManager.getInstance(c).showText(R.string.fm_net_call_error);
							}
						}
					}
				}, !silent, !silent);
	}

	private static void offer(final Context c, final String url) {
		new AlertDialog.Builder(c).setTitle("发现新版本").setMessage("是否下载安装新版本？")
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						// NEW_TASK lets startActivity work when c is an application context rather
						// than an activity.
						i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						c.startActivity(i);
					}
				}).setNegativeButton("以后再说", null).show();
	}
}
