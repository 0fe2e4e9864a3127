// Stand-in for the app's servers: the in-memory data, seeded from stubs/server/data/*.json, with sessions, images, captchas and SMS codes.
package standin.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Random;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

/**
 * The seed files are JSON objects; their top-level keys are merged into {@link #db} (arrays of the same key
 * are concatenated, keys starting with "//" are comments). Handlers read and change {@link #db} directly;
 * they run one at a time (under {@link #LOCK}).
 */
public final class Store {
	public static final Object LOCK = new Object();
	public static final Random RND = new Random();
	public static final String IMG = "https://app.estate-service.example/img/";
	/** All data: estates, users, themes, app, and whatever later seed files add. */
	public static final JSONObject db = new JSONObject();
	private static final Map<String, byte[]> images = new ConcurrentHashMap<>();
	private static final Map<String, String> sessions = new ConcurrentHashMap<>(); // session id -> user id
	private static final AtomicInteger seq = new AtomicInteger(1000);

	private Store() {
	}

	static void load() {
		File dir = new File(System.getProperty("standin.data", "stubs/server/data"));
		File[] fs = dir.listFiles((d, n) -> n.endsWith(".json"));
		if (fs == null) throw new IllegalStateException("no seed data in " + dir.getAbsolutePath());
		Arrays.sort(fs);
		try {
			for (File f : fs) {
				JSONObject o = new JSONObject(new String(Files.readAllBytes(f.toPath()), "UTF-8"));
				for (Iterator<String> it = o.keys(); it.hasNext();) {
					String k = it.next();
					Object v = o.get(k);
					if (k.startsWith("//")) continue;
					if (v instanceof JSONArray && db.opt(k) instanceof JSONArray)
						for (int i = 0; i < ((JSONArray) v).length(); i++) db.getJSONArray(k).put(((JSONArray) v).get(i));
					else db.put(k, v);
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (JSONException e) {
			throw new IllegalStateException("bad seed data", e);
		}
		seedImages(db);
	}

	/** Every ".../img/<name>.png" URL in the seed gets a generated solid-colour PNG. */
	private static void seedImages(Object o) {
		if (o instanceof JSONObject)
			for (Iterator<String> it = ((JSONObject) o).keys(); it.hasNext();) seedImages(((JSONObject) o).opt(it.next()));
		else if (o instanceof JSONArray)
			for (int i = 0; i < ((JSONArray) o).length(); i++) seedImages(((JSONArray) o).opt(i));
		else if (o instanceof String && ((String) o).contains(",")) // a comma list of URLs
			for (String s : ((String) o).split(",")) seedImages(s);
		else if (o instanceof String && ((String) o).contains("/img/") && ((String) o).endsWith(".png")) {
			String name = ((String) o).substring(((String) o).lastIndexOf("/img/") + 5);
			images.computeIfAbsent(name, n -> png(Color.HSBtoRGB((n.hashCode() & 0xff) / 255f, 0.55f, 0.9f)));
		}
	}

	private static byte[] png(int rgb) {
		BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(new Color(rgb));
		g.fillRect(0, 0, 64, 64);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(img, "png", out);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return out.toByteArray();
	}

	// ---- helpers for handlers

	/** A new JSON object from key, value pairs. */
	public static JSONObject obj(Object... kv) {
		JSONObject o = new JSONObject();
		for (int i = 0; i < kv.length; i += 2) put(o, (String) kv[i], kv[i + 1]);
		return o;
	}

	public static JSONObject put(JSONObject o, String k, Object v) {
		try {
			return o.put(k, v);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/** The array db[key], created when missing. */
	public static JSONArray arr(String key) {
		if (!(db.opt(key) instanceof JSONArray)) put(db, key, new JSONArray());
		return db.optJSONArray(key);
	}

	/** The first object of a with field == value, or null. */
	public static JSONObject find(JSONArray a, String field, String value) {
		for (int i = 0; a != null && i < a.length(); i++) {
			JSONObject o = a.optJSONObject(i);
			if (o != null && o.optString(field).equals(value)) return o;
		}
		return null;
	}

	/** A new unique id (digits). */
	public static String newId() {
		return String.valueOf(seq.incrementAndGet());
	}

	/** The reply {"flag":1,"msg":"","resultObj":{"totalCount":N,"resultList":page}} for pageNum/pageSize (1, 10 by default). */
	public static JSONObject list(Req r, JSONArray rows) {
		int size = Math.max(1, r.i("pageSize", 10)), from = (Math.max(1, r.i("pageNum", 1)) - 1) * size;
		JSONArray page = new JSONArray();
		for (int i = from; i < rows.length() && i < from + size; i++) page.put(rows.opt(i));
		return obj("flag", 1, "msg", "", "resultObj", obj("totalCount", rows.length(), "resultList", page));
	}

	// ---- estates and users

	public static JSONObject estate(String id) {
		return find(arr("estates"), "id", id);
	}

	/** {estate, building, unit, room} of the room id, or null. */
	public static JSONObject[] home(String roomId) {
		JSONArray es = arr("estates");
		for (int e = 0; e < es.length(); e++) {
			JSONArray bs = es.optJSONObject(e).optJSONArray("buildings");
			for (int b = 0; bs != null && b < bs.length(); b++) {
				JSONArray us = bs.optJSONObject(b).optJSONArray("units");
				for (int u = 0; us != null && u < us.length(); u++) {
					JSONObject room = find(us.optJSONObject(u).optJSONArray("rooms"), "id", roomId);
					if (room != null)
						return new JSONObject[] {es.optJSONObject(e), bs.optJSONObject(b), us.optJSONObject(u), room};
				}
			}
		}
		return null;
	}

	public static JSONObject user(String id) {
		return find(arr("users"), "id", id);
	}

	/** The estate id (depid) of the user: that of the user's room, else the user's own "depid". */
	public static String depid(JSONObject user) {
		JSONObject[] h = home(user.optString("room"));
		return h != null ? h[0].optString("id") : user.optString("depid");
	}

	/** A new session for the user; returns its id. */
	public static String newSession(JSONObject user) {
		String sid = "S" + Long.toHexString(RND.nextLong() & Long.MAX_VALUE);
		sessions.put(sid, user.optString("id"));
		return sid;
	}

	public static JSONObject sessionUser(String sid) {
		String uid = sid == null ? null : sessions.get(sid);
		return uid == null ? null : user(uid);
	}

	// ---- images, captchas, SMS

	/** Stores an uploaded file; returns its id (served at {@link #imageUrl}). */
	public static String putImage(byte[] b) {
		String id = "up" + newId();
		images.put(id, b);
		return id;
	}

	public static byte[] image(String name) {
		return images.get(name);
	}

	public static String imageUrl(String id) {
		return IMG + id;
	}

	/** True when code is the captcha of the session (the cookie value; anything after ';' is ignored), any case. */
	public static boolean checkCaptcha(String session, String code) {
		String c = StandInServer.captcha(session.split(";")[0].trim());
		return c != null && c.equalsIgnoreCase(code.trim());
	}

	/** "Sends" a new 6-digit SMS code to the mobile and returns it. */
	public static String sendSms(String mobile) {
		String code = String.format("%06d", RND.nextInt(1000000));
		System.setProperty("standin.sms." + mobile, code);
		System.out.println("[sms] " + mobile + " " + code);
		return code;
	}

	/** True when code is the last SMS code sent to the mobile. */
	public static boolean checkSms(String mobile, String code) {
		return !code.isEmpty() && code.equals(StandInServer.lastSms(mobile));
	}
}
