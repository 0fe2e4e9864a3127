// Stand-in for the outside library com.rl (shop library): price formatting.
package com.rl.tools;

import java.text.DecimalFormat;

public class Utils {

	/** A price with two decimals, e.g. 12.5 gives "12.50". */
	public static String getPrice(double price) {
		return new DecimalFormat("0.00").format(price);
	}
}
