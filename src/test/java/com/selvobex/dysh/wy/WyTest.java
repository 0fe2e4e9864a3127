/*
 * Robolectric tests of property services for the seeded, logged-in resident: parcels, parcel
 * sending, bills and the wallet, notices and news, and rentals. Each test drives a Device by text
 * commands, checks the returned screen text with has, and uses assertFalse where something must be
 * absent. Steps build on one another within a test, so a later check depends on what the earlier
 * commands created or removed.
 */
package com.selvobex.dysh.wy;

import static com.selvobex.dysh.Screens.loggedIn;
import static com.selvobex.dysh.Screens.run;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.device.Device;

/** Property services: parcels, parcel sending, fees and wallet, notices and news, rentals. */
@RunWith(RobolectricTestRunner.class)
public class WyTest {

	/**
	 * Checks the fragments one by one so a failure names the first missing one.
	 */
	private static void has(String screen, String... texts) {
		for (String t : texts) {
			assertTrue(t + " in\n" + screen, screen.contains(t));
		}
	}

	@Test
	public void parcelIsRegisteredOpenedAndCancelled() throws Exception {
		Device d = loggedIn();
		// The list shows per courier how many parcels there are and how many were collected.
		has(run(d, "open ListDsFragment"), "中通快递  共2件，已领0件", "顺丰速运  共1件，已领1件");
		// The title button opens the register form, which shows the storage rule.
		has(run(d, "tap titlebar_btn"), "代收件在服务中心最多保管7天");
		// Only the count filled, so the form is refused.
		has(run(d, "type et_num 2", "tap 提交"), "toast: 请填写件数、收件人和手机号");
		String list = run(d, "type et_name 王五", "type et_mobile 13700000007", "type et_remark 新登记", "tap 提交");
		// The new parcel is added at row 0.
		has(list, "[ListDsFragment]", "0: 共2件，已领0件 | 王五 13700000007");
		has(run(d, "item 0"), "状态：代收中", "备注：新登记", "取消代收");
		// Cancelling returns to the list, which is back to two rows without the new parcel.
		list = run(d, "tap 取消代收");
		has(list, "[ListDsFragment]", "toast: 已取消", "(2 rows)");
		assertFalse(list, list.contains("王五"));
		// Row 1 is a completed parcel, so it offers no cancel.
		String done = run(d, "item 1");
		has(done, "状态：已完成");
		assertFalse(done, done.contains("取消代收"));
	}

	@Test
	public void sendOrderIsPlacedWithACourierOpenedAndCancelled() throws Exception {
		Device d = loggedIn();
		// Every field but the receiver's address is filled, so the first submit is refused.
		run(d, "open ListJiJianFragment", "tap titlebar_btn", "type et_num 1", "type et_contact 张伟", "type et_phone 13800000001",
				"type et_address 幸福里小区1号楼1单元101", "type et_receiver_name 赵六", "type et_receiver_phone 13600000006");
		has(run(d, "tap 提交"), "toast: 请填写完整的寄件信息");
		// Next a courier must be chosen.
		has(run(d, "type et_receiver_address 北京市海淀区中关村大街1号", "tap 提交"), "toast: 请选择快递公司");
		// The placed order is listed first with courier, count and receiver.
		has(run(d, "tap 中通快递", "tap 提交"), "[ListJiJianFragment]", "0: 中通快递  1件 | 寄往：赵六 13600000006");
		has(run(d, "item 0"), "状态：待取件", "取件地址：幸福里小区1号楼1单元101");
		// Cancelling removes it, leaving one row.
		String list = run(d, "tap 取消寄件");
		has(list, "toast: 已取消", "(1 rows)");
		assertFalse(list, list.contains("赵六"));
	}

	@Test
	public void billIsPaidFromTheWalletOnlyWhenTheBalanceCoversIt() throws Exception {
		Device d = loggedIn();
		has(run(d, "open ListPaymentFragement", "item 0"), "缴费周期：2025-10-01 至 2025-12-31", "状态：未缴费");
		// A payment that does not finish leaves the bill unpaid; the WeChat option below also
		// leaves it unpaid.
		has(run(d, "tap 支付宝支付"), "toast: 支付未完成，账单仍未缴费", "状态：未缴费");
		has(run(d, "tap 微信支付"), "状态：未缴费");
		// Paying from the wallet marks the bill paid.
		has(run(d, "tap 余额支付"), "toast: 缴费成功", "状态：已缴费");
		has(run(d, "back"), "0: 2025-10-01 至 2025-12-31 | ￥450.00  已缴费", "1: 2025-07-01 至 2025-09-30 | ￥450.00  未缴费");
		// The wallet now holds ￥150.00, below this ￥450.00 bill, so payment is refused for lack of
		// balance.
		has(run(d, "item 1", "tap 余额支付"), "toast: 余额不足，请先充值", "状态：未缴费");
		// rows of the second page open their own bills
		has(run(d, "back", "item 9", "back", "item 11"), "缴费周期：2023-01-01 至 2023-03-31", "状态：已缴费  2023-01-05");
		// The wallet lists the bill payment as -450.00 alongside an earlier top-up of +1000.00.
		has(run(d, "back", "tap titlebar_btn"), "[MyWalletFragement]", "账户余额：￥150.00",
				"0: 物业费 2025-10-01至2025-12-31", "-450.00", "账户充值 | 2025-06-01 09:30:00  +1000.00");
	}

	@Test
	public void noticesAndNewsOfTheEstateOpen() throws Exception {
		Device d = loggedIn();
		String list = run(d, "open ListNoticeFragment");
		// Only two notices are listed, and that community name must not appear among them.
		has(list, "0: 停水通知 | 2025-06-10 08:00", "(2 rows)");
		assertFalse(list, list.contains("阳光花园"));
		has(run(d, "item 0"), "[DetailNoticeFragment]", "1号楼因管道检修停水");
		// News lists in order, and row 1 opens its detail.
		has(run(d, "open ListDtaiFragment"), "0: 小区新增充电桩", "1: 端午社区活动回顾");
		has(run(d, "item 1"), "[DetailDtFragment]", "包粽子活动共120户居民参加");
	}

	@Test
	public void rentalsListAndMyListingIsWithdrawn() throws Exception {
		Device d = loggedIn();
		String all = run(d, "open ZuShouFragment");
		// The rentals screen hosts the all-listings fragment.
		has(all, "[ZuShouFragment [ListChuZuAllFragment]]", "房屋租售", "2号楼1单元301", "1号楼1单元102");
		// No listing for sale appears.
		assertFalse(all, all.contains("出售"));
		String other = run(d, "item 0");
		has(other, "联系人：陈静 13900000002");
		// Another resident's listing shows the contact but offers no withdrawal.
		assertFalse(other, other.contains("撤销发布"));
		String mine = run(d, "back", "tap 我的发布");
		has(mine, "[ListZuShouMyFragment]", "(1 rows)", "1号楼1单元102");
		has(run(d, "item 0"), "撤销发布");
		// Withdrawing empties the user's own list.
		has(run(d, "tap 撤销发布"), "toast: 已撤销", "暂无房屋出租信息");
		all = run(d, "back");
		// The all-listings list drops to one row without the withdrawn home.
		has(all, "[ListChuZuAllFragment]", "(1 rows)");
		assertFalse(all, all.contains("1号楼1单元102"));
	}
}
