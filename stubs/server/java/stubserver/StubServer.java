package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend, which can't be had: routes by path and form field token, keeps its
 * state in memory and is seeded from stubs/server/data (read from the working directory).
 * The app reaches it through -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT.
 */
public class StubServer {

	static final File DATA = new File("stubs/server/data");
	private static HttpServer server;

	/** Starts the server once; later calls do nothing. */
	public static synchronized void start(int port) {
		if (server != null)
			return;
		try {
			load("bank.txt");
			load("misc.txt");
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
			server.createContext("/", StubServer::handle);
			server.start();
			System.out.println("stub server listening on http://127.0.0.1:" + port + "/ (data " + DATA.getAbsolutePath() + ")");
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** A test's own call standing for points the user earned elsewhere: adds them to the account. */
	public static synchronized void points(String loginName, int value) {
		User u = users.get(loginName);
		if (u != null) {
			u.cur += value;
			u.total += value;
		}
	}

	/** The last SMS code sent to a phone (what the phone would show). */
	public static synchronized String smsCode(String phone) {
		return Accounts.sms.get(phone);
	}

	private static void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		int status = 200;
		byte[] body;
		String type = "application/json; charset=utf-8";
		Map<String, String> p = new HashMap<>();
		try {
			form(ex.getRequestURI().getRawQuery(), p);
			form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
			if (path.startsWith("/beck2/upload/")) {
				File f = new File(DATA, path.substring("/beck2/".length()));
				type = "text/plain; charset=utf-8";
				if (f.isFile()) {
					body = Files.readAllBytes(f.toPath());
				} else {
					status = 404;
					body = "not found".getBytes(StandardCharsets.UTF_8);
				}
			} else {
				Object answer = null;
				if (path.startsWith("/beck2/front/") || path.startsWith("/app/front/"))
					synchronized (StubServer.class) {
						answer = route(path.substring(path.lastIndexOf('/') + 1), p.getOrDefault("token", ""), p);
					}
				if (answer == null) {
					status = 404;
					answer = err(1, "未知请求");
				}
				body = Json.write(answer).getBytes(StandardCharsets.UTF_8);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			status = 500;
			body = Json.write(err(1, String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
		}
		System.out.println("stub " + ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("Host") + path
				+ (p.containsKey("token") ? " token=" + p.get("token") : "")
				+ (p.containsKey("loginName") ? " loginName=" + p.get("loginName") : "")
				+ " -> " + status + " " + (body.length > 160 ? new String(body, StandardCharsets.UTF_8).substring(0, 120) + "..." : new String(body, StandardCharsets.UTF_8)));
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private static Object route(String name, String token, Map<String, String> p) {
		switch (name) {
		case "userAct.htm": return Accounts.user(token, p);
		case "sendTemplateSmsAct.htm": return Accounts.sms(p);
		case "signInAct.htm": return Accounts.sign(p);
		case "examSubjectAct.htm": return Accounts.countdown(p);
		case "pointTransAct.htm": return Accounts.pointList(p);
		case "userExerciseAct.htm": return Study.exercise(p);
		case "userCollectionAct.htm": return Study.collect(p);
		case "userNoteAct.htm": return Study.note(p);
		case "userExamAct.htm": return Study.exam(p);
		case "exchangePaperAct.htm": return Study.exchange(token, p);
		case "examPaperAct.htm": return Study.content(p);
		case "orderAct.htm": return Shop.orderAct(p);
		case "pointGoogsAct.htm": return Shop.goods();
		case "trainingCourseAct.htm": return Shop.courses();
		case "orderTrainingAct.htm": return Shop.signUp(p);
		case "userTrainingInAct.htm": return Shop.trainings(p);
		case "versionUpdateAct.htm": return Bank.version(token, p);
		case "highFrequencyTestAct.htm": return Bank.examPoints(p);
		case "bulletinAct.htm": return Bank.messages();
		case "feedBackAddAct.htm": return Bank.feedback(p);
		default: return null;
		}
	}

	private static void form(String s, Map<String, String> p) {
		if (s == null || s.isEmpty())
			return;
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
	}

	// ---- seed data: lines "TAG|field|field..." ('#' starts a comment line) ----

	private static final Map<String, List<String[]>> data = new HashMap<>();

	private static void load(String file) throws IOException {
		for (String line : Files.readAllLines(new File(DATA, file).toPath(), StandardCharsets.UTF_8)) {
			if (line.isBlank() || line.startsWith("#"))
				continue;
			String[] f = line.split("\\|", -1);
			data.computeIfAbsent(f[0], k -> new ArrayList<>()).add(f);
		}
	}

	static List<String[]> data(String tag) {
		return data.getOrDefault(tag, List.of());
	}

	static String[] find(String tag, int id) {
		for (String[] f : data(tag))
			if (num(f[1]) == id)
				return f;
		return null;
	}

	// ---- state: accounts and the per-user rows the app keeps in its own tables ----

	static final class User {
		int id, cur, total, days;
		String name, pass, code, signed;
	}

	static final Map<String, User> users = new LinkedHashMap<>();
	private static final Map<String, List<Map<String, Object>>> rows = new HashMap<>();
	private static final Map<String, Integer> ids = new HashMap<>();

	static int nextId(String table) {
		return ids.merge(table, 1, Integer::sum);
	}

	static List<Map<String, Object>> rows(String table) {
		return rows.computeIfAbsent(table, k -> new ArrayList<>());
	}

	/** Stores a row of the app's table (taking the next id unless "id" is given) and returns it. */
	static Map<String, Object> row(String table, Object... kv) {
		Map<String, Object> r = new LinkedHashMap<>();
		if (!"id".equals(kv[0]))
			r.put("id", nextId(table));
		for (int i = 0; i < kv.length; i += 2)
			r.put((String) kv[i], kv[i + 1]);
		rows(table).add(r);
		return r;
	}

	/** The INSERT for a row, columns in the row's order. */
	static String sql(String table, Map<String, Object> r) {
		StringBuilder c = new StringBuilder(), v = new StringBuilder();
		for (Map.Entry<String, Object> e : r.entrySet()) {
			c.append(c.length() > 0 ? "," : "").append(e.getKey());
			v.append(v.length() > 0 ? "," : "").append(q(e.getValue()));
		}
		return "INSERT OR REPLACE INTO " + table + " (" + c + ") VALUES (" + v + ")";
	}

	static String sql(String table, Object... kv) {
		Map<String, Object> r = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2)
			r.put((String) kv[i], kv[i + 1]);
		return sql(table, r);
	}

	/** An INSERT made a no-op where a row already matches the condition. */
	static String unless(String insert, String where) {
		int v = insert.indexOf(") VALUES (");
		return insert.substring(0, v + 1).replace("INSERT OR REPLACE", "INSERT") + " SELECT "
				+ insert.substring(v + ") VALUES (".length(), insert.length() - 1) + " WHERE NOT EXISTS (SELECT 1 FROM "
				+ insert.substring("INSERT OR REPLACE INTO ".length(), insert.indexOf(" (")) + " WHERE " + where + ")";
	}

	static String q(Object v) {
		if (v == null)
			return "NULL";
		if (v instanceof Number)
			return v.toString();
		return "'" + v.toString().replace("'", "''") + "'";
	}

	/** The SQL of a user's rows of a table above the id the client already holds. */
	static List<String> since(String table, User u, int max) {
		List<String> l = new ArrayList<>();
		for (Map<String, Object> r : rows(table))
			if (num(r.get("user_id")) == u.id && num(r.get("id")) > max)
				l.add(sql(table, r));
		return l;
	}

	/** Records a points change and answers its point_transaction INSERT. */
	static String points(User u, int value, String description) {
		u.cur += value;
		if (value > 0)
			u.total += value;
		return sql("point_transaction", row("point_transaction", "user_id", u.id, "point_value", value,
				"description", description, "operate_time", now()));
	}

	// ---- small helpers ----

	static Map<String, Object> ok(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("errorcode", 0);
		for (int i = 0; i < kv.length; i += 2)
			m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	static Map<String, Object> err(int code, String msg) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("errorcode", code);
		m.put("token", msg);
		m.put("msg", msg);
		return m;
	}

	static int num(Object o) {
		if (o instanceof Number)
			return ((Number) o).intValue();
		try {
			return o == null ? 0 : (int) Double.parseDouble(o.toString().trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static String str(Object o) {
		return o == null ? "" : o.toString();
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static User account(Object loginName) {
		return users.get(str(loginName));
	}
}
