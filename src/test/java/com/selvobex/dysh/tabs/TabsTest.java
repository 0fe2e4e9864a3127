/*
 * Robolectric tests that drive the app's main tabs on a Device by sending text commands through
 * Screens.run and reading back the rendered screen text. The opened helpers work out what a tap
 * launched by comparing the top activity before and after a step. They reduce it to a screen name
 * plus any url, id or shanghuId extra, then go back so the next tap starts from the same screen.
 * An activity monitor added before each test records the number of every dial intent in dialled.
 * Account state is written straight into AccountShare under the application context c, which bind
 * and the tests share.
 */
package com.selvobex.dysh.tabs;

import static com.selvobex.dysh.Screens.MOBILE;
import static com.selvobex.dysh.Screens.loggedIn;
import static com.selvobex.dysh.Screens.run;
import static com.selvobex.dysh.Screens.start;
import static com.selvobex.dysh.Screens.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import androidx.test.platform.app.InstrumentationRegistry;

import com.selvobex.dysh.R;
import com.selvobex.dysh.fragment.main.Tab1Fragment;
import com.selvobex.dysh.fragment.main.Tab2Fragment;
import com.selvobex.dysh.net.data.ImgTopBean;
import com.selvobex.dysh.storage.AccountShare;
import com.selvobex.dysh.zl.UserZlBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.device.Device;

/** The property, life and Me tabs, driven through the device. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TabsTest {
	/**
	 * Base of every image url the tests expect; expected targets are built by appending a file
	 * name to it.
	 */
	private static final String IMG = "https://app.estate-service.example/img/";
	/**
	 * Application context used for all AccountShare reads and writes and for resource id lookups.
	 */
	private final Context c = RuntimeEnvironment.getApplication();
	/** The numbers the app handed to the dialler. */
	private final List<String> dialled = new ArrayList<>();

	/**
	 * Lets opened accept either a device command or a direct view click, both of which may throw
	 * checked exceptions.
	 */
	private interface Step {
		void run() throws Exception;
	}

	/**
	 * Runs before each test, so dial intents from every test are collected into that test's own
	 * dialled list.
	 */
	@Before
	public void watchTheDialler() {
		InstrumentationRegistry.getInstrumentation().addMonitor(new Instrumentation.ActivityMonitor() {
			@Override
			public Instrumentation.ActivityResult onStartActivity(Intent i) {
				// For a tel: uri the scheme-specific part is the bare number, so the list prints
				// as, for example, [01000000012]; returning null lets the start go ahead
				// unchanged.
				if (Intent.ACTION_DIAL.equals(i.getAction())) dialled.add(i.getData().getSchemeSpecificPart());
				return null;
			}
		});
	}

	@Test
	public void propertyBannerScrollsAndOpensByStatus() throws Exception {
		Device d = loggedIn();
		run(d, "tap 物业");
		ViewPager vp = (ViewPager) view(d, Tab1Fragment.class, R.id.viewPager);
		// The property banner has six pages, which the ids b11 to b16 below cover.
		assertEquals(6, vp.getAdapter().getCount());
		int first = vp.getCurrentItem();
		// The banner advances by itself, so idling the main looper for two seconds must move it
		// off the page it started on.
		ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
		assertNotEquals(first, vp.getCurrentItem());
		String[] want = {"WebFragment url=" + IMG + "tabs-web-summer.png", "HomeFragment", "ListCarryFragment", "DbMainFragment",
				"TopicDetailFragment id=1", "FixDetailFragment id=s1"};
		// The id is built by string concatenation: for i = 0, "b1" + 1 gives "b11". page finds
		// each id by its tag, not by its position.
		for (int i = 0; i < want.length; i++) assertEquals(want[i], page(d, vp, "b1" + (i + 1)));
	}

	@Test
	public void lifeBannerOpensByStatusWithoutTopicDetail() throws Exception {
		// Not logged in, since the life banner must open every target without a session.
		Device d = start();
		run(d, "tap 生活");
		ViewPager vp = (ViewPager) view(d, Tab2Fragment.class, R.id.viewPager);
		// Here the fifth page opens the topic list, where the property banner's fifth page opens a
		// topic detail.
		String[] want = {"WebFragment url=" + IMG + "tabs-web-life.png", "HomeFragment", "ListCarryFragment", "DbMainFragment", "TopicFragment"};
		assertEquals(want.length, vp.getAdapter().getCount());
		for (int i = 0; i < want.length; i++) assertEquals(want[i], page(d, vp, "b2" + (i + 1)));
	}

	@Test
	public void adTilesOfBothTabsOpenByStatus() throws Exception {
		Device d = loggedIn();
		String screen = run(d, "tap 物业");
		// The screen text doubles as the failure message, so a failed check prints the whole
		// rendered tab.
		assertTrue(screen, screen.contains("title01: 小区公告栏\n  subtitle01: 夏季用电安全") && screen.contains("title04: 惠家修"));
		assertEquals("WebFragment url=" + IMG + "tabs-web-power.png", opened(d, "tap title01"));
		assertEquals("GoodsInfoAct id=501", opened(d, "tap title02"));
		assertEquals("DetailCarryFragment shanghuId=5001", opened(d, "tap title03"));
		assertEquals("FixKindFragment", opened(d, "tap title04"));
		screen = run(d, "tap 生活");
		// The life tab shows only three ad tiles, so no fourth tile layout may appear.
		assertTrue(screen, screen.contains("title03: 美家家电维修") && !screen.contains("lay04"));
		assertEquals("DbMainFragment", opened(d, "tap title01"));
		assertEquals("TopicFragment", opened(d, "tap title02"));
		assertEquals("FixDetailFragment id=s1", opened(d, "tap title03"));
	}

	@Test
	public void servicesOpenAfterLoginAndBinding() throws Exception {
		Device d = start();
		run(d, "tap 物业");
		// Without a session, a service icon leads to the login screen instead of the service.
		assertEquals("LoginFragment", opened(d, "tap kdds_img"));
		run(d, "open fragment.login.LoginFragment", "type account " + MOBILE, "type pass 123456", "tap login");
		String screen = run(d, "tap kdds_img");
		// Logged in but with no property record, the icon raises a popup asking the user to
		// complete it.
		assertTrue(screen, screen.contains("-- popup") && screen.contains("btn_confirm [tap]: 去完善"));
		assertEquals("ZlSupplyFragment", opened(d, "tap btn_confirm"));
		// Once a record with a community is stored, each icon opens its own list instead of the
		// popup.
		bind("101");
		String[][] icons = {{"kdds_img", "ListDsFragment"}, {"wxts_img", "ZlListRepairFragment"}, {"wytz_img", "ZlListNoticeFragment"},
				{"wyjf_img", "ListPaymentFragement"}, {"kdjj_img", "ListJiJianFragment"}, {"fwzs_img", "ZuShouFragment"}, {"jss_img", "ListCarryFragment"}};
		for (String[] i : icons) assertEquals(i[1], opened(d, "tap " + i[0]));
	}

	@Test
	public void gatesRefuseReviewsSwitchedOffServicesAndAMissingPhone() throws Exception {
		// This account logs in with an identity still under review, which blocks every property
		// service with a toast.
		Device d = as("13850000001");
		run(d, "tap 物业");
		assertTrue(run(d, "tap kdds_img").contains("toast: 您的身份正在审核中，暂时无法使用物业服务"));
		// Changing the stored status to -1 switches the toast to the rejected message.
		AccountShare.saveFiled(c, "status", "-1");
		assertTrue(run(d, "tap kdds_img").contains("toast: 您的身份审核未通过，暂时无法使用物业服务"));

		// A second account bound to no community: services not opened for the community and the
		// property phone both answer with toasts.
		d = propertyTab(as("13850000002"), "");
		assertTrue(run(d, "tap fwzs_img").contains("toast: 小区暂未开放此功能"));
		assertTrue(run(d, "tap jss_img").contains("toast: 小区暂未开放此功能"));
		assertTrue(run(d, "tap lxwy_img").contains("toast: 暂无获取到小区物业号码"));
		// With community 103 bound, a phone is found but no steward contact, giving another toast.
		bind("103");
		assertTrue(run(d, "tap lxwy_img").contains("toast: 暂无管家联系方式"));
		// None of the refusals above may have started a dial.
		assertEquals("[]", dialled.toString());
	}

	@Test
	public void callingThePropertyDialsAContactOrTheEstatePhone() throws Exception {
		Device d = propertyTab(loggedIn(), "101");
		String screen = run(d, "tap lxwy_img");
		// Community 101 offers a chooser of contacts, each line showing department, name and
		// number.
		assertTrue(screen, screen.contains("请选择联系人") && screen.contains("工程部  李师傅 13900000021"));
		run(d, "tap 王管家");
		// This contact's number is refused with a toast and is not dialled.
		assertTrue(run(d, "tap lxwy_img", "tap 赵队长").contains("toast: 联系号码有误"));
		// With no community bound, this account's tap dials a number directly, so it is recorded
		// after the contact dialled before it.
		bind("");
		run(d, "tap lxwy_img");
		assertEquals("[01000000012, 01000000011]", dialled.toString());
	}

	@Test
	public void pushesShowBadgesThatOpeningTheServiceHides() throws Exception {
		Device d = propertyTab(loggedIn(), "101");
		// Indexed by push type minus one: type 1 goes with wytz_img and type 4 with kdjj_img.
		String[] icons = {"wytz_img", "wxts_img", "kdds_img", "kdjj_img"};
		for (int type = 1; type <= 4; type++) {
			// The badge is the second child of the icon's parent layout.
			View badge = ((ViewGroup) d.top().findViewById(id(icons[type - 1])).getParent()).getChildAt(1);
			assertEquals(View.GONE, badge.getVisibility());
			// A push carrying the type as a JSON string must make that icon's badge visible.
			run(d, "push {\"type\":\"" + type + "\"}");
			assertEquals(View.VISIBLE, badge.getVisibility());
			// Opening the service and coming back must hide the badge again.
			opened(d, "tap " + icons[type - 1]);
			assertEquals(View.GONE, badge.getVisibility());
		}
	}

	@Test
	public void meTabShowsTheProfileAndClosesOnADeadSession() throws Exception {
		Device d = as("13850000001");
		String screen = run(d, "tap 我的");
		// The account under review shows its mobile number as the name, an in-review status and an
		// owner user type.
		assertTrue(screen, screen.contains("name: 13850000001\n  status: 认证中\n  userType: 业主"));
		// An expired session is stored, so the next request of the Me tab fails.
		AccountShare.setSessionId(c, "S-expired");
		// Leaving and coming back resumes the Me tab, whose request with the expired session
		// closes the app.
		run(d, "tap about");
		assertTrue(run(d, "back").contains("(the app has closed)"));
		// The closed app must have replaced the expired session with a new one beginning with S.
		assertNotEquals("S-expired", AccountShare.getSessionId(c));
		assertTrue(AccountShare.getSessionId(c).startsWith("S"));
	}

	@Test
	public void avatarIsCroppedUploadedAndStored() throws Exception {
		Device d = as("13850000002");
		run(d, "tap 我的", "tap head");
		// Taking a photo passes through the crop screen before upload.
		assertTrue(run(d, "tap btn_take_photo").contains("== CropImage"));
		// until keeps going until the upload toast shows, since the upload does not finish within
		// a single step.
		String screen = until(d, "tap btn_confirm", "toast: 头像上传成功");
		assertTrue(screen, screen.contains("toast: 头像上传成功"));
		// Going to about and back makes the Me tab resume and store the details the server
		// returned.
		run(d, "tap about", "back");
		// the server's answer of the user's details, as the Me tab stored it on its next resume, and the image it serves there
		String url = AccountShare.getFiled(c, "headUrl");
		assertTrue(url, url.startsWith(IMG + "up"));
		Bitmap bm;
		// Reads the stored url over the network and decodes it, so the check covers the image the
		// server serves rather than the local file.
		try (java.io.InputStream in = new java.net.URL(url).openStream()) {
			bm = BitmapFactory.decodeStream(in);
		}
		// The uploaded avatar must be 300 by 300 pixels.
		assertArrayEquals(new int[] {300, 300}, new int[] {bm.getWidth(), bm.getHeight()});
	}

	@Test
	public void nicknameNeedsTextAndIsSaved() throws Exception {
		Device d = as("13850000002");
		run(d, "tap 我的", "tap btn_xg");
		// An empty nickname is refused with a toast before any save.
		assertTrue(run(d, "tap btn_confirm").contains("toast: 输入不能为空"));
		String screen = run(d, "type ed_name 周周", "tap btn_confirm");
		// On success the new name shows, a success toast appears and the edit popup is gone.
		assertTrue(screen, screen.contains("name: 周周") && screen.contains("toast: 修改成功") && !screen.contains("-- popup"));
	}

	@Test
	public void meEntriesOpenTheirScreens() throws Exception {
		Device d = loggedIn();
		run(d, "tap 我的");
		String[][] entries = {{"topTxt01", "ListEcOrderUnpayFragment"}, {"topTxt02", "ListEcOrderPayFragment"},
				{"topTxt03", "ListEcOrderOverFragment"}, {"topTxt04", "ListEcOrderRefundFragment"}, {"order", "ListCarryOrderFragment"},
				{"address", "ListAddressMyFragment"}, {"coupon", "ListEcCouponFragment"}, {"yezhu", "YzListFragment"},
				{"message", "TopicMsgFragment"}, {"duobao", "DbMyCenterFragment"}, {"weixiu", "FixListRepairFragment"},
				{"about", "AboutFragment"}, {"setting", "SettingsFragment"}, {"pic", "ZlInfoFragment"}, {"titlebar_btn_img", "DbMainFragment"}};
		// The entry name is the assertion message, so a failure names the tile that opened the
		// wrong screen.
		for (String[] e : entries) assertEquals(e[0], e[1], opened(d, "tap " + e[0]));
		// The help entry dials a number instead of opening a screen.
		run(d, "tap help");
		assertEquals("[01000000000]", dialled.toString());
	}

	@Test
	public void orderEntriesWithoutLoginHandOverToTheAppsLogin() throws Exception {
		Device d = start();
		// Opens the Me tab directly with no session, so the order entries have no login to rely
		// on.
		run(d, "open fragment.main.Tab5Fragment");
		for (int i = 1; i <= 4; i++) {
			// Each of the four order entries hands over to the login screen, which a StubActivity
			// hosts.
			assertTrue(run(d, "tap topTxt0" + i).contains("== StubActivity [LoginFragment]"));
			// Goes back so the next entry is tapped from the Me tab.
			run(d, "back");
		}
	}

	/** Logs the user in (password 123456) through the login screen. */
	private static Device as(String mobile) throws Exception {
		// start gives a fresh device, and the login uses the shared test password.
		Device d = start();
		run(d, "open fragment.login.LoginFragment", "type account " + mobile, "type pass 123456", "tap login");
		return d;
	}

	/** Opens the property tab, the resident bound to the property system's community commId. */
	private Device propertyTab(Device d, String commId) throws Exception {
		run(d, "tap 物业");
		// Binding after the tap sets the record that the next service tap reads.
		bind(commId);
		return d;
	}

	/** The resident's property-system record as the supply screen stores it; commId "" = none. */
	private void bind(String commId) {
		// Only the community and the owner live type are filled; every other field stays at its
		// default.
		UserZlBean b = new UserZlBean();
		b.CommID = commId;
		b.LiveTypeName = "业主";
		AccountShare.setZlUserBean(c, b);
	}

	private int id(String name) {
		// getIdentifier returns 0 when the name is not an id of the app's package.
		return c.getResources().getIdentifier(name, "id", c.getPackageName());
	}

	private static View view(Device d, Class<?> tab, int id) {
		// Tab fragments are looked up by a tag equal to their full class name in the top
		// activity's support fragment manager.
		return ((FragmentActivity) d.top()).getSupportFragmentManager().findFragmentByTag(tab.getName()).getView().findViewById(id);
	}

	/** Taps the banner page of that id. */
	private static String page(Device d, ViewPager vp, String id) throws Exception {
		// A ViewPager keeps only pages near the current one as children, so each index is made
		// current in turn, without smooth scrolling, and its children are searched.
		for (int k = 0; k < vp.getAdapter().getCount(); k++) {
			vp.setCurrentItem(k, false);
			for (int i = 0; i < vp.getChildCount(); i++) {
				View p = vp.getChildAt(i);
				// Each page view's tag is its banner item, whose id picks the page; the click is
				// then run as the step.
				if (id.equals(((ImgTopBean.Item) p.getTag()).id)) return opened(d, p::performClick);
			}
		}
		// Fails the test when no page carries that id.
		throw new AssertionError("no page " + id);
	}

	private static String opened(Device d, String command) throws Exception {
		// Wraps the command as a step so both overloads share one way of detecting what opened.
		return opened(d, () -> d.exec(command));
	}

	/** What the step opened: the screen's class and its id, url or shanghuId; then back. "" when nothing opened. */
	private static String opened(Device d, Step step) throws Exception {
		// Captures the top activity so identity comparison shows whether the step started a new
		// one.
		Activity before = d.top();
		step.run();
		// Brings the device up to date before the top activity is read.
		d.exec("show");
		Activity a = d.top();
		// Nothing opened, so there is nothing to go back from.
		if (a == before) return "";
		Intent i = a.getIntent();
		// Hosted fragments come as a full class name in the fragment extra; otherwise the
		// activity's own class is used.
		String s = i.hasExtra("fragment") ? i.getStringExtra("fragment") : a.getClass().getName();
		// Keeps the part after the last dot, as in com.selvobex.dysh.x.WebFragment giving
		// WebFragment.
		s = s.substring(s.lastIndexOf('.') + 1);
		for (String k : new String[] {"url", "id", "shanghuId"})
			if (i.hasExtra(k)) s += " " + k + "=" + i.getStringExtra(k);
		// Returns to the screen the step started from.
		d.exec("back");
		return s;
	}
}
