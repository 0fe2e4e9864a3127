// Stand-in for the outside library com.ui: fragment with a title bar, a body and network callbacks.
package com.ui.abs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fwrestnet.NetCallBack;
import com.fwrestnet.NetResponse;
import com.fwrestnet.RestSyncTask;
import com.ui.R;

/**
 * Inflates getTitleView() and getBodyView() (either may be 0) into one vertical root, then calls
 * initView(root), initTitle() and init(bundle). The title bar's back button calls onPageBack()
 * (false closes the page), its right-hand button onPageNext().
 */
public abstract class AbsTitleNetFragment extends AbsFragment implements NetCallBack {
	private View mTitleBar;
	private TextView mTitleText;
	private TextView mTitleBtn;
	private ImageView mTitleBtnImg;
	private View mTitleProgress;
	/** Touches are blocked while set and a request of this fragment runs. */
	private boolean mMasked;

	protected abstract int getTitleView();

	protected abstract int getBodyView();

	protected abstract int getTitleBarType();

	/** Back in the title bar or the Back key; true = handled, false = close the page. */
	protected abstract boolean onPageBack();

	/** Right-hand title button. */
	protected abstract boolean onPageNext();

	protected abstract void initTitle();

	/** v holds the title bar and the body. */
	protected abstract void initView(View v);

	protected void init(Bundle savedInstanceState) {
	}

	/** Whether touches are blocked while a request of this fragment runs. */
	protected boolean isTouchMaskForNetting() {
		return true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout root = new LinearLayout(getActivity()) {
			@Override
			public boolean dispatchTouchEvent(MotionEvent ev) {
				return isMasked() || super.dispatchTouchEvent(ev);
			}
		};
		root.setOrientation(LinearLayout.VERTICAL);
		root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		if (getTitleView() != 0) {
			inflater.inflate(getTitleView(), root, true);
		}
		if (getBodyView() != 0) {
			inflater.inflate(getBodyView(), root, true);
		}
		mTitleBar = root.findViewById(R.id.titlebar);
		mTitleText = (TextView) root.findViewById(R.id.titlebar_title);
		mTitleBtn = (TextView) root.findViewById(R.id.titlebar_btn);
		mTitleBtnImg = (ImageView) root.findViewById(R.id.titlebar_btn_img);
		mTitleProgress = root.findViewById(R.id.titlebar_progress);
		View back = root.findViewById(R.id.titlebar_back);
		if (back != null) {
			back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!onPageBack() && getActivity() != null) {
						getActivity().finish();
					}
				}
			});
		}
		View.OnClickListener next = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onPageNext() && mTitleProgress != null) {
					mTitleProgress.setVisibility(View.VISIBLE);
				}
			}
		};
		if (mTitleBtn != null) {
			mTitleBtn.setOnClickListener(next);
		}
		if (mTitleBtnImg != null) {
			mTitleBtnImg.setOnClickListener(next);
		}
		initView(root);
		initTitle();
		init(savedInstanceState);
		return root;
	}

	@Override
	public boolean onBackPressed() {
		return onPageBack();
	}

	public void setTitleText(String text) {
		if (mTitleText != null) {
			mTitleText.setText(text);
		}
	}

	/** Shows the right-hand text button. */
	public void setTitleBtn(String text) {
		if (mTitleBtn != null) {
			mTitleBtn.setText(text);
			mTitleBtn.setVisibility(View.VISIBLE);
		}
	}

	/** Shows the right-hand image button. */
	public void setTitleBtnImg(int drawableRes) {
		if (mTitleBtnImg != null) {
			mTitleBtnImg.setImageResource(drawableRes);
			mTitleBtnImg.setVisibility(View.VISIBLE);
		}
	}

	/** Background colour of the title bar. */
	public void setTitleColor(int color) {
		if (mTitleBar != null) {
			mTitleBar.setBackgroundColor(color);
		}
	}

	public void setTitleTextColor(int color) {
		if (mTitleText != null) {
			mTitleText.setTextColor(color);
		}
	}

	/** Ends the work that onPageNext() started (hides the title bar's progress). */
	public void pageNextComplete() {
		if (mTitleProgress != null) {
			mTitleProgress.setVisibility(View.GONE);
		}
	}

	/** Shown while a request of this fragment runs (called on its start); nothing by default. */
	protected void showProgress() {
	}

	/** Called when a request of this fragment ends; nothing by default. */
	protected void closeProgress() {
	}

	@Override
	public void onNetStart(String id) {
		if (isTouchMaskForNetting()) {
			mMasked = true;
		}
		showProgress();
	}

	@Override
	public void onNetNoStart(String id) {
		mMasked = mMasked && RestSyncTask.isRunning(this);
	}

	@Override
	public void onNetEnd(String id, int type, NetResponse r) {
		mMasked = mMasked && RestSyncTask.isRunning(this);
		closeProgress();
	}

	/**
	 * The mask also lifts once no request of this fragment runs, so subclasses that skip
	 * super.onNetEnd do not stay blocked.
	 */
	private boolean isMasked() {
		if (mMasked && !RestSyncTask.isRunning(this)) {
			mMasked = false;
		}
		return mMasked;
	}
}
