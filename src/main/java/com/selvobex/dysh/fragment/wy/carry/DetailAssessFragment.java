/*
 * Screen fragment on the AbsTitleNetFragment base that inflates details_assess_fragment under the
 * titlebar_normal_img title bar, uses title bar type 0, sets no title text and only looks up the
 * assess_show_img image view.
 */
package com.selvobex.dysh.fragment.wy.carry;

import android.view.View;
import android.widget.ImageView;

import com.ui.abs.AbsTitleNetFragment;
import com.selvobex.dysh.R;

public class DetailAssessFragment extends AbsTitleNetFragment {

	private ImageView assess_show_img;

	@Override
	protected int getTitleView() {
		return R.layout.titlebar_normal_img;
	}

	@Override
	protected int getBodyView() {
		return R.layout.details_assess_fragment;
	}

	@Override
	protected int getTitleBarType() {
		return 0;
	}

	@Override
	protected boolean onPageBack() {
		return false;
	}

	@Override
	protected boolean onPageNext() {
		return false;
	}

	@Override
	protected void initTitle() {

	}

	@Override
	protected void initView(View v) {
		assess_show_img = (ImageView) v.findViewById(R.id.assess_show_img);
	}
}
