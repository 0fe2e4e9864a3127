// Stand-in for the app's servers: start-up and login endpoints of the main API (theme, feature limits, version, login, session, uploads).
package standin.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;

import static standin.server.StandInServer.API;
import static standin.server.Store.obj;
import static standin.server.Store.put;

public final class MainApi {
	private MainApi() {
	}

	static void register() {
		API.put("wy/login", MainApi::login);
		API.put("wy/getsession", r -> {
			r.needUser();
			return obj("flag", 1, "msg", "");
		});
		API.put("wy/property/userinfo", r -> {
			JSONObject u = r.needUser();
			return obj("flag", 1, "msg", "", "resultObj", obj("user", userFields(u, r.p("sessionId")), "url", u.optString("url")));
		});
		API.put("wy/theme/list", MainApi::theme);
		API.put("wy/property/disable", MainApi::disabled);
		API.put("wy/property/version", r -> {
			JSONObject app = Store.db.getJSONObject("app");
			JSONObject v = new JSONObject(app.toString());
			put(v, "versionNumber", app.getInt("versionCode"));
			return obj("flag", 1, "msg", "", "resultObj", v);
		});
		StandInServer.Handler upload = r -> {
			JSONArray ids = new JSONArray(r.fileIds);
			String first = ids.length() > 0 ? ids.getString(0) : "";
			return obj("flage", ids.length() > 0 ? "1" : "0", "id", ids, "flag", ids.length() > 0 ? 1 : 0,
					"msg", ids.length() > 0 ? "" : "没有文件", "result", obj("scommerce", obj("WY_IMG_SAVE", obj("object", obj("id", first)))));
		};
		API.put("upload", upload);
		API.put("config.upload_image_file", upload);
	}

	/** wy/login: loginName (mobile) + pass (plain text, as the app sends it); user fields at the top level. */
	static JSONObject login(Req r) {
		JSONArray users = Store.arr("users");
		JSONObject u = Store.find(users, "mobile", r.p("loginName"));
		if (u == null) u = Store.find(users, "loginName", r.p("loginName"));
		if (u == null || r.p("loginName").isEmpty() || !u.optString("password").equals(r.p("pass")))
			return obj("flag", 0, "msg", "用户名或密码错误");
		String sid = Store.newSession(u);
		r.setCookies.add("SESSION=" + sid + "; Path=/");
		JSONObject o = userFields(u, sid);
		put(o, "flag", 1);
		put(o, "msg", "登录成功");
		return o;
	}

	/** The user's fields as login and the registrations answer them (id ... villName[4], depid, sessionId). */
	public static JSONObject userFields(JSONObject u, String sid) {
		JSONObject[] h = Store.home(u.optString("room"));
		JSONArray vill = new JSONArray();
		for (int i = 0; i < 4; i++) vill.put(h == null ? "" : h[i].optString("name"));
		return obj("id", u.optString("id"), "phone", u.optString("mobile"), "name", u.optString("name"),
				"status", u.optString("status"), "type", u.optString("type"), "url", u.optString("url"),
				"nickName", u.optString("nickName"), "loginName", u.optString("loginName", u.optString("mobile")),
				"villName", vill, "depid", Store.depid(u), "sessionId", sid);
	}

	/** The estate the request is about: the `depid` parameter, else the session user's estate; or null. */
	static JSONObject estateOf(Req r) {
		JSONObject u = r.user();
		return Store.estate(!r.p("depid").isEmpty() ? r.p("depid") : u != null ? Store.depid(u) : "");
	}

	/** wy/theme/list: the theme of the request's estate (the first estate when none is known); -3 without theme. */
	static JSONObject theme(Req r) throws Exception {
		JSONObject e = estateOf(r);
		if (e == null) e = Store.arr("estates").optJSONObject(0);
		JSONObject t = e == null ? null : Store.find(Store.arr("themes"), "id", e.optString("theme"));
		if (t == null) return obj("flag", -3, "msg", "该小区暂无主题");
		JSONObject o = new JSONObject();
		for (Iterator<String> it = t.keys(); it.hasNext();) {
			String k = it.next();
			if (!k.equals("id")) put(o, k, t.get(k));
		}
		return obj("flag", 1, "msg", "", "resultObj", o);
	}

	/** wy/property/disable: the features switched off in the request's estate (code ds = shop). */
	static JSONObject disabled(Req r) {
		JSONObject e = estateOf(r);
		JSONArray rows = new JSONArray(), off = e == null ? null : e.optJSONArray("disabled");
		for (int i = 0; off != null && i < off.length(); i++) {
			JSONObject d = off.optJSONObject(i);
			rows.put(obj("id", d.optString("id"), "depid", e.optString("id"), "code", d.optString("code"),
					"status", d.optString("status", "1"), "remark", d.optString("remark")));
		}
		return obj("flag", 1, "msg", "", "resultObj", obj("totalCount", rows.length(), "resultList", rows));
	}
}
