/*
 * Shows the about page: a fixed title and one text line that puts the app's installed version name
 * into the about_version string resource.
 */
package com.selvobex.dysh.fragment.me;

import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.ui.abs.AbsTitleNetFragment;
import com.selvobex.dysh.R;

/**
 * 关于：应用名称和版本
 */
public class AboutFragment extends AbsTitleNetFragment {

	@Override
	protected int getTitleView() {
		return R.layout.titlebar_normal_img;
	}

	@Override
	protected int getBodyView() {
		return R.layout.about_fragment;
	}

	@Override
	protected int getTitleBarType() {
		return 2;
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
		setTitleText("关于我们");
	}

	@Override
	protected void initView(View v) {
		try {
			// The version comes from the package manager's record for this app's own package; if
			// that lookup fails, the stack trace is printed and the version line keeps its layout
			// text.
			String name = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
			((TextView) v.findViewById(R.id.version)).setText(getString(R.string.about_version, name));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
}
