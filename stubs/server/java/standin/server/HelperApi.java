// Stand-in for the app's servers: the shop library's banner ads by position (commodity/hometop). The voice clip upload is MainApi's upload.
package standin.server;

import org.json.JSONArray;
import org.json.JSONObject;

import static standin.server.StandInServer.API;
import static standin.server.Store.obj;

public final class HelperApi {
	private HelperApi() {
	}

	public static void register() {
		// commodity/hometop: the ads of one position, as the shop library's Commodity reads them
		API.put("commodity/hometop", r -> {
			JSONArray rows = new JSONArray(), all = Store.arr("homeTopAds");
			for (int i = 0; i < all.length(); i++) {
				JSONObject a = all.getJSONObject(i);
				if (a.optString("position").equals(r.p("position")))
					rows.put(obj("imagPath", a.optString("imagPath"), "entityName", a.optString("entityName"),
							"commodityEntityName", a.optString("commodityEntityName"), "sku", a.optString("sku")));
			}
			return Store.list(r, rows);
		});
	}
}
