package com.selvobex.dysh.fragment.wy.carry;

/**
 * A merchant's goods; MyApp keeps a list of them between screens.
 */
public class GoodsBean {

	public static class Item {
	}
}
