// Stand-in for the outside library com.ui: base activity with a layout and two init steps.
package com.ui.abs;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public abstract class AbsFragmentAct extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getContentView());
		initView();
		init(savedInstanceState);
	}

	/** Layout resource of the activity. */
	protected abstract int getContentView();

	/** Called after setContentView. */
	protected abstract void initView();

	/** Called after initView with the onCreate bundle (may be null). */
	protected abstract void init(Bundle savedInstanceState);
}
