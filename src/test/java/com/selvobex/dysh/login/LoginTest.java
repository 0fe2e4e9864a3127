/*
 * Walks the sign-up flows end to end: visitor registration with captcha and SMS, owner
 * registration across three steps choosing a home, registration of a resident the estate already
 * knows, password reset, and the agreement page each screen links to. Captcha codes are read by
 * taking the app's JSESSIONID cookie for the captcha host and asking the server which code it
 * issued to that session; SMS codes are the last one the server sent to the phone. Two further
 * tests check screen behaviour directly: captcha images that arrive after the screen is up, and a
 * recreated login screen keeping a single fragment.
 */
package com.selvobex.dysh.login;

import static com.selvobex.dysh.Screens.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ImageView;

import com.fwrestnet.FwCookieStore;
import com.selvobex.dysh.R;
import com.selvobex.dysh.Screens;
import com.selvobex.dysh.activity.StubActivity;
import com.selvobex.dysh.net.data.UserBean;
import com.selvobex.dysh.storage.AccountShare;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import standin.device.Device;
import standin.server.StandInServer;

/** Registration, owner registration, forgotten password and the user agreement, through the app's screens. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	/** The code of the captcha the app last loaded from host (its session is the cookie). */
	private static String captcha(String host) {
		// The greedy ".*" before JSESSIONID takes the last occurrence, and the group stops at the
		// next ';', so "a=1; JSESSIONID=abc; b=2" yields "abc".
		String c = new FwCookieStore(RuntimeEnvironment.getApplication()).getCookieHeader("https://" + host + "/code");
		return StandInServer.captcha(c.replaceAll(".*JSESSIONID=([^;]+).*", "$1"));
	}

	private static void assertToast(String screen, String toast) {
		// The whole screen is the failure message, so a missing toast shows what appeared instead.
		assertTrue(screen, screen.contains("toast: " + toast));
	}

	/** On the visitor registration screen: registers the phone with the password. */
	private static String visitor(Device d, String phone, String pass) throws Exception {
		// The captcha has to be right before btn_getcode sends an SMS, and lastSms then reads that
		// SMS.
		run(d, "type ed_phone " + phone, "type code_pic " + captcha("app.regsvc.example"), "tap btn_getcode");
		return run(d, "type ed_code " + StandInServer.lastSms(phone), "type ed_pass " + pass, "tap btn_confirm");
	}

	/** The agreement opened from the screen loads the url. */
	private static void agreement(Device d, String url) throws Exception {
		// The agreement opens in a WebFragment titled with the agreement's name.
		assertTrue(run(d, "tap xieyiBtn").contains("[WebFragment]  \"用户协议\""));
		// The url is checked on the WebView itself, as the last one it was asked to load.
		assertEquals(url, shadowOf((WebView) d.top().findViewById(R.id.web)).getLastLoadedUrl());
		run(d, "back");
	}

	@Test
	public void visitorRegistersAndLogsIn() throws Exception {
		Device d = Screens.start();
		// A ten-digit account is refused by the length check and the screen stays on login.
		String s = run(d, "open fragment.login.LoginFragment", "type account 1380000000", "type pass 123456", "tap login");
		assertToast(s, "请输入11位手机号码");
		assertTrue(s.contains("[LoginFragment]"));
		run(d, "tap register");
		agreement(d, "http://www.regsvc.example/term.html");
		// Each tap checks one more field in order: empty phone, bad format, missing captcha, wrong
		// captcha, then the SMS code and password.
		assertToast(run(d, "tap btn_getcode"), "请输入您的手机号码");
		assertToast(run(d, "type ed_phone 1390000001", "tap btn_getcode"), "手机号格式有误，请您核对后重新输入");
		assertToast(run(d, "type ed_phone 13900000011", "tap btn_getcode"), "请输入4位图形码");
		assertToast(run(d, "type code_pic 0000", "tap btn_getcode"), "图形码输入错误");
		// A three-digit code is treated like a missing one.
		assertToast(run(d, "type ed_code 123", "tap btn_confirm"), "请输入收到的验证码");
		assertToast(run(d, "type ed_code 123456", "type ed_pass 12345", "tap btn_confirm"), "密码长度不小于6位");
		// tyBtn toggles the agreement box, so this tap clears it and confirm is refused; the next
		// tap sets it again.
		assertToast(run(d, "tap tyBtn", "type ed_pass 123456", "tap btn_confirm"), "请阅协议并点击同意");
		run(d, "tap tyBtn");
		// With all local checks passed, the server rejects the SMS code that was never sent.
		assertToast(run(d, "tap btn_confirm"), "短信验证码错误");
		s = visitor(d, "13900000011", "visit123");
		assertToast(s, "注册成功");
		assertTrue(s.contains("== MainActivity"));
		// A visitor account is stored with type "6".
		assertEquals("6", AccountShare.getUserBean(RuntimeEnvironment.getApplication()).type);

		// Clearing the stored account makes the following login a fresh one.
		AccountShare.clear(RuntimeEnvironment.getApplication());
		s = run(d, "open fragment.login.LoginFragment", "type account 13900000011", "type pass visit123", "tap login");
		// Leaving the login screen is what marks a successful login.
		assertFalse(s, s.contains("[LoginFragment]"));
		assertEquals("13900000011", AccountShare.getAccount(RuntimeEnvironment.getApplication()));
	}

	@Test
	public void ownerChoosesTheHomeAndRegisters() throws Exception {
		Device d = Screens.start();
		Application app = RuntimeEnvironment.getApplication();
		run(d, "open fragment.login.RegisterFragmentOne", "type phone 13900000012");
		run(d, "type code_pic " + captcha("app.community-service.example"), "tap getCode");
		String s = run(d, "type code " + StandInServer.lastSms("13900000012"), "tap next");
		// Step two shows the estate and its first unit as defaults.
		assertTrue(s, s.contains("[RegisterFragmentTwo]") && s.contains("幸福里小区") && s.contains("1单元"));
		assertToast(run(d, "tap next"), "请输入姓名");
		// Choosing item 1 in each list picks the second entry: tenant as identity and unit 2.
		s = run(d, "type name 陈晨", "tap shenfenleixin", "item 1", "tap danyuanhao", "item 1");
		assertTrue(s, s.contains("租户") && s.contains("2单元") && s.contains("201"));
		s = run(d, "tap next");
		assertTrue(s, s.contains("[RegisterFragmentThree]"));
		s = run(d, "type pass1 chen123", "type pass2 chen123", "tap finish");
		assertToast(s, "注册成功");
		assertTrue(s.contains("== MainActivity"));
		UserBean u = AccountShare.getUserBean(app);
		// Name, type 2, status 2, and the address built from estate, building, unit and room.
		assertEquals("陈晨 2 2 幸福里小区1号楼2单元201", u.userName + " " + u.type + " " + u.status + " " + AccountShare.getXQLH(app));
		// The stored login time must be within the last minute.
		assertTrue(System.currentTimeMillis() - AccountShare.getTimeNow(app) < 60000);
		// steps 1 and 2 closed on the closing broadcast
		assertFalse(shadowOf(app).hasReceiverForIntent(new Intent("finish.action")));
	}

	@Test
	public void residentKnownToTheEstateRegisters() throws Exception {
		Device d = Screens.start();
		run(d, "open fragment.login.RegisterFragmentOne");
		agreement(d, "http://www.community-service.example/term.html");
		String code = captcha("app.community-service.example");
		// The shared test account already exists, so no SMS is sent.
		assertToast(run(d, "type phone " + Screens.MOBILE, "type code_pic " + code, "tap getCode"), "用户已存在，请直接登录");
		// The captcha typed above stays in the field and still matches the same session.
		run(d, "type phone 13800000004", "tap getCode");
		assertToast(run(d, "type code 000000", "tap next"), "短信验证码错误");
		String s = run(d, "type code " + StandInServer.lastSms("13800000004"), "tap next");
		// Step two is filled from the estate's records for this phone.
		assertTrue(s, s.contains("name [edit]: 赵强") && s.contains("上海市上海市浦东新区阳光花园A座1单元1101"));
		assertToast(run(d, "tap next", "type pass1 zhao123", "type pass2 zhao123", "tap finish"), "注册成功");
		UserBean u = AccountShare.getUserBean(RuntimeEnvironment.getApplication());
		// A known resident gets type 1, status 1 and its estate's depid.
		assertEquals("1 1 1002", u.type + " " + u.status + " " + AccountShare.getDepid(RuntimeEnvironment.getApplication()));
	}

	@Test
	public void forgottenPasswordIsReset() throws Exception {
		Device d = Screens.start();
		run(d, "open fragment.login.RegisterFragment");
		// The phone is registered first, with the password that the reset must replace.
		visitor(d, "13900000013", "oldpass1");
		run(d, "open fragment.login.LoginFragment", "tap forgetPass", "type phone 13900000013");
		run(d, "type code_pic " + captcha("app.service.example"), "tap getcode", "type pass1 newpass1", "type pass2 newpass1");
		// A wrong SMS code leaves the password unchanged.
		assertToast(run(d, "type code 000000", "tap ensure"), "短信验证码错误");
		assertToast(run(d, "type code " + StandInServer.lastSms("13900000013"), "tap ensure"), "修改密码成功,请重新登录");
		// After the reset the old password is refused and the new one below logs in.
		assertToast(run(d, "type account 13900000013", "type pass oldpass1", "tap login"), "用户名或密码错误");
		assertFalse(run(d, "type pass newpass1", "tap login").contains("[LoginFragment]"));

		// An unregistered phone still passes captcha and SMS, but the reset itself is refused.
		run(d, "open fragment.login.ForgetPassFragment", "type phone 13900000014");
		run(d, "type code_pic " + captcha("app.service.example"), "tap getcode", "type pass1 newpass1", "type pass2 newpass1");
		assertToast(run(d, "type code " + StandInServer.lastSms("13900000014"), "tap ensure"), "该手机号未注册");
	}

	@Test
	public void captchaScreensOpenWhileTheImageIsOnItsWay() throws Exception {
		StandInServer.start();
		PausedExecutorService net = new PausedExecutorService(); // a slow network: requests wait until runAll
		// AsyncTask work is sent to the paused executor, so no request runs until runAll.
		ShadowPausedAsyncTask.overrideExecutor(net);
		for (String f : new String[] {"login.RegisterFragment", "login.RegisterFragmentOne", "login.ForgetPassFragment", "me.ChangePhoneFragment", "me.AccountSaveFragment"}) {
			// Each screen is hosted by StubActivity, which takes the fragment class name from the
			// "fragment" extra.
			StubActivity a = Robolectric.buildActivity(StubActivity.class, new Intent().putExtra("fragment", "com.selvobex.dysh.fragment." + f)).setup().get();
			ImageView img = (ImageView) a.findViewById(R.id.img_code);
			// Before the network runs, the captcha view has no image.
			assertNull(f, img.getDrawable());
			net.runAll();
			// runAll performs the request and idling the main looper delivers its result to the
			// view.
			shadowOf(Looper.getMainLooper()).idle();
			assertNotNull(f, img.getDrawable());
		}
	}

	@Test
	public void theLoginScreenStartedWithoutAFragmentIsRestoredOnce() {
		// The activity is started with no fragment extra.
		ActivityController<StubActivity> a = Robolectric.buildActivity(StubActivity.class).setup();
		a.recreate();
		// After recreate there is exactly one fragment, not a restored one plus a new one.
		assertEquals(1, a.get().getSupportFragmentManager().getFragments().size());
	}
}
