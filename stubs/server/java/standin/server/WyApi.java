// Stand-in for the app's servers: the property services (parcel collection and sending, property fees and the wallet, notices, news, rentals).
package standin.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

import static standin.server.StandInServer.API;
import static standin.server.Store.obj;
import static standin.server.Store.put;

/**
 * Data (stubs/server/data/wy.json): parcels and sends (status 0 open, 1 done, 2 cancelled), couriers,
 * dsDesc, bills (status "1" paid), wallets, walletLogs (dealType 1 in, 2 out), wyNotices and wyTrends
 * (per estate), rentals (houseType 1 rent, 2 sale; status 1 shown, -1 removed). The user is the session's.
 */
public final class WyApi {
	private WyApi() {
	}

	public static void register() {
		API.put("wy/collect/list", r -> mine(r, "parcels", "createTime"));
		API.put("wy/collect/save", WyApi::dsSave);
		API.put("wy/collect/remove", r -> cancel(r, "parcels", "该代收已不能取消"));
		API.put("WY_EXP_EXPRESS_DESC_LIST", r -> Store.list(r, Store.arr("dsDesc")));
		API.put("wy/expresend/list", r -> mine(r, "sends", "createTime"));
		API.put("wy/expresend/expresinfo", r -> {
			r.needUser();
			return Store.list(r, Store.arr("couriers"));
		});
		API.put("wy/expresend/add", WyApi::sendAdd);
		API.put("wy/expresend/remove", r -> cancel(r, "sends", "该寄件已不能取消"));
		API.put("wy/Propertyfee/list", r -> mine(r, "bills", "startTime"));
		API.put("wy/property/account/pay", WyApi::pay);
		StandInServer.Handler unpaid = r -> { // billing: never completes
			own(r, "bills", r.needUser());
			return obj("flag", 0, "msg", "支付未完成，账单仍未缴费");
		};
		API.put("wy/alipay/propertyFeeh", unpaid);
		API.put("wy/winxin/propertyFee", unpaid);
		API.put("wy/property/user/account", r -> obj("flag", 1, "msg", "", "resultObj",
				obj("account", wallet(r.needUser()).getString("account"))));
		API.put("wy/Propertyfee/pay/list", r -> {
			String uid = r.needUser().optString("id");
			return obj("flag", 1, "msg", "", "resultObj", obj("logdel", rows("walletLogs", "dealTime", o -> uid.equals(o.optString("userId")))));
		});
		API.put("wy/property/notice/list", r -> estate(r, "wyNotices", r.p("id")));
		API.put("WY_TRENDS_DETAIL_LIST", r -> estate(r, "wyTrends", r.p("noticeId")));
		API.put("WY_TRENDS_LIST", r -> { // rows in resultObj.list[0], total in result.scommerce.WY_TRENDS_LIST.object
			r.params.put("pageNum", r.p("page"));
			r.params.put("pageSize", r.p("pageLimit"));
			JSONObject l = estate(r, "wyTrends", "").getJSONObject("resultObj");
			JSONArray page = new JSONArray().put(l.getJSONArray("resultList"));
			return obj("flag", 1, "msg", "", "resultObj", obj("list", page), "list", page,
					"object", obj("totalRecords", l.getInt("totalCount")));
		});
		API.put("wy/rental/list", r -> rentals(r, false));
		API.put("wy/rental/info", r -> rentals(r, true));
		API.put("wy/rental/remove", r -> {
			JSONObject u = r.needUser(), o = Store.find(Store.arr("rentals"), "id", r.p("id"));
			if (o == null || o.optInt("status") != 1 || !o.optString("userId").equals(u.optString("id")))
				return obj("flag", 0, "msg", "只能撤销自己发布的信息");
			put(o, "status", -1);
			return obj("flag", 1, "msg", "已撤销");
		});
	}

	static String now(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	/** The rows of db[key] that pass, newest (largest sort field) first. */
	static JSONArray rows(String key, String sort, Predicate<JSONObject> p) {
		JSONArray a = Store.arr(key);
		List<JSONObject> l = new ArrayList<>();
		for (int i = 0; i < a.length(); i++) if (p.test(a.optJSONObject(i))) l.add(a.optJSONObject(i));
		l.sort((x, y) -> y.optString(sort).compareTo(x.optString(sort)));
		return new JSONArray(l);
	}

	/** One row as a list reply, or flag 0 with an empty list. */
	static JSONObject one(JSONObject o) {
		if (o == null) return obj("flag", 0, "msg", "记录不存在", "resultObj", obj("totalCount", 0, "resultList", new JSONArray()));
		return obj("flag", 1, "msg", "", "resultObj", obj("totalCount", 1, "resultList", new JSONArray().put(o)));
	}

	/** The user's row of db[key] with the `id` parameter; flag 0 when there is none. */
	static JSONObject own(Req r, String key, JSONObject u) {
		JSONObject o = Store.find(Store.arr(key), "id", r.p("id"));
		if (o == null || !o.optString("userId").equals(u.optString("id"))) throw new StandInServer.Fail(0, "记录不存在");
		return o;
	}

	/** With `id`: that row of the user's; else the user's rows, cancelled ones left out, paged. */
	static JSONObject mine(Req r, String key, String sort) {
		JSONObject u = r.needUser();
		if (!r.p("id").isEmpty()) {
			JSONObject o = Store.find(Store.arr(key), "id", r.p("id"));
			return one(o != null && o.optString("userId").equals(u.optString("id")) ? o : null);
		}
		return Store.list(r, rows(key, sort, o -> o.optString("userId").equals(u.optString("id")) && o.optInt("status") != 2));
	}

	/** Cancels the user's open (status 0) row. */
	static JSONObject cancel(Req r, String key, String refused) {
		JSONObject o = own(r, key, r.needUser());
		if (o.optInt("status") != 0) return obj("flag", 0, "msg", refused);
		put(o, "status", 2);
		put(o, "updateTime", System.currentTimeMillis());
		return obj("flag", 1, "msg", "已取消");
	}

	static JSONObject dsSave(Req r) {
		JSONObject u = r.needUser();
		if (r.i("num", 0) < 1) return obj("flag", 0, "msg", "请填写代收件数");
		if (r.p("name").isEmpty() || r.p("mobile").isEmpty()) return obj("flag", 0, "msg", "请填写收件人和手机号");
		long t = System.currentTimeMillis();
		Store.arr("parcels").put(obj("id", Store.newId(), "userId", u.optString("id"), "villageId", Store.depid(u),
				"num", r.i("num", 0), "name", r.p("name"), "mobile", r.p("mobile"), "status", 0, "companyId", "",
				"companyName", "", "remark", r.p("remark"), "createTime", t, "updateTime", t, "receivedNum", 0));
		return obj("flag", 1, "msg", "提交成功");
	}

	static JSONObject sendAdd(Req r) {
		JSONObject u = r.needUser(), c = Store.find(Store.arr("couriers"), "id", r.p("expressId"));
		if (c == null) return obj("flag", 0, "msg", "请选择快递公司");
		String[] keys = {"contact", "phone", "address", "receiverName", "receiverPhone", "receiverAddress", "codes", "reserveTime"};
		for (int i = 0; i < 6; i++) if (r.p(keys[i]).isEmpty() || r.i("num", 0) < 1) return obj("flag", 0, "msg", "请填写完整的寄件信息");
		JSONObject o = obj("id", Store.newId(), "userId", u.optString("id"), "villId", Store.depid(u), "num", r.i("num", 0),
				"status", 0, "companyId", c.optString("id"), "expressId", c.optString("id"), "expressName", c.optString("name"),
				"createTime", now("yyyy-MM-dd HH:mm:ss"));
		for (String k : keys) put(o, k, r.p(k));
		Store.arr("sends").put(o);
		return obj("flag", 1, "msg", "提交成功");
	}

	static JSONObject wallet(JSONObject u) {
		JSONObject w = Store.find(Store.arr("wallets"), "userId", u.optString("id"));
		if (w == null) Store.arr("wallets").put(w = obj("userId", u.optString("id"), "account", "0.00"));
		return w;
	}

	/** Pays the user's unpaid bill from the wallet balance; refused when the balance is short. */
	static JSONObject pay(Req r) throws Exception {
		JSONObject u = r.needUser(), b = own(r, "bills", u), w = wallet(u);
		if ("1".equals(b.optString("status"))) return obj("flag", 0, "msg", "该账单已缴费");
		BigDecimal bal = new BigDecimal(w.getString("account")), price = new BigDecimal(b.getString("price"));
		if (bal.compareTo(price) < 0) return obj("flag", 0, "msg", "余额不足，请先充值");
		put(w, "account", bal.subtract(price).setScale(2).toPlainString());
		put(b, "status", "1");
		put(b, "payTime", now("yyyy-MM-dd HH:mm:ss"));
		Store.arr("walletLogs").put(obj("id", Store.newId(), "userId", u.optString("id"), "dealNum", b.getString("price"),
				"logDetail", "物业费 " + b.optString("startTime") + "至" + b.optString("endTime"), "dealTime", b.getString("payTime"), "dealType", 2));
		return obj("flag", 1, "msg", "缴费成功");
	}

	/** db[key] of the user's estate: with id that row, else the rows, newest first, paged. */
	static JSONObject estate(Req r, String key, String id) {
		String depid = Store.depid(r.needUser());
		JSONArray a = rows(key, "createTime", o -> depid.equals(o.optString("depid")) && (id.isEmpty() || id.equals(o.optString("id"))));
		return id.isEmpty() ? Store.list(r, a) : one(a.optJSONObject(0));
	}

	/** Shown listings of the user's estate: with id that one; else of houseType, or (mine) the user's own, paged. */
	static JSONObject rentals(Req r, boolean mine) {
		JSONObject u = r.needUser();
		String depid = Store.depid(u), id = r.p("id");
		JSONArray a = rows("rentals", "time", o -> o.optInt("status") == 1 && depid.equals(o.optString("depid"))
				&& (!id.isEmpty() ? id.equals(o.optString("id"))
						: mine ? o.optString("userId").equals(u.optString("id")) : r.p("houseType").equals(o.optString("houseType"))));
		return id.isEmpty() ? Store.list(r, a) : one(a.optJSONObject(0));
	}
}
