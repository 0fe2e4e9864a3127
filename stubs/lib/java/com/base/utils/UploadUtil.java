// Stand-in for the outside library com.base.utils: uploads one file as a multipart/form-data POST.
package com.base.utils;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class UploadUtil {

	/** Codes reported to onUploadDone. */
	private static final int UPLOAD_SUCCESS_CODE = 1;
	private static final int UPLOAD_FAILED_CODE = 2;

	private static final String BOUNDARY = "----UploadUtilBoundary7d4a6d158c9";
	private static final String CRLF = "\r\n";

	private static UploadUtil sInstance;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private OnUploadProcessListener mListener;

	/** Reports the upload's progress and result, always on the main thread. */
	public interface OnUploadProcessListener {
		/** Bytes of the file sent so far. */
		void onUploadProcess(int uploadSize);

		/** Size of the file about to be sent. */
		void initUpload(int fileSize);

		/** responseCode 1: the server answered 200 and message is its body; otherwise message says what failed. */
		void onUploadDone(int responseCode, String message);
	}

	private UploadUtil() {
	}

	public static synchronized UploadUtil getInstance() {
		if (sInstance == null) {
			sInstance = new UploadUtil();
		}
		return sInstance;
	}

	public void setOnUploadProcessListener(OnUploadProcessListener l) {
		mListener = l;
	}

	/**
	 * Posts params as form fields and the file as field fileKey to requestURL on a background
	 * thread. The listener set now receives the reports.
	 */
	public void uploadFile(final File file, final String fileKey, final String requestURL,
			final Map<String, String> params) {
		final OnUploadProcessListener l = mListener;
		AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				upload(l, file, fileKey, requestURL, params);
			}
		});
	}

	private void upload(final OnUploadProcessListener l, File file, String fileKey, String requestURL,
			Map<String, String> params) {
		HttpURLConnection conn = null;
		try {
			StringBuilder head = new StringBuilder();
			if (params != null) {
				for (Map.Entry<String, String> e : params.entrySet()) {
					head.append("--").append(BOUNDARY).append(CRLF);
					head.append("Content-Disposition: form-data; name=\"").append(e.getKey()).append("\"").append(CRLF);
					head.append(CRLF).append(e.getValue()).append(CRLF);
				}
			}
			head.append("--").append(BOUNDARY).append(CRLF);
			head.append("Content-Disposition: form-data; name=\"").append(fileKey).append("\"; filename=\"")
					.append(file.getName()).append("\"").append(CRLF);
			head.append("Content-Type: application/octet-stream").append(CRLF).append(CRLF);
			byte[] headBytes = head.toString().getBytes("UTF-8");
			byte[] tailBytes = (CRLF + "--" + BOUNDARY + "--" + CRLF).getBytes("UTF-8");
			final int fileSize = (int) file.length();

			conn = (HttpURLConnection) new URL(requestURL).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Charset", "UTF-8");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
			conn.setFixedLengthStreamingMode((long) headBytes.length + fileSize + tailBytes.length);

			mHandler.post(new Runnable() {
				@Override
				public void run() {
					if (l != null) {
						l.initUpload(fileSize);
					}
				}
			});
			OutputStream out = conn.getOutputStream();
			out.write(headBytes);
			InputStream in = new FileInputStream(file);
			byte[] buf = new byte[8192];
			int n;
			int sent = 0;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
				sent += n;
				final int size = sent;
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (l != null) {
							l.onUploadProcess(size);
						}
					}
				});
			}
			in.close();
			out.write(tailBytes);
			out.flush();
			out.close();

			int code = conn.getResponseCode();
			if (code == HttpURLConnection.HTTP_OK) {
				done(l, UPLOAD_SUCCESS_CODE, readAll(conn.getInputStream()));
			} else {
				done(l, UPLOAD_FAILED_CODE, "upload failed: code=" + code);
			}
		} catch (Exception e) {
			done(l, UPLOAD_FAILED_CODE, "upload failed: " + e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private void done(final OnUploadProcessListener l, final int code, final String message) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (l != null) {
					l.onUploadDone(code, message);
				}
			}
		});
	}

	private static String readAll(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) != -1) {
			bos.write(buf, 0, n);
		}
		in.close();
		return bos.toString("UTF-8");
	}
}
