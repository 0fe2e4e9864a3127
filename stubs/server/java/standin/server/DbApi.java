// Stand-in for the app's servers: the one-yuan draw (夺宝): running draws, the draws a user took part in or won, sharing a win.
package standin.server;

import org.json.JSONArray;
import org.json.JSONObject;

import static standin.server.StandInServer.API;
import static standin.server.Store.obj;

public final class DbApi {
	private DbApi() {
	}

	public static void register() {
		// open/db/goodsList: the running periods (status 1), by kindId or name when given
		API.put("open/db/goodsList", r -> {
			JSONArray rows = new JSONArray(), all = Store.arr("dbPeriods");
			for (int i = 0; i < all.length(); i++) {
				JSONObject p = all.getJSONObject(i);
				if (p.optString("status").equals("1") && (r.p("kindId").isEmpty() || r.p("kindId").equals(p.optString("kindId")))
						&& p.optString("name").contains(r.p("name"))) rows.put(period(p, null));
			}
			return Store.list(r, rows);
		});
		// open/db/userRecord: the periods userId took part in, by status and isOwner (1 = won) when given
		API.put("open/db/userRecord", r -> {
			r.needUser();
			JSONArray rows = new JSONArray(), joins = Store.arr("dbJoins");
			for (int i = 0; i < joins.length(); i++) {
				JSONObject j = joins.getJSONObject(i), p = Store.find(Store.arr("dbPeriods"), "qhId", j.optString("qhId"));
				if (p == null || !j.optString("userId").equals(r.p("userId"))) continue;
				JSONObject o = period(p, j);
				if ((r.p("status").isEmpty() || r.p("status").equals(p.optString("status")))
						&& (r.p("isOwner").isEmpty() || r.p("isOwner").equals(o.optString("isOwner")))) rows.put(o);
			}
			return Store.list(r, rows);
		});
		// wy/db/user/shaidan: a share of a period the session user won, with three uploaded pictures
		API.put("wy/db/user/shaidan", r -> {
			String uid = r.needUser().optString("id");
			JSONObject p = Store.find(Store.arr("dbPeriods"), "qhId", r.p("qhId"));
			if (p == null || !p.optString("status").equals("2") || !uid.equals(p.optString("luckyUserId")))
				return obj("flag", 0, "msg", "只能为您中奖的商品晒单");
			if (r.p("title").isEmpty() || r.p("context").isEmpty()) return obj("flag", 0, "msg", "请填写标题和内容");
			JSONArray pics = new JSONArray();
			for (String k : new String[] {"pic1Id", "pic2Id", "pic3Id"}) {
				if (Store.image(r.p(k)) == null) return obj("flag", 0, "msg", "请上传三张图片");
				pics.put(r.p(k));
			}
			Store.arr("dbShares").put(obj("id", Store.newId(), "qhId", r.p("qhId"), "userId", uid, "title", r.p("title"),
					"context", r.p("context"), "pics", pics));
			return obj("flag", 1, "msg", "晒单成功");
		});
	}

	/** A period as the lists answer it; with the user's join: num and isOwner. */
	private static JSONObject period(JSONObject p, JSONObject join) {
		JSONObject o = obj("qhId", p.optString("qhId"), "name", p.optString("name"), "price", p.optString("price"),
				"totalNum", p.optString("totalNum"), "joinNum", p.optString("joinNum"), "status", p.optString("status"),
				"luckyNum", p.optString("luckyNum"));
		if (join != null) {
			Store.put(o, "num", join.optString("num"));
			Store.put(o, "isOwner", join.optString("userId").equals(p.optString("luckyUserId")) ? "1" : "0");
		}
		return o;
	}
}
