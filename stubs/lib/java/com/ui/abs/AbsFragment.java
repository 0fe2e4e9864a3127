// Stand-in for the outside library com.ui: base fragment that may consume the Back key.
package com.ui.abs;

import android.support.v4.app.Fragment;

public abstract class AbsFragment extends Fragment {
	protected OnFragmentListener mOnFragmentListener;

	/** True when the fragment handled Back itself. */
	public boolean onBackPressed() {
		return false;
	}

	public interface OnFragmentListener {
		void onFragmentBack(AbsFragment f);
	}
}
