package com.selvobex.dysh.fragment;

import com.ui.abs.AbsTitleNetFragment;

/**
 * A screen part without a title bar of its own (a page or the holder of another part): only its body.
 */
public abstract class AbsBodyFragment extends AbsTitleNetFragment {

	@Override
	protected int getTitleView() {
		return 0;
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
}
