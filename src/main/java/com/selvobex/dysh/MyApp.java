/*
 * Application class that registers the device with JPush and keeps process-wide state for the
 * screens. onCreate initializes JPush and calls startPush, which sends the user id as alias and
 * one tag (the depid, or a villId passed in). Both JPush calls report back to gotResult; on any
 * non-zero code a message is posted to mHandler 30 s later, and handleMessage re-runs the same
 * startPush variant, using pushTag to remember which one. The remaining fields hold screen
 * references, item lists, order ids and the current theme, shared between screens through the
 * MyApp instance.
 */
package com.selvobex.dysh;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.microbrain.core.share.models.SmartShareFactory;
import com.ui.App;
import com.selvobex.dysh.fragment.shop.CartListBean;
import com.selvobex.dysh.fragment.shop.ShoppingCarAct;
import com.selvobex.dysh.fragment.wy.carry.DetailGoodsFragment;
import com.selvobex.dysh.fragment.wy.carry.GoodsBean;
import com.selvobex.dysh.net.data.ThemesBean;
import com.selvobex.dysh.storage.AccountShare;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public class MyApp extends App implements TagAliasCallback {

	protected static final SmartShareFactory FACTORY = SmartShareFactory
			.getFactory();
	private static MyApp myApp;
	/** The villId of the last startPush(villId), null after startPush(). */
	private String pushTag;

	public DetailGoodsFragment detailGoodsFragment;
	public ShoppingCarAct shoppingCarAct;

	// 设置推送失败后延时重试
	private final Handler mHandler = new Handler() {
		// Message what 0 is the only message posted here, and every startPush or stopPush call
		// removes it before registering again.
		@Override
		public void handleMessage(Message msg) {
			// A retry registers the same tag again: the villId of startPush(villId), else the depid.
			if (pushTag != null) startPush(pushTag); else startPush();
			super.handleMessage(msg);
		};
	};

	@Override
	public void onCreate() {
		super.onCreate();
		myApp = this;
		try {
			// Loads and initializes AsyncTask during onCreate, so its static setup happens on the
			// main thread before other code uses it.
			Class.forName("android.os.AsyncTask");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

		// 极光推送
		JPushInterface.setDebugMode(true);
		JPushInterface.init(this);
		// Registration needs JPush initialized first, so this call comes after init.
		startPush();
	}

	/**
	 * The running application, assigned in onCreate.
	 */
	public static MyApp getInstense() {
		if (myApp == null) {
			myApp = new MyApp();
		}
		return myApp;
	}

	public void startPush() {

		// Dropping a pending retry keeps at most one retry chain alive: if setAlias and setTags
		// both fail, two delayed messages are queued, and the first retry's startPush removes the
		// second.
		mHandler.removeMessages(0);
		pushTag = null;
		// With no user id nothing is sent, so gotResult is not called and no retry is scheduled.
		String alias = AccountShare.getUserBean(MyApp.this).id;
		if (alias != null) {
			Set<String> tags = new LinkedHashSet<String>();
			String tag = AccountShare.getDepid(MyApp.this);
			// A null depid still sends an empty tag set, so the device ends up with no tags.
			if (tag != null) {
				tags.add(tag);
			}
			JPushInterface.setAlias(this, alias, this);
			JPushInterface.setTags(this, tags, this);
		}
	}

	/**
	 * Same as startPush(), but tags with villId. A later failure retry tags with villId too.
	 */
	public void startPush(String villId) {

		mHandler.removeMessages(0);
		pushTag = villId;
		String alias = AccountShare.getUserBean(MyApp.this).id;
		if (alias != null) {
			Set<String> tags = new LinkedHashSet<String>();
			// A null villId sends an empty tag set, as in startPush().
			if (villId != null) {
				tags.add(villId);
			}
			JPushInterface.setAlias(this, alias, this);
			JPushInterface.setTags(this, tags, this);
		}
	}

	public void stopPush() {
		// Clears any pending retry, then replaces the alias with an empty string and the tags with
		// an empty set.
		mHandler.removeMessages(0);
		Set<String> tags = new LinkedHashSet<String>();
		JPushInterface.setAliasAndTags(this, "", tags, this);
	}

	@Override
	public void gotResult(int code, String alias, Set<String> tags) {
		String logs;
		switch (code) {
		case 0:
			logs = "Set tag and alias success, alias = " + alias + "; tags = "
					+ tags;
			break;
		default:
			logs = "Failed with errorCode = " + code + " " + alias + "; tags = "
					+ tags;
			// Any failure code schedules a retry after 1000 * 30 = 30,000 ms.
			mHandler.sendEmptyMessageDelayed(0, 1000 * 30);
		}
		Log.d("appdev", logs);
	}

	// 获取DetailGoodsFragment
	public DetailGoodsFragment getDetailGoodsFragment() {
		return detailGoodsFragment;
	}

	public void setDetailGoodsFragment(DetailGoodsFragment detailGoodsFragment) {
		this.detailGoodsFragment = detailGoodsFragment;
	}

	// 过度商品列表结合
	public ArrayList<GoodsBean.Item> itemsList = new ArrayList<GoodsBean.Item>();

	/**
	 * These public lists are replaced, not copied, by their setters, so every screen holding the
	 * returned list sees the same object until a setter swaps it.
	 */
	public ArrayList<GoodsBean.Item> getItemsList() {
		return itemsList;
	}

	public void setItemsList(ArrayList<GoodsBean.Item> itemsList) {
		this.itemsList = itemsList;
	}

	// 获取ShoppingCarAct
	public ShoppingCarAct getShoppingCarAct() {
		return shoppingCarAct;
	}

	public void setShoppingCarAct(ShoppingCarAct shoppingCarAct) {
		this.shoppingCarAct = shoppingCarAct;
	}

	// 过度商品列表结合
	public ArrayList<CartListBean.Item> shopList = new ArrayList<CartListBean.Item>();

	public ArrayList<CartListBean.Item> getShopList() {
		return shopList;
	}

	public void setShopList(ArrayList<CartListBean.Item> shopList) {
		this.shopList = shopList;
	}

	// 订单id列表
	public ArrayList<String> orderIdList = new ArrayList<String>();

	public ArrayList<String> getOrderIdList() {
		return orderIdList;
	}

	public void setOrderIdList(ArrayList<String> orderIdList) {
		this.orderIdList = orderIdList;
	}

	/**
	 * 价格格式化为 ￥#,##0.00
	 */
	public static String priceFormat(double d) {
		// The pattern puts the fullwidth yen sign before a grouped number with exactly two
		// decimals, using the default locale's separators and DecimalFormat's default HALF_EVEN
		// rounding; for example, 1234.5 gives ￥1,234.50 where the locale uses comma grouping.
		NumberFormat nf = new DecimalFormat("\uffe5#,##0.00");
		return nf.format(d);
	}
	/** 主题bean类 */
	public ThemesBean themeBean = new ThemesBean();

	public ThemesBean getThemeBean() {
		return themeBean;
	}

	public void setThemeBean(ThemesBean themeBean) {
		this.themeBean = themeBean;
	}
}
