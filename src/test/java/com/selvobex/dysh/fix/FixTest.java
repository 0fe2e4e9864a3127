package com.selvobex.dysh.fix;

import static com.selvobex.dysh.Screens.loggedIn;
import static com.selvobex.dysh.Screens.run;
import static com.selvobex.dysh.Screens.start;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;

import com.fwrestnet.NetCallBack;
import com.fwrestnet.NetResponse;
import com.selvobex.dysh.storage.AccountShare;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.device.Device;

/**
 * The repair-shop market (惠家修) through its screens. The servers keep their data for the whole run, so
 * each test finds its own orders by a shop or a remark of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class FixTest {

	private static void has(String screen, String... texts) {
		for (String t : texts) assertTrue(t + " in\n" + screen, screen.contains(t));
	}

	@Test
	public void categoriesOpenTheirShopsPageByPage() throws Exception {
		Device d = loggedIn();
		// the property tab's tile of status 5 without goodsid
		has(run(d, "tap 物业", "tap 惠家修"), "[FixKindFragment]", "(6 rows)", "0: 家电维修", "2: 开锁换锁");
		has(run(d, "tap url"), "[FixKindListFragment]  \"家电维修\"", "(10 rows)", "0: 美家家电维修 | 空调冰箱洗衣机上门维修 | 朝阳区 | 家电维修");
		has(run(d, "item 9"), "(12 rows)", "家电快修10号店");
	}

	@Test
	public void searchFindsShopsByNameAndTipsWhenNone() throws Exception {
		Device d = start();
		has(run(d, "open FixSearchFragment", "type searchContent 开锁", "ime searchContent"), "(1 rows)", "0: 快捷开锁 | 开锁换锁 公安备案");
		has(run(d, "tap 快捷开锁"), "[FixDetailFragment]", "txt_fix_name: 快捷开锁");
		has(run(d, "back", "type searchContent 没有这家", "ime searchContent"), "txt_tip: 暂无相关内容的搜索结果~~~", "(0 rows)");
	}

	@Test
	public void shopShowsItsDetailAndDialsAPhone() throws Exception {
		Device d = start();
		// the life tab's tile of status 5 with goodsid s1
		has(run(d, "tap 生活", "tap 美家家电维修"), "txt_fix_name: 美家家电维修", "txt_fix_remark: 空调冰箱洗衣机上门维修",
				"txt_fix_address [tap]: 朝阳区幸福路1号", "txt_fix_phone [tap]: 01060000001     13900000001");
		has(run(d, "tap txt_fix_phone"), "商家联系方式", "[tap]: 13900000001");
		has(run(d, "tap 13900000001"), "(outside the app: Intent { act=android.intent.action.DIAL");
	}

	@Test
	public void placeARepairOrder() throws Exception {
		Device d = loggedIn();
		run(d, "open FixDetailFragment id=s13", "tap txt_xiadan", "type et_name 张伟", "type et_phone 13800000001");
		has(run(d, "tap btn_confirm"), "[FixSupplyFragment]", "toast: 所在区域不能为空");
		has(run(d, "type et_area 幸福里小区", "type et_address 1号楼1单元101", "type et_remark 厨房水管漏水", "tap btn_confirm"), "提交成功！");
		has(run(d, "tap 确定"), "[FixListRepairFragment]", "安心水电 | 水管电路维修安装");
		has(run(d, "tap 安心水电"), "[FixOrderDetailFragment]", "txt_order_state: 待接单", "备注：厨房水管漏水", "地址：幸福里小区 1号楼1单元101");
	}

	@Test
	public void payAShopAnAmount() throws Exception {
		Device d = loggedIn();
		run(d, "open FixDetailFragment id=s15", "tap txt_maidan", "type et_money 0");
		has(run(d, "tap btn_confirm"), "[FixMoneyFragment]", "toast: 支付的金额必须大约0");
		has(run(d, "type et_money .", "tap btn_confirm"), "[FixMoneyFragment]", "toast: 请输入正确的支付金额！");
		has(run(d, "type et_money 25", "tap btn_confirm"), "[FixPayChooseFragment]", "支付金额：￥25.00");
		// the billing stand-in answers unpaid: back on the shop, my accepted orders open with the new one
		has(run(d, "tap pay_wx"), "[FixListRepairFragment]", "toast: 支付未完成", "通畅管道疏通");
		has(run(d, "tap 通畅管道疏通"), "txt_order_state: 已接单", "金额：￥25.0");
		run(d, "back", "back", "tap txt_maidan");
		AccountShare.setLast(d.top(), "success");
		has(run(d, "back"), "[FixPaySuccessFragment]", "支付成功");
	}

	@Test
	public void myRepairOrdersByStatus() throws Exception {
		Device d = loggedIn();
		has(run(d, "tap 我的", "tap weixiu"), "[FixListRepairFragment]", "美家家电维修 | 空调冰箱洗衣机上门维修");
		has(run(d, "tap 已完成"), "(1 rows)", "0: 快捷开锁");
		has(run(d, "tap 快捷开锁"), "txt_order_no: 订单号：WX2016903", "txt_order_state: 已完成", "维修商户：快捷开锁  01060000014", "备注：门锁打不开", "金额：￥50");
	}

	@Test
	public void orderingNeedsALoginTakesAContactAndLeavingPayOpensMyOrders() throws Exception {
		Device d = start();
		has(run(d, "open FixDetailFragment id=s1", "tap txt_xiadan"), "[LoginFragment]", "toast: 请先登录");
		// the device's contacts app hands on its first person, whose number is stored with spaces
		has(run(d, "back", "open FixSupplyFragment shId=s1", "tap txt_linkMan"), "et_name [edit]: 李师傅", "et_phone [edit]: 13900000002");
		// leaving the payment choice unpaid is a cancel: the shop page opens my orders on 已接单
		has(run(d, "back", "open FixPayChooseFragment id=1", "back"), "[FixListRepairFragment]");
	}

	@Test
	public void listsShowTheMessageOfAnErrorReplyWithoutRows() throws Exception {
		Device d = loggedIn();
		NetResponse r = new NetResponse();
		r.body = "{\"flag\":0,\"msg\":\"系统维护中\"}";
		for (String screen : new String[] { "FixKindListFragment id=k1", "FixListRepairFragment" }) {
			run(d, "open " + screen);
			((NetCallBack) ((FragmentActivity) d.top()).getSupportFragmentManager().getFragments().get(0)).onNetEnd("absList", 1, r);
			has(run(d, "show"), "txt_tip: 系统维护中");
		}
	}
}
