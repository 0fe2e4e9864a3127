/*
 * Public-field holder for one address: id, region parts, detail, name, phone and isdefault.
 */
package com.selvobex.dysh.fragment.wy.carry;

public class DefaultAddressBean {
	  public String id;
	    public String province;
	    public String phone;
	    public String city;
	    public String county;
	    public String detail;
	    public String name;
	    public String isdefault;
}
