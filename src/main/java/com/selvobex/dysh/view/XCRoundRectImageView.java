/*
 * Clips the image's drawing to a rounded rectangle the size of the view, with corners of 8
 * density-independent pixels.
 */
package com.selvobex.dysh.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that draws its image with rounded corners.
 */
public class XCRoundRectImageView extends ImageView {
	private Path mPath = new Path();
	private RectF mRect = new RectF();

	public XCRoundRectImageView(Context context) {
		super(context);
	}

	public XCRoundRectImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The corner radius is 8 dp in pixels, e.g. 8 × 2.0 = 16 px on a density-2 screen,
		// recomputed on each draw.
		float r = 8 * getResources().getDisplayMetrics().density;
		mRect.set(0, 0, getWidth(), getHeight());
		mPath.reset();
		mPath.addRoundRect(mRect, r, r, Path.Direction.CW);
		// Saving before the clip and restoring after it keeps the clip on the image only, so the
		// canvas state after this view draws is unchanged.
		canvas.save();
		canvas.clipPath(mPath);
		super.onDraw(canvas);
		canvas.restore();
	}
}
