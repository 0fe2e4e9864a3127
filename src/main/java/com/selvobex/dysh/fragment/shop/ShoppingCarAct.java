package com.selvobex.dysh.fragment.shop;

import android.app.Activity;

/**
 * 购物车：结算到 EcPayToOrderFragment
 */
public class ShoppingCarAct extends Activity {
}
