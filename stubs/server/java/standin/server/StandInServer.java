// Stand-in for the app's servers: one HTTP (:80) and HTTPS (:443) server on 127.0.0.1 serves every host in stubs/server/hosts.
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Routes: /wy/app/view*, /andApp/view* (main API, {@link #API}), /TWInterface/Service/*.ashx (ZL, {@link #ZL}),
 * /code (captcha PNG), /img/<name> (stored uploads and seed images). Each app part registers its handlers
 * from a static register() of its own class, called in {@link #start()}.
 */
public final class StandInServer {

	/** One endpoint: computes the reply from the store and the request. */
	public interface Handler {
		JSONObject handle(Req r) throws Exception;
	}

	/** A handler throws this to answer an error reply at once (e.g. {@link Req#needUser()}). */
	public static final class Fail extends RuntimeException {
		private static final long serialVersionUID = 1L;
		public final JSONObject reply;

		public Fail(int flag, String msg) {
			super(msg, null, false, false);
			reply = Store.obj("flag", flag, "msg", msg);
			if (flag == -1) Store.put(reply, "resultObj", Store.obj("totalCount", 0, "resultList", new JSONArray()));
		}
	}

	/** Main API handlers by endpoint name: the `path` parameter (no leading '/', no trailing '?') or the scommerce `command`. */
	public static final Map<String, Handler> API = new ConcurrentHashMap<>();
	/** ZL handlers by "Class/Command" (Service.ashx and Files.ashx). */
	public static final Map<String, Handler> ZL = new ConcurrentHashMap<>();

	private static boolean started;

	private StandInServer() {
	}

	/** Starts the servers once per JVM; a copy in another class loader that already serves is left alone. */
	public static synchronized void start() {
		if (started) return;
		System.setProperty("java.awt.headless", "true");
		File ks = new File(System.getProperty("standin.keystore", "target/standin/server.p12"));
		Store.load();
		MainApi.register();
		LoginApi.register();
		TabsApi.register();
		MeApi.register();
		WyApi.register();
		ZlApi.register();
		CarryApi.register();
		FixApi.register();
		ShopApi.register();
		TopicApi.register();
		DbApi.register();
		HelperApi.register();
		HttpServer http;
		HttpsServer https = null;
		try {
			http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 64);
			try {
				if (ks.isFile()) https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 64);
			} catch (IOException e) {
				http.stop(0);
				throw e;
			}
		} catch (BindException e) {
			if (String.valueOf(e.getMessage()).contains("in use")) { // another copy already serves
				started = true;
				return;
			}
			throw new UncheckedIOException(e);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		var pool = Executors.newFixedThreadPool(8, run -> {
			Thread t = new Thread(run, "standin-server");
			t.setDaemon(true);
			return t;
		});
		if (https == null) System.err.println("[standin] no key store " + ks + ": https not served");
		else https.setHttpsConfigurator(new HttpsConfigurator(ssl(ks)));
		for (HttpServer s : new HttpServer[] {http, https}) {
			if (s == null) continue;
			s.createContext("/", StandInServer::serve);
			s.setExecutor(pool);
			s.start();
		}
		started = true;
	}

	public static void main(String[] a) throws InterruptedException {
		start();
		System.out.println("[standin] serving on 127.0.0.1:80 and :443");
		Thread.currentThread().join();
	}

	/** The code of the captcha issued with cookie JSESSIONID=token (shared by every copy in the JVM). */
	public static String captcha(String token) {
		return System.getProperty("standin.captcha." + token);
	}

	/** The last SMS code sent to the mobile. */
	public static String lastSms(String mobile) {
		return System.getProperty("standin.sms." + mobile);
	}

	/** SunJSSE with the key store. Robolectric puts Conscrypt first, which breaks the JDK's TLS set-up (EC groups); it is set aside meanwhile. */
	private static SSLContext ssl(File f) {
		Provider[] all = Security.getProviders();
		for (Provider p : all) if (p.getName().equals("Conscrypt")) Security.removeProvider(p.getName());
		try (InputStream in = new FileInputStream(f)) {
			char[] pw = "changeit".toCharArray();
			KeyStore ks = KeyStore.getInstance("PKCS12", "SUN");
			ks.load(in, pw);
			KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
			kmf.init(ks, pw);
			SSLContext c = SSLContext.getInstance("TLS", "SunJSSE");
			c.init(kmf.getKeyManagers(), null, null);
			c.createSSLEngine(); // initialises the JDK's TLS classes once per JVM
			return c;
		} catch (Exception e) {
			throw new IllegalStateException("key store " + f, e);
		} finally {
			for (int i = 0; i < all.length; i++) if (all[i].getName().equals("Conscrypt")) Security.insertProviderAt(all[i], i + 1);
		}
	}

	private static void serve(HttpExchange x) {
		try {
			String p = x.getRequestURI().getPath();
			if (p.startsWith("/wy/app/view") || p.startsWith("/andApp/view")) api(x, p);
			else if (p.startsWith("/TWInterface/Service/")) zl(x);
			else if (p.equals("/code")) captcha(x);
			else if (Store.find(Store.db.optJSONArray("pages"), "path", p) != null) // seed "pages": [{path, html}]
				send(x, 200, "text/html; charset=utf-8", Store.find(Store.db.optJSONArray("pages"), "path", p).optString("html").getBytes(StandardCharsets.UTF_8));
			else if (p.startsWith("/img/") && Store.image(p.substring(5)) != null) {
				byte[] b = Store.image(p.substring(5));
				send(x, 200, b.length > 3 && b[1] == 'P' && b[2] == 'N' ? "image/png"
						: b.length > 1 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8 ? "image/jpeg" : "application/octet-stream", b);
			} else send(x, 404, "text/plain", ("not found: " + p).getBytes(StandardCharsets.UTF_8));
		} catch (Throwable e) {
			e.printStackTrace();
			try {
				send(x, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
			} catch (IOException ignored) {
			}
		} finally {
			x.close();
		}
	}

	private static String norm(String s) {
		return s.replaceAll("^/+|[?&/]+$", "").trim();
	}

	private static void api(HttpExchange x, String p) throws IOException {
		Req r = new Req(x);
		String name = norm(r.p("path"));
		boolean sc = name.isEmpty() && !r.p("command").isEmpty();
		if (sc) name = r.p("command");
		else if (name.isEmpty()) name = norm(p.substring(p.indexOf("view") + 4));
		if (name.isEmpty() && !r.fileIds.isEmpty()) name = "upload";
		Handler h = API.get(name);
		JSONObject out = h == null ? Store.obj("flag", -2, "msg", "unknown request " + name) : run(h, r);
		if (sc && !out.has("result")) { // the result.scommerce.<CMD> envelope; flag, msg and resultObj stay on top
			JSONObject e = Store.obj("flag", out.has("flag") ? out.remove("flag") : 1, "msg", out.has("msg") ? out.remove("msg") : "");
			if (out.has("resultObj")) Store.put(e, "resultObj", out.remove("resultObj"));
			out = Store.put(e, "result", Store.obj("scommerce", Store.obj(name, out)));
		}
		for (String c : r.setCookies) x.getResponseHeaders().add("Set-Cookie", c);
		send(x, 200, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static JSONObject run(Handler h, Req r) {
		try {
			synchronized (Store.LOCK) {
				return h.handle(r);
			}
		} catch (Fail f) {
			return f.reply;
		} catch (Exception e) {
			e.printStackTrace();
			return Store.obj("flag", -2, "msg", "server error: " + e);
		}
	}

	/** ZL standard reply: {"Message":{"Head":{IsSucc,ErrMsg,Counts},"Lists":{"List":rows}}}. */
	public static JSONObject zl(int isSucc, String err, JSONArray rows) {
		return Store.obj("Message", Store.obj("Head", Store.obj("IsSucc", isSucc, "ErrMsg", err, "Counts", rows.length()),
				"Lists", Store.obj("List", rows)));
	}

	private static void zl(HttpExchange x) throws IOException {
		Req r = new Req(x);
		Matcher m = Pattern.compile("<(\\w+)>([^<]*)</\\1>") // the elements inside <attributes>; their text has no '<' (escaped)
				.matcher(r.p("Attribute"));
		while (m.find())
			r.attr.put(m.group(1), m.group(2).trim().replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&"));
		Handler h = ZL.get(r.p("Class") + "/" + r.p("Command"));
		JSONObject out = h == null ? zl(0, "unknown command", new JSONArray()) : run(h, r);
		StringBuilder b = new StringBuilder(); // ASCII only: the upload reply is read byte by byte
		for (char c : out.toString().toCharArray()) b.append(c < 128 ? String.valueOf(c) : String.format("\\u%04x", (int) c));
		send(x, 200, "application/json; charset=utf-8", b.toString().getBytes(StandardCharsets.US_ASCII));
	}

	private static void captcha(HttpExchange x) throws IOException {
		String chars = "23456789ABCDEFGHJKMNPQRSTUVWXYZ", code = "";
		for (int i = 0; i < 4; i++) code += chars.charAt(Store.RND.nextInt(chars.length()));
		String token = Long.toHexString(Store.RND.nextLong() & Long.MAX_VALUE) + Integer.toHexString(Store.RND.nextInt() & 0xffff);
		System.setProperty("standin.captcha." + token, code);
		System.out.println("[captcha] " + token + " " + code);
		BufferedImage img = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(new Color(0xF0F0E0));
		g.fillRect(0, 0, 100, 40);
		g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 26));
		for (int i = 0; i < 4; i++) {
			g.setColor(new Color(Store.RND.nextInt(0x808080)));
			g.drawString(code.substring(i, i + 1), 10 + i * 22, 29 + Store.RND.nextInt(6) - 3);
		}
		g.dispose();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(img, "png", png);
		x.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + token + "; Path=/");
		send(x, 200, "image/png", png.toByteArray());
	}

	private static void send(HttpExchange x, int status, String type, byte[] body) throws IOException {
		x.getResponseHeaders().set("Content-Type", type);
		x.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		x.getResponseBody().write(body);
	}
}
