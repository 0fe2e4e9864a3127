/*
 * Drives helper widgets from a running app screen and checks what they leave behind: a voice-clip
 * popup through recording, playback and upload, a mall link that needs a login and carries an MD5
 * sign, a banner whose pages open a web page or a goods page, and a confirm popup. Each test
 * starts its own device with start(), acts through run(d, ...) commands and reads the text screen
 * that run returns, so the assertions match substrings such as "toast: ..." or "name [tap]".
 * Robolectric shadows take the place of the media player and recorder, and the main looper is
 * advanced by hand so timers fire.
 */
package com.selvobex.dysh.helpers;

import static com.selvobex.dysh.Screens.MOBILE;
import static com.selvobex.dysh.Screens.PASSWORD;
import static com.selvobex.dysh.Screens.run;
import static com.selvobex.dysh.Screens.start;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.rl.model.Advertisement;
import com.selvobex.dysh.fragment.main.Tab2AdViewPageIndicator;
import com.selvobex.dysh.utils.TeSheHuiLoginUtil;
import com.selvobex.dysh.view.ConfirmPopupWindow;
import com.selvobex.dysh.view.MediaAct;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.util.ReflectionHelpers;

import standin.device.Device;
import standin.server.Store;

/** First-commit helpers used the way a screen would: voice clip, signed mall link, commodity banner, confirm popup. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

	/**
	 * Covers two rounds on one popup: a recording that ends on its own with nothing in the file,
	 * so the upload fails, and a recording stopped by hand after bytes were written, so the upload
	 * succeeds.
	 */
	@Test
	public void voiceClipIsRecordedPlayedAndUploaded() throws Exception {
		Device d = start();
		Activity a = d.top();
		// The media info provider and the later Files.write both use this file, so its length
		// decides whether the player gets a playable source.
		final File clip = new File(a.getFilesDir() + "sound/", "upload.aac"); // where the popup records
		final List<MediaPlayer> players = new ArrayList<>();
		// the phone's decoder plays a file that holds a clip
		ShadowMediaPlayer.setMediaInfoProvider(ds -> clip.length() > 0 ? new ShadowMediaPlayer.MediaInfo(3000, 0) : null);
		// Every MediaPlayer created is collected, so the most recent one can be checked as the one
		// playing.
		ShadowMediaPlayer.setCreateListener((p, sp) -> players.add(p));
		// A one-element array lets the anonymous listener write the result; it stays null until
		// either callback runs.
		final String[] got = {null};
		MediaAct m = new MediaAct(a, null);
		m.setUploadListener(new MediaAct.UploadListener() {
			public void onUploadSuccess(String url) {
				got[0] = url;
			}

			public void onUploadFail() {
				got[0] = "fail";
			}
		});
		// The popup must be showing before run can see and tap its buttons.
		m.showAtLocation(a.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		String s = run(d, "tap reicon");
		assertTrue(s, s.contains("rec: 录音中....."));
		// The recorder is read by reflection from the private field, so its state can be checked
		// once the time limit has passed.
		MediaRecorder r = ReflectionHelpers.getField(m, "mMediaRecorder");
		// Advancing the looper runs the delayed callbacks, so the recording is ended by the
		// popup's own limit rather than by a tap.
		ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(11)); // a clip lasts 10 seconds at most
		s = run(d, "show");
		// After the automatic stop, play and submit are offered and stop is gone.
		assertTrue(s, s.contains("playicon [tap]") && s.contains("submit [tap]") && !s.contains("stopicon"));
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(r).getState());
		// the microphone gave nothing, so there is no clip to send
		s = run(d, "tap playicon", "tap submit");
		// The failure shows a toast, calls onUploadFail, and leaves the popup open so the user can
		// try again.
		assertTrue(s, s.contains("toast: 上传语音失败") && "fail".equals(got[0]) && m.isShowing());
		// Tapping pass returns to the ready state and reicon starts a second recording.
		s = run(d, "tap pass", "tap reicon");
		byte[] sound = "voice clip 0123456789".getBytes("UTF-8");
		Files.write(clip.toPath(), sound); // the microphone: the recorder writes the clip to its file
		s = run(d, "tap stopicon");
		assertTrue(s, s.contains("rec: 停止录音"));
		s = run(d, "tap playicon");
		// The last created player belongs to this playback.
		assertTrue(s, s.contains("rec: 播放中.....") && players.get(players.size() - 1).isPlaying());
		run(d, "tap submit");
		// A successful upload reports a url of "up", digits and a trailing comma, for example
		// "up7,", and closes the popup.
		assertTrue(got[0], got[0].matches("up\\d+,") && !m.isShowing());
		// Dropping the final comma turns "up7," into "up7", the key under which the store must
		// hold exactly the bytes written.
		assertArrayEquals(sound, Store.image(got[0].substring(0, got[0].length() - 1)));
	}

	/**
	 * Checks that leaving a playback halfway, by playob or by pass, and recording again does not
	 * let the old playback's timer act on the new recording, and that cancel releases the
	 * recorder.
	 */
	@Test
	public void voiceClipLetsGoOfTheRecorderPlayerAndTimersItLeaves() throws Exception {
		Device d = start();
		Activity a = d.top();
		final List<MediaPlayer> players = new ArrayList<>();
		// A 20000 ms duration keeps the player from finishing by itself, so only the popup's own
		// timer could stop it.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(20000, 0));
		ShadowMediaPlayer.setCreateListener((p, sp) -> players.add(p));
		MediaAct m = new MediaAct(a, null);
		m.showAtLocation(a.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		run(d, "tap reicon");
		// Each round ends in recording, which is why the next round can start with stopicon.
		for (String ready : new String[] {"tap playob", "tap pass"}) { // back to the ready state halfway through a playback
			run(d, "tap stopicon", "tap playicon");
			ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(5));
			run(d, ready, "tap reicon");
			// Counted from the playback start that is 5 + 6 = 11 seconds, past its 10, while the
			// new recording is only 6 seconds old.
			ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(6)); // past the playback's 10 seconds, not the new clip's
			String s = run(d, "show");
			// A tappable stopicon means the new recording is still running; the last player must
			// no longer be STARTED.
			assertTrue(ready + s, s.contains("stopicon [tap]") && shadowOf(players.get(players.size() - 1)).getState() != ShadowMediaPlayer.State.STARTED);
		}
		MediaRecorder r = ReflectionHelpers.getField(m, "mMediaRecorder");
		run(d, "tap cancel");
		// Cancel both closes the popup and releases the recorder.
		assertTrue(!m.isShowing() && shadowOf(r).getState() == ShadowMediaRecorder.STATE_RELEASED);
	}

	@Test
	public void mallLinkNeedsAnAccountAndIsSigned() throws Exception {
		Device d = start();
		// Without a login, setWebUrl returns null and sends the user to the login screen with a
		// toast.
		assertNull(TeSheHuiLoginUtil.setWebUrl(d.top(), "https://app.estate-service.example/mall"));
		String s = run(d, "show");
		assertTrue(s, s.contains("[LoginFragment]") && s.contains("toast: 请您先登录！"));
		run(d, "type account " + MOBILE, "type pass " + PASSWORD, "tap login");
		Uri u = Uri.parse(TeSheHuiLoginUtil.setWebUrl(d.top(), "https://app.estate-service.example/mall"));
		assertEquals("/tsh-api/index.html", u.getPath());
		// The uid is the logged-in mobile, credits is "0", and appSecret is absent from the link,
		// so getQueryParameter gives null and the text is "null".
		assertEquals(MOBILE + " 0 null", u.getQueryParameter("uid") + " " + u.getQueryParameter("credits") + " " + u.getQueryParameter("appSecret"));
		// the sign: MD5 of the values sorted by key (appKey, appSecret, credits, timestamp, uid)
		String signed = u.getQueryParameter("appKey") + TeSheHuiLoginUtil.appSecret + "0" + u.getQueryParameter("timestamp") + MOBILE;
		// BigInteger with signum 1 reads the digest as unsigned and drops leading zeros, so %032x
		// pads it back to the 32 hex digits of an MD5.
		assertEquals(String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(signed.getBytes("UTF-8")))),
				u.getQueryParameter("sign"));
	}

	/** The banner page of the ad whose entityName starts with the text. */
	private static View page(ViewPager vp, String entity) {
		// Only pages already attached as children are searched, and each child's tag must be an
		// Advertisement or the cast fails.
		for (int i = 0; i < vp.getChildCount(); i++)
			if (((Advertisement) vp.getChildAt(i).getTag()).entityName.startsWith(entity)) return vp.getChildAt(i);
		// No match fails the test with the entity text in the message.
		throw new AssertionError("no page " + entity);
	}

	@Test
	public void commodityBannerOpensTheWebPageOrTheGoods() throws Exception {
		Device d = start();
		Activity a = d.top();
		// The banner has no attribute set and is added to the content view with a 300 px height so
		// it can lay out.
		Tab2AdViewPageIndicator b = new Tab2AdViewPageIndicator(a, null);
		((ViewGroup) a.findViewById(android.R.id.content)).addView(b, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
		// getAd requests the ads; the following show lets the reply reach the pager.
		b.getAd();
		run(d, "show");
		// The pager is the banner's first child.
		ViewPager vp = (ViewPager) b.getChildAt(0);
		assertEquals(2, vp.getAdapter().getCount()); // the ads of app_banner1 only
		page(vp, "scheme=web").performClick();
		run(d, "show");
		assertEquals("WebFragment https://app.estate-service.example/helpers/autumn.html",
				d.top().getIntent().getStringExtra("fragment").replaceAll(".*\\.", "") + " " + d.top().getIntent().getStringExtra("url"));
		run(d, "back");
		// After back, the same pager and its pages are still in place.
		page(vp, "commodity").performClick();
		String s = run(d, "show");
		assertTrue(s, s.contains("GoodsInfoAct") && s.contains("有机大米5kg") && s.contains("RICE-5KG"));
	}

	@Test
	public void confirmPopupShowsItsTextAndPassesTheSubmit() throws Exception {
		Device d = start();
		Activity a = d.top();
		final boolean[] clicked = {false};
		// The submit listener only sets the flag, so clicked[0] shows whether the popup passed the
		// click on.
		ConfirmPopupWindow p = new ConfirmPopupWindow(a, v -> clicked[0] = true, "确定删除该地址吗？");
		p.showAtLocation(a.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
		String s = run(d, "show");
		assertTrue(s, s.contains("txt_cue: 确定删除该地址吗？"));
		// Showing the popup must not count as a submit.
		assertFalse(clicked[0]);
		run(d, "tap ppwd_submit");
		assertTrue(clicked[0]);
	}
}
