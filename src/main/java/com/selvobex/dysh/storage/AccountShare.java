/*
 * Keeps login, profile and other settings in one SharedPreferences file named by FILE_NAME. Each
 * static setter opens that file, writes through an editor and commits synchronously; each getter
 * reads with a default. Setters and getters meet only through shared key strings, so a literal
 * such as "psw" used here and its Keys constant must stay equal. Bean setters spread fields over
 * separate keys and bean getters build a new object from them, while clear erases every entry at
 * once.
 */
package com.selvobex.dysh.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.selvobex.dysh.fragment.wy.carry.DefaultAddressBean;
import com.selvobex.dysh.net.data.UserBean;
import com.selvobex.dysh.zl.UserZlBean;

public class AccountShare {

	/**
	 * The single file that every method here reads and writes; changing the name leaves values
	 * stored under the old name in that old file.
	 */
	private static final String FILE_NAME = "account";

	public static void setAccount(Context c, String a) {
		SharedPreferences.Editor edit = c.getSharedPreferences(FILE_NAME, Context.MODE_APPEND).edit();
		edit.putString("account", a);
		// commit writes before returning; its boolean result is not checked here.
		edit.commit();
	}

	public static String getAccount(Context c) {
		SharedPreferences mySharedPreferences = c.getSharedPreferences(FILE_NAME, Context.MODE_APPEND);
		// Null until setAccount has run, or after clear.
		String account = mySharedPreferences.getString("account", null);
		return account;
	}

	public static void setLogName(Context c, String ln) {
		SharedPreferences.Editor edit = c.getSharedPreferences(FILE_NAME, Context.MODE_APPEND).edit();
		edit.putString("ln", ln);
		edit.commit();
	}

	public static String getLogName(Context c) {
		SharedPreferences mySharedPreferences = c.getSharedPreferences(FILE_NAME, Context.MODE_APPEND);
		String ln = mySharedPreferences.getString("ln", null);
		return ln;
	}

	public static void setPsw(Context c, String psw) {
		SharedPreferences.Editor edit = c.getSharedPreferences(FILE_NAME, Context.MODE_APPEND).edit();
		edit.putString("psw", psw);
		edit.commit();
	}

	public static String getPsw(Context c) {
		SharedPreferences mySharedPreferences = c.getSharedPreferences(FILE_NAME, Context.MODE_APPEND);
		String psw = mySharedPreferences.getString("psw", null);
		return psw;
	}

	public static void setSessionId(Context c, String id) {
		SharedPreferences.Editor edit = c.getSharedPreferences(FILE_NAME, Context.MODE_APPEND).edit();
		edit.putString("sessionId", id);
		edit.commit();
	}

	public static String getSessionId(Context c) {
		SharedPreferences mySharedPreferences = c.getSharedPreferences(FILE_NAME, Context.MODE_APPEND);
		// Unlike most getters here, this one defaults to an empty string rather than null when no
		// session was stored.
		String id = mySharedPreferences.getString("sessionId", "");
		return id;
	}

	/**
	 * All fields go into one edit and are committed together. A null field removes its key, since
	 * putString with null acts as remove, and getUserBean then reads it back as null. b must not
	 * be null.
	 */
	public static void setUserBean(Context c, UserBean b) {
		SharedPreferences.Editor edit = c.getSharedPreferences(FILE_NAME, Context.MODE_APPEND).edit();
		// USER_ID is the plain key "id", so saveFiled with key "id" replaces the stored user id.
		edit.putString(Keys.USER_ID, b.id);
		edit.putString(Keys.xqName, b.xqName);
		edit.putString(Keys.floorName, b.floorName);
		edit.putString(Keys.unitName, b.unitName);
		edit.putString(Keys.roomName, b.roomName);
		edit.putString(Keys.nickName, b.nickName);
		edit.putString(Keys.userType, b.type);
		edit.putString(Keys.status, b.status);
		edit.putString(Keys.userName, b.userName);
		edit.putString(Keys.loginName, b.loginName);
		edit.putString(Keys.userName, b.userName);
		edit.commit();
	}

	/**
	 * Builds a new UserBean on each call; only the fields listed here are restored, and any key
	 * never stored comes back null.
	 */
	public static UserBean getUserBean(Context c) {
		SharedPreferences mySharedPreferences = c.getSharedPreferences(FILE_NAME, Context.MODE_APPEND);
		UserBean b = new UserBean();
		b.id = mySharedPreferences.getString(Keys.USER_ID, null);
		b.xqName = mySharedPreferences.getString(Keys.xqName, null);
		b.floorName = mySharedPreferences.getString(Keys.floorName, null);
		b.unitName = mySharedPreferences.getString(Keys.unitName, null);
		b.userName = mySharedPreferences.getString(Keys.userName, null);
		b.roomName = mySharedPreferences.getString(Keys.roomName, null);
		b.type = mySharedPreferences.getString(Keys.userType, null);
		b.nickName = mySharedPreferences.getString(Keys.nickName, null);
		b.loginName = mySharedPreferences.getString(Keys.loginName, null);
		b.status = mySharedPreferences.getString(Keys.status, null);
		b.userName = mySharedPreferences.getString(Keys.userName, null);
		return b;
	}

	/**
	 * Removes every key in the file, not only the account: address, theme, time, device id and
	 * member data are wiped as well.
	 */
	public static void clear(Context c) {
		SharedPreferences.Editor edit = c.getSharedPreferences(FILE_NAME, Context.MODE_APPEND).edit();
		edit.clear();
		edit.commit();
	}

	/** 该方法保存传进来的String */
	public static void saveFiled(Context c, String key, String value) {
		// Shares the file with every fixed key here, so passing a key such as "psw" or "id"
		// overwrites that entry.
		SharedPreferences.Editor edit = c.getSharedPreferences(FILE_NAME, Context.MODE_APPEND).edit();
		edit.putString(key, value);
		edit.commit();
	}

	/** 该方法获取String */
	public static String getFiled(Context c, String key) {
		SharedPreferences mySharedPreferences = c.getSharedPreferences(FILE_NAME, Context.MODE_APPEND);
		// Null when the key was never stored.
		String value = mySharedPreferences.getString(key, null);
		return value;
	}

	/** 设备id */
	public static String getDepid(Context c) {
		SharedPreferences mySharedPreferences = c.getSharedPreferences(FILE_NAME, Context.MODE_APPEND);
		// Same string as Keys.depid; null until setDepid has run.
		String depid = mySharedPreferences.getString("depid", null);
		return depid;
	}

	/** 设备id */
	public static void setDepid(Context c, String depid) {
		SharedPreferences.Editor edit = c.getSharedPreferences(FILE_NAME, Context.MODE_APPEND).edit();
		edit.putString("depid", depid);
		edit.commit();
	}
	
	/** 小区编号 */
	public static void setXQLH(Context c,String xqlh) {
		SharedPreferences.Editor edit = c.getSharedPreferences(FILE_NAME, Context.MODE_APPEND).edit();
		// The literal equals Keys.XQLH and must stay equal to it so getXQLH finds the value.
		edit.putString("XQLH", xqlh);
		edit.commit();
	}
	
	public static String getXQLH(Context c) {
		SharedPreferences mySharedPreferences = c.getSharedPreferences(FILE_NAME, Context.MODE_APPEND);
		String xqlh = mySharedPreferences.getString("XQLH", null);
		return xqlh;
	}
	
	/**收货地址存储*/
	public static void setLocalAddressBean(Context c,DefaultAddressBean b) {
	    // Address fields use their own "add…" keys, distinct from profile keys such as "id", so
	    // both beans can be stored side by side.
	    SharedPreferences.Editor edit = c.getSharedPreferences(FILE_NAME, Context.MODE_APPEND).edit();
	    edit.putString(Keys.ADDID, b.id);
	    edit.putString(Keys.ADDNAME, b.name);
	    edit.putString(Keys.ADDPHONE, b.phone);
	    edit.putString(Keys.ADDPROVINCE, b.province);
	    edit.putString(Keys.ADDCITY, b.city);
	    edit.putString(Keys.ADDCOUNTY, b.county);
	    edit.putString(Keys.ADDDETAIL, b.detail);
	    edit.putString(Keys.ISDEFAULT, b.isdefault);
	    edit.commit();
	  }
	public static DefaultAddressBean getLocalAddressBean(Context c) {
	    SharedPreferences mySharedPreferences = c.getSharedPreferences(FILE_NAME,Context.MODE_APPEND);
	    // New bean on each call; any field never saved is null, and isdefault is read back as a
	    // string.
	    DefaultAddressBean b = new DefaultAddressBean();
	    b.id = mySharedPreferences.getString(Keys.ADDID, null);
	    b.name = mySharedPreferences.getString(Keys.ADDNAME, null);
	    b.phone = mySharedPreferences.getString(Keys.ADDPHONE, null);
	    b.province = mySharedPreferences.getString(Keys.ADDPROVINCE, null);
	    b.city = mySharedPreferences.getString(Keys.ADDCITY, null);
	    b.county = mySharedPreferences.getString(Keys.ADDCOUNTY, null);
	    b.detail = mySharedPreferences.getString(Keys.ADDDETAIL, null);
	    b.isdefault = mySharedPreferences.getString(Keys.ISDEFAULT, null);
	    return b;
	  }
	
	/**是否上次点击会员卡界面存储*/
	public static void setLast(Context c,String last) {
	    SharedPreferences.Editor edit = c.getSharedPreferences(FILE_NAME, Context.MODE_APPEND).edit();
	    // Stored as a string, not a boolean, so callers compare text.
	    edit.putString(Keys.ECLAST, last);
	    edit.commit();
	  }
	public static String getLast(Context c) {
	    SharedPreferences mySharedPreferences = c.getSharedPreferences(FILE_NAME,Context.MODE_APPEND);
	    String last = mySharedPreferences.getString(Keys.ECLAST, null);
	    return last;
	  }
	/**时间存储*/
	public static void setTimeNow(Context c,long timenow){
		SharedPreferences.Editor edit = c.getSharedPreferences(FILE_NAME, Context.MODE_APPEND).edit();
		edit.putLong(Keys.TIMENOW, timenow);
		edit.commit();
	}
	public static long getTimeNow(Context c) {
	    SharedPreferences mySharedPreferences = c.getSharedPreferences(FILE_NAME,Context.MODE_APPEND);
	    // Returns 0 when no time has been stored or after clear.
	    long timenow = mySharedPreferences.getLong(Keys.TIMENOW, 0);
	    return timenow;
	  }
	
	/** 保存主题类型*/
	public static void setThemeType(Context c,String theme) {
	  	SharedPreferences.Editor edit = c.getSharedPreferences(FILE_NAME, Context.MODE_APPEND).edit();
	  	edit.putString(Keys.THEMETYPE, theme);
	  	edit.commit();
		}
	
	public static String getThemeType(Context c) {
	    SharedPreferences mySharedPreferences = c.getSharedPreferences(FILE_NAME,Context.MODE_APPEND);
	    // Defaults to an empty string, like getSessionId, not to null.
	    String theme = mySharedPreferences.getString(Keys.THEMETYPE, "");
	    return theme;
	  }
	
	 /**会员信息*/
	public static void setZlUserBean(Context c, UserZlBean b) {
		// Member fields are stored under keys spelled like the bean fields, e.g. Keys.CustName is
		// "CustName"; b must not be null.
		SharedPreferences.Editor edit = c.getSharedPreferences(FILE_NAME, Context.MODE_APPEND).edit();
		edit.putString(Keys.CustName, b.CustName);
		edit.putString(Keys.CustID, b.CustID);
		edit.putString(Keys.RoomSign, b.RoomSign);
		edit.putString(Keys.RoomID, b.RoomID);
		edit.putString(Keys.BuildName, b.BuildName);
		edit.putString(Keys.BuildSNum, b.BuildSNum);
		edit.putString(Keys.CommName, b.CommName);
		edit.putString(Keys.CommID, b.CommID);
		edit.putString(Keys.MobilePhone, b.MobilePhone);
		edit.putString(Keys.Sex, b.Sex);
		edit.putString(Keys.PaperName,b.PaperName);
		edit.putString(Keys.PaperCode,b.PaperCode);
		edit.putString(Keys.LiveTypeName,b.LiveTypeName);
		edit.commit();
	}

	public static UserZlBean getZlUserBean(Context c) {
		SharedPreferences mySharedPreferences = c.getSharedPreferences(FILE_NAME, Context.MODE_APPEND);
		// New bean on each call; any field never stored comes back null.
		UserZlBean b = new UserZlBean();
		b.CustName = mySharedPreferences.getString(Keys.CustName, null);
		b.CustID = mySharedPreferences.getString(Keys.CustID, null);
		b.RoomSign = mySharedPreferences.getString(Keys.RoomSign, null);
		b.RoomID = mySharedPreferences.getString(Keys.RoomID, null);
		b.BuildName = mySharedPreferences.getString(Keys.BuildName, null);
		b.BuildSNum = mySharedPreferences.getString(Keys.BuildSNum, null);
		b.CommName = mySharedPreferences.getString(Keys.CommName, null);
		b.CommID = mySharedPreferences.getString(Keys.CommID, null);
		b.MobilePhone = mySharedPreferences.getString(Keys.MobilePhone, null);
		b.Sex = mySharedPreferences.getString(Keys.Sex, null);
		b.PaperName = mySharedPreferences.getString(Keys.PaperName, null);
		b.PaperCode = mySharedPreferences.getString(Keys.PaperCode, null);
		b.LiveTypeName = mySharedPreferences.getString(Keys.LiveTypeName, null);
		return b;
	}
	
	/**
	 * Serves as a set of key names. The members are compile-time constants, so Keys.X is used
	 * without any AccountShare instance.
	 */
	public class Keys {
		public final static String ACCOUNT = "account";
		public final static String PSW = "psw";
		public final static String ln = "ln";
		public final static String sessionId = "sessionId";
		/** 小区名称*/
		public final static String xqName = "xqName";
		/** 楼层*/
		public final static String floorName = "floorName";
		/** 单元号*/
		public final static String unitName = "unitName";
		/** 房间号*/
		public final static String roomName = "roomName";
		/**
		 * The stored key is "type", not "userType", so data under "type" is what getUserBean reads
		 * into b.type.
		 */
		public final static String userType = "type";
		public final static String nickName = "nickName";
		public final static String villImg = "villImg";
		public final static String mobile = "mobile";
		public final static String headUrl = "headUrl";
		public final static String USER_ID = "id";
		/** 状态*/
		public final static String status = "status";
		public final static String userName = "userName";
		/** 登录名 */
		public final static String loginName = "loginName";
		public final static String depid="depid";
		/**小区编号 */
		public final static String XQLH="XQLH";
		
		/**地址*/
		public final static String ADDID="addId";
		public final static String ADDNAME="addname";
		public final static String ADDPHONE="addphone";
		public final static String ADDPROVINCE="addprovince";
		public final static String ADDCITY="addcity";
		public final static String ADDCOUNTY="addcounty";
		public final static String ADDDETAIL="adddetail";
		public final static String ISDEFAULT="isdefault";
		/**是否上次点击的会员卡界面*/
		public final static String ECLAST="eclast";
		/**上次时间*/
		public final static String TIMENOW="timenow";
		/**存储主题*/
		public final static String THEMETYPE="themeType";
		/**会员信息字段*/
		public final static String CustName="CustName";// 客户名称
		public final static String CustID="CustID";// 客户ID
		public final static String RoomSign="RoomSign";// 房号
		public final static String RoomID="RoomID";// 房间id
		public final static String BuildName="BuildName";// 楼号
		public final static String BuildSNum="BuildSNum";// 楼栋ID
		public final static String CommName="CommName";// 小区名称
		public final static String CommID="CommID";// 小区ID
		public final static String MobilePhone="MobilePhone";// 手机号码
		public final static String Sex="Sex";// 性别
		public final static String PaperName="PaperName";// 证件名称
		public final static String PaperCode="PaperCode";// 证件号码
		public final static String LiveTypeName="LiveTypeName";// 居住状态
	}
}
