package com.selvobex.dysh.fragment;

import com.fwrestnet.NetApi;
import com.selvobex.dysh.net.MyNetApiConfig;

/**
 * A paged list of the shop / repair-market server (MyNetApiConfig.EC).
 */
public abstract class AbsListEcFragment extends AbsListFragment {

	@Override
	protected NetApi getNetApi() {
		return MyNetApiConfig.EC;
	}
}
