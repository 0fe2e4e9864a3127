/*
 * StubActivity fragment host that, after its normal setup, keeps the soft keyboard hidden when the
 * window opens.
 */
package com.selvobex.dysh.activity;

import android.os.Bundle;
import android.view.WindowManager;

public class StubActivityNoSoft extends StubActivity {
	@Override
	protected void init(Bundle savedInstanceState) {
		super.init(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}
}
