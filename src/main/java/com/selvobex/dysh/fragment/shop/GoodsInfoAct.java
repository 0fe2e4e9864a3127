package com.selvobex.dysh.fragment.shop;

import android.app.Activity;

/**
 * 商品详情（extra id）：立即购买、加入购物车
 */
public class GoodsInfoAct extends Activity {
}
