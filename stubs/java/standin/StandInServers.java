/*
 * Stand-in for the three servers the app talks to, for tests and local runs only; plain
 * stand-ins, not rebuilt services:
 *  - apps server (puzzleapps.example, port 80): GET /wordsearch, GET
 *    /puzzle/wordsearch/newapps_and_commingsoon.txt and the app icon PNG;
 *  - promotion server (server.promoserver.example, port 8080): POST
 *    /AppPromoteServiceV3/service?cn=... and the popup image PNG;
 *  - ad server (ads.example, port 8080, same HttpServer): POST
 *    /AdControlServiceBridge/adbridgeservice?...&cn=ADS_DISTRIBUTION_V2.
 * Both HttpServers bind 127.0.0.1; the JVM maps the host names there with
 * -Djdk.net.hosts.file=stubs/hosts.
 */
package standin;

import com.calnolio.ds.CalnoLioData;
import com.calnolio.ds.CalnoLioDataV2;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.imageio.ImageIO;

public class StandInServers {
	/** Popup type the promotion server answers for getPopupDataV2: "text" or "image". */
	public static volatile String popupType = "text";
	/** While true the apps server drops the more-apps list request without an answer. */
	public static volatile boolean appsListDown;
	/** The query of the last getNotificationDataV2 request. */
	public static volatile Map<String, String> lastNotificationQuery;

	public static final int APPS_PORT = 80;
	public static final int PROMO_PORT = 8080;
	public static final String ICON_PATH = "/puzzle/wordsearch/icon.png";
	public static final String POPUP_IMAGE_PATH = "/AppPromoteServiceV3/popup.png";

	/*
	 * The running servers are kept in the system properties rather than in static fields, so a
	 * second class loader (e.g. another Robolectric sandbox) finds them instead of failing to bind
	 * the ports again; startAll then installs its own handlers, which read its own popupType.
	 */
	private static final String APPS_KEY = "standin.servers.apps";
	private static final String PROMO_KEY = "standin.servers.promo";
	private static final String TEXT = "text/plain; charset=utf-8";
	private static final String JSON = "application/json; charset=utf-8";

	public static synchronized void startAll() {
		Properties shared = System.getProperties();
		synchronized (shared) {
			try {
				HttpServer apps = getOrStart(shared, APPS_KEY, APPS_PORT);
				HttpServer promo = getOrStart(shared, PROMO_KEY, PROMO_PORT);
				setHandler(apps, new AppsHandler());
				setHandler(promo, new PromoHandler());
			} catch (IOException e) {
				throw new IllegalStateException("stand-in servers could not start", e);
			}
		}
	}

	public static synchronized void stopAll() {
		Properties shared = System.getProperties();
		synchronized (shared) {
			stop(shared, APPS_KEY);
			stop(shared, PROMO_KEY);
		}
	}

	private static HttpServer getOrStart(Properties shared, String key, int port) throws IOException {
		Object running = shared.get(key);
		if (running instanceof HttpServer)
			return (HttpServer) running;
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByAddress(new byte[] { 127, 0, 0, 1 }), port), 0);
		server.start();
		shared.put(key, server);
		return server;
	}

	private static void setHandler(HttpServer server, HttpHandler handler) {
		try {
			server.removeContext("/");
		} catch (IllegalArgumentException e) {
			// no handler yet
		}
		server.createContext("/", handler);
	}

	private static void stop(Properties shared, String key) {
		Object running = shared.remove(key);
		if (running instanceof HttpServer)
			((HttpServer) running).stop(0);
	}

	/** puzzleapps.example: reachability check, the more-apps list and its icon. */
	static class AppsHandler implements HttpHandler {
		@Override
		public void handle(HttpExchange ex) throws IOException {
			try {
				drain(ex);
				String path = ex.getRequestURI().getPath();
				String method = ex.getRequestMethod();
				if (!method.equals("GET") && !method.equals("HEAD")) {
					send(ex, 405, TEXT, bytes("method not allowed"));
				} else if (path.equals("/wordsearch")) {
					send(ex, 200, TEXT, bytes("Word Search"));
				} else if (path.equals("/puzzle/wordsearch/newapps_and_commingsoon.txt")) {
					if (!appsListDown)
						send(ex, 200, JSON, bytes(newAppsJson()));
				} else if (path.equals(ICON_PATH)) {
					send(ex, 200, "image/png", png(48, 0x2E7D32));
				} else {
					send(ex, 404, TEXT, bytes("not found"));
				}
			} finally {
				ex.close();
			}
		}
	}

	/** Port 8080: the promotion service, its popup image and the ad distribution service. */
	static class PromoHandler implements HttpHandler {
		@Override
		public void handle(HttpExchange ex) throws IOException {
			try {
				drain(ex);
				String path = ex.getRequestURI().getPath();
				String method = ex.getRequestMethod();
				Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
				String callName = query.get("cn");
				if (path.equals(POPUP_IMAGE_PATH)) {
					// ServiceThread.httpRequest fetches the image with POST
					send(ex, 200, "image/png", png(96, 0x1565C0));
				} else if (path.equals("/AppPromoteServiceV3/service")) {
					if (!method.equals("POST")) {
						send(ex, 405, TEXT, bytes("method not allowed"));
					} else if ("getPopupDataV2".equals(callName)) {
						send(ex, 200, "application/octet-stream", serialize(promotionAnswer(query, popupType)));
					} else if ("getNotificationDataV2".equals(callName)) {
						lastNotificationQuery = query;
						send(ex, 200, "application/octet-stream", serialize(promotionAnswer(query, "text")));
					} else {
						send(ex, 200, null, null);
					}
				} else if (path.equals("/AdControlServiceBridge/adbridgeservice")) {
					if (!method.equals("POST")) {
						send(ex, 405, TEXT, bytes("method not allowed"));
					} else if ("ADS_DISTRIBUTION_V2".equals(callName)) {
						send(ex, 200, JSON, bytes(adDistributionJson()));
					} else {
						send(ex, 200, null, null);
					}
				} else {
					send(ex, 404, TEXT, bytes("not found"));
				}
			} finally {
				ex.close();
			}
		}
	}

	static String newAppsJson() {
		String icon = "http://puzzleapps.example" + ICON_PATH;
		return "{\"new_applications\":["
				+ "{\"name\":\"Crossword Puzzle Free\",\"app_no\":\"1\",\"url\":\"market://details?id=com.example.crossword\","
				+ "\"icon_url\":\"" + icon + "\",\"description\":\"Classic crosswords, new puzzles every day.\"},"
				+ "{\"name\":\"Sudoku Puzzle\",\"app_no\":\"2\",\"url\":\"http://puzzleapps.example/apps/sudoku\","
				+ "\"icon_url\":\"" + icon + "\",\"description\":\"Four levels of Sudoku.\"},"
				+ "{\"name\":\"Word Jumble\",\"app_no\":\"3\",\"url\":\"comming soon\","
				+ "\"icon_url\":\"" + icon + "\",\"description\":\"Unscramble the letters.\"}"
				+ "]}";
	}

	/**
	 * The answer of getPopupDataV2 / getNotificationDataV2: [promotions, upgrade, popupType]. The
	 * forced promotion is listed second, so the client's sort has to move it first.
	 */
	static ArrayList<Object> promotionAnswer(Map<String, String> query, String type) {
		ArrayList<CalnoLioData> promotions = new ArrayList<CalnoLioData>();
		promotions.add(promotion(101, "com.example.promoted.one", "Crossword Puzzle Free",
				"Try our crossword game, free puzzles every day!", "standin_campaign_one", false));
		promotions.add(promotion(102, "com.example.promoted.two", "Sudoku Puzzle",
				"Train your brain with Sudoku, free for a limited time!", "standin_campaign_two", true));

		String appPackage = query.get("packagename");
		if (appPackage == null || appPackage.equals("null"))
			appPackage = "com.galvavel.wordsearch_puzzle";
		CalnoLioData upgrade = new CalnoLioData();
		upgrade.setPromotionId(900);
		upgrade.setAction("promotion");
		upgrade.setTitle("Upgrade available");
		upgrade.setMessage("A new version of Word Search is available. Update now!");
		upgrade.setPromotionPackage(appPackage);
		upgrade.setCampaignName("standin_upgrade");

		ArrayList<Object> answer = new ArrayList<Object>();
		answer.add(promotions);
		answer.add(upgrade);
		answer.add(type);
		return answer;
	}

	private static CalnoLioDataV2 promotion(int id, String pkg, String title, String message, String campaign, boolean forced) {
		CalnoLioDataV2 data = new CalnoLioDataV2();
		data.setPromotionId(id);
		data.setAction("promotion");
		data.setTitle(title);
		data.setMessage(message);
		data.setPromotionPackage(pkg);
		data.setCampaignName(campaign);
		data.setCampaignTag(campaign);
		data.isForced(forced);
		try {
			// the real server fills this field in its own copy of the class; there is no setter
			Field f = CalnoLioDataV2.class.getDeclaredField("imageIconURL");
			f.setAccessible(true);
			f.set(data, POPUP_IMAGE_PATH);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return data;
	}

	static String adDistributionJson() {
		return "{\"banner_provider\":{\"provider\":\"torvozo\",\"fallthru_provider\":\"admob\","
				+ "\"banner_id\":\"1040\",\"large_id\":\"1040\",\"interstitial_id\":\"1040\",\"refresh_rate\":30},"
				+ "\"chartboost_details\":{\"appkey\":\"SERVED_CHARTBOOST_KEY\",\"app_sign\":\"SERVED_CHARTBOOST_SIGN\"},"
				+ "\"interstitial_dist\":["
				+ "{\"adprovider\":\"admob\",\"banner_id\":\"SERVED_ADMOB_ID\",\"large_id\":\"SERVED_ADMOB_ID\",\"interstitial_id\":\"SERVED_ADMOB_ID\",\"dist_percent\":\"50\"},"
				+ "{\"adprovider\":\"mmedia\",\"banner_id\":\"SERVED_MMEDIA_ID\",\"large_id\":\"SERVED_MMEDIA_ID\",\"interstitial_id\":\"SERVED_MMEDIA_ID\",\"dist_percent\":\"50\"}"
				+ "]}";
	}

	/** A solid square PNG of the given size and RGB colour. */
	static byte[] png(int size, int rgb) throws IOException {
		BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < size; y++)
			for (int x = 0; x < size; x++)
				img.setRGB(x, y, rgb);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	private static byte[] serialize(Object o) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bos);
		out.writeObject(o);
		out.close();
		return bos.toByteArray();
	}

	private static Map<String, String> parseQuery(String rawQuery) throws IOException {
		Map<String, String> query = new HashMap<String, String>();
		if (rawQuery == null)
			return query;
		for (String pair : rawQuery.split("&")) {
			if (pair.isEmpty())
				continue;
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			query.put(decode(name), decode(value));
		}
		return query;
	}

	/** A value that does not decode is kept raw. */
	private static String decode(String s) throws IOException {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	private static byte[] bytes(String s) throws IOException {
		return s.getBytes("UTF-8");
	}

	private static void drain(HttpExchange ex) throws IOException {
		InputStream in = ex.getRequestBody();
		byte[] buf = new byte[1024];
		while (in.read(buf) != -1) {
			// request bodies (the ad server's form fields) are not used
		}
	}

	/** A null body answers with no content. */
	private static void send(HttpExchange ex, int status, String contentType, byte[] body) throws IOException {
		if (contentType != null)
			ex.getResponseHeaders().set("Content-Type", contentType);
		if (body == null || body.length == 0 || ex.getRequestMethod().equals("HEAD")) {
			ex.sendResponseHeaders(status, -1);
			return;
		}
		ex.sendResponseHeaders(status, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}
}
