package com.selvobex.dysh.zl;

/**
 * The resident's record in the property system, stored by AccountShare.
 */
public class UserZlBean {
	public String CustName;
	public String CustID;
	public String RoomSign;
	public String RoomID;
	public String BuildName;
	public String BuildSNum;
	public String CommName;
	public String CommID;
	public String MobilePhone;
	public String Sex;
	public String PaperName;
	public String PaperCode;
	public String LiveTypeName;
}
