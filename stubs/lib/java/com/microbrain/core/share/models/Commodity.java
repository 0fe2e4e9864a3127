// Stand-in for the outside library com.microbrain.core.share.models: the shop's goods and banner ads.
package com.microbrain.core.share.models;

import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.rl.model.Advertisement;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

public class Commodity {

	private static final String HOME_TOP_URL = "https://app.estate-service.example/wy/app/view?path=commodity/hometop&position=";

	private final Handler mHandler = new Handler(Looper.getMainLooper());

	/** Results of a Commodity request, reported on the main thread. */
	public interface CommodityGetHandler {
		/** The request succeeded; msg is its result (getHomeTopInfo: an ArrayList of Advertisement). */
		void onSuccees(Object msg);

		/** The request failed; msg says why. */
		void onError(String msg);

		/** One commodity was read. */
		void onGet(Bean commodityBean);

		/** A paged request succeeded with its items. */
		void onSuccees(Object items, Object msg);

		/** The shop's login has expired. */
		void onLoginOut(Object msg);
	}

	/** One commodity of the shop. */
	public static class Bean {
	}

	Commodity() {
	}

	/**
	 * Asks the app's server for the banner ads of a position (e.g. "app_banner1"). The reply
	 * {"flag":1,"resultObj":{"resultList":[{"imagPath","entityName","commodityEntityName","sku"}...]}}
	 * is reported to onSuccees(ArrayList of Advertisement); any other reply or a failed request to
	 * onError. res is unused.
	 */
	public void getHomeTopInfo(Resources res, final String position, final CommodityGetHandler handler) {
		AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				String error;
				try {
					JSONObject j = new JSONObject(get(HOME_TOP_URL + URLEncoder.encode(position, "UTF-8")));
					if (j.optInt("flag") == 1) {
						JSONArray list = j.getJSONObject("resultObj").getJSONArray("resultList");
						final ArrayList<Advertisement> ads = new ArrayList<Advertisement>();
						for (int i = 0; i < list.length(); i++) {
							JSONObject o = list.getJSONObject(i);
							Advertisement a = new Advertisement();
							a.imagPath = string(o, "imagPath");
							a.entityName = string(o, "entityName");
							a.commodityEntityName = string(o, "commodityEntityName");
							a.sku = string(o, "sku");
							ads.add(a);
						}
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								handler.onSuccees(ads);
							}
						});
						return;
					}
					error = j.optString("msg");
				} catch (Exception e) {
					error = e.toString();
				}
				final String msg = error;
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						handler.onError(msg);
					}
				});
			}
		});
	}

	/** The field's text, null when it is missing or null. */
	private static String string(JSONObject o, String name) {
		return o.isNull(name) ? null : o.optString(name);
	}

	private static String get(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(15000);
		try {
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				bos.write(buf, 0, n);
			}
			in.close();
			return bos.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
