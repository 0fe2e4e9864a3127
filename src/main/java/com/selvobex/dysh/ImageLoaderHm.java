package com.selvobex.dysh;

import android.content.Context;
import android.view.View;

/**
 * The app's image loader: loads an image URL into a view in the background, with caching.
 * It is the shop library's loader under the app's own name.
 */
public class ImageLoaderHm<T extends View> extends com.rl.fwimageload.ImageLoaderHm<T> {

	public ImageLoaderHm(Context context, int size) {
		super(context, size);
	}
}
