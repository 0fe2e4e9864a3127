/*
 * Drives the delivery-order screens with text commands, logged in as the seeded resident, and
 * checks the printed screen text. Each test starts from loggedIn(). The tests cover merchants,
 * ordering, the order list, paying and addresses. The last test calls the merchant-list parser
 * directly.
 */
package com.selvobex.dysh.carry;

import static com.selvobex.dysh.Screens.loggedIn;
import static com.selvobex.dysh.Screens.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selvobex.dysh.fragment.wy.carry.CarryBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.device.Device;

/** 及时送: merchants, ordering, my orders, paying and addresses, as the seeded resident. */
@RunWith(RobolectricTestRunner.class)
public class CarryTest {

	@Test
	public void merchantsOfMyEstateAndTheirGoodsAndSeller() throws Exception {
		Device d = loggedIn();
		// The list begins with one header row for the estate, followed by only that estate's
		// merchants.
		String s = run(d, "open wy.carry.ListCarryFragment");
		// the estate header once and the three merchants of estate 1001, none of estate 1002
		assertTrue(s, s.contains("list listView1 (4 rows)\n    0: 幸福里小区\n    1: 鲜果铺 | 评分4.8"));
		assertFalse(s, s.contains("阳光超市"));
		s = run(d, "tap 早餐铺");
		// Tapping a resting merchant leaves the list screen in place and only shows a toast.
		assertTrue(s, s.startsWith("> tap 早餐铺\n== StubActivity [ListCarryFragment]") && s.contains("toast: 商家休息中"));
		s = run(d, "tap 鲜果铺");
		assertTrue(s, s.contains("[DetailCarryFragment [DetailGoodsFragment] [DetailSellerFragment]]"));
		assertTrue(s, s.contains("0: 时令水果 | 苹果 | ￥6.50 | － | x0\n    1: 香蕉 | ￥4.00") && s.contains("2: 果切 | 西瓜果切"));
		assertTrue(s, s.contains("seller_phone: 电话：01088880001") && s.contains("seller_time: 营业时间：08:00-21:00"));
	}

	@Test
	public void orderFromAMerchantToTheChosenAddress() throws Exception {
		Device d = loggedIn();
		// The submit checks run in a fixed order: no goods first, then no address, then the
		// minimum amount.
		String s = run(d, "open wy.carry.ListCarryFragment", "tap 鲜果铺", "tap goods_submit");
		assertTrue(s, s.contains("toast: 请选择商品"));
		s = run(d, "tap 苹果", "tap goods_submit");
		assertTrue(s, s.contains("toast: 请选择收货地址"));
		s = run(d, "tap goods_address", "tap 张伟");
		assertTrue(s, s.contains("goods_address [tap]: 送至：张伟  13800000001"));
		s = run(d, "tap goods_submit");
		// A single apple at ￥6.50 is below the ￥20 minimum.
		assertTrue(s, s.contains("toast: 未达到起送金额￥20"));
		s = run(d, "tap 西瓜果切", "tap 苹果", "tap 香蕉", "tap goods_minus");
		// Three items totalling ￥22.50 clear the ￥20 minimum. The order detail below lists apples
		// x1.
		assertTrue(s, s.contains("goods_total: 已选3件  合计￥22.50"));
		s = run(d, "tap goods_submit");
		assertTrue(s, s.contains("[DetailCarryOrderFragment]") && s.contains("toast: 下单成功"));
		assertTrue(s, s.contains("item_info_name: 苹果\n  item_info_num: x1\n  item_info_fee: ￥ 6.50"));
		// The amount paid, 25.5, is 3.00 above the 22.50 goods total.
		assertTrue(s, s.contains("order_pay_last: 25.5") && s.contains("order_gether_name: 张伟"));
		// back on the merchants, whose title button lists all orders, newest first
		s = run(d, "back", "tap titlebar_btn_img");
		assertTrue(s, s.contains("[ListOrderAllFragment]"));
		// The regex takes any LF order number. Row 0 must be the order just placed, showing its
		// cancel action.
		assertTrue(s, s.matches("(?s).*\n    0: LF\\d+ \\| 订单提交成功 \\| 鲜果铺 \\| 0\\+0 \\| 25.5 \\| 取消订单\n.*"));
	}

	@Test
	public void myOrdersCancelAndDetail() throws Exception {
		Device d = loggedIn();
		// Switching tabs away and back must not add the pager's fragments a second time.
		String s = run(d, "open wy.carry.ListCarryOrderFragment", "tap 商城订单", "tap 及时送订单");
		// the tabs turn the pager's pages and add no second copy of them
		String head = s.split("\n")[1];
		// Splitting with limit -1 returns occurrences + 1 pieces, so this checks the name appears
		// exactly once in the header line.
		assertEquals(head, 1, head.split("ListOrderNewFragment", -1).length - 1);
		assertEquals(head, 1, head.split("ListEcOrderAllFragment", -1).length - 1);
		assertTrue(s, s.contains("LF202401160002 | 订单提交成功 | 鲜果铺 | 0+0 | 29.0 | 取消订单"));
		// order_cancle0 is the cancel button of row 0. It asks for confirmation before anything
		// changes.
		s = run(d, "tap order_cancle0");
		assertTrue(s, s.contains("message: 确定取消该订单吗?"));
		s = run(d, "tap 取消订单");
		assertTrue(s, s.contains("txt_cue: 取消成功！"));
		s = run(d, "tap ppwd_submit");
		// After cancelling, the row ends at its price, so it no longer offers a cancel action.
		assertTrue(s, s.contains("LF202401160002 | 订单已经取消 | 鲜果铺 | 0+0 | 29.0\n"));
		s = run(d, "tap LF202401150001");
		assertTrue(s, s.contains("[DetailCarryOrderFragment]") && s.contains("item_info_name: 纸巾\n  item_info_num: x2"));
		assertTrue(s, s.contains("order_gether_name: 张伟") && s.contains("order_pay_type: 货到付款"));
		s = run(d, "tap titlebar_btn_img");
		// The detail's title button starts a DIAL intent, which leaves the app.
		assertTrue(s, s.contains("(outside the app: Intent { act=android.intent.action.DIAL"));
	}

	@Test
	public void payingADeliveryOrderStaysUnpaid() throws Exception {
		Device d = loggedIn();
		String s = run(d, "open wy.carry.PayChoose orderId=8003 conPrice=14.0");
		assertTrue(s, s.contains("pay_price: 应付金额：￥14.0"));
		// Both payment channels come back unpaid, and the order stays cash on delivery.
		assertTrue(run(d, "tap pay_zfb").contains("pay_result: 未支付"));
		assertTrue(run(d, "tap pay_wx").contains("pay_result: 未支付"));
		s = run(d, "open wy.carry.DetailCarryOrderFragment orderId=8003");
		assertTrue(s, s.contains("order_pay_type: 货到付款"));
		// an accepted order is not paid
		assertTrue(run(d, "open wy.carry.PayChoose orderId=8001 conPrice=21.8", "tap pay_zfb").contains("pay_result: 订单不能支付"));
	}

	@Test
	public void myAddressesAddDefaultPickAndDelete() throws Exception {
		Device d = loggedIn();
		// A missing phone is rejected before anything is saved.
		String s = run(d, "open wy.carry.ListAddressMyFragment", "tap btn_add_local", "type ed_linkname 王五",
				"type ed_linkdetail 2号楼101", "tap btn_link_con");
		assertTrue(s, s.contains("toast: 联系人电话不能为空"));
		s = run(d, "type ed_linkphone 13900000005", "tap btn_link_con");
		assertTrue(s, s.contains("toast: 新增收货地址成功") && s.contains("王五  13900000005 | 2号楼101"));
		s = run(d, "tap 王五", "tap 设为默认");
		// Making 王五 the default removes the default mark from 张伟.
		assertTrue(s, s.contains("王五  13900000005  [默认]") && s.contains("张伟  13800000001 |"));
		// picked for checkout: the goods page delivers there
		s = run(d, "open wy.carry.ListCarryAddressFragment", "tap 王五", "open wy.carry.DetailCarryFragment shanghuId=5002");
		assertTrue(s, s.contains("goods_address [tap]: 送至：王五  13900000005  2号楼101"));
		// 张伟 becomes the default again before 王五 is deleted, so the address data ends as it
		// started.
		s = run(d, "back", "tap 张伟", "tap 设为默认", "tap 王五", "tap 删除");
		assertFalse(s, s.contains("王五"));
		assertTrue(s, s.contains("张伟  13800000001  [默认]"));
	}

	@Test
	public void aMerchantReplyWithoutAListHasNoMerchants() throws Exception {
		// A reply with no list gives zero merchants rather than an error.
		assertEquals(0, CarryBean.parseListJson("{\"flag\":1,\"resultObj\":{\"totalCount\":0}}").items.size());
	}
}
