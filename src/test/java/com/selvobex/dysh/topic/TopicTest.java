/*
 * Robolectric tests of community topics that drive a Device with text commands and check the
 * returned screen text. The topic tab is filtered by kind and a topic is opened. A topic is liked,
 * collected and commented on, and a comment is replied to and liked. A topic is published with
 * photos after a refused try, and the user's own topic lists are shown. has checks each expected
 * fragment of text and prints the whole screen on failure.
 */
package com.selvobex.dysh.topic;

import static com.selvobex.dysh.Screens.MOBILE;
import static com.selvobex.dysh.Screens.PASSWORD;
import static com.selvobex.dysh.Screens.loggedIn;
import static com.selvobex.dysh.Screens.run;
import static com.selvobex.dysh.Screens.start;
import static com.selvobex.dysh.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.selvobex.dysh.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.device.Device;

/** Community topics: the topic tab, a topic with its comments, publishing, my topic lists. */
@RunWith(RobolectricTestRunner.class)
public class TopicTest {

	/**
	 * Checks the fragments one by one so a failure names the first missing one.
	 */
	private static void has(String screen, String... texts) {
		for (String t : texts) {
			assertTrue(t + " in\n" + screen, screen.contains(t));
		}
	}

	@Test
	public void topicTabShowsKindsAndTopicsAndOpensOne() throws Exception {
		Device d = start();
		// The first screen after start is the topic tab, listing kinds and topics with their
		// comment and like counts.
		has(run(d, "show"), "[TopicFragment]", "titlebar_btn [tap]: 发布", ": 热门", ": 邻里互助", "周六中心花园义诊 | 娜娜  评论 2  赞 1");
		// Tapping a kind filters the list to that kind's single topic.
		has(run(d, "tap 宠物之家"), "(1 rows)", "0: 谁家的橘猫在3号楼下走丢了？");
		has(run(d, "item 0"), "[TopicDetailFragment]", "阿伟  ", "| 赞 1 | 踩 0 | 收藏 1 | 评论 0");
		// The publish button needs a session, so without one it opens login.
		has(run(d, "back", "tap titlebar_btn"), "[LoginFragment]");
		// The life tab's entry opens the same topic list inside a StubActivity.
		has(run(d, "back", "tap 生活", "tap 邻里话题"), "StubActivity [TopicFragment]", "九成新婴儿车转让");
	}

	@Test
	public void topicIsLikedCollectedCommentedAndACommentIsRepliedToAndLiked() throws Exception {
		Device d = loggedIn();
		has(run(d, "open TopicDetailFragment id=1"), "周六中心花园义诊", "| 赞 1 | 踩 0 | 收藏 0 | 评论 2");
		// Liking raises the count from 1 to 2; tapping again cancels and brings it back to 1.
		has(run(d, "tap topic_zan"), "toast: 已赞", "已赞 2");
		has(run(d, "tap topic_zan"), "toast: 已取消", "| 赞 1 |");
		// Collecting toggles the same way, 0 to 1 and back.
		has(run(d, "tap topic_hold"), "已收藏 1");
		has(run(d, "tap topic_hold"), "| 收藏 0 |");
		// An empty comment is refused with a toast.
		has(run(d, "tap topic_comm", "tap topic_send"), "toast: 内容不能为空");
		// A sent comment raises the comment count from 2 to 3.
		has(run(d, "type topic_input 我也报名", "tap topic_send"), "toast: 评论成功", "评论 3");
		// Row 3 holds the new comment, followed by an existing reply shown as replier, reply and
		// replied-to name.
		has(run(d, "item 3"), "阿伟 | 0 | 我也报名", "娜娜 | 0 | 回复 | 阿伟 | 带身份证就可以");
		// Tapping a comment's text makes the next comment a reply to it.
		run(d, "tap 需要带医保卡吗？", "type topic_input 几点开始？");
		ListView lv = (ListView) d.top().findViewById(R.id.listView1); // the list scrolls and reuses the tapped row for 娜娜's reply
		((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getView(1, (View) lv.findViewWithTag("c1").getParent().getParent(), lv);
		// The reply must go to the comment that was tapped, shown at row 1 as a reply.
		has(run(d, "tap topic_send"), "toast: 评论成功", "1: 阿伟 | 0 | 回复 | 阿伟 | 几点开始？");
		// A comment may be liked once; the second tap only gives a toast.
		has(run(d, "tap dianzan"), "阿伟 | 1 | 回复 | 阿伟 | 几点开始？");
		has(run(d, "tap dianzan"), "toast: 已经赞过了哟~");
	}

	@Test
	public void topicIsPublishedWithAllItsPhotosAfterAFailedTry() throws Exception {
		Device d = start();
		// Opened without a session, so the first send fails on login.
		run(d, "open TopicAddFragment");
		// Text that is too short is refused first.
		has(run(d, "type txt02 太短了", "tap titlebar_btn"), "toast: 在写点什么把~~~");
		// Then the kind is required.
		has(run(d, "type txt02 楼下新开了一家面包店，味道不错", "tap titlebar_btn"), "toast: 请选择话题分类");
		// Adds two photos by the camera option.
		run(d, "tap opt_kind", "tap 闲置转让", "tap tianjiatupian", "tap 拍照", "tap tianjiatupian", "tap 拍照");
		// Without a session the send ends with a toast asking to log in again.
		has(until(d, "tap titlebar_btn", "toast:"), "toast: 请重新登录");
		run(d, "open fragment.login.LoginFragment", "type account " + MOBILE, "type pass " + PASSWORD, "tap login");
		// After logging in, the same form sends and returns to the topic list with a success
		// toast.
		has(until(d, "tap titlebar_btn", "toast:"), "[TopicFragment]", "toast: 话题发布成功");
		// The kind now holds two topics, the new one first with no comments or likes.
		has(run(d, "tap 闲置转让"), "(2 rows)", "0: 楼下新开了一家面包店，味道不错 | 阿伟  评论 0  赞 0");
		run(d, "item 0");
		// The detail shows both photos.
		assertEquals(2, ((ViewGroup) d.top().findViewById(R.id.topic_pics)).getChildCount());
	}

	@Test
	public void myListsShowTheTopicsICommentedCollectedLikedAndDisliked() throws Exception {
		Device d = loggedIn();
		has(run(d, "tap 我的", "tap message"), "[TopicMsgFragment]");
		// Each list is one screen type titled by the tab tapped, holding one topic for the seeded
		// account.
		has(run(d, "tap 我评论的"), "[ListTopicOptFragment]  \"我评论的\"", "(1 rows)", "0: 周六中心花园义诊");
		has(run(d, "back", "tap 我收藏的"), "\"我收藏的\"", "(1 rows)", "0: 谁家的橘猫");
		has(run(d, "back", "tap 我赞过的"), "\"我赞过的\"", "(1 rows)", "0: 谁家的橘猫");
		has(run(d, "back", "tap 我踩过的"), "\"我踩过的\"", "(1 rows)", "0: 九成新婴儿车转让");
	}
}
