package com.selvobex.dysh.fragment.shop;

/**
 * Shopping-cart lines; MyApp keeps a list of them between screens.
 */
public class CartListBean {

	public static class Item {
	}
}
