// Stand-in for the app's servers: the resident's own account (password, phone, nickname, profile) and the household of a home.
package standin.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import static standin.server.StandInServer.API;
import static standin.server.Store.obj;
import static standin.server.Store.put;

public final class MeApi {
	private MeApi() {
	}

	public static void register() {
		API.put("wy/update/pass", MeApi::changePass);
		API.put("wy/property/replace/phone", MeApi::changePhone);
		API.put("wy/youke/update/userinfo", MeApi::updateUser);
		API.put("wy/getUserInfo", MeApi::detail);
		API.put("WY_OWNER_LIST", MeApi::household);
		API.put("WY_MESSAGE_UPDATE", MeApi::decide);
	}

	/** wy/update/pass: the account's mobile with its SMS code, the old password and a new one of 6-20 letters or digits. */
	static JSONObject changePass(Req r) {
		JSONObject u = r.needUser();
		if (!u.optString("mobile").equals(r.p("mobile"))) return LoginApi.fail("手机号与当前账号不符");
		if (!Store.checkSms(r.p("mobile"), r.p("code"))) return LoginApi.fail("短信验证码错误");
		if (!u.optString("password").equals(r.p("password"))) return LoginApi.fail("原密码错误");
		if (!r.p("newpassword").matches("[A-Za-z0-9]{6,20}")) return LoginApi.fail("新密码格式有误");
		put(u, "password", r.p("newpassword"));
		return obj("flag", 1, "msg", "修改密码成功");
	}

	/** wy/property/replace/phone: after wy/verify/code of the account's mobile, a free new mobile with its SMS code. */
	static JSONObject changePhone(Req r) {
		JSONObject u = r.needUser();
		String m = r.p("mobile");
		if (Store.find(Store.arr("verified"), "mobile", u.optString("mobile")) == null) return LoginApi.fail("请先验证原手机号");
		if (!m.matches("1\\d{10}")) return LoginApi.fail("手机号格式有误");
		if (LoginApi.account(m) != null) return LoginApi.fail("该手机号已被注册");
		if (!Store.checkSms(m, r.p("code"))) return LoginApi.fail("短信验证码错误");
		put(u, "mobile", m);
		put(u, "loginName", m);
		return obj("flag", 1, "msg", "更换手机成功");
	}

	/** wy/youke/update/userinfo: with nickName the nickname; else name, identity type and home (a room of the estate, building and unit sent). */
	static JSONObject updateUser(Req r) {
		JSONObject u = r.needUser();
		if (r.params.containsKey("nickName")) {
			if (r.p("nickName").isEmpty()) return LoginApi.fail("昵称不能为空");
			put(u, "nickName", r.p("nickName"));
			return obj("flag", 1, "msg", "修改成功");
		}
		JSONObject[] h = Store.home(r.p("roomId"));
		if (r.p("name").isEmpty()) return LoginApi.fail("请输入姓名");
		if (!r.p("type").matches("[1-6]")) return LoginApi.fail("请选择身份类型");
		if (h == null || !h[0].optString("id").equals(r.p("villageId")) || !h[1].optString("id").equals(r.p("houseId"))
				|| !h[2].optString("id").equals(r.p("unitId"))) return LoginApi.fail("请选择房屋");
		put(u, "name", r.p("name"));
		put(u, "type", r.p("type"));
		put(u, "room", r.p("roomId"));
		return obj("flag", 1, "msg", "修改成功");
	}

	/** wy/getUserInfo: phone, name, type (a number), adress [province, city, district] and vill [estate, building, unit, room]; null where there is no home. */
	static JSONObject detail(Req r) {
		JSONObject u = r.needUser();
		JSONObject[] h = Store.home(u.optString("room"));
		JSONArray adress = new JSONArray(), vill = new JSONArray();
		for (int i = 0; i < 4; i++) {
			if (i < 3) adress.put(h == null ? JSONObject.NULL : h[0].optJSONArray("address").opt(i));
			vill.put(h == null ? JSONObject.NULL : h[i].optString("name"));
		}
		return obj("flag", 1, "msg", "", "resultObj", obj("phone", u.optString("mobile"), "name", u.optString("name").isEmpty() ? JSONObject.NULL : u.optString("name"),
				"type", Integer.parseInt(u.optString("type", "6")), "adress", adress, "vill", vill));
	}

	/** WY_OWNER_LIST: the members and tenants bound to the session user's room, page by page (page, pageLimit). */
	static JSONObject household(Req r) {
		String room = r.needUser().optString("room");
		JSONArray all = Store.arr("households"), mine = new JSONArray(), page = new JSONArray();
		for (int i = 0; i < all.length(); i++)
			if (!room.isEmpty() && room.equals(all.optJSONObject(i).optString("room"))) mine.put(all.optJSONObject(i));
		int size = Math.max(1, r.i("pageLimit", 20)), from = (Math.max(1, r.i("page", 1)) - 1) * size;
		for (int i = from; i < mine.length() && i < from + size; i++) page.put(mine.opt(i));
		return obj("list", new JSONArray().put(page), "object", obj("totalRecords", mine.length()));
	}

	/** WY_MESSAGE_UPDATE: userId = a relation of the session user's room, state 1 approves, -1 rejects or removes. */
	static JSONObject decide(Req r) {
		String room = r.needUser().optString("room");
		JSONObject rel = Store.find(Store.arr("households"), "relationId", r.p("userId"));
		int state = r.i("state", 0);
		if (rel == null || room.isEmpty() || !room.equals(rel.optString("room")) || state != 1 && state != -1)
			return obj("flag", 0, "msg", "提交审核失败", "object", obj("success", 0));
		put(rel, "status", state);
		put(rel, "updateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		return obj("flag", 1, "msg", "", "object", obj("success", 1));
	}
}
