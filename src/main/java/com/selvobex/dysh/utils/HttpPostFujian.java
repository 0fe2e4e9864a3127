package com.selvobex.dysh.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.fwrestnet.FwCookieStore;
import com.selvobex.dysh.net.MyNetApi;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * Picture upload and captcha image. getPost and getBitmap(url) block: run them on a worker thread. Cookies go
 * through the same FwCookieStore as the other requests.
 */
public class HttpPostFujian {
	/** Image upload, multipart field Filedata plus the form field type. */
	private static final String UPLOAD_URL = MyNetApi.IMG_URL + "cosmos.json?command=config.upload_image_file";
	private static final String BOUNDARY = "----dysh7d4a6d158c9";
	private static final int TIME_OUT = 1000 * 30;

	public interface uploadSuccess {
		/** The reply body, or the error text when the upload failed. */
		void success(String response);
	}

	public interface codeLoaded {
		/** The captcha of getBitmap(url, done), on the main thread. */
		void loaded(Item it);
	}

	public static class Item {
		public Bitmap bitmap;
		/** The session cookie of the captcha page as NAME=value, or "". */
		public String jsession;
	}

	/** Uploads file and hands the reply to cb on the calling thread. type: e.g. "wytx:image". */
	public static void getPost(File file, uploadSuccess cb, String type) {
		String result;
		HttpURLConnection con = null;
		try {
			con = open(UPLOAD_URL);
			con.setDoOutput(true);
			con.setRequestMethod("POST");
			con.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
			DataOutputStream ds = new DataOutputStream(con.getOutputStream());
			ds.writeBytes("--" + BOUNDARY + "\r\n");
			ds.writeBytes("Content-Disposition: form-data; name=\"type\"\r\n\r\n");
			ds.write(type.getBytes("UTF-8"));
			ds.writeBytes("\r\n--" + BOUNDARY + "\r\n");
			ds.writeBytes("Content-Disposition: form-data; name=\"Filedata\"; filename=\"" + file.getName() + "\"\r\n");
			ds.writeBytes("Content-Type: application/octet-stream\r\n\r\n");
			FileInputStream in = new FileInputStream(file);
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				ds.write(buf, 0, n);
			}
			in.close();
			ds.writeBytes("\r\n--" + BOUNDARY + "--\r\n");
			ds.flush();
			ds.close();
			saveCookies(UPLOAD_URL, con.getHeaderFields());
			result = new String(read(con.getInputStream()), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			result = e.toString();
		} finally {
			if (con != null) {
				con.disconnect();
			}
		}
		cb.success(result);
	}

	/** getBitmap(url) on a worker thread; done gets the item on the main thread. */
	public static void getBitmap(final String url, final codeLoaded done) {
		new AsyncTask<Void, Void, Item>() {
			@Override
			protected Item doInBackground(Void... v) {
				return getBitmap(url);
			}

			@Override
			protected void onPostExecute(Item it) {
				done.loaded(it);
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/** Loads the captcha image of url and the session cookie its page sets. Never null. */
	public static Item getBitmap(String url) {
		Item it = new Item();
		it.jsession = "";
		HttpURLConnection con = null;
		try {
			con = open(url);
			byte[] data = read(con.getInputStream());
			it.bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			Map<String, List<String>> headers = con.getHeaderFields();
			saveCookies(url, headers);
			StringBuilder set = new StringBuilder();
			for (Map.Entry<String, List<String>> e : headers.entrySet()) {
				if (e.getKey() != null && e.getKey().equalsIgnoreCase("Set-Cookie")) {
					for (String c : e.getValue()) {
						set.append(c.split(";", 2)[0]).append(';');
					}
				}
			}
			String s = pick(set.toString());
			if (s == null) {
				// no new cookie: the page kept the session already stored
				FwCookieStore store = cookieStore();
				s = store == null ? null : pick(store.getCookieHeader(url));
			}
			if (s != null) {
				it.jsession = s;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (con != null) {
				con.disconnect();
			}
		}
		return it;
	}

	private static HttpURLConnection open(String url) throws Exception {
		HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
		con.setConnectTimeout(TIME_OUT);
		con.setReadTimeout(TIME_OUT);
		con.setUseCaches(false);
		FwCookieStore store = cookieStore();
		String cookie = store == null ? null : store.getCookieHeader(url);
		if (cookie != null) {
			con.setRequestProperty("Cookie", cookie);
		}
		return con;
	}

	private static void saveCookies(String url, Map<String, List<String>> headers) {
		FwCookieStore store = cookieStore();
		if (store != null) {
			store.saveFromHeaders(url, headers);
		}
	}

	private static FwCookieStore cookieStore() {
		Context c = SysApplication.getInstance().getContext();
		return c == null ? null : new FwCookieStore(c);
	}

	/** From "a=1; b=2": the JSESSIONID pair, else the first pair, else null. */
	private static String pick(String cookies) {
		if (cookies == null) {
			return null;
		}
		String first = null;
		for (String p : cookies.split(";")) {
			p = p.trim();
			if (p.indexOf('=') <= 0) {
				continue;
			}
			if (p.startsWith("JSESSIONID=")) {
				return p;
			}
			if (first == null) {
				first = p;
			}
		}
		return first;
	}

	private static byte[] read(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
		in.close();
		return out.toByteArray();
	}
}
