// Stand-in for the outside library com.rl (shop library): loads images by URL into views, with a memory cache.
package com.rl.fwimageload;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.FutureTask;

/**
 * Shows the image of a URL in a view: into an ImageView with setImageBitmap, else as the view's
 * background. Images are decoded down to about size px on their longer side and kept in a memory
 * cache shared by all loaders. Call it on the main thread.
 */
public class ImageLoaderHm<T extends View> {

	private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};

	private final Resources mResources;
	private final int mSize;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	/** The URL each view should show now; a load whose view has moved on is not shown. */
	private final Map<T, String> mViewUrls = new WeakHashMap<T, String>();
	private final List<FutureTask<Void>> mTasks = new ArrayList<FutureTask<Void>>();

	public ImageLoaderHm(Context context, int size) {
		mResources = context.getResources();
		mSize = size;
	}

	/**
	 * Returns true when the image was cached and is shown now; false when it is being loaded (the
	 * caller shows a placeholder meanwhile, which the image replaces once loaded). b is unused.
	 */
	public boolean DisplayImage(final String url, final T view, boolean b) {
		mViewUrls.put(view, url);
		Bitmap bmp = CACHE.get(key(url));
		if (bmp != null) {
			show(view, bmp);
			return true;
		}
		final FutureTask<Void>[] self = new FutureTask[1];
		self[0] = new FutureTask<Void>(new Runnable() {
			@Override
			public void run() {
				final Bitmap loaded = load(url);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						mTasks.remove(self[0]);
						if (loaded == null || self[0].isCancelled()) {
							return;
						}
						CACHE.put(key(url), loaded);
						if (url.equals(mViewUrls.get(view))) {
							mViewUrls.remove(view);
							show(view, loaded);
						}
					}
				});
			}
		}, null);
		mTasks.add(self[0]);
		AsyncTask.THREAD_POOL_EXECUTOR.execute(self[0]);
		return false;
	}

	/** Cancels the pending loads; their images are not shown. */
	public void stop() {
		for (FutureTask<Void> t : mTasks) {
			t.cancel(true);
		}
		mTasks.clear();
		mViewUrls.clear();
	}

	private String key(String url) {
		return mSize + ":" + url;
	}

	private void show(T view, Bitmap bmp) {
		if (view instanceof ImageView) {
			((ImageView) view).setImageBitmap(bmp);
		} else {
			view.setBackground(new BitmapDrawable(mResources, bmp));
		}
	}

	/** Downloads and decodes the image, null when that fails. Runs on a background thread. */
	private Bitmap load(String url) {
		try {
			URLConnection conn = new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				bos.write(buf, 0, n);
			}
			in.close();
			byte[] data = bos.toByteArray();
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(data, 0, data.length, o);
			int sample = 1;
			while (Math.max(o.outWidth, o.outHeight) / (sample * 2) >= mSize) {
				sample *= 2;
			}
			o = new BitmapFactory.Options();
			o.inSampleSize = sample;
			return BitmapFactory.decodeByteArray(data, 0, data.length, o);
		} catch (Exception e) {
			return null;
		}
	}
}
