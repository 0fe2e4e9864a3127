// Stand-in for the property system (ZL): Service.ashx commands (communities, buildings, rooms, residents, announcements, incidents),
// Files.ashx uploads, and the main API's wy/zhl/login that opens a session for a resident the property system holds.
package standin.server;

import org.json.JSONArray;
import org.json.JSONObject;

import static standin.server.StandInServer.API;
import static standin.server.StandInServer.ZL;
import static standin.server.StandInServer.zl;
import static standin.server.Store.obj;
import static standin.server.Store.put;

/**
 * Seed (zl.json): zlCommunities [{CorpID, CommID, CommName, estate, buildings [{BuildSNum, BuildName, rooms [{RoomID, RoomSign,
 * CustID, CustName, lives [{MobilePhone, LiveTypeName, Sex, PaperName, PaperCode}]}]}]}], zlNotices [{CommID, InfoID, Heading,
 * InfoContent, IssueDate, ImageUrl}], zlIncidents (the incident fields below, with CommID, RoomID).
 */
public final class ZlApi {
	/** The fields of an incident row as the app reads them. */
	private static final String[] INCIDENT = {"IncidentID", "RoomSign", "IncidentDate", "IncidentMan", "IncidentContent", "ReserveDate",
			"IncidentMode", "CoordinateNum", "DealState", "DealMan", "DealSituation", "DispType", "DispDate", "DispMan", "MainEndDate",
			"IncidentFees", "ServiceQuality", "CustComments", "Pic"};

	private ZlApi() {
	}

	public static void register() {
		ZL.put("CommunityInformationQD/CommunityInformationQDList", r -> {
			JSONArray rows = new JSONArray(), cs = Store.arr("zlCommunities");
			for (int i = 0; i < cs.length(); i++)
				if (cs.getJSONObject(i).optString("CorpID").equals(a(r, "CorpID")))
					rows.put(pick(cs.getJSONObject(i), "CommID", "CommName"));
			return page(r, rows);
		});
		ZL.put("BuildingInformation/BuildingInformationList", r -> {
			JSONObject c = community(r);
			if (c == null) return zl(0, "小区不存在", new JSONArray());
			JSONArray rows = new JSONArray(), bs = c.getJSONArray("buildings");
			for (int i = 0; i < bs.length(); i++) rows.put(pick(bs.getJSONObject(i), "BuildSNum", "BuildName"));
			return page(r, rows);
		});
		ZL.put("AllHousingInformationRX/AllHousingInformationRXList", r -> {
			JSONObject c = community(r), b = c == null ? null : Store.find(c.getJSONArray("buildings"), "BuildSNum", a(r, "BuildSNum"));
			if (b == null) return zl(0, "楼栋不存在", new JSONArray());
			JSONArray rows = new JSONArray(), rs = b.getJSONArray("rooms");
			for (int i = 0; i < rs.length(); i++) rows.put(pick(rs.getJSONObject(i), "RoomID", "RoomSign"));
			return page(r, rows);
		});
		ZL.put("OwnerInformationXY/OwnerInformationXYList", r -> {
			JSONObject room = room(community(r), "RoomID", a(r, "RoomID"));
			if (room == null || room.optString("CustID").isEmpty()) return zl(0, "该房间暂无住户信息", new JSONArray());
			return zl(1, "", new JSONArray().put(pick(room, "CustID", "CustName", "RoomID", "RoomSign")));
		});
		ZL.put("CustomerLiveQD/CustomerLiveQDList", r -> {
			JSONObject room = room(community(r), "CustID", a(r, "CustID"));
			if (room == null) return zl(0, "未找到住户信息", new JSONArray());
			JSONArray rows = new JSONArray(), ls = room.getJSONArray("lives");
			for (int i = 0; i < ls.length(); i++)
				rows.put(pick(ls.getJSONObject(i), "MobilePhone", "LiveTypeName", "Sex", "PaperName", "PaperCode"));
			return page(r, rows);
		});
		ZL.put("CommunityNotificationHisQD/CommunityNotificationHisQDList", r -> {
			JSONObject c = community(r);
			if (c == null) return obj("Result", "false", "data", "小区不存在");
			JSONArray rows = new JSONArray(), ns = Store.arr("zlNotices");
			for (int i = 0; i < ns.length(); i++)
				if (ns.getJSONObject(i).optString("CommID").equals(c.optString("CommID")))
					rows.put(put(pick(ns.getJSONObject(i), "InfoID", "Heading", "InfoContent", "IssueDate", "ImageUrl"), "CommName", c.optString("CommName")));
			return obj("Result", "true", "data", rows);
		});
		ZL.put("IncidentSearchToRoomID/IncidentSearchList", r -> {
			JSONArray rows = new JSONArray(), is = Store.arr("zlIncidents");
			for (int i = is.length() - 1; i >= 0; i--) // newest first
				if (is.getJSONObject(i).optString("RoomID").equals(a(r, "RoomID"))) rows.put(pick(is.getJSONObject(i), INCIDENT));
			return zl(1, "", rows);
		});
		ZL.put("IncidentSearchQD/IncidentSearchQDList", r -> {
			JSONObject inc = Store.find(Store.arr("zlIncidents"), "IncidentID", a(r, "IncidentID"));
			if (inc == null) return zl(0, "报事不存在", new JSONArray());
			return zl(1, "", new JSONArray().put(pick(inc, INCIDENT)));
		});
		ZL.put("IncidentOnline/IncidentOnlineList", r -> {
			JSONObject room = room(community(r), "RoomID", a(r, "RoomID"));
			if (room == null) return zl(0, "房间不存在", new JSONArray());
			if (a(r, "IncidentContent").isEmpty()) return zl(0, "请输入报事内容", new JSONArray());
			JSONObject inc = pick(new JSONObject(r.attr), INCIDENT);
			for (String k : new String[] {"CommID", "RoomID", "Phone"}) put(inc, k, a(r, k));
			put(inc, "IncidentID", "I" + Store.newId());
			put(inc, "RoomSign", room.optString("RoomSign"));
			put(inc, "DealState", "待处理");
			Store.arr("zlIncidents").put(inc);
			return zl(1, "", new JSONArray().put(pick(inc, "IncidentID")));
		});
		ZL.put("Files/SaveIncidentAcceptFiles", r -> {
			if (r.fileIds.isEmpty()) return obj("Result", "false", "data", "没有上传的图片");
			StringBuilder urls = new StringBuilder();
			for (String id : r.fileIds) urls.append(urls.length() > 0 ? "," : "").append(Store.imageUrl(id));
			return obj("Result", "true", "data", urls.toString());
		});
		API.put("wy/zhl/login", ZlApi::login);
	}

	/** wy/zhl/login: CommSynchCode (CustID) and phone must be a resident of the property system; the user is the session's, else the phone's. */
	static JSONObject login(Req r) throws Exception {
		JSONArray cs = Store.arr("zlCommunities");
		for (int i = 0; i < cs.length(); i++) {
			JSONObject room = room(cs.getJSONObject(i), "CustID", r.p("CommSynchCode"));
			if (room == null || Store.find(room.getJSONArray("lives"), "MobilePhone", r.p("phone")) == null) continue;
			JSONObject u = r.user() != null ? r.user() : Store.find(Store.arr("users"), "mobile", r.p("phone"));
			if (u == null) return obj("flag", 0, "msg", "用户不存在");
			String sid = Store.newSession(u);
			r.setCookies.add("SESSION=" + sid + "; Path=/");
			JSONObject o = MainApi.userFields(u, sid);
			put(o, "depid", cs.getJSONObject(i).optString("estate", o.optString("depid")));
			put(o, "flag", 1);
			return put(o, "msg", "");
		}
		return obj("flag", 0, "msg", "物业系统中没有该住户");
	}

	/** The attribute of the request, or "". */
	private static String a(Req r, String k) {
		return r.attr.getOrDefault(k, "");
	}

	/** A copy of the fields of o, "" for a missing one. */
	private static JSONObject pick(JSONObject o, String... keys) {
		JSONObject p = new JSONObject();
		for (String k : keys) put(p, k, o.optString(k));
		return p;
	}

	/** The community of the request's CommID, or null. */
	private static JSONObject community(Req r) {
		return Store.find(Store.arr("zlCommunities"), "CommID", a(r, "CommID"));
	}

	/** The room of the community whose field equals value, or null. */
	private static JSONObject room(JSONObject c, String field, String value) {
		JSONArray bs = c == null ? null : c.optJSONArray("buildings");
		for (int i = 0; bs != null && i < bs.length(); i++) {
			JSONObject room = Store.find(bs.optJSONObject(i).optJSONArray("rooms"), field, value);
			if (room != null && !value.isEmpty()) return room;
		}
		return null;
	}

	/** The page CurrPage (1 by default) of PageSize rows (all by default), as a standard reply. */
	private static JSONObject page(Req r, JSONArray rows) {
		int size = Math.max(1, num(a(r, "PageSize"), rows.length())), from = (Math.max(1, num(a(r, "CurrPage"), 1)) - 1) * size;
		JSONArray p = new JSONArray();
		for (int i = from; i < rows.length() && i < from + size; i++) p.put(rows.opt(i));
		return zl(1, "", p);
	}

	private static int num(String s, int def) {
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return def;
		}
	}
}
