/*
 * Callback contract: an implementer receives a Bundle through setData.
 */
package com.selvobex.dysh.fragment.wy.carry;

import android.os.Bundle;

public interface DataCallBack {
	public void setData(Bundle bundle);
}
