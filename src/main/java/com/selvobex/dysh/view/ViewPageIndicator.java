package com.selvobex.dysh.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.rl.views.RlPageIndicatorView;

/**
 * Banner: a ViewPager with a dot indicator at the bottom. With auto scroll on, the next page
 * turns every 2000 ms; a touch pauses it until the finger is lifted.
 */
public class ViewPageIndicator extends FrameLayout implements Handler.Callback {
	private ViewPager mViewPager;
	private RlPageIndicatorView mPageIndicatorView;
	private Handler mHandler = new Handler(this);
	private boolean autoScroll;

	public ViewPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		mViewPager = new ViewPager(context);
		addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mPageIndicatorView = new RlPageIndicatorView(context, null);
		addView(mPageIndicatorView, new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				mPageIndicatorView.setPosition(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// an automatic turn never lands in the middle of a swipe
				if (state == ViewPager.SCROLL_STATE_IDLE) {
					nextScroll();
				} else {
					stopScroll();
				}
			}
		});
	}

	public void setAutoScroll(boolean autoScroll) {
		this.autoScroll = autoScroll;
		if (autoScroll) {
			nextScroll();
		} else {
			stopScroll();
		}
	}

	public void setAdapter(PagerAdapter adapter) {
		mViewPager.setAdapter(adapter);
		mPageIndicatorView.setCount(adapter.getCount());
		mPageIndicatorView.setPosition(0);
		nextScroll();
	}

	public void stopScroll() {
		mHandler.removeMessages(0);
	}

	private void nextScroll() {
		mHandler.removeMessages(0);
		if (autoScroll) {
			mHandler.sendEmptyMessageDelayed(0, 2000);
		}
	}

	/**
	 * Auto-scroll tick: with fewer than two pages the loop stops; otherwise the next page, after
	 * the last one the first.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		PagerAdapter adapter = mViewPager.getAdapter();
		if (adapter == null || adapter.getCount() < 2)
			return true;
		int p = mViewPager.getCurrentItem() + 1;
		if (p == adapter.getCount()) {
			p = 0;
		}
		mViewPager.setCurrentItem(p, true);
		nextScroll();
		return true;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN || ev.getAction() == MotionEvent.ACTION_MOVE) {
			stopScroll();
		} else {
			nextScroll();
		}
		return super.dispatchTouchEvent(ev);
	}
}
