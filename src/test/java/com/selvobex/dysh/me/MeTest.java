/*
 * Exercises the me area through its screens: logout, update check, about page, password and phone
 * changes, nickname, profile and the owner's household list. Most tests log in one of the 6000xx
 * users through as(), which always uses password 123456; captcha codes are read from the app's
 * cookie for the me screens' host and resolved by the server. Results are checked both on the
 * screen text and in what AccountShare stored.
 */
package com.selvobex.dysh.me;

import static com.selvobex.dysh.Screens.loggedIn;
import static com.selvobex.dysh.Screens.run;
import static com.selvobex.dysh.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.fwrestnet.FwCookieStore;
import com.selvobex.dysh.storage.AccountShare;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.device.Device;
import standin.server.StandInServer;

/** Settings, account security, profile and household, through the app's screens (users 6000xx of me.json); the server's store is seen only through the app. */
@RunWith(RobolectricTestRunner.class)
public class MeTest {

	/**
	 * One application context for AccountShare and cookie store access.
	 */
	private final Context c = RuntimeEnvironment.getApplication();

	/**
	 * Each call starts a new device and logs the given mobile in with password 123456.
	 */
	private static Device as(String mobile) throws Exception {
		Device d = start();
		run(d, "open fragment.login.LoginFragment", "type account " + mobile, "type pass 123456", "tap login");
		return d;
	}

	/** The code of the captcha the me screens last loaded (its session is the cookie). */
	private String captcha() {
		// All the me screens load their captcha from this one host, so a single cookie lookup
		// serves them.
		String h = new FwCookieStore(c).getCookieHeader("https://app.sample-host.example/code");
		return StandInServer.captcha(h.replaceAll(".*JSESSIONID=([^;]+).*", "$1"));
	}

	private static void assertToast(String screen, String toast) {
		assertTrue(screen, screen.contains("toast: " + toast));
	}

	@Test
	public void logoutForgetsTheAccountAndClosesTheApp() throws Exception {
		Device d = loggedIn();
		run(d, "tap 我的", "tap setting");
		// A SESSION cookie exists before logout, so its absence afterwards is meaningful.
		assertTrue(new FwCookieStore(c).getCookieHeader("https://app.estate-service.example/wy/app/view").contains("SESSION="));
		// Cancelling the prompt stays on the settings screen.
		assertTrue(run(d, "tap loginout", "tap 取消").contains("[SettingsFragment]"));
		String s = run(d, "tap loginout");
		assertTrue(s, s.contains("确认退出当前帐号么？"));
		assertTrue(run(d, "tap 确认退出").contains("(the app has closed)"));
		assertNull(AccountShare.getUserBean(c).id);
		// The session id becomes an empty string rather than null.
		assertEquals("", AccountShare.getSessionId(c));
		// After logout the cookie store has no header for the host at all.
		assertNull(new FwCookieStore(c).getCookieHeader("https://app.estate-service.example/wy/app/view"));
		assertTrue(run(start(), "tap 我的").contains("[LoginFragment]"));
	}

	@Test
	public void updateCheckTellsWhetherANewerVersionIsOffered() throws Exception {
		Device d = start();
		String s = run(d, "open fragment.me.SettingsFragment");
		// With the installed version current, no new-version prompt shows.
		assertFalse(s, s.contains("发现新版本"));
		assertToast(run(d, "tap checkUpdate"), "当前已是最新版本");
		// an older app installed: the server's current version is offered
		shadowOf(c.getPackageManager()).getInternalMutablePackageInfo(c.getPackageName()).versionCode = 0;
		assertTrue(run(d, "tap checkUpdate").contains("发现新版本"));
		// Updating leaves the app with a VIEW intent for an https link.
		assertTrue(run(d, "tap 立即更新").contains("(outside the app: Intent { act=android.intent.action.VIEW dat=https://"));
	}

	@Test
	public void aboutShowsTheNameAndVersion() throws Exception {
		String s = run(start(), "open fragment.me.AboutFragment");
		assertTrue(s, s.contains("name: dysh") && s.contains("version: 版本 1.0"));
	}

	@Test
	public void passwordChangeNeedsTheOldPasswordAndTheSmsCode() throws Exception {
		Device d = as("13860000001");
		run(d, "tap 我的", "tap setting", "tap accountSave");
		assertToast(run(d, "type code_pic " + captcha(), "tap getCode"), "短信验证码发送成功，请查收");
		run(d, "type pass0 654321", "type pass1 abc123", "type pass2 abc124", "type code 000000");
		// The checks run in order: the two new passwords first, then the SMS code, then the old
		// password, each failing while a later one is still wrong.
		assertToast(run(d, "tap ensure"), "两次输入的密码不一致，请您确认后重新输入");
		assertToast(run(d, "type pass2 abc123", "tap ensure"), "短信验证码错误");
		assertToast(run(d, "type code " + StandInServer.lastSms("13860000001"), "tap ensure"), "原密码错误");
		String s = run(d, "type pass0 123456", "tap ensure");
		assertToast(s, "修改密码成功");
		assertTrue(s, s.contains("[SettingsFragment]"));
		// The stored password follows the change.
		assertEquals("abc123", AccountShare.getPsw(c));
		// The old password no longer logs in; the new one does.
		assertToast(run(d, "open fragment.login.LoginFragment", "type account 13860000001", "type pass 123456", "tap login"), "用户名或密码错误");
		assertFalse(run(d, "type pass abc123", "tap login").contains("[LoginFragment]"));
	}

	@Test
	public void phoneChangeVerifiesTheOldAndTheNewNumber() throws Exception {
		Device d = as("13860000002");
		run(d, "open fragment.me.AccountSaveFragment", "tap changePhone");
		run(d, "type code_pic " + captcha(), "tap getCode");
		// The old number is verified first; only then is the new-number step offered.
		String s = run(d, "type code " + StandInServer.lastSms("13860000002"), "tap next");
		assertTrue(s, s.contains("ensure [tap]"));
		// A number already in use is refused before the SMS code is looked at.
		assertToast(run(d, "type phone 13860000001", "type code 000000", "tap ensure"), "该手机号已被注册");
		// A fresh captcha is needed to send the SMS to the new number.
		run(d, "type phone 13860000009", "type code_pic " + captcha(), "tap getCode");
		s = run(d, "type code " + StandInServer.lastSms("13860000009"), "tap ensure");
		assertToast(s, "更换手机成功");
		assertTrue(s, s.contains("[AccountSaveFragment]") && s.contains("phone: 13860000009"));
		assertEquals("13860000009", AccountShare.getAccount(c));
		// The new number logs in with the unchanged password.
		assertFalse(run(d, "open fragment.login.LoginFragment", "type account 13860000009", "type pass 123456", "tap login")
				.contains("[LoginFragment]"));
	}

	@Test
	public void nicknameIsSavedFromSettings() throws Exception {
		Device d = as("13860000003");
		run(d, "open fragment.me.SettingsFragment", "tap changeName");
		// An empty name is refused.
		assertToast(run(d, "tap ensure"), "输入不能为空");
		String s = run(d, "type name 小周", "tap ensure");
		assertToast(s, "修改成功");
		assertTrue(s, s.contains("[SettingsFragment]"));
		s = run(d, "back", "tap 我的");
		// The me tab shows the saved nickname.
		assertTrue(s, s.contains("name: 小周"));
	}

	@Test
	public void profileShowsAndSavesNameIdentityAndHome() throws Exception {
		Device d = as("13860000003");
		String s = run(d, "open fragment.me.InfoFragment");
		// A new account shows a placeholder name and visitor as identity.
		assertTrue(s, s.contains("name: 待补全") && s.contains("-: 游客"));
		// Saving with no name typed is refused with the name prompt.
		assertToast(run(d, "tap titlebar_btn", "tap titlebar_btn"), "请输入姓名");
		// Choosing item 1 makes the identity owner and the building number 2.
		s = run(d, "type name 周敏", "tap shenfenleixin", "item 1", "tap louhao", "item 1", "tap titlebar_btn");
		assertToast(s, "修改成功！");
		assertTrue(s, s.contains("[InfoFragment]") && s.contains("name: 周敏") && s.contains("-: 业主\n") && s.contains("-: 2号楼"));
		// The stored address reflects the new building.
		assertEquals("幸福里小区2号楼1单元101", AccountShare.getXQLH(c));
	}

	@Test
	public void ownerApprovesRejectsAndRemovesHouseholdMembers() throws Exception {
		Device d = loggedIn();
		String s = run(d, "tap 我的", "tap yezhu");
		// Four rows, the first waiting for review.
		assertTrue(s, s.contains("(4 rows)") && s.contains("0: 张小伟  13800000011 | 户主家人  等待审核"));
		s = run(d, "item 0");
		// A waiting row offers only approve.
		assertTrue(s, s.contains("btn02 [tap]: 通过") && !s.contains("btn03"));
		s = run(d, "tap btn02");
		assertTrue(s, s.contains("[YzListFragment]") && s.contains("0: 张小伟  13800000011 | 户主家人  已审核通过"));
		s = run(d, "item 3", "tap btn01", "item 1", "tap btn03");
		// Both btn01 on row 3 and btn03 on row 1 leave their rows marked not approved.
		assertTrue(s, s.contains("1: 刘洋  13800000012 | 租户  审核未通过") && s.contains("3: 王磊  13800000015 | 户主家人  审核未通过"));
		s = run(d, "item 2");
		// A not-approved row shows its state and no buttons.
		assertTrue(s, s.contains("type: 审核未通过") && !s.contains("btn0"));
	}
}
