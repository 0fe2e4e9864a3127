/*
 * Holds the shared request definitions as static singletons, each an anonymous MyNetApi that
 * overrides only the path, method or logging flag it needs. It also keeps the current user id and
 * token as process-wide mutable state. These objects are what RestNetCallHelper.callNet takes as
 * its api argument.
 */
package com.selvobex.dysh.net;

import android.annotation.SuppressLint;

import com.fwrestnet.NetApi;
import com.fwrestnet.NetMethod;

@SuppressLint("NewApi")
public class MyNetApiConfig {
	/**
	 * Both values stay null until assigned, so readers must handle the unset case.
	 */
	public static String USERID = null;
	public static String TOKEN;
	public static NetApi common = new MyNetApi() {
	};
	/**
	 * Uses the same path as common, but with GET_POST as the method.
	 */
	public static NetApi common_post = new MyNetApi() {
		@Override
		public NetMethod getNetMethod() {
			return NetMethod.GET_POST;
		}
	};
	public static NetApi dianshang = new MyNetApi() {
		@Override
		public String getPath() {
			// This is the only definition here with logging switched off.
			return "http://203.0.113.19:88/cosmos.json";
		}
		
		@Override
		public boolean isLog() {
			return false;
		}
	};
	
	public static NetApi getWxPayInfo = new MyNetApi() {
		@Override
		public String getPath() {
			return MyNetApi.DOMAIN + "/wy/app/viewwxprePay.slrt";
		}
	};
	
	
	public static NetApi EC = new MyNetApi() {
		@Override
		public String getPath() {
			return EC_URL;
		}

		@Override
		public boolean isLog() {
			return true;
		}
	};
	
	public static NetApi HT = new MyNetApi() {
		@Override
		public String getPath() {
			return HT_URL;
		}

		@Override
		public boolean isLog() {
			return true;
		}
	};
	
	public static NetApi DB = new MyNetApi() {
		@Override
		public String getPath() {
			return DB_URL;
		}

		@Override
		public boolean isLog() {
			return true;
		}
	};
	public static NetApi WX = new MyNetApi() {
		@Override
		public String getPath() {
			return WX_URL;
		}

		@Override
		public boolean isLog() {
			return true;
		}
	};
	
	/**
	 * Targets the separate repair service address in ZL_DOMAIN instead of the main host.
	 */
	public static NetApi ZL = new MyNetApi() {
		@Override
		public String getPath() {
			return ZL_DOMAIN;
		}

		@Override
		public boolean isLog() {
			return true;
		}
	};
}
