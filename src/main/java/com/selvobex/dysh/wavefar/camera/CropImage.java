/*
 * Loads the image at the initial_pic_path extra, cuts the largest centred square from it and
 * scales that to outputX × outputY for a preview. Confirm writes the result as JPEG at quality 90
 * to the output path and returns RESULT_OK with finish_pic_path. Cancel, back, or a failed load
 * finish without setting a result.
 */
package com.selvobex.dysh.wavefar.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.utils.ToastManager;
import com.selvobex.dysh.R;

import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * 裁剪 initial_pic_path 为 outputX×outputY 的正方形（取图片中间最大的正方形），确定后写入
 * EXTRA_OUTPUT 的文件（没有时覆盖原图），返回 RESULT_OK 和 finish_pic_path；取消返回 RESULT_CANCELED。
 */
public class CropImage extends Activity implements OnClickListener {

	/**
	 * These two fields carry the cropped bitmap and the target path from onCreate to the confirm
	 * click.
	 */
	private Bitmap cropped;
	private String outPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent in = getIntent();
		String path = in.getStringExtra("initial_pic_path");
		Uri out = in.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// Only a file-scheme output Uri is used. With any other scheme, or no EXTRA_OUTPUT, the
		// result overwrites the input file.
		outPath = out != null && "file".equals(out.getScheme()) ? out.getPath() : path;
		Bitmap src = null;
		try {
			FileInputStream fi = new FileInputStream(path);
			src = BitmapFactory.decodeStream(fi);
			fi.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An unreadable file or undecodable image leaves src null; the activity then shows a toast
		// and closes with no result.
		if (src == null) {
			ToastManager.getInstance(this).showText("图片读取失败");
			finish();
			return;
		}
		// Example: an 800 × 600 image gives side 600, so the square starts at x = (800 − 600) / 2
		// = 100, y = 0.
		int side = Math.min(src.getWidth(), src.getHeight());
		// Without outputX/outputY the size stays at the square's side. Unequal values stretch the
		// square to a non-square bitmap.
		int w = in.getIntExtra("outputX", side), h = in.getIntExtra("outputY", side);
		Bitmap square = Bitmap.createBitmap(src, (src.getWidth() - side) / 2, (src.getHeight() - side) / 2, side, side);
		cropped = Bitmap.createScaledBitmap(square, w, h, true);

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(this);
		title.setId(R.id.titlebar_title);
		title.setText("裁剪图片");
		ImageView img = new ImageView(this);
		img.setImageBitmap(cropped);
		LinearLayout btns = new LinearLayout(this);
		Button cancel = new Button(this);
		cancel.setId(R.id.btn_cancel);
		cancel.setText("取消");
		cancel.setOnClickListener(this);
		Button confirm = new Button(this);
		confirm.setId(R.id.btn_confirm);
		confirm.setText("确定");
		confirm.setOnClickListener(this);
		btns.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		btns.addView(confirm, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		root.addView(title);
		root.addView(img, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		root.addView(btns);
		setContentView(root);
	}

	@Override
	public void onClick(View v) {
		// Every other click, including cancel, goes straight to finish().
		if (v.getId() == R.id.btn_confirm) {
			try {
				FileOutputStream fo = new FileOutputStream(outPath);
				cropped.compress(Bitmap.CompressFormat.JPEG, 90, fo);
				fo.close();
			} catch (Exception e) {
				e.printStackTrace();
				ToastManager.getInstance(this).showText("图片保存失败");
				// On a failed save the activity stays open, so the user can confirm again or
				// cancel.
				return;
			}
			setResult(RESULT_OK, new Intent().putExtra("finish_pic_path", outPath));
		}
		finish();
	}
}
