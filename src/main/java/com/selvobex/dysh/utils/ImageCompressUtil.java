package com.selvobex.dysh.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Shrinks pictures for upload and keeps them in <external storage>/wjb/. */
public class ImageCompressUtil {
	/** Longest side of a compressed picture, px. */
	private static final int MAX_SIDE = 800;

	/** A JPEG-compressed copy, halved until its longer side is at most MAX_SIDE. */
	public static Bitmap compressScale(Bitmap image) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 80, out);
		byte[] data = out.toByteArray();
		out.close();
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inSampleSize = 1;
		int side = Math.max(image.getWidth(), image.getHeight());
		while (side / o.inSampleSize > MAX_SIDE) {
			o.inSampleSize *= 2;
		}
		return BitmapFactory.decodeByteArray(data, 0, data.length, o);
	}

	/** Writes b as <external storage>/wjb/<name>.png. */
	public static void saveBitmapFile(Bitmap b, String name) {
		File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/wjb/");
		dir.mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"));
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
