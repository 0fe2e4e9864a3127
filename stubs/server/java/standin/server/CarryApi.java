// Stand-in for the app's servers: 及时送 delivery (merchants and their goods, orders, delivery addresses; paying answers unpaid).
package standin.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static standin.server.StandInServer.API;
import static standin.server.Store.arr;
import static standin.server.Store.find;
import static standin.server.Store.obj;
import static standin.server.Store.put;

public final class CarryApi {
	private CarryApi() {
	}

	public static void register() {
		// merchants of the estate `depid`, or the one merchant `id` (seller info)
		API.put("open/lf/sh/list", r -> Store.list(r, rows(arr("carryShops"), r.p("id").isEmpty() ? "depid" : "id",
				r.p("id").isEmpty() ? r.p("depid") : r.p("id"))));
		API.put("open/lf/sh/kind/listwithgoods", r -> all(rows(arr("carryKinds"), "shanghuId", r.p("shanghuId"))));
		API.put("wy/lf/order/placeOrder", CarryApi::placeOrder);
		API.put("wy/lf/order/list", CarryApi::orders);
		API.put("wy/lf/order/detailList", r -> all(order(r, "orderId").getJSONArray("goods")));
		API.put("wy/lf/order/getOrderInfo", r -> obj("flag", 1, "msg", "", "resultObj", order(r, "id")));
		API.put("wy/lf/order/calcleOrder", r -> {
			JSONObject o = order(r, "orderId");
			if (o.getInt("state") != 0) throw no("订单已不能取消");
			put(o, "state", 1);
			return obj("flag", 1, "msg", "取消成功");
		});
		// Alipay / WeChat are billing: no payment happens, the order stays unpaid
		StandInServer.Handler pay = r -> {
			JSONObject o = order(r, "orderId");
			if (o.getInt("state") != 0) throw no("订单不能支付");
			return obj("flag", 0, "msg", "未支付", "resultObj", obj("orderId", o.getString("id"), "payMoney", o.getString("payMoney"), "paid", false));
		};
		API.put("wy/lf/alipay", pay);
		API.put("wy/lf/wxpay", pay);
		API.put("wy/lf/user/address/list", r -> Store.list(r, rows(arr("carryAddresses"), "userId", r.needUser().getString("id"))));
		API.put("wy/lf/user/address/updateInit", r -> obj("flag", 1, "msg", "", "resultObj", address(r, r.p("id"))));
		API.put("wy/lf/user/address/save", CarryApi::saveAddress);
		API.put("wy/lf/user/address/setDef", r -> {
			address(r, r.p("id"));
			JSONArray mine = rows(arr("carryAddresses"), "userId", r.user().getString("id"));
			for (int i = 0; i < mine.length(); i++)
				put(mine.getJSONObject(i), "isdefault", mine.getJSONObject(i).getString("id").equals(r.p("id")) ? "1" : "0");
			return obj("flag", 1, "msg", "已设为默认地址");
		});
		API.put("wy/lf/user/address/def", r -> {
			JSONObject d = find(rows(arr("carryAddresses"), "userId", r.needUser().getString("id")), "isdefault", "1");
			return obj("flag", 1, "msg", "", "resultObj", d == null ? new JSONObject() : d);
		});
		API.put("wy/lf/user/address/del", r -> {
			JSONArray all = arr("carryAddresses");
			for (String id : r.p("ids").split(",")) {
				JSONObject a = address(r, id);
				for (int i = all.length() - 1; i >= 0; i--)
					if (all.opt(i) == a) all.remove(i);
			}
			return obj("flag", 1, "msg", "已删除");
		});
	}

	private static StandInServer.Fail no(String msg) {
		return new StandInServer.Fail(0, msg);
	}

	/** A list reply of every row (no paging). */
	private static JSONObject all(JSONArray rows) {
		return obj("flag", 1, "msg", "", "resultObj", obj("totalCount", rows.length(), "resultList", rows));
	}

	/** The objects of a whose field equals value. */
	private static JSONArray rows(JSONArray a, String field, String value) {
		JSONArray res = new JSONArray();
		for (int i = 0; i < a.length(); i++)
			if (a.optJSONObject(i).optString(field).equals(value)) res.put(a.optJSONObject(i));
		return res;
	}

	/** The session user's order named by the parameter. */
	private static JSONObject order(Req r, String param) throws Exception {
		JSONObject o = find(rows(arr("carryOrders"), "userId", r.needUser().getString("id")), "id", r.p(param));
		if (o == null) throw no("订单不存在");
		return o;
	}

	/** The session user's address with that id. */
	private static JSONObject address(Req r, String id) throws Exception {
		JSONObject a = find(rows(arr("carryAddresses"), "userId", r.needUser().getString("id")), "id", id);
		if (a == null) throw no("收货地址不存在");
		return a;
	}

	/** The user's orders, of the given state when one is sent, ordered by `orderBy` (`sortBy` desc) when sent. */
	static JSONObject orders(Req r) throws Exception {
		JSONArray mine = rows(arr("carryOrders"), "userId", r.needUser().getString("id"));
		List<JSONObject> l = new ArrayList<>();
		for (int i = 0; i < mine.length(); i++)
			if (r.p("state").isEmpty() || r.p("state").equals(mine.getJSONObject(i).optString("state"))) l.add(mine.getJSONObject(i));
		if (!r.p("orderBy").isEmpty())
			l.sort((a, b) -> Long.compare(a.optLong(r.p("orderBy")), b.optLong(r.p("orderBy"))) * ("desc".equals(r.p("sortBy")) ? -1 : 1));
		return Store.list(r, new JSONArray(l));
	}

	/** ids and num: the goods of the merchant and their counts, comma-separated; the sum must reach the merchant's minimum. */
	static JSONObject placeOrder(Req r) throws Exception {
		JSONObject u = r.needUser(), shop = find(arr("carryShops"), "id", r.p("shanghuId"));
		if (shop == null) throw no("商家不存在");
		if (!"1".equals(shop.optString("state"))) throw no("商家休息中");
		JSONObject a = address(r, r.p("addressId"));
		String[] ids = r.p("ids").split(","), nums = r.p("num").split(",");
		if (r.p("ids").isEmpty() || ids.length != nums.length) throw no("请选择商品");
		JSONArray kinds = rows(arr("carryKinds"), "shanghuId", shop.getString("id")), goods = new JSONArray();
		double money = 0;
		for (int i = 0; i < ids.length; i++) {
			JSONObject g = null;
			for (int k = 0; k < kinds.length() && g == null; k++) g = find(kinds.getJSONObject(k).getJSONArray("goods"), "id", ids[i]);
			int n = nums[i].matches("\\d{1,4}") ? Integer.parseInt(nums[i]) : 0;
			if (g == null || n <= 0) throw no("商品有误");
			money += g.getDouble("price") * n;
			goods.put(obj("goodsId", ids[i], "goodsName", g.getString("name"), "price", g.getDouble("price"), "num", n));
		}
		if (money < Double.parseDouble(shop.getString("leastMoney"))) throw no("未达到起送金额￥" + shop.getString("leastMoney"));
		String id = Store.newId();
		long now = System.currentTimeMillis();
		JSONObject o = obj("id", id, "orderNo", String.format("LF%tY%<tm%<td%s", new Date(now), id), "userId", u.getString("id"),
				"shanghuId", shop.getString("id"), "orderName", shop.getString("name"), "state", 0, "createTime", now,
				"payType", "", "payTypeName", "货到付款", "payTime", "", "sendRates", shop.getString("sendRates"),
				"orderMoney", money(money), "payMoney", money(money + Double.parseDouble(shop.getString("sendRates"))),
				"otherMoney", "0", "activityMinus", "0", "couponMinus", "0", "expresser", "", "addressId", a.getString("id"),
				"remark", r.p("remark"), "goods", goods);
		arr("carryOrders").put(o);
		put(shop, "saleNum", shop.getInt("saleNum") + 1);
		return obj("flag", 1, "msg", "下单成功", "resultObj", obj("id", id));
	}

	private static String money(double d) {
		return String.valueOf(Math.round(d * 100) / 100.0);
	}

	/** Without `id` a new address (the first one is the default), else a change of the user's address. */
	static JSONObject saveAddress(Req r) throws Exception {
		JSONObject u = r.needUser();
		if (r.p("linkMan").isEmpty() || r.p("linkMobile").isEmpty() || r.p("detail").isEmpty()) throw no("请填写联系人、电话和详细地址");
		JSONObject a = r.p("id").isEmpty() ? null : address(r, r.p("id"));
		if (a == null) {
			a = obj("id", Store.newId(), "userId", u.getString("id"),
					"isdefault", rows(arr("carryAddresses"), "userId", u.getString("id")).length() == 0 ? "1" : "0");
			arr("carryAddresses").put(a);
		}
		for (String k : new String[] {"linkMan", "linkMobile", "province", "city", "county", "detail"}) put(a, k, r.p(k));
		return obj("flag", 1, "msg", "保存成功", "resultObj", obj("id", a.getString("id")));
	}
}
