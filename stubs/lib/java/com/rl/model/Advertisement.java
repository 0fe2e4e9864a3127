// Stand-in for the outside library com.rl (shop library): one banner ad.
package com.rl.model;

public class Advertisement {

	/** Image URL, absolute or relative to the shop host. */
	public String imagPath;
	/** "scheme=web;data=<url>" for a web ad, otherwise the entity the ad stands for. */
	public String entityName;
	/** Goods the ad opens, with its sku. */
	public String commodityEntityName;
	public String sku;
}
