/*
 * Supplies the network settings that every request definition in this package inherits: fixed host
 * and view address constants, GET as the default method, logging on, demo mode off, no minimum
 * wait and a timeout of 90000. Subclasses override single methods to change one setting and keep
 * the rest.
 */
package com.selvobex.dysh.net;

import com.fwrestnet.NetMethod;
import com.fwrestnet.base.BaseNetApi;

public class MyNetApi extends BaseNetApi{
	//线上
	public static final String DOMAIN = "https://app.estate-service.example";//外网

	public static final String ZL_DOMAIN = "http://repair.partner-estate.example/TWInterface/Service/Service.ashx";//维修
	
	public static final String EC_URL = "https://app.estate-service.example/andApp/view";
	public static final String HT_URL = "https://app.estate-service.example/andApp/view";
	public static final String DB_URL = "https://app.estate-service.example/andApp/view";
	public static final String WX_URL = "https://app.estate-service.example/andApp/view";//生产
	public static final String IMG_URL = "https://app.estate-service.example/wy/app/view";//img生产
	public static final String WX_PAY_URL = "https://app.estate-service.example/wy/app/view";//微信支付环境
	public static final String NOTIFY_URL = "https://app.estate-service.example/wy/app/view/aliPayCallback.slrt";//支付宝回调
	@Override
	public String getPath() {
		// The default path joins the host constant with the app view segment, and
		// MyNetApiConfig.common uses it unchanged.
		return DOMAIN +"/wy/app/view";
	}

	@Override
	public NetMethod getNetMethod() {
		return NetMethod.GET;
	}

	@Override
	public boolean isDemo() {
		return false;
	}

	@Override
	public boolean isLog() {
		return true;
	}

	@Override
	public int getMinTime() {
		return 0;
	}

	@Override
	public int getTimeOut() {
		return 1000 * 90;
	}

	@Override
	public boolean isOnlyDialogMinTimeControl() {
		return false;
	}
}
