/*
 * Covers the prize-draw screens as the seeded resident. The tests list running draws and the
 * resident's wins. They share a win with three photos, making the server refuse the first upload
 * and then expiring the session, and they check the input rules for a share.
 */
package com.selvobex.dysh.duobao;

import static com.selvobex.dysh.Screens.loggedIn;
import static com.selvobex.dysh.Screens.run;
import static com.selvobex.dysh.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selvobex.dysh.storage.AccountShare;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.device.Device;
import standin.server.StandInServer;
import standin.server.Store;

/** The prize draw: the running draws, my wins, sharing a win with three photos. */
@RunWith(RobolectricTestRunner.class)
public class DuobaoTest {

	@Test
	public void drawGoodsAndMyWins() throws Exception {
		Device d = loggedIn();
		String s = run(d, "tap 我的", "tap titlebar_btn_img");
		// Three running draws are listed, and an ended one is not.
		assertTrue(s, s.contains("[DbMainFragment]") && s.contains("(3 rows)") && s.contains("0: 智能手环 | 第301期 已参与 120/200 人次")
				&& !s.contains("保温杯"));
		s = run(d, "back", "tap duobao");
		// My wins list two rows, each with its lucky number.
		assertTrue(s, s.contains("(2 rows)") && s.contains("0: 保温杯 | 第201期 幸运号码 10000023") && s.contains("1: 电动牙刷")
				&& !s.contains("移动电源"));
	}

	@Test
	public void shareAWinAgainAfterAFailure() throws Exception {
		Device d = loggedIn();
		String s = run(d, "tap 我的", "tap duobao", "item 1", "tap 拍照");
		// Splitting on the picture prefix gives pictures + 1 pieces, so 2 means the photo from 拍照
		// is already there.
		assertTrue(s, s.contains("[AddDbShareFragment]") && s.split("\n  pic \\[").length == 2);
		s = run(d, "tap tianjiatupian", "tap 拍照", "tap tianjiatupian", "tap 拍照", "tap tianjiatupian");
		// After three pictures a fourth add is refused with a toast; 4 pieces means three
		// pictures.
		assertTrue(s, s.contains("toast: 不能再添加图片") && s.split("\n  pic \\[").length == 4);
		run(d, "type txt01 好牙刷", "type txt02 刷得很干净");
		StandInServer.Handler up = StandInServer.API.get("config.upload_image_file"); // the first upload is refused
		// The replacement puts the saved handler back before throwing, so exactly one upload call
		// fails.
		StandInServer.API.put("config.upload_image_file", r -> {
			StandInServer.API.put("config.upload_image_file", up);
			throw new StandInServer.Fail(0, "没有文件");
		});
		s = until(d, "tap titlebar_btn", "toast:");
		assertTrue(s, s.contains("toast: 图片上传失败"));
		String sid = AccountShare.getSessionId(d.top());
		AccountShare.setSessionId(d.top(), "expired");
		// With the session id replaced, the upload is refused and the app asks for a new login.
		s = until(d, "tap titlebar_btn", "toast: 请重新登录");
		assertTrue(s, s.contains("toast: 请重新登录"));
		// The id is taken just before the last attempt. Every picture id must be greater than it
		// (substring(2) drops a two-character prefix), which proves all three were uploaded again
		// rather than reused.
		int mark = Integer.parseInt(Store.newId()); // every later upload has a higher id
		AccountShare.setSessionId(d.top(), sid);
		s = until(d, "tap titlebar_btn", "[DbMyCenterFragment]");
		assertTrue(s, s.contains("[DbMyCenterFragment]") && s.contains("toast: 晒单分享成功"));
		JSONArray shares = Store.arr("dbShares");
		JSONObject sh = shares.getJSONObject(shares.length() - 1);
		// The saved share must carry the draw, the user and both typed texts.
		assertEquals("203 100001 好牙刷 刷得很干净", sh.get("qhId") + " " + sh.get("userId") + " " + sh.get("title") + " " + sh.get("context"));
		for (int i = 0; i < 3; i++) assertTrue(sh.toString(), Integer.parseInt(sh.getJSONArray("pics").getString(i).substring(2)) > mark);
	}

	@Test
	public void missingInputsAndAnAlbumWithoutPicture() throws Exception {
		Device d = loggedIn();
		// the album branch without a `uri` extra: no first picture, no crash
		String s = run(d, "open fragment.duobao.AddDbShareFragment qhId=201 type=xiangce");
		assertTrue(s, s.contains("tianjiatupian") && !s.contains("  pic ["));
		// Checks run in order: title, then content, then three pictures.
		s = run(d, "tap titlebar_btn");
		assertTrue(s, s.contains("toast: 标题不能为空哦~"));
		s = run(d, "type txt01 好杯子", "tap titlebar_btn");
		assertTrue(s, s.contains("toast: 在写点内容吧~"));
		s = run(d, "type txt02 很保温", "tap titlebar_btn");
		assertTrue(s, s.contains("toast: 请选择三张图片上传"));
	}
}
