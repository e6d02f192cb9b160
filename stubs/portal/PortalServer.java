/* Stand-in portal server for the app's tests and start command: answers every endpoint the app calls, from portal-data.json and in-memory state. */
package portal;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One HTTP server on the loopback address, port 80, for portal.example, news.example, api.example
 * and push.example (mapped there by -Djdk.net.hosts.file). Lists are paged from the data file;
 * users, codes, sign-ins, collections, feedback, promotions and tip-offs are kept in memory.
 */
public class PortalServer {
	private static final String BASE = "http://portal.example";
	private static final String[] POST_FIELDS = { "post_id", "post_title", "post_content", "post_link", "post_hd",
			"post_cart", "item_small_pic", "pics", "post_tuji", "post_zhuanti", "post_date" };
	private static final String[] MSG_FIELDS = { "date", "name", "text", "nickName", "himgurl", "rurl", "rvideo", "raudio" };
	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	private static PortalServer instance;
	/**
	 * Where the running HttpServer is kept for the whole JVM: each Robolectric sandbox (one per
	 * graphics mode) loads this class anew, and only one server can hold the port.
	 */
	private static final String RUNNING = "portal.server.running";

	private final HttpServer server;
	private final File dir;
	private final JsonObject data;
	private final Map<String, List<JsonObject>> posts = new LinkedHashMap<>();
	private final Map<String, JsonObject> postById = new HashMap<>();
	private final Random random = new Random();
	private final Map<String, String> codes = new HashMap<>();
	private final Map<String, User> users = new LinkedHashMap<>();
	private int nextUserId = 1;
	private final Set<String> signIns = new HashSet<>();
	private final Map<String, List<String>> collections = new HashMap<>();
	private final List<String[]> feedbacks = new ArrayList<>();
	private final List<Map<String, String>> tipOffs = new ArrayList<>();
	private final List<String[]> promoted = new ArrayList<>();
	private final Map<String, Integer> bound = new HashMap<>();
	private final Set<String> tokens = new HashSet<>();

	private static class User {
		String id, login, pass, name, head;
		int points;
	}

	private record Reply(int status, String type, byte[] body) {
	}

	/** Starts the server once per JVM (again when another sandbox took the port) and returns it. */
	public static synchronized PortalServer start() {
		Object running = System.getProperties().get(RUNNING);
		if (instance == null || running != instance.server) {
			if (running instanceof HttpServer) {
				((HttpServer) running).stop(0);
			}
			try {
				instance = new PortalServer(new File(System.getProperty("portal.data", "stubs/portal/portal-data.json")));
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
			System.getProperties().put(RUNNING, instance.server);
		}
		return instance;
	}

	public static synchronized PortalServer get() {
		return instance;
	}

	/** Stops the running server (if any) and frees the port. */
	public static synchronized void stop() {
		if (instance != null) {
			instance.server.stop(0);
			System.getProperties().remove(RUNNING);
			instance = null;
		}
	}

	public static void main(String[] args) {
		start();
	}

	private PortalServer(File dataFile) throws IOException {
		dir = dataFile.getAbsoluteFile().getParentFile();
		try (Reader r = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
			data = JsonParser.parseReader(r).getAsJsonObject();
		}
		loadPosts();
		for (JsonElement e : data.getAsJsonArray("users")) {
			JsonObject o = e.getAsJsonObject();
			User u = new User();
			u.id = s(o, "id");
			u.login = s(o, "login");
			u.pass = s(o, "pass");
			u.name = s(o, "nickname");
			u.points = num(s(o, "points"), 0);
			u.head = o.has("head") ? s(o, "head") : s(data, "defaultHead");
			users.put(u.login, u);
			nextUserId = Math.max(nextUserId, num(u.id, 0) + 1);
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("portal.example"), 80), 0);
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "portal");
			t.setDaemon(true);
			return t;
		}));
		server.createContext("/", this::handle);
		// The dispatcher thread takes its daemon flag from the thread that starts it, so the
		// server never keeps a JVM alive on its own.
		Thread starter = new Thread(server::start);
		starter.setDaemon(true);
		starter.start();
		try {
			starter.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** Posts of every category from the data, plus the numbered plain posts of each channel. */
	private void loadPosts() {
		JsonObject src = data.getAsJsonObject("posts");
		for (String cat : src.keySet()) {
			List<JsonObject> list = new ArrayList<>();
			for (JsonElement e : src.getAsJsonArray(cat)) {
				list.add(post(e.getAsJsonObject()));
			}
			posts.put(cat, list);
		}
		JsonObject gen = data.getAsJsonObject("generated");
		JsonArray channels = data.getAsJsonArray("channels");
		for (int c = 0; c < channels.size(); c++) {
			String id = s(channels.get(c).getAsJsonObject(), "id"), name = s(channels.get(c).getAsJsonObject(), "cart");
			List<JsonObject> list = posts.computeIfAbsent(id, k -> new ArrayList<>());
			int count = num(s(gen, c == 0 ? "first" : "other"), 0);
			String[] pics = { "red", "green", "blue", "orange", "purple", "teal", "gray" };
			for (int n = 1; n <= count; n++) {
				JsonObject o = new JsonObject();
				o.addProperty("post_id", id + String.format("%02d", n));
				o.addProperty("post_title", name + "要闻" + n);
				o.addProperty("post_content", "这是" + name + "频道的第" + n + "条新闻。");
				o.addProperty("post_cart", n % 2 == 1 ? "11" : "9");
				o.addProperty("item_small_pic", BASE + "/img/" + pics[n % pics.length] + ".png");
				list.add(post(o));
			}
		}
		for (List<JsonObject> list : posts.values()) {
			for (JsonObject o : list) {
				postById.putIfAbsent(s(o, "post_id"), o);
			}
		}
	}

	private JsonObject post(JsonObject src) {
		JsonObject o = new JsonObject();
		for (String k : POST_FIELDS) {
			o.addProperty(k, s(src, k));
		}
		String id = s(o, "post_id");
		fill(o, "post_link", BASE + "/api/content.aspx?id=" + id);
		fill(o, "post_hd", "0");
		fill(o, "post_cart", "11");
		fill(o, "post_date", s(data, "defaultDate"));
		return o;
	}

	/** The last verification code sent to that phone or account, or null. */
	public synchronized String lastCode(String phoneOrAccount) {
		return codes.get(phoneOrAccount);
	}

	/** Publishes a new app version, which apns.ashx then offers to older versions. */
	public synchronized void publishVersion(String version) {
		data.addProperty("latestVersion", version);
	}

	/** Feedback received, each {tel, con}. */
	public synchronized List<String[]> feedbacks() {
		return new ArrayList<>(feedbacks);
	}

	/** Tip-offs received: user_id, action, name, des, tel and fn_bytes (picture size, "0" without one). */
	public synchronized List<Map<String, String>> tipOffs() {
		return new ArrayList<>(tipOffs);
	}

	private void handle(HttpExchange ex) throws IOException {
		Reply r;
		try {
			r = answer(ex.getRequestURI().getRawPath(), params(ex));
		} catch (Exception e) {
			e.printStackTrace();
			r = new Reply(500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
		ex.getResponseHeaders().set("Content-Type", r.type());
		ex.sendResponseHeaders(r.status(), r.body().length == 0 ? -1 : r.body().length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(r.body());
		}
	}

	private synchronized Reply answer(String path, Map<String, String> p) throws IOException {
		if (path.startsWith("/m/")) {
			path = "/api/" + path.substring(3);
		}
		String action = p.getOrDefault("action", "");
		switch (path) {
		case "/api/cart.ashx":
			return ok(data.getAsJsonArray("channels"));
		case "/api/ad_start.ashx":
			return new Reply(200, "text/plain; charset=utf-8", s(data, "welcomePic").getBytes(StandardCharsets.UTF_8));
		case "/apns.ashx": {
			JsonObject o = new JsonObject();
			o.addProperty("error", "0");
			o.addProperty("updatestate", compare(p.getOrDefault("appversion", ""), s(data, "latestVersion")) < 0 ? "1" : "0");
			o.addProperty("updatetitle", s(data, "updateTitle"));
			o.addProperty("updatecontent", s(data, "updateContent"));
			o.addProperty("zipurl", BASE + "/download/app.apk");
			return json(200, o);
		}
		// Unlike a real update download, this answers with a short fixed text under the Android
		// package MIME type, not an installable package.
		case "/download/app.apk":
			return new Reply(200, "application/vnd.android.package-archive", "not a real apk".getBytes(StandardCharsets.UTF_8));
		case "/api/posts.ashx":
			return ok(page(posts.getOrDefault(p.getOrDefault("category", ""), List.of()), p, "per", "page"));
		case "/api/posts_tuji.ashx": {
			JsonArray set = data.getAsJsonObject("tuji").getAsJsonArray(p.getOrDefault("category", ""));
			return set == null ? result("1", new JsonArray()) : ok(set);
		}
		case "/api/zhibo/reply.ashx": {
			List<JsonObject> msgs = new ArrayList<>();
			JsonArray src = data.getAsJsonObject("zhibo").getAsJsonArray(p.getOrDefault("category", ""));
			for (JsonElement e : src == null ? new JsonArray() : src) {
				JsonObject o = new JsonObject();
				for (String k : MSG_FIELDS) {
					o.addProperty(k, s(e.getAsJsonObject(), k));
				}
				msgs.add(o);
			}
			Collections.reverse(msgs);
			return ok(page(msgs, p, "per", "page"));
		}
		case "/api/apply.ashx": {
			JsonArray out = new JsonArray();
			for (JsonElement e : data.getAsJsonArray("apps")) {
				JsonObject a = e.getAsJsonObject(), o = new JsonObject();
				o.addProperty("name", s(a, "name"));
				o.addProperty("icon", s(a, "icon"));
				o.addProperty("type", s(a, "type"));
				o.addProperty("reurl", a.has("reurl") ? s(a, "reurl") : BASE + "/api/app.aspx?id=" + s(a, "id"));
				o.addProperty("waptype", a.has("waptype") ? s(a, "waptype") : "0");
				out.add(o);
			}
			return ok(out);
		}
		case "/api/subscribetj.ashx":
		case "/api/mysubscribe.ashx":
		case "/api/subscribelist.ashx": {
			boolean all = path.endsWith("list.ashx"), mine = path.contains("my");
			Set<String> wanted = new HashSet<>(List.of(p.getOrDefault("tenantId", "").split(",")));
			List<JsonObject> subs = new ArrayList<>();
			for (JsonElement e : data.getAsJsonArray("subscriptions")) {
				JsonObject m = e.getAsJsonObject(), o = new JsonObject();
				if (mine ? !wanted.contains(s(m, "mid")) : !all && !"true".equals(s(m, "recommended"))) {
					continue;
				}
				o.addProperty(all ? "id" : "mid", s(m, "mid"));
				o.addProperty("realname", s(m, "realname"));
				o.addProperty("photo", s(m, "photo"));
				if (all) {
					o.addProperty("description", s(m, "description"));
				} else {
					o.add("infolist", m.getAsJsonArray("infolist"));
				}
				subs.add(o);
			}
			JsonObject o = new JsonObject();
			o.addProperty("error", "0");
			o.add("list", page(subs, p, "pageSize", "pageIndex"));
			return json(200, o);
		}
		case "/api/weather/weather.ashx":
			return result("0", data.getAsJsonObject("weather"));
		case "/api/user.ashx":
			return sign(p.getOrDefault("user_id", ""));
		case "/api/user_collection.ashx":
			return collection(action, p);
		case "/api/feedback.ashx":
			if (p.getOrDefault("con", "").trim().isEmpty()) {
				return msg("1", "内容不能为空");
			}
			feedbacks.add(new String[] { p.getOrDefault("tel", ""), p.get("con") });
			return msg("0", "success");
		case "/api/list.ashx":
			return ok(page(data.getAsJsonArray("push").asList(), p, "per", "page"));
		case "/api/tuiguang.ashx":
			return promotion(action, p);
		case "/api/login.ashx":
			return login(action, p);
		case "/new2014/baoliao.ashx": {
			if (p.getOrDefault("des", "").trim().isEmpty()) {
				return msg("1", "内容不能为空");
			}
			Map<String, String> t = new LinkedHashMap<>();
			for (String k : new String[] { "user_id", "action", "name", "des", "tel" }) {
				t.put(k, p.getOrDefault(k, ""));
			}
			t.put("fn_bytes", p.getOrDefault("fn_bytes", "0"));
			tipOffs.add(t);
			return msg("0", "success");
		}
		default:
			return pageOrFile(path, p);
		}
	}

	private Reply sign(String userId) {
		if (userId.isEmpty()) {
			return msg("1", "请先登录");
		}
		if (!signIns.add(userId + "|" + LocalDate.now())) {
			return msg("1", "今天已经签到过了");
		}
		for (User u : users.values()) {
			if (u.id.equals(userId)) {
				u.points += 5;
			}
		}
		return msg("0", "签到成功，积分+5");
	}

	private Reply collection(String action, Map<String, String> p) {
		String uid = p.getOrDefault("user_id", "");
		if (uid.isEmpty()) {
			return msg("1", "请先登录");
		}
		List<String> mine = collections.computeIfAbsent(uid, k -> new ArrayList<>());
		if (action.equals("add")) {
			String id = p.getOrDefault("inf_id", "");
			if (!postById.containsKey(id)) {
				return msg("1", "文章不存在");
			}
			if (mine.remove(id)) {
				return msg("0", "0");
			}
			mine.add(id);
			return msg("0", "1");
		}
		List<JsonObject> out = new ArrayList<>();
		for (int i = mine.size() - 1; i >= 0; i--) {
			JsonObject post = postById.get(mine.get(i)), o = new JsonObject();
			o.addProperty("ID", s(post, "post_id"));
			for (String k : new String[] { "post_title", "post_link", "post_date", "item_small_pic" }) {
				o.addProperty(k, s(post, k));
			}
			out.add(o);
		}
		return ok(page(out, p, "per", "page"));
	}

	/**
	 * Promotion. The visit count of a bound phone is the number of add_user records made since
	 * that phone was bound.
	 */
	private Reply promotion(String action, Map<String, String> p) {
		String tel = p.getOrDefault("tel", "");
		switch (action) {
		case "sms":
			sendCode(tel);
			return msg("0", "suc");
		case "add_tgr":
			if (tel.isEmpty() || !p.getOrDefault("code", "").equals(codes.get(tel))) {
				return msg("1", "验证码错误");
			}
			bound.putIfAbsent(tel, promoted.size());
			return msg("0", "suc");
		case "add_user":
			if (!tel.matches("1\\d{10}")) {
				return msg("1", "手机号格式不正确");
			}
			for (String[] r : promoted) {
				if (r[0].equals(tel)) {
					return msg("1", "该号码已推广");
				}
			}
			promoted.add(new String[] { tel, p.getOrDefault("token", "") });
			tokens.add(p.getOrDefault("token", ""));
			return msg("0", "suc");
		case "n_tgr":
			return bound.containsKey(tel) ? msg("0", String.valueOf(promoted.size() - bound.get(tel)))
					: msg("1", "该号码未绑定");
		case "token":
			return msg("0", tokens.contains(p.getOrDefault("token", "")) ? "1" : "0");
		default:
			return msg("1", "未知操作");
		}
	}

	private Reply login(String action, Map<String, String> p) {
		String account = p.getOrDefault("user_login", "").trim();
		User u = users.get(account);
		String code = p.getOrDefault("code", "");
		switch (action) {
		case "validate":
			if (u != null) {
				return msg("1", "该手机号已注册");
			}
			sendCode(account);
			return msg("0", "验证码已发送");
		case "register":
			if (code.isEmpty() || !code.equals(codes.get(account))) {
				return msg("1", "验证码错误");
			}
			if (u != null) {
				return msg("1", "该手机号已注册");
			}
			u = new User();
			u.id = String.valueOf(nextUserId++);
			u.login = account;
			u.pass = p.getOrDefault("user_pass", "");
			u.name = p.getOrDefault("nickname", account);
			u.head = s(data, "defaultHead");
			users.put(account, u);
			return msg("0", "注册成功");
		case "forgetpassword": {
			JsonObject o = new JsonObject();
			o.addProperty("error", u == null ? 1 : 0);
			o.addProperty("data", u == null ? "该账号不存在" : "验证码已发送到您的手机");
			if (u != null) {
				sendCode(account);
			}
			return json(200, o);
		}
		case "repassword":
			if (code.isEmpty() || !code.equals(codes.get(account))) {
				return msg("1", "验证码错误");
			}
			if (u == null) {
				return msg("1", "该账号不存在");
			}
			u.pass = p.getOrDefault("user_pass", "");
			return msg("0", "密码修改成功");
		case "login": {
			if (u == null) {
				return msg("1", "该账号不存在");
			}
			if (!u.pass.equals(p.getOrDefault("user_pass", ""))) {
				return msg("1", "密码错误");
			}
			JsonObject o = new JsonObject();
			o.addProperty("id", u.id);
			o.addProperty("name", u.name);
			o.addProperty("jf", String.valueOf(u.points));
			o.addProperty("headImageUrl", u.head);
			return result("0", o);
		}
		default:
			return msg("1", "未知操作");
		}
	}

	/**
	 * Unlike a real verification service, no SMS is sent. The code is only stored under that phone
	 * or account, where lastCode can read it, and printed to standard output. It has 4 to 6 digits
	 * with no leading zero: a length of 4 gives low = 1000, so the code falls in 1000..9999.
	 */
	private void sendCode(String phone) {
		int len = 4 + random.nextInt(3), low = (int) Math.pow(10, len - 1);
		String code = String.valueOf(low + random.nextInt(9 * low));
		codes.put(phone, code);
		System.out.println("[portal] SMS to " + phone + ": " + code);
	}

	/** HTML pages, pictures and media files. */
	private Reply pageOrFile(String path, Map<String, String> p) throws IOException {
		String id = p.getOrDefault("id", "");
		switch (path) {
		case "/api/content.aspx": {
			JsonObject post = postById.get(id);
			return post == null ? notFound()
					: html(s(post, "post_title"), "<p class=\"date\">" + esc(s(post, "post_date")) + "</p><p>"
							+ esc(s(post, "post_content")) + "</p><img src=\"" + esc(s(post, "item_small_pic")) + "\">");
		}
		case "/api/subscribe/sublist.aspx":
		case "/api/subscribe/subcontent.aspx":
			for (JsonElement e : data.getAsJsonArray("subscriptions")) {
				JsonObject m = e.getAsJsonObject();
				StringBuilder items = new StringBuilder("<ul>");
				for (JsonElement i : m.getAsJsonArray("infolist")) {
					JsonObject item = i.getAsJsonObject();
					if (path.endsWith("subcontent.aspx") && s(item, "id").equals(id)) {
						return html(s(item, "title"), "<p>" + esc(s(item, "description")) + "</p><p>" + esc(s(m, "realname")) + "</p>");
					}
					items.append("<li><a href=\"").append(BASE).append("/api/subscribe/subcontent.aspx?id=").append(s(item, "id"))
							.append("\">").append(esc(s(item, "title"))).append("</a></li>");
				}
				if (path.endsWith("sublist.aspx") && s(m, "mid").equals(id)) {
					return html(s(m, "realname"), "<p>" + esc(s(m, "description")) + "</p>" + items + "</ul>");
				}
			}
			return notFound();
		case "/api/pub/about.ashx":
			return html("关于我们", "<p>本应用提供本地新闻、直播、订阅和便民服务。</p>");
		case "/api/app.aspx":
			for (JsonElement e : data.getAsJsonArray("apps")) {
				if (s(e.getAsJsonObject(), "id").equals(id)) {
					return html(s(e.getAsJsonObject(), "name"), "<p>" + esc(s(e.getAsJsonObject(), "name")) + "服务页面</p>");
				}
			}
			return notFound();
		case "/api/zhibo.aspx":
		case "/api/zhibo/zhibo.aspx": {
			JsonObject live = postById.get(p.getOrDefault("category", ""));
			JsonArray msgs = data.getAsJsonObject("zhibo").getAsJsonArray(p.getOrDefault("category", ""));
			if (live == null) {
				return notFound();
			}
			StringBuilder body = new StringBuilder("<p>" + esc(s(live, "post_content")) + "</p><ul>");
			for (JsonElement e : msgs == null ? new JsonArray() : msgs) {
				body.append("<li>").append(esc(s(e.getAsJsonObject(), "date"))).append(' ')
						.append(esc(s(e.getAsJsonObject(), "text"))).append("</li>");
			}
			return html(s(live, "post_title"), body + "</ul>");
		}
		}
		String name = path.substring(path.lastIndexOf('/') + 1);
		if (path.equals("/img/" + name) && name.matches("[\\w.-]+\\.png") && new File(dir, "img/" + name).isFile()) {
			return new Reply(200, "image/png", Files.readAllBytes(new File(dir, "img/" + name).toPath()));
		}
		// Unlike a real media host, nothing is read from disk here. Any name with a matching
		// extension gets the text "media " plus the name, under the matching MIME type, instead of
		// audio or video data.
		if (path.equals("/media/" + name) && name.matches("[\\w.-]+\\.(mp4|mp3|amr)")) {
			String type = name.endsWith(".mp4") ? "video/mp4" : name.endsWith(".mp3") ? "audio/mpeg" : "audio/amr";
			return new Reply(200, type, ("media " + name).getBytes(StandardCharsets.UTF_8));
		}
		return notFound();
	}

	// ---- request parsing

	/** Query and body parameters (url-encoded or multipart); body values win. */
	private static Map<String, String> params(HttpExchange ex) throws IOException {
		Map<String, String> p = new HashMap<>();
		String raw = ex.getRequestURI().getRawQuery();
		if (raw != null) {
			// The request line is read byte by byte, so raw UTF-8 arrives as Latin-1 characters.
			form(new String(raw.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8), p);
		}
		byte[] body;
		try (InputStream in = ex.getRequestBody()) {
			body = in.readAllBytes();
		}
		String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
		if (type.toLowerCase().startsWith("multipart/form-data") && b.find()) {
			multipart(body, b.group(1), p);
		} else if (body.length > 0) {
			form(new String(body, StandardCharsets.UTF_8), p);
		}
		return p;
	}

	private static void form(String text, Map<String, String> p) {
		for (String pair : text.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			p.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	/** Text parts become parameters; a file part "x" becomes "x_bytes" (its size). */
	private static void multipart(byte[] body, String boundary, Map<String, String> p) {
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length + 2;
			int next = indexOf(body, delim, start);
			int head = indexOf(body, blank, start);
			if (next < 0 || head < 0 || head > next) {
				break;
			}
			String headers = new String(body, start, head - start, StandardCharsets.UTF_8);
			String name = attr(headers, "name"), file = attr(headers, "filename");
			int len = Math.max(0, next - 2 - (head + 4));
			if (name != null) {
				if (file != null) {
					p.put(name + "_bytes", String.valueOf(len));
				} else {
					p.put(name, new String(body, head + 4, len, StandardCharsets.UTF_8));
				}
			}
			pos = next;
		}
	}

	private static String attr(String headers, String key) {
		Matcher m = Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(headers);
		return m.find() ? m.group(1) : null;
	}

	private static int indexOf(byte[] a, byte[] x, int from) {
		outer: for (int i = Math.max(0, from); i <= a.length - x.length; i++) {
			for (int j = 0; j < x.length; j++) {
				if (a[i + j] != x[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	// ---- replies and helpers

	private static JsonArray page(List<? extends JsonElement> all, Map<String, String> p, String perKey, String pageKey) {
		int per = num(p.get(perKey), 20), page = num(p.get(pageKey), 1);
		JsonArray out = new JsonArray();
		for (int i = (page - 1) * per; i >= 0 && i < all.size() && i < page * per; i++) {
			out.add(all.get(i));
		}
		return out;
	}

	/** Compares dotted version numbers: "3.9" < "4.0.0" = "4". */
	private static int compare(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int c = Integer.compare(i < x.length ? num(x[i], 0) : 0, i < y.length ? num(y[i], 0) : 0);
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}

	/** The digits of s as a positive number, else def (so "=2" reads as 2). */
	private static int num(String s, int def) {
		String d = s == null ? "" : s.replaceAll("\\D", "");
		try {
			int n = d.isEmpty() ? def : Integer.parseInt(d);
			return n > 0 ? n : def;
		} catch (NumberFormatException e) {
			return def;
		}
	}

	private static String s(JsonObject o, String key) {
		JsonElement e = o == null ? null : o.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	private static void fill(JsonObject o, String key, String value) {
		if (s(o, key).isEmpty()) {
			o.addProperty(key, value);
		}
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static Reply json(int status, JsonElement body) {
		return new Reply(status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
	}

	private static Reply result(String error, JsonElement data) {
		JsonObject o = new JsonObject();
		o.addProperty("error", error);
		o.add("data", data);
		return json(200, o);
	}

	private static Reply ok(JsonElement data) {
		return result("0", data);
	}

	private static Reply msg(String error, String text) {
		JsonObject o = new JsonObject();
		o.addProperty("error", error);
		o.addProperty("data", text);
		return json(200, o);
	}

	private static Reply notFound() {
		JsonObject o = new JsonObject();
		o.addProperty("error", "1");
		o.addProperty("data", "not found");
		return json(404, o);
	}

	private static Reply html(String title, String body) {
		String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body>"
				+ "<h2 class=\"mid_title\">" + esc(title) + "</h2>" + body + "</body></html>";
		return new Reply(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
	}
}
