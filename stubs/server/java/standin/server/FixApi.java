// Stand-in for the app's servers: the repair-shop market (惠家修): categories, shops, search, repair orders and their payment (billing answers unpaid).
package standin.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import static standin.server.StandInServer.API;
import static standin.server.Store.obj;
import static standin.server.Store.put;

/** Seed keys: wxKinds, wxShops (kindId), wxOrders (userId, shId; state 1 pending, 101 accepted, 4 done). */
public final class FixApi {
	private FixApi() {
	}

	public static void register() {
		API.put("open/wx/kind/list", r -> {
			JSONArray ks = Store.arr("wxKinds");
			return obj("flag", 1, "msg", "", "resultObj", obj("totalCount", ks.length(), "resultList", ks));
		});
		API.put("open/wx/shanghu/list", r -> Store.list(r, shops(r.p("kindId"), "")));
		API.put("open/wx/find/shanghu", r -> r.p("findName").isEmpty()
				? obj("flag", -3, "msg", "请输入搜索内容", "resultObj", obj("totalCount", 0, "resultList", new JSONArray()))
				: Store.list(r, shops("", r.p("findName"))));
		API.put("open/wx/shanghu/info", r -> obj("flag", 1, "msg", "", "resultObj", shop(r.p("id"))));
		API.put("wy/wx/order/placeorder", FixApi::place);
		API.put("wy/wx/order/playorder", FixApi::payOrder);
		API.put("wy/wx/alipay", r -> billing(r, "zfb"));
		API.put("wy/wx/wxpay", r -> billing(r, "wx"));
		API.put("wy/wx/order/list", r -> {
			String uid = r.needUser().optString("id");
			JSONArray os = Store.arr("wxOrders"), rows = new JSONArray();
			for (int i = os.length() - 1; i >= 0; i--) { // newest first
				JSONObject o = os.getJSONObject(i);
				if (o.optString("userId").equals(uid) && o.optString("state").equals(r.p("state"))) rows.put(row(o));
			}
			return Store.list(r, rows);
		});
		API.put("wy/wx/order/list/info", r -> { // one row in the list shape, read with the list's bean
			JSONArray one = new JSONArray().put(row(order(r)));
			return obj("flag", 1, "msg", "", "resultObj", obj("totalCount", 1, "resultList", one));
		});
	}

	/** The shops of the kind (any when empty) whose name contains find (any when empty), each with its kindName. */
	static JSONArray shops(String kindId, String find) throws JSONException {
		JSONArray all = Store.arr("wxShops"), rows = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			JSONObject s = all.getJSONObject(i);
			if ((kindId.isEmpty() || s.optString("kindId").equals(kindId)) && s.optString("name").contains(find))
				rows.put(withKind(s));
		}
		return rows;
	}

	static JSONObject withKind(JSONObject s) throws JSONException {
		JSONObject k = Store.find(Store.arr("wxKinds"), "id", s.optString("kindId"));
		return put(new JSONObject(s.toString()), "kindName", k == null ? "" : k.optString("name"));
	}

	static JSONObject shop(String id) throws JSONException {
		JSONObject s = Store.find(Store.arr("wxShops"), "id", id);
		if (s == null) throw new StandInServer.Fail(0, "商户不存在");
		return withKind(s);
	}

	/** The order named by `id` of the session's user. */
	static JSONObject order(Req r) {
		JSONObject o = Store.find(Store.arr("wxOrders"), "id", r.p("id"));
		if (o == null || !o.optString("userId").equals(r.needUser().optString("id")))
			throw new StandInServer.Fail(0, "订单不存在");
		return o;
	}

	/** An order as the lists show it: the order's fields, its shop's kindName and the shop as `shanghu`. */
	static JSONObject row(JSONObject o) throws JSONException {
		JSONObject s = shop(o.optString("shId"));
		return put(put(new JSONObject(o.toString()), "kindName", s.optString("kindName")), "shanghu", s);
	}

	static JSONObject newOrder(JSONObject u, JSONObject shop, int state) {
		String id = Store.newId(), now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		JSONObject o = obj("id", id, "orderNo", "WX" + now.replaceAll("\\D", "").substring(0, 8) + id, "userId", u.optString("id"),
				"shId", shop.optString("id"), "orderName", shop.optString("kindName"), "createTime", now, "state", state, "payMoney", "0");
		Store.arr("wxOrders").put(o);
		return o;
	}

	/** wy/wx/order/placeorder: a new pending order with the contact and address typed in. */
	static JSONObject place(Req r) throws JSONException {
		JSONObject u = r.needUser(), s = shop(r.p("shId"));
		for (String k : new String[] {"userName", "phone", "cityName", "address"})
			if (r.p(k).isEmpty()) return obj("flag", 0, "msg", "请填写完整的订单信息");
		JSONObject o = newOrder(u, s, 1);
		for (String k : new String[] {"userName", "phone", "cityName", "address", "detail"}) put(o, k, r.p(k));
		return obj("flag", 1, "msg", "提交成功", "resultObj", obj("orderId", o.optString("id")));
	}

	/** wy/wx/order/playorder: the amount to pay on the order `id`, or (without one) on a new accepted order at shop `shId`. */
	static JSONObject payOrder(Req r) throws JSONException {
		JSONObject u = r.needUser();
		double money;
		try {
			money = Double.parseDouble(r.p("payMoney"));
		} catch (NumberFormatException e) {
			money = 0;
		}
		if (!(money > 0)) return obj("flag", 0, "msg", "支付金额必须大于0");
		JSONObject o;
		if (r.p("id").isEmpty()) {
			o = newOrder(u, shop(r.p("shId")), 101);
			JSONObject[] h = Store.home(u.optString("room"));
			put(o, "userName", u.optString("name"));
			put(o, "phone", u.optString("mobile"));
			put(o, "cityName", h == null ? "" : h[0].optString("name"));
			put(o, "address", h == null ? "" : h[1].optString("name") + h[2].optString("name") + h[3].optString("name"));
			put(o, "detail", "");
		} else o = order(r);
		put(o, "payMoney", String.valueOf(money));
		return obj("flag", 1, "msg", "", "resultObj", obj("orderId", o.optString("id")));
	}

	/** wy/wx/alipay, wy/wx/wxpay: payment is billing, so the stand-in records the try and answers unpaid. */
	static JSONObject billing(Req r, String payType) {
		JSONObject o = order(r);
		put(o, "payType", payType);
		return obj("flag", 0, "msg", "支付未完成", "resultObj", obj("orderId", o.optString("id"), "payType", payType, "payState", "unpaid"));
	}
}
