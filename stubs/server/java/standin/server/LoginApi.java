// Stand-in for the app's servers: registration, SMS codes, forgotten password, the estate address cascade and the agreement pages.
package standin.server;

import org.json.JSONArray;
import org.json.JSONObject;

import static standin.server.StandInServer.API;
import static standin.server.Store.obj;

public final class LoginApi {
	private LoginApi() {
	}

	public static void register() {
		API.put("sms/wjbsend", LoginApi::sendCode);
		API.put("wy/verify/code", LoginApi::verify);
		API.put("wy/register", LoginApi::ownerRegister);
		API.put("wy/youke/register", LoginApi::visitorRegister);
		API.put("wy/forget/pass", LoginApi::forgetPass);
		API.put("wy/property/city", LoginApi::regions);
		API.put("wy/property/getvillage", LoginApi::places);
	}

	static JSONObject fail(String msg) {
		return obj("flag", 0, "msg", msg);
	}

	static JSONObject account(String mobile) {
		return mobile.isEmpty() ? null : Store.find(Store.arr("users"), "mobile", mobile);
	}

	/** sms/wjbsend: the captcha of `session` must match `authcode`; registration (type zhuce) needs a new phone. */
	static JSONObject sendCode(Req r) {
		String m = r.p("mobile");
		if (!m.matches("1\\d{10}")) return fail("手机号格式有误");
		if (!Store.checkCaptcha(r.p("session"), r.p("authcode"))) return obj("flag", -10, "msg", "图形码输入错误");
		if (r.p("type").equals("zhuce") && account(m) != null) return obj("flag", -3, "msg", "用户已存在，请直接登录");
		Store.sendSms(m);
		return obj("flag", 1, "msg", "验证码已发送");
	}

	/** wy/verify/code: right code and a resident of a room → 1 with name and home; right code otherwise → 2 (1 for an account: phone change). */
	static JSONObject verify(Req r) {
		String m = r.p("mobile");
		if (!Store.checkSms(m, r.p("code"))) return fail("短信验证码错误");
		Store.arr("verified").put(obj("mobile", m));
		JSONObject[] h = resident(m);
		if (h == null) return obj("flag", account(m) != null ? 1 : 2, "msg", "");
		JSONObject e = h[0];
		return obj("flag", 1, "msg", "", "resultObj", obj("name", h[4].optString("name"), "addressId", e.optJSONArray("addressId"),
				"address", e.optJSONArray("address"), "community", obj("villId", e.optString("id"), "houseId", h[1].optString("id"),
						"unitId", h[2].optString("id"), "roomId", h[3].optString("id"), "villName", e.optString("name"),
						"houseNo", h[1].optString("name"), "unitNo", h[2].optString("name"), "roomNo", h[3].optString("name"))));
	}

	/** {estate, building, unit, room, resident} of the first room that lists the mobile as a resident, or null. */
	static JSONObject[] resident(String mobile) {
		JSONArray es = Store.arr("estates");
		for (int e = 0; e < es.length(); e++)
			for (JSONObject b : rows(es.optJSONObject(e).optJSONArray("buildings")))
				for (JSONObject u : rows(b.optJSONArray("units")))
					for (JSONObject room : rows(u.optJSONArray("rooms"))) {
						JSONObject p = Store.find(room.optJSONArray("residents"), "mobile", mobile);
						if (p != null) return new JSONObject[] {es.optJSONObject(e), b, u, room, p};
					}
		return null;
	}

	private static JSONObject[] rows(JSONArray a) {
		JSONObject[] o = new JSONObject[a == null ? 0 : a.length()];
		for (int i = 0; i < o.length; i++) o[i] = a.optJSONObject(i);
		return o;
	}

	/** wy/register: the phone verified by wy/verify/code, a room of the estate; reviewed at once when the room lists the phone. */
	static JSONObject ownerRegister(Req r) {
		String m = r.p("mobile");
		JSONObject[] h = Store.home(r.p("roomId"));
		if (Store.find(Store.arr("verified"), "mobile", m) == null) return fail("请先验证手机号");
		if (account(m) != null) return fail("用户已存在，请直接登录");
		if (r.p("name").isEmpty()) return fail("请输入姓名");
		if (h == null || !h[0].optString("id").equals(r.p("villageId"))) return fail("请选择房屋");
		if (!r.p("pass").matches("[A-Za-z0-9]{6,20}")) return fail("密码格式有误");
		boolean known = Store.find(h[3].optJSONArray("residents"), "mobile", m) != null;
		JSONObject u = newUser(m, r.p("pass"), r.p("name"), r.p("type").matches("[1-6]") ? r.p("type") : "1", known ? "1" : "2");
		Store.put(u, "room", h[3].optString("id"));
		return session(r, u);
	}

	/** wy/youke/register: a new phone with its SMS code; the account is a visitor (type 6). */
	static JSONObject visitorRegister(Req r) {
		String m = r.p("phone");
		if (!Store.checkSms(m, r.p("code"))) return fail("短信验证码错误");
		if (account(m) != null) return fail("用户已存在，请直接登录");
		if (r.p("password").length() < 6) return fail("密码长度不小于6位");
		return session(r, newUser(m, r.p("password"), "", "6", "1"));
	}

	static JSONObject newUser(String mobile, String pass, String name, String type, String status) {
		JSONObject u = obj("id", Store.newId(), "mobile", mobile, "loginName", mobile, "password", pass, "name", name,
				"nickName", "", "type", type, "status", status, "room", "", "url", "");
		Store.arr("users").put(u);
		return u;
	}

	/** A new session for the user: the login fields in resultObj, and the session cookie. */
	static JSONObject session(Req r, JSONObject u) {
		String sid = Store.newSession(u);
		r.setCookies.add("SESSION=" + sid + "; Path=/");
		return obj("flag", 1, "msg", "注册成功", "resultObj", MainApi.userFields(u, sid));
	}

	/** wy/forget/pass: the SMS code of the phone sets a new password. */
	static JSONObject forgetPass(Req r) {
		JSONObject u = account(r.p("mobile"));
		if (!Store.checkSms(r.p("mobile"), r.p("code"))) return fail("短信验证码错误");
		if (u == null) return fail("该手机号未注册");
		if (!r.p("password").matches("[A-Za-z0-9]{6,20}")) return fail("密码格式有误");
		Store.put(u, "password", r.p("password"));
		return obj("flag", 1, "msg", "修改成功");
	}

	/** wy/property/city: parentid 0 → provinces, a province → its cities, a city → its districts (those with estates). */
	static JSONObject regions(Req r) {
		String parent = r.p("parentid");
		JSONArray es = Store.arr("estates"), out = new JSONArray();
		for (int i = 0; i < es.length(); i++) {
			JSONArray id = es.optJSONObject(i).optJSONArray("addressId"), name = es.optJSONObject(i).optJSONArray("address");
			for (int k = 0; id != null && k < 3; k++)
				if ((k == 0 ? "0" : id.optString(k - 1)).equals(parent) && Store.find(out, "code", id.optString(k)) == null)
					out.put(obj("code", id.optString(k), "name", name.optString(k), "parentid", parent));
		}
		return obj("flag", 1, "msg", "", "resultObj", out);
	}

	/** wy/property/getvillage: address = a district → its estates; id = an estate, building or unit → its buildings, units or rooms. */
	static JSONObject places(Req r) {
		JSONArray es = Store.arr("estates"), out = new JSONArray();
		for (int i = 0; i < es.length(); i++) {
			JSONObject e = es.optJSONObject(i);
			JSONArray id = e.optJSONArray("addressId");
			if (!r.p("address").isEmpty() && id != null && r.p("address").equals(id.optString(2))) out.put(e);
			if (r.p("id").isEmpty()) continue;
			if (r.p("id").equals(e.optString("id"))) for (JSONObject b : rows(e.optJSONArray("buildings"))) out.put(b);
			for (JSONObject b : rows(e.optJSONArray("buildings")))
				for (JSONObject u : rows(b.optJSONArray("units"))) {
					if (r.p("id").equals(b.optString("id"))) out.put(u);
					if (r.p("id").equals(u.optString("id"))) for (JSONObject room : rows(u.optJSONArray("rooms"))) out.put(room);
				}
		}
		JSONArray rows = new JSONArray();
		for (int i = 0; i < out.length(); i++) rows.put(obj("id", out.optJSONObject(i).optString("id"), "name", out.optJSONObject(i).optString("name")));
		return obj("flag", 1, "msg", "", "resultObj", rows);
	}
}
