/*
 * Robolectric tests of the property system on a Device driven by text commands: binding a home,
 * then the profile, announcements and incident reports. pick chooses community, building and room
 * on the binding screen. bound logs in the seeded resident and binds room 1-101 with the phone on
 * record, so the later tests start with a stored property record. Results are checked both in the
 * screen text and in what AccountShare stored, including the session and the bound record.
 */
package com.selvobex.dysh.zl;

import static com.selvobex.dysh.Screens.loggedIn;
import static com.selvobex.dysh.Screens.run;
import static com.selvobex.dysh.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selvobex.dysh.R;
import com.selvobex.dysh.storage.AccountShare;

import java.io.InputStream;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.device.Device;

/** The property system (ZL): binding a home, profile, announcements, incident reports. */
@RunWith(RobolectricTestRunner.class)
public class ZlTest {

	/** Picks 幸福里小区 / 1号楼 / the room on the binding screen shown. */
	private static String pick(Device d, String room) throws Exception {
		// Each tap opens a chooser and the next picks from it, so the order must be community,
		// building, then room.
		return run(d, "tap zl_log_xq", "tap 幸福里小区", "tap zl_log_ld", "tap 1号楼", "tap zl_log_lc", "tap " + room);
	}

	/** The seeded resident, logged in and bound to room 1-101. */
	private static Device bound() throws Exception {
		Device d = loggedIn();
		run(d, "open zl.ZlSupplyFragment");
		pick(d, "1-101");
		// The phone on record passes the check, and the confirmation completes the binding.
		run(d, "type zl_ed_num 13800000001", "tap zl_btn_next", "tap 确定");
		return d;
	}

	@Test
	public void bindHomeThenProfileAndServicesOpen() throws Exception {
		Device d = loggedIn();
		// A logged-in user with no binding gets a popup for a property service.
		String s = run(d, "tap 物业", "tap wytz_img");
		assertTrue(s, s.contains("-- popup"));
		s = run(d, "tap btn_confirm");
		// The phone field stays hidden until a room is chosen.
		assertTrue(s, s.contains("[ZlSupplyFragment]") && !s.contains("zl_ed_num"));
		s = pick(d, "1-101");
		assertTrue(s, s.contains("zl_lc_msg: 1-101") && s.contains("zl_ed_num [edit]"));
		// A phone that does not belong to the room fails the check.
		s = run(d, "type zl_ed_num 13800000002", "tap zl_btn_next");
		assertTrue(s, s.contains("校验失败"));
		// Kept to show that a successful binding replaces the session.
		String sid = AccountShare.getSessionId(d.top());
		s = run(d, "tap 确定", "type zl_ed_num 13800000001", "tap zl_btn_next");
		assertTrue(s, s.contains("校验成功"));
		// Confirming a passed check returns to the property tab.
		s = run(d, "tap 确定");
		assertTrue(s, s.contains("[Tab1Fragment]"));
		UserZlBean zb = AccountShare.getZlUserBean(d.top());
		// The stored record holds community, room, customer and live type from the binding.
		assertEquals("101 1010101 C1001 业主", zb.CommID + " " + zb.RoomID + " " + zb.CustID + " " + zb.LiveTypeName);
		assertNotEquals(sid, AccountShare.getSessionId(d.top())); // the property login's session (wy/zhl/login)
		assertEquals("1001", AccountShare.getDepid(d.top()));
		// With the binding stored, the service opens without the popup.
		s = run(d, "tap wytz_img");
		assertTrue(s, s.contains("[ZlListNoticeFragment]") && !s.contains("popup"));
		s = run(d, "open zl.ZlInfoFragment");
		for (String v : new String[] {"phone: 13800000001", "name: 张伟", "shenfenleixin: 业主", "xiaoqumingcheng: 幸福里小区", "louhao: 1号楼", "huhao: 1-101"})
			assertTrue(s, s.contains(v));
	}

	@Test
	public void announcementsOpenWithTheirPictures() throws Exception {
		Device d = bound();
		String s = run(d, "open zl.ZlListNoticeFragment");
		// Three announcements, newest first, with one title not listed.
		assertTrue(s, s.contains("(3 rows)") && s.contains("0: 停水通知 | 2024-05-20 09:00") && !s.contains("绿化修剪"));
		s = run(d, "item 0");
		assertTrue(s, s.contains("txt_head: 停水通知"));
		// Tapping the second picture opens the viewer on a two-picture pager.
		s = run(d, "tap ll_imgs/1");
		assertTrue(s, s.contains("[PicViewFragment]") && s.contains("pic_index: 1/2"));
		ViewPager pager = (ViewPager) d.top().findViewById(R.id.pic_pager);
		assertEquals(2, pager.getAdapter().getCount());
		// the page shows the picture the server holds for the notice's relative path
		Bitmap shown = ((BitmapDrawable) ((ImageView) pager.getChildAt(0)).getDrawable()).getBitmap();
		byte[] b;
		try (InputStream in = new URL("http://property.example/img/zl-water.png").openStream()) {
			b = in.readAllBytes();
		}
		// Compares only the top-left pixel of the first page with the picture read from the
		// server.
		assertEquals(BitmapFactory.decodeByteArray(b, 0, b.length).getPixel(0, 0), shown.getPixel(0, 0));
	}

	@Test
	public void incidentReportsListAndDetail() throws Exception {
		Device d = bound();
		String s = run(d, "open zl.ZlListRepairFragment");
		// Only the resident's own reports are listed, each with title, time and state.
		assertTrue(s, s.contains("厨房水管漏水 | 2024-05-08 08:30:00 | 已完成") && !s.contains("门禁卡失灵"));
		// Opens the report and expands its sections in turn, so all their fields show at once.
		s = run(d, "tap 厨房水管漏水", "tap btn_bs", "tap btn_pg", "tap btn_as");
		for (String v : new String[] {"bs_room: 1-101", "bs_time02: 2024-5-9", "cl_name: 刘师傅", "pg_money: 50.00", "as_type: 满意", "as_mark [tap]: 维修及时"})
			assertTrue(s, s.contains(v));
		s = run(d, "tap ll_pics/0");
		assertTrue(s, s.contains("[PicViewFragment]") && s.contains("pic_index: 1/1"));
	}

	@Test
	public void reportAnIncidentWithAPhoto() throws Exception {
		Device d = bound();
		String s = run(d, "open zl.ZlListRepairFragment", "tap 新建");
		// A new report is prefilled with the bound community, building and room.
		assertTrue(s, s.contains("txt_room: 幸福里小区1号楼1-101"));
		run(d, "tap tianjiatupian", "tap 拍照");
		// The photo adds one thumbnail.
		assertEquals(1, ((LinearLayout) d.top().findViewById(R.id.picContent)).getChildCount());
		// button1 confirms the time dialog.
		run(d, "type txt_name 张伟", "type txt_phone 13800000001", "tap txt_time02", "tap button1", "type txt_content 卫生间<下水道>堵塞");
		// A SOCKS proxy on the loopback discard port makes the image upload fail.
		System.setProperty("socksProxyHost", "127.0.0.1"); // no network: the upload cannot connect
		System.setProperty("socksProxyPort", "9");
		try {
			s = until(d, "tap titlebar_btn", "toast: 上传图片失败");
		} finally {
			// Clearing the host turns the proxy off for the retry.
			System.clearProperty("socksProxyHost");
		}
		// The failure gives a toast and leaves no dialog open.
		assertTrue(s, s.contains("toast: 上传图片失败") && !s.contains("-- dialog"));
		s = until(d, "tap titlebar_btn", "[ZlListRepairFragment]");
		// The retry lists the report first as pending, with its angle brackets shown as typed.
		assertTrue(s, s.contains("0: 卫生间<下水道>堵塞") && s.contains("待处理"));
		s = run(d, "item 0", "tap btn_bs");
		assertTrue(s, s.contains("bs_name: 张伟"));
		// The saved report keeps its one photo.
		assertEquals(1, ((LinearLayout) d.top().findViewById(R.id.ll_pics)).getChildCount());
	}

	@Test
	public void rulesAndErrors() throws Exception {
		Device d = bound();
		run(d, "open zl.ZlSupplyFragment");
		String s = pick(d, "2-201"); // a room without residents
		// A room without residents gives a toast and no phone field.
		assertTrue(s, s.contains("toast: 该房间暂无住户信息") && !s.contains("zl_ed_num"));
		// a room, building or community chosen anew drops the residents of the room before
		s = run(d, "tap zl_log_lc", "tap 1-101", "type zl_ed_num 13800000001", "tap zl_log_lc", "tap 2-201", "tap zl_btn_next");
		// Switching the room after entering the phone makes the check fail.
		assertTrue(s, s.contains("校验失败"));
		s = run(d, "tap 确定", "tap zl_log_lc", "tap 1-101", "tap zl_log_ld", "tap 2号楼", "tap zl_btn_next");
		// Changing the building fails the same way.
		assertTrue(s, s.contains("校验失败"));
		run(d, "tap 确定", "tap zl_log_lc", "tap 1-101", "type zl_ed_num 13800000003", "tap zl_btn_next", "tap 确定"); // a tenant's room
		UserZlBean zb = AccountShare.getZlUserBean(d.top());
		// Binding a tenant's room stores the room but no mobile phone.
		assertEquals("1010301 null", zb.RoomID + " " + zb.MobilePhone);
		s = run(d, "open zl.ZlDetailRepairFragment id=I999");
		// An unknown report id gives a toast.
		assertTrue(s, s.contains("toast: 报事不存在"));
		s = run(d, "open zl.ZlAddRepairFragment", "tap titlebar_btn");
		// An empty report is refused on the name first, then the phone, then the time.
		assertTrue(s, s.contains("toast: 请输入联系人名字"));
		s = run(d, "type txt_name 张伟", "tap titlebar_btn");
		assertTrue(s, s.contains("toast: 请输入联系方式"));
		s = run(d, "type txt_phone 13800000001", "tap titlebar_btn");
		assertTrue(s, s.contains("toast: 请选择预约时间"));
	}
}
