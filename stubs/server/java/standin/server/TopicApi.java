// Stand-in for the app's servers: community topics (kinds, hot and per-kind lists, a topic with its comments, likes, dislikes, favourites, publishing, my lists).
package standin.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import static standin.server.StandInServer.API;
import static standin.server.Store.obj;
import static standin.server.Store.put;

/**
 * Data (stubs/server/data/topic.json): topicKinds; topics (userId the author, createTime ms, imgs image URLs,
 * up / down / favorite the ids of the users who liked, disliked, collected it); topicComments (type 1 on the
 * topic, 2 a reply to the comment parentId; up the ids of the users who liked it). The user is the session's.
 */
public final class TopicApi {
	/** The user lists of a topic by endpoint, with the answers for done, already done and not done. */
	private static final String[][] OPT = {{"up", "已赞", "您已经赞过了", "您还没有赞过"},
			{"down", "已踩", "您已经踩过了", "您还没有踩过"}, {"favorite", "已收藏", "您已经收藏过了", "您还没有收藏"}};

	private TopicApi() {
	}

	public static void register() {
		API.put("wy/huati/kind", r -> Store.list(r, Store.arr("topicKinds")));
		API.put("wy/huati/hot", r -> Store.list(r, topics(t -> true, true)));
		API.put("wy/huati/list", r -> Store.list(r, topics(t -> t.optString("kindId").equals(r.p("kindId")), false)));
		API.put("wy/huati/info", TopicApi::info);
		for (String[] o : OPT) {
			API.put("wy/huati/" + o[0], r -> opt(r, o, true));
			API.put("wy/huati/" + o[0] + "/remove", r -> opt(r, o, false));
			API.put("wy/huati/user/" + o[0], r -> {
				String id = r.needUser().optString("id");
				return Store.list(r, topics(t -> has(t, o[0], id), false));
			});
		}
		API.put("wy/huati/user/comment", r -> {
			String id = r.needUser().optString("id");
			return Store.list(r, topics(t -> !comments(t.optString("id"), c -> c.optString("userId").equals(id)).isEmpty(), false));
		});
		API.put("wy/huati/comment", TopicApi::comment);
		API.put("wy/huati/comment/up", r -> {
			JSONObject u = r.needUser(), c = Store.find(Store.arr("topicComments"), "id", r.p("id"));
			if (c == null) return obj("flag", 0, "msg", "评论不存在");
			if (has(c, "up", u.optString("id"))) return obj("flag", 0, "msg", "已经赞过了哟~");
			list(c, "up").put(u.optString("id"));
			return obj("flag", 1, "msg", "");
		});
		API.put("wy/huati/add", TopicApi::add);
	}

	/** The array field of o, created when missing. */
	private static JSONArray list(JSONObject o, String field) {
		if (o.optJSONArray(field) == null) put(o, field, new JSONArray());
		return o.optJSONArray(field);
	}

	/** The place of userId in the array field of o, or -1. */
	private static int index(JSONObject o, String field, String userId) {
		JSONArray a = list(o, field);
		for (int i = 0; i < a.length(); i++) if (a.optString(i).equals(userId)) return i;
		return -1;
	}

	private static boolean has(JSONObject o, String field, String userId) {
		return index(o, field, userId) >= 0;
	}

	/** The name the user shows: nickname, else name. */
	private static String name(String userId) {
		JSONObject u = Store.user(userId);
		return u == null ? "" : !u.optString("nickName").isEmpty() ? u.optString("nickName") : u.optString("name");
	}

	/** The comments of the topic that pass, newest first. */
	private static List<JSONObject> comments(String huatiId, Predicate<JSONObject> p) {
		JSONArray a = Store.arr("topicComments");
		List<JSONObject> l = new ArrayList<>();
		for (int i = 0; i < a.length(); i++)
			if (a.optJSONObject(i).optString("huatiId").equals(huatiId) && p.test(a.optJSONObject(i))) l.add(a.optJSONObject(i));
		l.sort((x, y) -> Long.compare(y.optLong("createTime"), x.optLong("createTime")));
		return l;
	}

	/** The topics that pass as TopicBean rows (without comments): hot = most comments and likes first, else newest first. */
	private static JSONArray topics(Predicate<JSONObject> p, boolean hot) {
		JSONArray a = Store.arr("topics");
		List<JSONObject> l = new ArrayList<>();
		for (int i = 0; i < a.length(); i++) if (p.test(a.optJSONObject(i))) l.add(row(a.optJSONObject(i), new JSONArray()));
		l.sort((x, y) -> Long.compare(y.optLong("createTime"), x.optLong("createTime")));
		if (hot) l.sort((x, y) -> Integer.compare(y.optInt("commentNum") + y.optInt("upNum"), x.optInt("commentNum") + x.optInt("upNum")));
		return new JSONArray(l);
	}

	/** A topic as TopicBean reads it (counts as text), with the given comments. */
	private static JSONObject row(JSONObject t, JSONArray comments) {
		JSONArray imgs = new JSONArray();
		for (int i = 0; i < list(t, "imgs").length(); i++) imgs.put(obj("imgUrl", list(t, "imgs").optString(i)));
		JSONObject u = Store.user(t.optString("userId"));
		return obj("id", t.optString("id"), "kindId", t.optString("kindId"), "userId", t.optString("userId"),
				"userName", name(t.optString("userId")), "userUrl", u == null ? "" : u.optString("url"),
				"title", t.optString("title"), "content", t.optString("content"), "detail", t.optString("detail"),
				"createTime", t.optString("createTime"), "commentNum", "" + comments(t.optString("id"), c -> true).size(),
				"upNum", "" + list(t, "up").length(), "downNum", "" + list(t, "down").length(),
				"favoriteNum", "" + list(t, "favorite").length(), "htimg", imgs, "postComment", comments);
	}

	/** wy/huati/info: the topic with page pageNum (10 a page) of its comments, newest first. */
	static JSONObject info(Req r) {
		JSONObject t = Store.find(Store.arr("topics"), "id", r.p("id"));
		if (t == null) return obj("flag", 0, "msg", "话题不存在", "resultObj", obj("totalCount", 0, "resultList", new JSONArray()));
		List<JSONObject> all = comments(t.optString("id"), c -> true);
		JSONArray page = new JSONArray();
		for (int i = (Math.max(1, r.i("pageNum", 1)) - 1) * 10, n = i + 10; i < all.size() && i < n; i++) {
			JSONObject c = all.get(i), parent = Store.find(Store.arr("topicComments"), "id", c.optString("parentId"));
			JSONObject u = Store.user(c.optString("userId"));
			page.put(obj("id", c.optString("id"), "huatiId", c.optString("huatiId"), "userId", c.optString("userId"),
					"userName", name(c.optString("userId")), "userUrl", u == null ? "" : u.optString("url"),
					"content", c.optString("content"), "parentId", c.optString("parentId"),
					"commentUser", parent == null ? "" : name(parent.optString("userId")),
					"createTime", c.optLong("createTime"), "type", c.optInt("type", 1)));
		}
		return obj("flag", 1, "msg", "", "resultObj", obj("totalCount", 1, "resultList", new JSONArray().put(row(t, page))));
	}

	/** Like, dislike or collect the topic huatiId (on), or take it back. */
	static JSONObject opt(Req r, String[] o, boolean on) {
		String uid = r.needUser().optString("id");
		JSONObject t = Store.find(Store.arr("topics"), "id", r.p("huatiId"));
		if (t == null) return obj("flag", 0, "msg", "话题不存在");
		if (has(t, o[0], uid) == on) return obj("flag", 0, "msg", on ? o[2] : o[3]);
		if (on) list(t, o[0]).put(uid);
		else list(t, o[0]).remove(index(t, o[0], uid));
		return obj("flag", 1, "msg", on ? o[1] : "已取消");
	}

	/** wy/huati/comment: type 1 on the topic huatiId, 2 a reply to its comment parentId. */
	static JSONObject comment(Req r) {
		JSONObject u = r.needUser(), t = Store.find(Store.arr("topics"), "id", r.p("huatiId"));
		if (t == null) return obj("flag", 0, "msg", "话题不存在");
		if (r.p("content").isEmpty()) return obj("flag", 0, "msg", "内容不能为空");
		boolean reply = r.i("type", 1) == 2;
		JSONObject parent = Store.find(Store.arr("topicComments"), "id", r.p("parentId"));
		if (reply && (parent == null || !parent.optString("huatiId").equals(t.optString("id"))))
			return obj("flag", 0, "msg", "评论不存在");
		Store.arr("topicComments").put(obj("id", Store.newId(), "huatiId", t.optString("id"), "userId", u.optString("id"),
				"content", r.p("content"), "parentId", reply ? parent.optString("id") : "", "type", reply ? 2 : 1,
				"createTime", System.currentTimeMillis(), "up", new JSONArray()));
		return obj("flag", 1, "msg", "评论成功");
	}

	/** wy/huati/add: a kind, at least 6 characters and the ids of uploaded pictures (comma list). */
	static JSONObject add(Req r) {
		JSONObject u = r.needUser();
		if (Store.find(Store.arr("topicKinds"), "id", r.p("kindId")) == null) return obj("flag", 0, "msg", "请选择话题分类");
		if (r.p("content").length() < 6) return obj("flag", 0, "msg", "内容至少6个字");
		JSONArray imgs = new JSONArray();
		for (String id : r.p("imageid").split(",")) {
			if (id.trim().isEmpty()) continue;
			if (Store.image(id.trim()) == null) return obj("flag", 0, "msg", "图片不存在");
			imgs.put(Store.imageUrl(id.trim()));
		}
		Store.arr("topics").put(obj("id", Store.newId(), "kindId", r.p("kindId"), "userId", u.optString("id"), "title", "",
				"content", r.p("content"), "detail", "", "createTime", System.currentTimeMillis(), "imgs", imgs,
				"up", new JSONArray(), "down", new JSONArray(), "favorite", new JSONArray()));
		return obj("flag", 1, "msg", "话题发布成功");
	}
}
