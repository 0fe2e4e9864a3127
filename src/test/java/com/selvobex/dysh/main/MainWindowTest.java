/*
 * Checks the main window and session handling through the app's screens: the start tab and theme,
 * the shop tab as allowed by the estate's depid, login storing the user and session, the me tab
 * behind a login, renewal of an old session on resume, the exit prompt, and push alias and tag
 * registration. Each test reads and writes AccountShare through the application context to see or
 * set what the screens stored.
 */
package com.selvobex.dysh.main;

import static com.selvobex.dysh.Screens.MOBILE;
import static com.selvobex.dysh.Screens.PASSWORD;
import static com.selvobex.dysh.Screens.loggedIn;
import static com.selvobex.dysh.Screens.run;
import static com.selvobex.dysh.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.selvobex.dysh.storage.AccountShare;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import standin.device.Device;

@RunWith(RobolectricTestRunner.class)
public class MainWindowTest {

	/**
	 * One application context for all AccountShare reads and writes.
	 */
	private final Context c = RuntimeEnvironment.getApplication();

	@Test
	public void startOpensTheCommunityTabWithTheEstateTheme() throws Exception {
		String screen = run(start(), "show");
		// The screen text starts with the echoed command, then the activity and the shown fragment
		// in brackets.
		assertTrue(screen, screen.startsWith("> show\n== MainActivity [TopicFragment]"));
		for (String tab : new String[] {"物业", "生活", "社区", "商城", "我的"}) {
			assertTrue(screen, screen.contains(": " + tab + "\n"));
		}
		assertEquals("YES", AccountShare.getThemeType(c));
	}

	@Test
	public void shopTabOpensWhereTheEstateHasIt() throws Exception {
		String screen = run(start(), "tap 商城");
		assertTrue(screen, screen.contains("[HomeFragment]"));
	}

	@Test
	public void shopTabIsRefusedWhereTheEstateSwitchedItOff() throws Exception {
		// Setting depid before start selects an estate where the shop tab is refused.
		AccountShare.setDepid(c, "1002");
		String screen = run(start(), "tap 商城");
		assertTrue(screen, screen.contains("[TopicFragment]"));
		assertTrue(screen, screen.contains("该小区暂未开通此服务"));
	}

	@Test
	public void loginChecksThePasswordAndStoresTheUser() throws Exception {
		Device d = start();
		run(d, "open fragment.login.LoginFragment", "type account " + MOBILE, "type pass 654321");
		Activity login = d.top();
		String screen = run(d, "tap login");
		assertTrue(screen, screen.contains("toast: 用户名或密码错误"));
		// A failed login stores no user id.
		assertNull(AccountShare.getUserBean(c).id);

		// Taken before the login, so the stored login time can be checked not to be older.
		long before = System.currentTimeMillis();
		run(d, "type pass " + PASSWORD, "tap login");
		// The login activity finishes with RESULT_OK for its caller.
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertEquals("100001", AccountShare.getUserBean(c).id);
		assertEquals("1001", AccountShare.getDepid(c));
		assertTrue(AccountShare.getSessionId(c).length() > 0);
		assertTrue(AccountShare.getTimeNow(c) >= before);
	}

	@Test
	public void meTabNeedsALoginAndOpensAfterIt() throws Exception {
		Device d = start();
		String screen = run(d, "tap 我的");
		assertTrue(screen, screen.contains("[LoginFragment]"));
		screen = run(d, "type account " + MOBILE, "type pass " + PASSWORD, "tap login");
		assertTrue(screen, screen.startsWith("> tap login\n== MainActivity [Tab5Fragment]"));
	}

	@Test
	public void anOldLoginIsRenewedOnResumeAndAFailedRenewalAsksForLogin() throws Exception {
		Device d = loggedIn();
		String session = AccountShare.getSessionId(c);
		// 31 × 60 × 1000 ms puts the last login 31 minutes back, old enough for the page to renew
		// the session.
		AccountShare.setTimeNow(c, System.currentTimeMillis() - 31 * 60 * 1000);
		run(d, "open me.AboutFragment"); // the page renews the session and closes itself
		assertNotEquals(session, AccountShare.getSessionId(c));
		assertTrue(AccountShare.getSessionId(c).length() > 0);

		// A wrong stored password makes the next renewal fail.
		AccountShare.setPsw(c, "654321");
		AccountShare.setTimeNow(c, System.currentTimeMillis() - 31 * 60 * 1000);
		run(d, "open me.AboutFragment", "back");
		// A failed renewal clears the stored user.
		assertNull(AccountShare.getUserBean(c).id);
		assertTrue(run(d, "tap 我的").contains("[LoginFragment]"));
	}

	@Test
	public void backAsksBeforeTheAppCloses() throws Exception {
		Device d = start();
		String screen = run(d, "back");
		assertTrue(screen, screen.contains("退出提示"));
		run(d, "tap 取消");
		assertTrue(d.top() instanceof com.selvobex.dysh.activity.MainActivity);
		// Confirming the exit prompt closes the app.
		assertTrue(run(d, "back", "tap 确认").contains("(the app has closed)"));
	}

	@Test
	public void pushRegistersTheUserAfterLoginAndClearsOnLogout() throws Exception {
		Device d = loggedIn();
		// After login the alias is set to the user id and, in a separate call, the tags to the
		// depid.
		assertTrue(pushLog(), pushLog().contains("success, alias = 100001; tags = null"));
		assertTrue(pushLog(), pushLog().contains("success, alias = null; tags = [1001]"));
		run(d, "open me.SettingsFragment", "tap loginout", "tap 确认退出");
		// Logout clears both, leaving an empty alias and an empty tag set as the last entry.
		assertTrue(pushLog(), pushLog().endsWith("success, alias = ; tags = []"));
		assertNull(AccountShare.getUserBean(c).id);
	}

	private static String pushLog() {
		// Collects the debug lines of tag "appdev" that start with "Set tag", one per line; trim
		// drops the final newline so endsWith matches the last entry.
		StringBuilder sb = new StringBuilder();
		for (ShadowLog.LogItem i : ShadowLog.getLogsForTag("appdev")) {
			if (i.type == Log.DEBUG && i.msg.startsWith("Set tag")) {
				sb.append(i.msg).append('\n');
			}
		}
		return sb.toString().trim();
	}
}
