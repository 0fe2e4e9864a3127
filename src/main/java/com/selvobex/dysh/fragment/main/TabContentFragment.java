/*
 * Base for tab pages, with empty select hooks and no touch mask during network calls.
 */
package com.selvobex.dysh.fragment.main;

import com.ui.abs.AbsTitleNetFragment;

public abstract class TabContentFragment extends AbsTitleNetFragment {
	public void onSelect() {

	}

	public void onNoSelect() {

	}

	@Override
	protected boolean isTouchMaskForNetting() {
		return false;
	}
}
