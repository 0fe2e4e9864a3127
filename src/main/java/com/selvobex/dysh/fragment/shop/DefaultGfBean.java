package com.selvobex.dysh.fragment.shop;

import java.io.Serializable;

/**
 * One goods line handed to the order-confirm page (intent extra "LIST").
 */
public class DefaultGfBean implements Serializable {
	private static final long serialVersionUID = 1L;

	public String id;
	public String name;
	public String url;
	public String parame;
	public double prise;
	public double sendPay;
	public int num;
	public String ggId;
}
