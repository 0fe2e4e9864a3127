package com.selvobex.dysh.fragment;

import com.fwrestnet.NetApi;
import com.selvobex.dysh.net.MyNetApiConfig;

/**
 * A paged list of the property system ZL (MyNetApiConfig.ZL).
 */
public abstract class AbsListZlFragment extends AbsListFragment {

	@Override
	protected NetApi getNetApi() {
		return MyNetApiConfig.ZL;
	}
}
