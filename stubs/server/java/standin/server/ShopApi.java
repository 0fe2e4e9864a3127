// Stand-in for the app's servers: the shop (电商): banner, goods, cart, coupons, orders and their payment (billing answers unpaid).
package standin.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import static standin.server.StandInServer.API;
import static standin.server.Store.obj;
import static standin.server.Store.put;

/**
 * Seed keys: ecGoods (dsgoodspic, specs, headPic = in the banner), ecCart (userId, goodsId, numb, ggvalueid),
 * ecCoupons (userId, goodsIds for useType 1; status 0 unused, 1 used, -1 expired; endTime ms), ecCouponCodes
 * (code, usedBy, days), ecOrders (userId, lines; state 101 unpaid, 102 paid, 103 finished), ecRefunds (userId, orderId).
 */
public final class ShopApi {
	private static final String[][] STATES = {{"101", "待付款"}, {"102", "已付款"}, {"103", "已完成"}};

	private ShopApi() {
	}

	public static void register() {
		API.put("open/ds/headPic", r -> {
			JSONArray gs = Store.arr("ecGoods"), rows = new JSONArray();
			for (int i = 0; i < gs.length(); i++)
				if (gs.optJSONObject(i).optBoolean("headPic")) rows.put(obj("id", gs.optJSONObject(i).optString("id"), "dsgoodspic", gs.optJSONObject(i).optJSONArray("dsgoodspic")));
			return obj("flag", 1, "msg", "", "resultObj", obj("totalCount", rows.length(), "resultList", rows));
		});
		API.put("open/ds/dsindex", r -> {
			JSONArray gs = Store.arr("ecGoods"), rows = new JSONArray();
			for (int i = 0; i < gs.length(); i++) rows.put(cell(gs.optJSONObject(i), 1, ""));
			return Store.list(r, rows);
		});
		API.put("open/ds/goods", r -> {
			JSONObject g = goods(r.p("id")), o = cell(g, 1, "");
			put(o, "des", g.optString("des"));
			put(o, "specs", g.optJSONArray("specs") == null ? new JSONArray() : g.optJSONArray("specs"));
			return obj("flag", 1, "msg", "", "resultObj", o);
		});
		API.put("wy/ds/shoppingcar/add", ShopApi::addCar);
		API.put("wy/ds/shoppingcar/list", r -> {
			String uid = r.needUser().optString("id");
			JSONArray cs = Store.arr("ecCart"), rows = new JSONArray();
			for (int i = 0; i < cs.length(); i++)
				if (cs.optJSONObject(i).optString("userId").equals(uid)) rows.put(line(cs.optJSONObject(i)));
			return obj("flag", 1, "msg", "", "resultObj", obj("totalCount", rows.length(), "resultList", rows));
		});
		API.put("wy/ds/shoppingcar/update", r -> {
			JSONObject c = cartLine(r.needUser().optString("id"), r.p("id"));
			if (r.i("numb", 0) < 1) return obj("flag", 0, "msg", "数量不能小于1");
			put(c, "numb", r.i("numb", 0));
			return obj("flag", 1, "msg", "");
		});
		API.put("wy/ds/shoppingcar/del", r -> {
			String uid = r.needUser().optString("id");
			for (String id : r.p("ids").split(",")) Store.arr("ecCart").remove(index(Store.arr("ecCart"), cartLine(uid, id)));
			return obj("flag", 1, "msg", "");
		});
		API.put("wy/ds/coupon/list", r -> {
			JSONArray cs = coupons(r.needUser().optString("id")), rows = new JSONArray();
			for (int i = 0; i < cs.length(); i++)
				if (r.p("status").equals("0") == (cs.optJSONObject(i).optInt("status") == 0)) rows.put(cs.optJSONObject(i));
			return Store.list(r, rows);
		});
		API.put("wy/ds/coupon/convertCoupon", ShopApi::convert);
		API.put("wy/ds/coupon/getEnableCoupon", r -> {
			JSONObject u = r.needUser();
			JSONArray lines = lines(r, u, r.p("goodsId")), cs = coupons(u.optString("id")), rows = new JSONArray();
			int usable = 0;
			for (int i = 0; i < cs.length(); i++) {
				JSONObject c = cs.optJSONObject(i);
				if (c.optInt("status") != 0) continue;
				boolean fits = usable(c, lines);
				if (fits) usable++;
				rows.put(put(c, "buyingIsEnable", fits ? 1 : 0));
			}
			// the flag tells how many of the unused coupons (buyingIsEnable 1) this order can take
			return obj("flag", usable, "msg", "", "resultObj", obj("totalCount", rows.length(), "resultList", rows));
		});
		API.put("wy/ds/order/placeorder", r -> place(r, r.p("goodsid")));
		API.put("wy/ds/order/placeorderBycar", r -> place(r, ""));
		API.put("wy/ds/order/list", r -> {
			String uid = r.needUser().optString("id");
			JSONArray os = Store.arr("ecOrders"), rows = new JSONArray();
			for (int i = os.length() - 1; i >= 0; i--) { // newest first
				JSONObject o = os.optJSONObject(i);
				if (o.optString("userId").equals(uid) && (r.p("state").isEmpty() || r.p("state").equals(o.optString("state"))))
					rows.put(row(o, stateName(o.optString("state")), o.optDouble("total")));
			}
			return Store.list(r, rows);
		});
		API.put("wy/ds/order/refundcList", r -> {
			String uid = r.needUser().optString("id");
			JSONArray fs = Store.arr("ecRefunds"), rows = new JSONArray();
			for (int i = fs.length() - 1; i >= 0; i--) {
				JSONObject f = fs.optJSONObject(i), o = Store.find(Store.arr("ecOrders"), "id", f.optString("orderId"));
				if (f.optString("userId").equals(uid) && o != null)
					rows.put(row(o, f.optString("state").equals("1") ? "已退款" : "退款中", f.optDouble("money")));
			}
			return Store.list(r, rows);
		});
		API.put("wy/ds/alipay", ShopApi::billing);
		API.put("wy/ds/wxpay", ShopApi::billing);
	}

	static JSONObject goods(String id) {
		JSONObject g = Store.find(Store.arr("ecGoods"), "id", id);
		if (g == null) throw new StandInServer.Fail(0, "商品不存在");
		return g;
	}

	/** A goods cell: {id, name, oriPrise, prise, sendPay, gUrl (first picture)} with the count and spec of a line. */
	static JSONObject cell(JSONObject g, int numb, String spec) throws JSONException {
		JSONArray pics = g.optJSONArray("dsgoodspic");
		return obj("id", g.optString("id"), "name", g.optString("name"), "oriPrise", g.optDouble("oriPrise"),
				"prise", g.optDouble("prise"), "sendPay", g.optDouble("sendPay"), "numb", numb, "ggvalueid", spec,
				"gUrl", pics == null || pics.length() == 0 ? "" : pics.optJSONObject(0).optString("gUrl"),
				"ggparame", spec.isEmpty() ? "" : Store.find(g.optJSONArray("specs"), "id", spec).optString("name"));
	}

	/** A cart line as the cart lists it: the goods cell with the line's id, goodsId, count and spec. */
	static JSONObject line(JSONObject c) throws JSONException {
		return put(put(cell(goods(c.optString("goodsId")), c.optInt("numb"), c.optString("ggvalueid")), "goodsId", c.optString("goodsId")), "id", c.optString("id"));
	}

	static JSONObject cartLine(String uid, String id) {
		JSONObject c = Store.find(Store.arr("ecCart"), "id", id);
		if (c == null || !c.optString("userId").equals(uid)) throw new StandInServer.Fail(0, "购物车中没有该商品");
		return c;
	}

	static int index(JSONArray a, Object o) {
		for (int i = 0; i < a.length(); i++) if (a.opt(i) == o) return i;
		return -1;
	}

	/** The spec of goods g named by the request (none when g has no specs). */
	static String spec(JSONObject g, String id) {
		JSONArray ss = g.optJSONArray("specs");
		if (ss == null || ss.length() == 0) return "";
		if (Store.find(ss, "id", id) == null) throw new StandInServer.Fail(0, "请选择规格");
		return id;
	}

	/** wy/ds/shoppingcar/add: the same goods and spec add up on one line. */
	static JSONObject addCar(Req r) {
		String uid = r.needUser().optString("id");
		JSONObject g = goods(r.p("goodsid"));
		String spec = spec(g, r.p("ggvalueid"));
		int n = r.i("numb", 0);
		if (n < 1) return obj("flag", 0, "msg", "数量不能小于1");
		JSONArray cs = Store.arr("ecCart");
		for (int i = 0; i < cs.length(); i++) {
			JSONObject c = cs.optJSONObject(i);
			if (c.optString("userId").equals(uid) && c.optString("goodsId").equals(g.optString("id")) && c.optString("ggvalueid").equals(spec)) {
				put(c, "numb", c.optInt("numb") + n);
				return obj("flag", 1, "msg", "已加入购物车");
			}
		}
		cs.put(obj("id", Store.newId(), "userId", uid, "goodsId", g.optString("id"), "numb", n, "ggvalueid", spec));
		return obj("flag", 1, "msg", "已加入购物车");
	}

	/** The user's coupons, an unused one past its endTime as expired (-1). */
	static JSONArray coupons(String uid) throws JSONException {
		JSONArray cs = Store.arr("ecCoupons"), rows = new JSONArray();
		for (int i = 0; i < cs.length(); i++) {
			JSONObject c = new JSONObject(cs.optJSONObject(i).toString());
			if (!c.optString("userId").equals(uid)) continue;
			if (c.optInt("status") == 0 && !c.optString("endTime").isEmpty() && Long.parseLong(c.optString("endTime")) < System.currentTimeMillis())
				put(c, "status", -1);
			rows.put(c);
		}
		return rows;
	}

	/** A coupon fits the lines when they reach its condition and, limited to some goods (useType 1), hold one of them. */
	static boolean usable(JSONObject c, JSONArray lines) {
		double sum = 0;
		boolean goods = c.optInt("useType") == 0;
		JSONArray ids = c.optJSONArray("goodsIds");
		for (int i = 0; i < lines.length(); i++) {
			sum += lines.optJSONObject(i).optDouble("prise") * lines.optJSONObject(i).optInt("numb");
			for (int k = 0; ids != null && k < ids.length(); k++) goods |= ids.optString(k).equals(lines.optJSONObject(i).optString("goodsId"));
		}
		return c.optInt("status") == 0 && goods && sum >= c.optDouble("condition");
	}

	/** The lines of an order: goodsIds with their counts (numb) and the last one's spec (ggvalueid), else the cart lines `ids`. */
	static JSONArray lines(Req r, JSONObject u, String goodsIds) throws JSONException {
		JSONArray lines = new JSONArray();
		if (goodsIds.isEmpty()) {
			for (String id : r.p("ids").split(",")) lines.put(line(cartLine(u.optString("id"), id)));
			return lines;
		}
		String[] ids = goodsIds.split(","), ns = r.p("numb").split(",");
		for (int i = 0; i < ids.length; i++) {
			JSONObject g = goods(ids[i]);
			int n = i < ns.length && ns[i].matches("\\d+") ? Integer.parseInt(ns[i]) : 0;
			if (n < 1) throw new StandInServer.Fail(0, "数量不能小于1");
			lines.put(put(cell(g, n, i == ids.length - 1 ? spec(g, r.p("ggvalueid")) : ""), "goodsId", g.optString("id")));
		}
		return lines;
	}

	/** Places an order of the lines: total = goods + the highest sendPay - the coupon; the coupon is used, cart lines leave the cart. */
	static JSONObject place(Req r, String goodsIds) throws JSONException {
		JSONObject u = r.needUser();
		JSONArray lines = lines(r, u, goodsIds);
		JSONObject a = Store.find(Store.arr("carryAddresses"), "id", r.p("addressid")); // the delivery part's addresses
		if (a == null || !a.optString("userId").equals(u.optString("id"))) return obj("flag", 0, "msg", "请选择收货地址");
		JSONObject coupon = null;
		if (!r.p("userCouponId").isEmpty()) {
			coupon = Store.find(Store.arr("ecCoupons"), "id", r.p("userCouponId"));
			JSONObject now = Store.find(coupons(u.optString("id")), "id", r.p("userCouponId"));
			if (now == null || !usable(now, lines)) return obj("flag", 0, "msg", "代金券不可用");
		}
		double sum = 0, send = 0, minus = coupon == null ? 0 : coupon.optDouble("minus");
		for (int i = 0; i < lines.length(); i++) {
			sum += lines.optJSONObject(i).optDouble("prise") * lines.optJSONObject(i).optInt("numb");
			send = Math.max(send, lines.optJSONObject(i).optDouble("sendPay"));
			if (goodsIds.isEmpty()) Store.arr("ecCart").remove(index(Store.arr("ecCart"), cartLine(u.optString("id"), lines.optJSONObject(i).optString("id"))));
		}
		if (coupon != null) put(coupon, "status", 1);
		String id = Store.newId();
		Store.arr("ecOrders").put(obj("id", id, "userId", u.optString("id"), "state", "101", "lines", lines, "addressid", r.p("addressid"),
				"remark", r.p("remark"), "userCouponId", r.p("userCouponId"), "sendPay", send, "minus", minus,
				"total", Math.round((sum + send - minus) * 100) / 100.0, "createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())));
		return obj("flag", 1, "msg", id);
	}

	static String stateName(String state) {
		for (String[] s : STATES) if (s[0].equals(state)) return s[1];
		return "";
	}

	/** An order as the lists show it: {id, state, goods ("name x2，…"), total, createTime}. */
	static JSONObject row(JSONObject o, String state, double total) {
		StringBuilder goods = new StringBuilder();
		JSONArray ls = o.optJSONArray("lines");
		for (int i = 0; ls != null && i < ls.length(); i++)
			goods.append(i > 0 ? "，" : "").append(ls.optJSONObject(i).optString("name")).append(" x").append(ls.optJSONObject(i).optInt("numb"));
		return obj("id", o.optString("id"), "state", state, "goods", goods.toString(), "total", total, "createTime", o.optString("createTime"));
	}

	/** wy/ds/coupon/convertCoupon: a code not yet taken gives the user its coupon (-4 once taken). */
	static JSONObject convert(Req r) {
		String uid = r.needUser().optString("id");
		JSONObject k = Store.find(Store.arr("ecCouponCodes"), "code", r.p("privilegeCode"));
		if (k == null) return obj("flag", 0, "msg", "兑换码不存在");
		if (!k.optString("usedBy").isEmpty()) return obj("flag", -4, "msg", "该优惠码已被领取，已失效。");
		put(k, "usedBy", uid);
		long now = System.currentTimeMillis();
		Store.arr("ecCoupons").put(obj("id", Store.newId(), "userId", uid, "minus", k.optDouble("minus"), "condition", k.optDouble("condition"),
				"des", k.optString("des"), "useType", k.optInt("useType"), "goodsIds", k.optJSONArray("goodsIds") == null ? new JSONArray() : k.optJSONArray("goodsIds"),
				"status", 0, "createTime", String.valueOf(now), "endTime", String.valueOf(now + k.optLong("days") * 86400000L)));
		return obj("flag", 1, "msg", "兑换成功");
	}

	/** wy/ds/alipay, wy/ds/wxpay: payment is billing, so the stand-in answers unpaid for an unpaid order of the user. */
	static JSONObject billing(Req r) {
		JSONObject o = Store.find(Store.arr("ecOrders"), "id", r.p("id"));
		if (o == null || !o.optString("userId").equals(r.needUser().optString("id"))) return obj("flag", 0, "msg", "订单不存在");
		if (!o.optString("state").equals("101")) return obj("flag", 0, "msg", "订单" + stateName(o.optString("state")));
		return obj("flag", 0, "msg", "支付未完成", "resultObj", obj("id", o.optString("id"), "payState", "unpaid"));
	}
}
