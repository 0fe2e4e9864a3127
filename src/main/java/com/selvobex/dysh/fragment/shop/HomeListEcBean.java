package com.selvobex.dysh.fragment.shop;

/**
 * One goods cell of the shop grid (GAdapter).
 */
public class HomeListEcBean {

	public static class Item {
		public String id;
		public String name;
		public double oriPrise;
		public double prise;
		public String gUrl;
	}
}
