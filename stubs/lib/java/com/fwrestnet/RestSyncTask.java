// Stand-in for the outside library com.fwrestnet: runs one HTTP request of a NetApi in the background.
package com.fwrestnet;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

/**
 * Sends the parameters of a NetRequest to api.getPath() (GET: query string, GET_POST: form POST),
 * with the cookies of FwCookieStore, and reports to the NetCallBack on the UI thread.
 */
public class RestSyncTask extends AsyncTask<Object, Void, NetResponse> {
	private static final String TAG = "RestSyncTask";
	/** Callbacks with a request in flight (touched on the UI thread only). */
	private static final List<NetCallBack> RUNNING = new ArrayList<NetCallBack>();

	private final Context mContext;
	private final NetApi mApi;
	private final NetRequest mRequest;
	private final String mAction;
	private final NetCallBack mCallBack;
	private final boolean mShowDialog;
	private final FwCookieStore mCookies;
	private ProgressDialog mDialog;

	/** showDialog: show a loading dialog while the request runs. */
	public RestSyncTask(Context c, NetApi api, NetRequest r, String action, NetCallBack cb, boolean showDialog) {
		mContext = c;
		mApi = api;
		mRequest = r;
		mAction = action;
		mCallBack = cb;
		mShowDialog = showDialog;
		mCookies = new FwCookieStore(c);
	}

	/** True while a request reporting to cb runs. */
	public static boolean isRunning(NetCallBack cb) {
		return RUNNING.contains(cb);
	}

	@Override
	protected void onPreExecute() {
		if (mCallBack != null) {
			RUNNING.add(mCallBack);
			mCallBack.onNetStart(mAction);
		}
		if (mShowDialog && mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
			mDialog = new ProgressDialog(mContext);
			mDialog.setMessage("加载中...");
			mDialog.show();
		}
	}

	@Override
	protected NetResponse doInBackground(Object... params) {
		HttpURLConnection conn = null;
		try {
			String query = query(mRequest.getHttpParams());
			String url = mApi.getPath();
			boolean post = mApi.getNetMethod() == NetMethod.GET_POST;
			if (!post && query.length() > 0) {
				url += (url.indexOf('?') < 0 ? "?" : "&") + query;
			}
			if (mApi.isLog()) {
				Log.i(TAG, post ? url + " POST " + query : url);
			}
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(mApi.getTimeOut());
			conn.setReadTimeout(mApi.getTimeOut());
			String cookie = mCookies.getCookieHeader(url);
			if (cookie != null) {
				conn.setRequestProperty("Cookie", cookie);
			}
			if (post) {
				byte[] data = query.getBytes("UTF-8");
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				conn.setFixedLengthStreamingMode(data.length);
				OutputStream out = conn.getOutputStream();
				out.write(data);
				out.close();
			}
			int code = conn.getResponseCode();
			mCookies.saveFromHeaders(url, conn.getHeaderFields());
			if (code != HttpURLConnection.HTTP_OK) {
				if (mApi.isLog()) {
					Log.w(TAG, url + " -> HTTP " + code);
				}
				return null;
			}
			String text = read(conn.getInputStream());
			if (mApi.isLog()) {
				Log.i(TAG, url + " -> " + text);
			}
			NetResponse r = new NetResponse();
			r.body = text;
			return r;
		} catch (IOException e) {
			if (mApi.isLog()) {
				Log.w(TAG, mApi.getPath() + " failed", e);
			}
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	@Override
	protected void onPostExecute(NetResponse r) {
		if (mDialog != null && mDialog.isShowing() && !((Activity) mContext).isDestroyed()) {
			mDialog.dismiss();
		}
		if (mCallBack != null) {
			RUNNING.remove(mCallBack);
			mCallBack.onNetEnd(mAction, r != null ? 1 : 0, r);
		}
	}

	/** key=value pairs joined with '&', UTF-8 url-encoded; null values are left out. */
	private static String query(Map<String, String> params) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			if (e.getValue() == null) {
				continue;
			}
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(e.getValue(), "UTF-8"));
		}
		return sb.toString();
	}

	private static String read(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			return new String(out.toByteArray(), "UTF-8");
		} finally {
			in.close();
		}
	}
}
