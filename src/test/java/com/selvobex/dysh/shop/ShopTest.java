/*
 * Runs the shop screens end to end: home grid and banner, goods page, cart, order confirmation
 * with coupons, payment, order lists by state, coupon lists and code redemption. Most tests reach
 * the goods page through towels(), which logs in and picks grid cell 3 in grey, and then read
 * texts from the screen with has(). The last test calls three list adapters directly to check how
 * they bind reused rows and repeated data.
 */
package com.selvobex.dysh.shop;

import static com.selvobex.dysh.Screens.loggedIn;
import static com.selvobex.dysh.Screens.run;
import static com.selvobex.dysh.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import com.selvobex.dysh.R;
import com.selvobex.dysh.fragment.shop.EcCouponBean;
import com.selvobex.dysh.fragment.shop.EcCouponPayBean;
import com.selvobex.dysh.fragment.shop.GAdapter;
import com.selvobex.dysh.fragment.shop.HomeListEcBean;
import com.selvobex.dysh.fragment.shop.ListEcCouponAdapeter;
import com.selvobex.dysh.fragment.shop.ListEcCouponPayAdapeter;
import com.selvobex.dysh.storage.AccountShare;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.device.Device;

/**
 * The shop through its screens. The servers keep their data for the whole run, so each test reads what
 * it needs and orders goods no coupon fits (towels, 29.90) unless it checks coupons.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

	/**
	 * Every text must appear; the message names the missing text and shows the whole screen.
	 */
	private static void has(String screen, String... texts) {
		for (String t : texts) assertTrue(t + " in\n" + screen, screen.contains(t));
	}

	/** Logged in, on the goods page of the towels (grid cell 3) in grey, count n. */
	private static Device towels(int n) throws Exception {
		Device d = loggedIn();
		// The count is typed last, so buy or add-to-cart uses n.
		run(d, "tap 商城", "item 3", "tap 灰色", "type goods_num " + n);
		return d;
	}

	@Test
	public void homeShowsBannerAndGoodsAndOpensAGoodsPage() throws Exception {
		Device d = start();
		String s = run(d, "tap 商城");
		// A grid row reads name, original price and current price.
		has(s, "[HomeFragment]", "ec_banner [tap]", "0: 东北有机大米 | 原价：￥69.00 | ￥49.90", "散养土鸡蛋 30枚");
		// The banner opens the goods page, including its freight of 5.00.
		has(run(d, "tap ec_banner"), "== GoodsInfoAct", "goods_name: 东北有机大米", "goods_sendpay: 运费：￥5.00", "10kg");
		// The main picture opens the same goods.
		has(run(d, "back", "tap mpic"), "goods_name: 东北有机大米");
		has(run(d, "back", "item 1"), "goods_name: 散养土鸡蛋 30枚");
		// buying needs a login
		has(run(d, "tap goods_add_car"), "[LoginFragment]");
	}

	@Test
	public void goodsPageAddsToTheCartAndBuysNow() throws Exception {
		Device d = towels(2);
		has(run(d, "tap goods_add_car"), "toast: 已加入购物车");
		// The cart row shows the grey towels with count 2.
		has(run(d, "tap goods_car"), "== ShoppingCarAct", "纯棉毛巾 3条装 | 灰色  ￥29.90 | － | 2 |");
		// A count of 0 is refused.
		has(run(d, "back", "type goods_num 0", "tap goods_buy"), "toast: 请输入购买数量");
		// 29.90 × 1 + 5.0 freight = 34.90, with no coupon taken off.
		has(run(d, "type goods_num 1", "tap goods_buy"), "[EcPayToOrderFragment]", "title: 纯棉毛巾 3条装", "norms: 灰色",
				"count: x1", "tt_sendPay: 5.0", "order_price: ￥ 34.90");
	}

	@Test
	public void cartChangesCountsChecksOutAndDeletes() throws Exception {
		Device d = loggedIn();
		// The eggs with count 2 are already in the cart from the server's data.
		has(run(d, "tap 商城", "tap titlebar_btn"), "== ShoppingCarAct", "0: 散养土鸡蛋 30枚 | ￥29.90 | － | 2 |");
		// car_plus raises the count from 2 to 3.
		has(run(d, "tap car_plus"), "0: 散养土鸡蛋 30枚 | ￥29.90 | － | 3 |");
		// the best usable coupon is picked: 10 off from 50 (the egg coupon takes 5)
		has(run(d, "tap car_pay"), "[EcPayToOrderFragment]", "title: 散养土鸡蛋 30枚", "count: x3", "coupon_min: －¥10.0");
		String s = run(d, "back", "tap car_del");
		// Deleting removes the eggs row.
		assertFalse(s, s.contains("散养土鸡蛋"));
	}

	@Test
	public void submittedOrderIsPaidThroughBillingWhichAnswersUnpaid() throws Exception {
		Device d = towels(1);
		// The receiver comes from the user's stored address.
		has(run(d, "tap goods_buy"), "get_info_lx: 收货人：张伟", "order_price: ￥ 34.90");
		has(run(d, "tap confirm_order"), "[EcPayChoose]", "pay_price: 支付金额：￥34.90");
		String s = run(d, "tap pay_zfb");
		// This payment route ends on the unpaid list with an unfinished-payment toast and the new
		// order in it.
		has(s, "[ListEcOrderUnpayFragment]", "toast: 支付未完成", "待付款 | 纯棉毛巾 3条装 x1  ￥34.90");
		// leaving the payment page without paying
		has(run(d, "back", "tap goods_buy", "tap confirm_order", "back"), "[ListEcOrderUnpayFragment]");
		// a paid order (billing never answers so here)
		run(d, "back", "tap goods_buy", "tap confirm_order");
		// With the stored last result set to success, finishing the payment screen leads to the
		// success page.
		AccountShare.setLast(RuntimeEnvironment.getApplication(), "success");
		d.top().finish();
		has(run(d, "show"), "[EcOrderSuccessFragment]");
		// The paid list holds order 9103.
		has(run(d, "tap success_orders"), "[ListEcOrderPayFragment]", "9103  已付款");
	}

	@Test
	public void couponPickerReturnsAUsableCouponOrNone() throws Exception {
		// no coupon fits 29.90: none is picked, and the picker still opens
		Device d = towels(1);
		has(run(d, "tap goods_buy"), "coupon_min: 无可用代金券", "order_price: ￥ 34.90");
		// The picker still lists the store-wide coupon though it does not fit.
		has(run(d, "tap ll_coupon"), "[ListEcCouponPayFragment]", "全场满50减10");
		// Tapping a coupon that does not fit keeps the picker open.
		has(run(d, "tap 全场满50减10"), "[ListEcCouponPayFragment]");
		has(run(d, "tap 不使用代金券"), "[EcPayToOrderFragment]", "coupon_min: 不使用代金券");
		// Back twice returns to the grid; item 0 is the rice at 49.90, bought twice.
		run(d, "back", "back", "item 0", "type goods_num 2");
		// 2 × 49.90 + 5 freight = 104.80, minus 10 = 94.80.
		has(run(d, "tap goods_buy"), "coupon_min_num: 1张可用", "coupon_min: －¥10.0", "order_price: ￥ 94.80");
		// The egg-only coupon does not apply to rice, so the picker stays.
		has(run(d, "tap ll_coupon", "tap 土鸡蛋专享"), "[ListEcCouponPayFragment]");
		has(run(d, "tap 不使用代金券"), "coupon_min: 不使用代金券", "order_price: ￥ 104.80");
		// Picking the store-wide coupon again restores the 10 off.
		has(run(d, "tap ll_coupon", "tap 全场满50减10"), "coupon_min: －¥10.0", "order_price: ￥ 94.80");
	}

	@Test
	public void myOrdersByState() throws Exception {
		Device d = loggedIn();
		run(d, "tap 我的");
		has(run(d, "tap topTxt01"), "[ListEcOrderUnpayFragment]");
		// Each top tab opens its order list with the orders of that state.
		has(run(d, "back", "tap topTxt02"), "[ListEcOrderPayFragment]", "订单号：9103  已付款 | 特级初榨橄榄油 1L x1  ￥106.00");
		has(run(d, "back", "tap topTxt03"), "[ListEcOrderOverFragment]", "9102  已完成", "9101  已完成 | 鲜牛奶 1L×6 x2  ￥96.00");
		has(run(d, "back", "tap topTxt04"), "[ListEcOrderRefundFragment]", "9102  退款中 | 洗衣凝珠 52颗 x1  ￥39.90");
		has(run(d, "back", "tap order"), "[ListEcOrderAllFragment]", "9103  已付款", "9101  已完成");
	}

	@Test
	public void myCouponsAndRedeemingACode() throws Exception {
		Device d = loggedIn();
		String s = run(d, "tap 我的", "tap coupon");
		// The current tab lists three coupons; the 100-minus-20 one is not among them.
		has(s, "[ListEcCouponFragment]", "list listView1 (3 rows)", "全场满50减10", "全场满200减30");
		assertFalse(s, s.contains("全场满100减20"));
		// order_rb2 is the other tab, where the 100-minus-20 coupon and an expiring one show.
		s = run(d, "tap order_rb2");
		has(s, "全场满100减20", "新年满80减15 | 2024-12-31 到期");
		assertFalse(s, s.contains("全场满200减30"));
		// "DYSH2" has five characters, below the six required.
		has(run(d, "tap titlebar_btn", "type edit_coupon DYSH2", "tap btn_confirm"), "toast: 兑换码长度不能小于6位");
		has(run(d, "type edit_coupon WELCOME88", "tap btn_confirm"), "该优惠码已被领取，已失效。");
		has(run(d, "tap 确定", "type edit_coupon NOSUCH1", "tap btn_confirm"), "兑换失败。请重新输入后重试");
		// A valid code redeems once; the second attempt is refused as already claimed.
		has(run(d, "tap 确定", "type edit_coupon DYSH2024", "tap btn_confirm"), "兑换成功。");
		has(run(d, "tap 确定", "type edit_coupon DYSH2024", "tap btn_confirm"), "该优惠码已被领取，已失效。");
		// The current tab grows from three to four rows.
		has(run(d, "tap 确定", "back", "tap order_rb1"), "list listView1 (4 rows)");
	}

	@Test
	public void reusedRowsShowTheirOwnCouponAndARepeatedListStays() throws Exception {
		// the first coupon's detail opened, its row shows the history tab's first coupon folded
		Device d = loggedIn();
		String s = run(d, "tap 我的", "tap coupon", "tap ll_detail");
		has(s, "全场通用");
		s = run(d, "tap order_rb2");
		// The reused first row does not keep the unfolded detail.
		assertFalse(s, s.contains("全场通用"));
		// a row bound before to a coupon running out (or unusable) is bound to one without end date (or usable)
		Context c = RuntimeEnvironment.getApplication();
		EcCouponBean soon = new EcCouponBean(), ever = new EcCouponBean();
		// soon has both times set to "0"; ever has neither.
		soon.endTime = soon.createTime = "0";
		ListEcCouponAdapeter a = new ListEcCouponAdapeter(c);
		a.setData(new ArrayList<EcCouponBean>(Arrays.asList(soon, ever)));
		// The row built for soon is passed as convertView for ever, whose expiry mark must be
		// GONE.
		assertEquals(View.GONE, a.getView(1, a.getView(0, null, null), null).findViewById(R.id.pic_guoqi).getVisibility());
		EcCouponPayBean off = new EcCouponPayBean(), on = new EcCouponPayBean();
		// Only on is flagged usable.
		on.buyingIsEnable = 1;
		ListEcCouponPayAdapeter p = new ListEcCouponPayAdapeter(c, "", 10);
		p.setData(new ArrayList<EcCouponPayBean>(Arrays.asList(off, on)));
		// The row reused from an unusable coupon shows the select mark for the usable one.
		assertEquals(View.VISIBLE, p.getView(1, p.getView(0, null, null), null).findViewById(R.id.coupon_select).getVisibility());
		// the goods grid given the same list again keeps it
		ArrayList<HomeListEcBean.Item> items = new ArrayList<HomeListEcBean.Item>(Arrays.asList(new HomeListEcBean.Item()));
		GAdapter g = new GAdapter(c, null);
		g.setData(items);
		// Passing the same list twice must not double it: the count stays 1.
		g.setData(items);
		assertEquals(1, g.getCount());
	}
}
