// Stand-in for the outside library com.ui: the bottom tab bar of the main screen.
package com.ui.views;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Its direct children are the tabs; each holds one ImageView (icon) and one TextView (label).
 */
public class TabHostView extends LinearLayout {
	private static final int COLOR_SELECTED = 0xFFE84C3D;
	private static final int COLOR_NORMAL = 0xFF999999;

	private onTabSelectListener mListener;
	private int mCurrent = -1;
	private Bitmap[] mSelectedIcons;
	private Bitmap[] mNormalIcons;

	public interface onTabSelectListener {
		/** false refuses the switch. */
		boolean onTabSelect(int position);
	}

	public TabHostView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		for (int i = 0; i < getChildCount(); i++) {
			final int position = i;
			getChildAt(i).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					setCurrentTab(position, true);
				}
			});
		}
		refresh();
	}

	public void setOnTabSelectListener(onTabSelectListener l) {
		mListener = l;
	}

	/** Selects a tab; with fire the listener is asked first and may refuse. */
	public void setCurrentTab(int position, boolean fire) {
		if (fire && mListener != null && !mListener.onTabSelect(position)) {
			return;
		}
		mCurrent = position;
		refresh();
	}

	/** Loads the icon URLs of the tabs (selected and normal state) in the background. */
	public void TabIcons(final String[] selectedIcons, final String[] normalIcons) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Bitmap[] sel = new Bitmap[selectedIcons.length];
				final Bitmap[] nor = new Bitmap[normalIcons.length];
				for (int i = 0; i < sel.length; i++) {
					sel[i] = load(selectedIcons[i]);
				}
				for (int i = 0; i < nor.length; i++) {
					nor[i] = load(normalIcons[i]);
				}
				post(new Runnable() {
					@Override
					public void run() {
						mSelectedIcons = sel;
						mNormalIcons = nor;
						refresh();
					}
				});
			}
		}).start();
	}

	/** Marks the current tab and gives every tab its label colour and icon. */
	private void refresh() {
		for (int i = 0; i < getChildCount(); i++) {
			View tab = getChildAt(i);
			boolean selected = i == mCurrent;
			tab.setSelected(selected);
			TextView label = find(tab, TextView.class);
			if (label != null) {
				label.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
			}
			Bitmap[] icons = selected ? mSelectedIcons : mNormalIcons;
			ImageView icon = find(tab, ImageView.class);
			if (icon != null && icons != null && i < icons.length && icons[i] != null) {
				icon.setImageBitmap(icons[i]);
			}
		}
	}

	private static <T extends View> T find(View v, Class<T> type) {
		if (type.isInstance(v)) {
			return type.cast(v);
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				T t = find(g.getChildAt(i), type);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	/** Downloads one image; null when it fails. */
	private static Bitmap load(String url) {
		if (url == null || url.length() == 0) {
			return null;
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			try {
				InputStream in = conn.getInputStream();
				try {
					return BitmapFactory.decodeStream(in);
				} finally {
					in.close();
				}
			} finally {
				conn.disconnect();
			}
		} catch (Exception e) {
			return null;
		}
	}
}
