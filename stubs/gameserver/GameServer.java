package gameserver;

import android.content.Context;

import com.solvemex.gamesdk.util.WebUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.commons.codec.digest.DigestUtils;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import javax.imageio.ImageIO;

/**
 * Stand-in for the SDK's game server, written for this project: a small HTTP server on 127.0.0.1
 * that holds its data in memory. Each API is found at the path of its URL in the app's settings
 * (p7725sdk_conf.properties), so the app and this server read the same file. A request whose sign
 * does not match the game key is refused. Answers are JSON with status (1 ok, else refused) and msg.
 */
public class GameServer {

	/** One API: answers the request's fields. */
	public interface Api {
		JSONObject answer(Map<String, String> fields) throws Exception;
	}

	private static GameServer running;

	/** While true every API answers HTTP 500, as a server that is down: only a test's own call sets it. */
	public static volatile boolean down;

	/** While true the server's own (non-store) payment pays; else it answers unpaid: only a test's own call sets it. */
	public static volatile boolean paying;

	final Properties settings;
	private final Map<String, Api> apis = new HashMap<String, Api>();
	private final Map<String, String> keys = new HashMap<String, String>();
	/** The runtime config that the conf API hands out, and its pages' base address. */
	public final Map<String, String> conf = new TreeMap<String, String>();
	final String base;
	/** Each accepted request, by API setting key, newest last. */
	public final Map<String, List<Map<String, String>>> received = new HashMap<String, List<Map<String, String>>>();

	/** Starts the server for the app's settings once; later calls return the running one. */
	public static synchronized GameServer start(Context context) throws Exception {
		if (running == null) {
			running = new GameServer(new WebUtil().getProperties(context));
		}
		return running;
	}

	private GameServer(Properties settings) throws Exception {
		this.settings = settings;
		URI conf = URI.create(settings.getProperty("conf_url"));
		base = "http://127.0.0.1:" + conf.getPort();
		Config.register(this);
		Accounts.register(this);
		Games.register(this);
		Tracking.register(this);
		Binding.register(this);
		Orders.register(this);
		FloatAds.register(this);
		Share.register(this);
		Reports.register(this);
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", conf.getPort()), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	/** Serves api at the path of the URL that the settings give under key. */
	void add(String key, Api api) {
		String path = URI.create(settings.getProperty(key)).getPath();
		apis.put(path, api);
		keys.put(path, key);
	}

	/** The requests received by the API of this setting key. */
	public List<Map<String, String>> received(String key) {
		synchronized (received) {
			List<Map<String, String>> list = received.get(key);
			return list == null ? Collections.<Map<String, String>>emptyList() : new ArrayList<Map<String, String>>(list);
		}
	}

	static JSONObject ok(String msg) throws Exception {
		return new JSONObject().put("status", 1).put("msg", msg);
	}

	static JSONObject refuse(String msg) throws Exception {
		return new JSONObject().put("status", 0).put("msg", msg);
	}

	/** The sign rule: the fields sorted by name as k=v joined by &, then the game key, MD5 in hex. */
	String sign(Map<String, String> fields) {
		StringBuilder text = new StringBuilder();
		for (Map.Entry<String, String> field : new TreeMap<String, String>(fields).entrySet()) {
			if (text.length() > 0) {
				text.append('&');
			}
			text.append(field.getKey()).append('=').append(field.getValue());
		}
		return DigestUtils.md5Hex(text + settings.getProperty("game_key"));
	}

	private void handle(HttpExchange exchange) {
		int code = 200;
		byte[] body = new byte[0];
		try {
			String path = exchange.getRequestURI().getPath();
			Map<String, String> fields = parse(exchange.getRequestURI().getRawQuery());
			fields.putAll(parse(read(exchange.getRequestBody())));
			Api api = apis.get(path);
			if (down) {
				code = 500;
			} else if (path.startsWith("/page/")) {
				body = ("<html><head><meta charset=\"utf-8\"></head><body><h1>" + path.substring(6)
						+ "</h1></body></html>").getBytes("UTF-8");
				exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
			} else if (path.equals("/img/exit.png")) {
				body = png(0x3F7FBF);
				exchange.getResponseHeaders().set("Content-Type", "image/png");
			} else if (api == null) {
				code = 404;
			} else {
				String sign = fields.remove("sign");
				JSONObject answer;
				if (!sign(fields).equals(sign)) {
					answer = refuse("簽名錯誤");
				} else {
					synchronized (received) {
						if (!received.containsKey(keys.get(path))) {
							received.put(keys.get(path), new ArrayList<Map<String, String>>());
						}
						received.get(keys.get(path)).add(fields);
					}
					answer = api.answer(fields);
				}
				body = answer.toString().getBytes("UTF-8");
				exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			}
		} catch (Exception e) {
			e.printStackTrace();
			code = 500;
		}
		try {
			exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
			if (body.length > 0) {
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		exchange.close();
	}

	/** A small PNG of one plain colour. */
	private static byte[] png(int rgb) throws Exception {
		BufferedImage image = new BufferedImage(120, 60, BufferedImage.TYPE_INT_RGB);
		int[] pixels = new int[120 * 60];
		Arrays.fill(pixels, rgb);
		image.setRGB(0, 0, 120, 60, pixels, 0, 120);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	private static String read(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		for (int n; (n = in.read(buffer)) != -1; ) {
			out.write(buffer, 0, n);
		}
		return out.toString("UTF-8");
	}

	private static Map<String, String> parse(String form) throws Exception {
		Map<String, String> fields = new HashMap<String, String>();
		if (form == null || form.isEmpty()) {
			return fields;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			fields.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return fields;
	}
}
