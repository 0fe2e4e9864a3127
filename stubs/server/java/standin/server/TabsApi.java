// Stand-in for the app's servers: the property, life and Me tabs (banners and ad tiles, the estate's phone, the property's housekeepers, the avatar).
package standin.server;

import org.json.JSONArray;
import org.json.JSONObject;

import static standin.server.StandInServer.API;
import static standin.server.StandInServer.ZL;
import static standin.server.Store.obj;
import static standin.server.Store.put;

public final class TabsApi {
	/** The fields of a banner page or an ad tile as ImgTopBean and AdBean read them. */
	private static final String[] AD = {"id", "status", "url", "goodsid", "imgUrl", "title", "detail"};

	private TabsApi() {
	}

	public static void register() {
		API.put("wy/property/image", TabsApi::images);
		API.put("wy/Contact/getphone", r -> {
			JSONObject e = Store.estate(Store.depid(r.needUser()));
			return e == null ? obj("flag", 0, "msg", "没有找到小区") : obj("flag", 1, "msg", "", "resultObj", obj("phone", e.optString("phone")));
		});
		API.put("wy/property/user/image", r -> {
			JSONObject u = r.needUser();
			if (Store.image(r.p("imageid")) == null) return obj("flag", 0, "msg", "图片不存在");
			put(u, "url", Store.imageUrl(r.p("imageid")));
			return obj("flag", 1, "msg", "", "resultObj", obj("url", u.getString("url")));
		});
		ZL.put("CallHouseKeeper/CallHouseKeeperList", r -> {
			String comm = r.attr.getOrDefault("CommID", "");
			if (Store.find(Store.arr("zlCommunities"), "CommID", comm) == null) return StandInServer.zl(0, "小区不存在", new JSONArray());
			JSONArray rows = new JSONArray(), all = Store.arr("zlHousekeepers");
			for (int i = 0; i < all.length(); i++) {
				JSONObject k = all.getJSONObject(i);
				if (!k.optString("CommID").equals(comm)) continue;
				JSONObject o = new JSONObject();
				for (String f : new String[] {"Post", "PersonIntro", "PersonName", "Tel"}) put(o, f, k.has(f) ? k.get(f) : "");
				rows.put(o);
			}
			return StandInServer.zl(1, rows.length() == 0 ? "暂无管家联系方式" : "", rows);
		});
	}

	/** wy/property/image: the pictures of one type (1 property banner, 2 life banner, 4 property tiles, 5 life tiles...) for the estate of depid, else of the session. */
	static JSONObject images(Req r) throws Exception {
		JSONObject e = MainApi.estateOf(r);
		JSONArray rows = new JSONArray(), all = Store.arr("adImages");
		for (int i = 0; i < all.length(); i++) {
			JSONObject a = all.getJSONObject(i);
			String dep = a.optString("depid");
			if (!a.optString("type").equals(r.p("type")) || !dep.isEmpty() && (e == null || !dep.equals(e.optString("id")))) continue;
			JSONObject o = new JSONObject();
			for (String k : AD) put(o, k, k.equals("status") ? a.optInt(k) : a.optString(k));
			rows.put(o);
		}
		return Store.list(r, rows);
	}
}
