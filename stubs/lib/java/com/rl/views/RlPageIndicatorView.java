// Stand-in for the outside library com.rl (shop library): a row of page dots, the current one highlighted.
package com.rl.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class RlPageIndicatorView extends View {

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float mRadius;
	private final float mGap;
	private int mCount;
	private int mPosition;

	public RlPageIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		mRadius = 3 * density;
		mGap = 8 * density;
	}

	/** Number of dots; the first one becomes current. */
	public void setCount(int count) {
		mCount = count;
		mPosition = 0;
		requestLayout();
		invalidate();
	}

	/** Highlights dot index. */
	public void setPosition(int index) {
		mPosition = index;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = (int) (mCount * 2 * mRadius + Math.max(0, mCount - 1) * mGap) + getPaddingLeft() + getPaddingRight();
		int h = (int) (2 * mRadius) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float step = 2 * mRadius + mGap;
		float x = (getWidth() - (mCount * step - mGap)) / 2 + mRadius;
		float y = getHeight() / 2f;
		for (int i = 0; i < mCount; i++) {
			mPaint.setColor(i == mPosition ? Color.WHITE : 0x80000000);
			canvas.drawCircle(x + i * step, y, mRadius, mPaint);
		}
	}
}
