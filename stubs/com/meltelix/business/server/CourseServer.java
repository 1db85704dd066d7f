/*
 * Each request reaches the Handler, which sends a path ending in .jspx to answer with the form
 * body parsed by parseForm, and answer picks a call by the name between the last slash and .jspx.
 * Every call reads its fields through arg, where a missing field becomes an empty string and
 * spaces at either end are trimmed, and then looks up rows through find and changes the shared
 * data object in place. Each call replies through ok or fail, whose envelope has success "1" or
 * "0", a message and a body, and fail's body is always empty. Because answer is synchronized on
 * the class, as are start, reset and lastSms, a call never runs while another call runs or the
 * state is being reloaded, even though the servers take requests on a pool of four threads. A call
 * that throws gets a 500 answer carrying the exception's text, while an unknown name still gets a
 * 200 answer with a failure envelope.
 */
package com.meltelix.business.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the course portal's backend server, which can't be had: a small working
 * replacement that answers the app's API calls (the contract is shared/API.md) from state kept
 * in memory and seeded from stubs/course-data.json. It is also the stand-in for the SMS gateway
 * (sendCap makes a code, prints it and keeps the last one per phone; reSetPass, boundMobile and
 * boundCid take it as captcha). Payment/billing is not rebuilt:
 * saveOrder stores orders, and they stay unpaid.
 *
 * HTTP on 127.0.0.1:80 and, when the system property javax.net.ssl.trustStore names a PKCS12 key
 * store, HTTPS on 127.0.0.1:443 with that key store. Every call is a form POST to a path ending in
 * /api/v1/&lt;name&gt;.jspx; GET /upload/&lt;file&gt; serves the pictures in stubs/images; any other
 * path answers 404.
 */
public class CourseServer {
	private static final String DATA_FILE = "stubs/course-data.json";
	private static final String IMAGE_DIR = "stubs/images";
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");

	private static final HttpHandler handler = new Handler();
	/** The whole state: the seed file's object, changed in place by the calls. */
	private static JSONObject data;
	/** Last code sent to each phone by sendCap. */
	private static final Map<String, String> sms = new HashMap<String, String>();
	private static final SecureRandom random = new SecureRandom();

	public static void main(String[] args) throws InterruptedException {
		start();
		Thread.currentThread().join();
	}

	/**
	 * Seeds the state and binds the servers, once per JVM. Each Robolectric sandbox has its own copy
	 * of this class: when another copy starts, the bound servers answer from that copy's state.
	 */
	public static synchronized void start() {
		Object[] running = (Object[]) System.getProperties().get(CourseServer.class.getName());
		if (running != null) {
			if (running[0] != handler) {
				reset();
				for (int i = 1; i < running.length; i++) {
					((HttpServer) running[i]).removeContext("/");
					((HttpServer) running[i]).createContext("/", handler);
				}
				running[0] = handler;
			}
			return;
		}
		reset();
		try {
			List<Object> servers = new ArrayList<Object>();
			servers.add(handler);
			ExecutorService pool = Executors.newFixedThreadPool(4);
			HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
			http.createContext("/", handler);
			http.setExecutor(pool);
			http.start();
			servers.add(http);
			String store = System.getProperty("javax.net.ssl.trustStore");
			if (store != null) {
				char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "").toCharArray();
				KeyStore keys = KeyStore.getInstance("PKCS12");
				try (InputStream in = new FileInputStream(store)) {
					keys.load(in, password);
				}
				KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
				managers.init(keys, password);
				// the JDK's own TLS, whatever providers a test host has put first
				SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
				ssl.init(managers.getKeyManagers(), null, null);
				HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
				https.setHttpsConfigurator(new HttpsConfigurator(ssl));
				https.createContext("/", handler);
				https.setExecutor(pool);
				https.start();
				servers.add(https);
			}
			System.getProperties().put(CourseServer.class.getName(), servers.toArray());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Reloads the seed state from the data file and forgets the sent codes. */
	public static synchronized void reset() {
		try {
			data = new JSONObject(new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (JSONException e) {
			throw new IllegalStateException(DATA_FILE, e);
		}
		sms.clear();
	}

	/** The last code that sendCap sent to this phone, or null. */
	public static synchronized String lastSms(String phone) {
		return sms.get(phone);
	}

	private static class Handler implements HttpHandler {
		@Override
		public void handle(HttpExchange exchange) throws IOException {
			try {
				String path = exchange.getRequestURI().getPath();
				Path file = Paths.get(IMAGE_DIR, path.substring(path.lastIndexOf('/') + 1));
				if (path.endsWith(".jspx")) {
					String name = path.substring(path.lastIndexOf('/') + 1, path.length() - ".jspx".length());
					String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
					String json = answer(name, parseForm(form)).toString();
					send(exchange, 200, "application/json; charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
				} else if (path.startsWith("/upload/") && Files.isRegularFile(file)) {
					send(exchange, 200, "image/png", Files.readAllBytes(file));
				} else {
					send(exchange, 404, "text/plain; charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
				}
			} catch (JSONException | RuntimeException e) {
				e.printStackTrace();
				send(exchange, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
			} finally {
				exchange.close();
			}
		}
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, bytes.length);
		exchange.getResponseBody().write(bytes);
	}

	private static Map<String, String> parseForm(String form) {
		Map<String, String> fields = new HashMap<String, String>();
		for (String pair : form.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
		return fields;
	}

	private static synchronized JSONObject answer(String name, Map<String, String> f) throws JSONException {
		switch (name) {
		case "userRegInfo": return userRegInfo(f);
		case "userLogin": return userLogin(f);
		case "getUserByName": return getUserByName(f);
		case "reSetPass": return reSetPass(f);
		case "setLoginPass": return setLoginPass(f);
		case "sendCap": return sendCap(f);
		case "boundMobile": return boundMobile(f);
		case "isBoundMobile": return isBoundMobile(f);
		case "isBoundCid": return isBoundCid(f);
		case "boundCid": return boundCid(f);
		case "resetPayPass": return resetPayPass(f);
		case "getAliasName": return getAliasName(f);
		case "setAliasName": return setAliasName(f);
		case "boundCard": return boundCard(f);
		case "getCourseList": return getCourseList(f);
		case "getCourse": return getCourse(f);
		case "getMediaList": return getMediaList(f);
		case "addPlayNum": return addPlayNum(f);
		case "learning": return learning(f);
		case "getMyRecordList": return getMyRecordList(f);
		case "getCategoryById": return getCategoryById(f);
		case "getIndexImg": return ok("查询成功", data.getJSONArray("banners"));
		case "getVersion": return getVersion(f);
		case "isStudent": return isStudent(f);
		case "getCode": return getCode(f);
		case "saveOrder": return saveOrder(f);
		case "getTree": return getTree(f);
		case "getAccountAll": return getAccountAll(f);
		case "getAccount": return getAccount(f);
		case "getPointsList": return getPointsList(f);
		case "getCashList": return getCashList(f);
		case "applyPoints": return applyPoints(f);
		default: return fail("未知接口");
		}
	}

	// ---- users and passwords ----

	private static JSONObject userRegInfo(Map<String, String> f) throws JSONException {
		if (userByName(arg(f, "username")) != null) {
			return fail("用户名已存在");
		}
		JSONArray users = data.getJSONArray("users");
		int id = 0;
		for (int i = 0; i < users.length(); i++) {
			id = Math.max(id, users.getJSONObject(i).getInt("id"));
		}
		JSONObject user = new JSONObject();
		user.put("id", id + 1);
		user.put("username", arg(f, "username"));
		user.put("password", arg(f, "password"));
		user.put("payPassword", "");
		user.put("mobile", "");
		user.put("realname", "");
		user.put("cid", "");
		user.put("aliasname", "");
		user.put("studentId", "");
		user.put("studentType", "0");
		user.put("recommender", 0);
		user.put("points", 0);
		user.put("earned", 0);
		user.put("ledger", new JSONArray());
		user.put("cash", new JSONArray());
		users.put(user);
		return ok("注册成功", new JSONObject().put("uid", String.valueOf(id + 1)));
	}

	private static JSONObject userLogin(Map<String, String> f) throws JSONException {
		JSONObject user = userByName(arg(f, "username"));
		if (user == null) {
			return fail("此用户不存在");
		}
		if (!user.getString("password").equals(arg(f, "password"))) {
			return fail("密码错误");
		}
		return ok("登录成功", new JSONObject().put("uid", user.getString("id")));
	}

	private static JSONObject getUserByName(Map<String, String> f) throws JSONException {
		JSONObject user = userByName(arg(f, "username"));
		if (user == null) {
			return fail("此用户不存在");
		}
		return ok("查询成功", new JSONObject().put("mobile", user.getString("mobile")));
	}

	private static JSONObject reSetPass(Map<String, String> f) throws JSONException {
		JSONObject user = userByName(arg(f, "username"));
		if (user == null) {
			return fail("此用户不存在");
		}
		if (!smsMatches(user.getString("mobile"), arg(f, "captcha"))) {
			return fail("手机验证码错误");
		}
		user.put("password", arg(f, "password"));
		return ok("密码重置成功", "");
	}

	private static JSONObject setLoginPass(Map<String, String> f) throws JSONException {
		JSONObject user = user(arg(f, "userid"));
		if (user == null) {
			return fail("此用户不存在");
		}
		if (!user.getString("password").equals(arg(f, "oldpassword"))) {
			return fail("原登录密码错误");
		}
		user.put("password", arg(f, "newpassword"));
		return ok("登录密码修改成功", "");
	}

	private static JSONObject sendCap(Map<String, String> f) throws JSONException {
		String phone = arg(f, "phone");
		if (phone.isEmpty()) {
			return fail("手机号不能为空");
		}
		String code = String.valueOf(1000 + random.nextInt(9000));
		sms.put(phone, code);
		System.out.println("SMS to " + phone + ": " + code);
		return ok("验证码已发送", "");
	}

	/** Whether code is the last one sent to this phone; a code that matches is used up. */
	private static boolean smsMatches(String phone, String code) {
		if (phone.isEmpty() || !code.equals(sms.get(phone))) {
			return false;
		}
		sms.remove(phone);
		return true;
	}

	private static JSONObject boundMobile(Map<String, String> f) throws JSONException {
		JSONObject user = user(arg(f, "userid"));
		if (user == null) {
			return fail("此用户不存在");
		}
		String phone = arg(f, "phone");
		JSONArray users = data.getJSONArray("users");
		for (int i = 0; i < users.length(); i++) {
			JSONObject other = users.getJSONObject(i);
			if (other != user && other.getString("mobile").equals(phone)) {
				return fail("该手机号已被其他用户绑定");
			}
		}
		if (!smsMatches(phone, arg(f, "captcha"))) {
			return fail("手机验证码错误");
		}
		user.put("mobile", phone);
		return ok("手机绑定成功", "");
	}

	private static JSONObject isBoundMobile(Map<String, String> f) throws JSONException {
		JSONObject user = user(arg(f, "userid"));
		if (user == null || user.getString("mobile").isEmpty()) {
			return fail("未绑定手机");
		}
		return ok(user.getString("mobile"), "");
	}

	private static JSONObject isBoundCid(Map<String, String> f) throws JSONException {
		JSONObject user = user(arg(f, "userid"));
		if (user == null || user.getString("realname").isEmpty()) {
			return fail("未实名认证");
		}
		return ok(user.getString("realname"), "");
	}

	private static JSONObject boundCid(Map<String, String> f) throws JSONException {
		JSONObject user = user(arg(f, "userid"));
		if (user == null) {
			return fail("此用户不存在");
		}
		if (arg(f, "realname").isEmpty() || arg(f, "cid").isEmpty() || arg(f, "password").isEmpty()) {
			return fail("请填写姓名、身份证号和交易密码");
		}
		if (!smsMatches(user.getString("mobile"), arg(f, "captcha"))) {
			return fail("手机验证码错误");
		}
		user.put("realname", arg(f, "realname"));
		user.put("cid", arg(f, "cid"));
		user.put("payPassword", arg(f, "password"));
		return ok("实名认证成功", "");
	}

	private static JSONObject resetPayPass(Map<String, String> f) throws JSONException {
		JSONObject user = user(arg(f, "userid"));
		if (user == null) {
			return fail("此用户不存在");
		}
		String old = arg(f, "oldpassword");
		if (old.isEmpty() || !user.getString("payPassword").equals(old)) {
			return fail("原支付密码错误");
		}
		user.put("payPassword", arg(f, "newpassword"));
		return ok("支付密码修改成功", "");
	}

	private static JSONObject getAliasName(Map<String, String> f) throws JSONException {
		JSONObject user = user(arg(f, "userid"));
		if (user == null) {
			return fail("此用户不存在");
		}
		return ok("查询成功", new JSONObject().put("aliasname", user.getString("aliasname")));
	}

	private static JSONObject setAliasName(Map<String, String> f) throws JSONException {
		JSONObject user = user(arg(f, "userid"));
		if (user == null) {
			return fail("此用户不存在");
		}
		user.put("aliasname", arg(f, "aliasname"));
		return ok("昵称修改成功", "");
	}

	private static JSONObject boundCard(Map<String, String> f) throws JSONException {
		JSONObject user = user(arg(f, "userid"));
		if (user == null) {
			return fail("此用户不存在");
		}
		if (arg(f, "bankcode").isEmpty()) {
			return fail("银行卡号不能为空");
		}
		JSONObject card = new JSONObject();
		for (String key : new String[] { "bankname", "bankinfo", "bankcode", "banklocation", "bankword" }) {
			card.put(key, arg(f, key));
		}
		user.put("card", card);
		return ok("银行卡绑定成功", "");
	}

	// ---- courses, chapters and learning records ----

	private static JSONObject getCourseList(Map<String, String> f) throws JSONException {
		JSONArray courses = data.getJSONArray("courses");
		int begin = Math.max(number(arg(f, "begin"), 0), 0);
		int count = number(arg(f, "end"), courses.length());
		JSONArray rows = new JSONArray();
		for (int i = begin; i < courses.length() && i < begin + count; i++) {
			rows.put(pick(courses.getJSONObject(i), "id", "name", "img", "state", "counts"));
		}
		return ok("查询成功", rows);
	}

	private static JSONObject getCourse(Map<String, String> f) throws JSONException {
		if (!arg(f, "courseid").isEmpty()) {
			JSONObject course = course(arg(f, "courseid"));
			if (course == null) {
				return fail("课程不存在");
			}
			JSONObject row = new JSONObject();
			row.put("courseName", course.getString("name"));
			row.put("courseContent", course.getString("content"));
			return ok("查询成功", new JSONArray().put(row));
		}
		JSONObject user = user(arg(f, "userid"));
		if (user == null) {
			return fail("此用户不存在");
		}
		Set<String> learned = new HashSet<String>();
		JSONArray records = data.getJSONArray("records");
		for (int i = 0; i < records.length(); i++) {
			JSONObject record = records.getJSONObject(i);
			if (record.getString("userid").equals(user.getString("id"))) {
				learned.add(record.getString("subid"));
			}
		}
		JSONArray rows = new JSONArray();
		JSONArray courses = data.getJSONArray("courses");
		for (int i = 0; i < courses.length(); i++) {
			JSONObject course = courses.getJSONObject(i);
			JSONArray chapters = course.getJSONArray("chapters");
			int num = 0;
			for (int j = 0; j < chapters.length(); j++) {
				if (learned.contains(chapters.getJSONObject(j).getString("id"))) {
					num++;
				}
			}
			if (num > 0) {
				JSONObject row = new JSONObject();
				row.put("id", course.getInt("id"));
				row.put("courseName", course.getString("name"));
				row.put("num", num);
				rows.put(row);
			}
		}
		return ok("查询成功", rows);
	}

	private static JSONObject getMediaList(Map<String, String> f) throws JSONException {
		JSONObject course = course(arg(f, "courseid"));
		if (course == null) {
			return fail("课程不存在");
		}
		return ok("查询成功", page(course.getJSONArray("chapters"), f));
	}

	private static JSONObject addPlayNum(Map<String, String> f) throws JSONException {
		JSONObject course = courseOfChapter(arg(f, "subid"));
		if (course == null) {
			return fail("章节不存在");
		}
		course.put("counts", course.getInt("counts") + 1);
		return ok("播放次数已更新", "");
	}

	private static JSONObject learning(Map<String, String> f) throws JSONException {
		JSONObject user = user(arg(f, "userid"));
		String subid = arg(f, "subid");
		if (user == null || courseOfChapter(subid) == null) {
			return fail("用户或章节不存在");
		}
		String today = LocalDate.now().toString();
		JSONArray records = data.getJSONArray("records");
		for (int i = 0; i < records.length(); i++) {
			JSONObject record = records.getJSONObject(i);
			if (record.getString("userid").equals(user.getString("id")) && record.getString("subid").equals(subid)
					&& record.getString("dt").equals(today)) {
				records.remove(i); // seen again today: it moves to the end, the newest place
				break;
			}
		}
		JSONObject record = new JSONObject();
		record.put("userid", user.getInt("id"));
		record.put("subid", Integer.parseInt(subid));
		record.put("dt", today);
		records.put(record);
		return ok("学习记录已保存", "");
	}

	private static JSONObject getMyRecordList(Map<String, String> f) throws JSONException {
		JSONObject user = user(arg(f, "userid"));
		if (user == null) {
			return fail("此用户不存在");
		}
		// newest day first; within a day, the newest record first
		Map<String, JSONArray> days = new TreeMap<String, JSONArray>(Collections.reverseOrder());
		JSONArray records = data.getJSONArray("records");
		for (int i = records.length() - 1; i >= 0; i--) {
			JSONObject record = records.getJSONObject(i);
			if (!record.getString("userid").equals(user.getString("id"))) {
				continue;
			}
			if (!days.containsKey(record.getString("dt"))) {
				days.put(record.getString("dt"), new JSONArray());
			}
			String chapterName = chapter(record.getString("subid")).getString("mediaSubName");
			days.get(record.getString("dt")).put(new JSONObject().put("mediasubname", chapterName));
		}
		JSONArray rows = new JSONArray();
		for (Map.Entry<String, JSONArray> day : days.entrySet()) {
			rows.put(new JSONObject().put("dt", day.getKey()).put("data", day.getValue()));
		}
		return ok("查询成功", page(rows, f));
	}

	private static JSONObject getCategoryById(Map<String, String> f) throws JSONException {
		String id = arg(f, "categoryid");
		JSONArray rows = new JSONArray();
		if (id.equals("0")) {
			JSONArray categories = data.getJSONArray("categories");
			for (int i = 0; i < categories.length(); i++) {
				rows.put(pick(categories.getJSONObject(i), "id", "name", "img", "state"));
			}
			return ok("查询成功", page(rows, f));
		}
		if (find("categories", "id", id) == null) {
			return fail("分类不存在");
		}
		JSONArray courses = data.getJSONArray("courses");
		for (int i = 0; i < courses.length(); i++) {
			if (courses.getJSONObject(i).getString("category").equals(id)) {
				rows.put(pick(courses.getJSONObject(i), "id", "name", "img", "state"));
			}
		}
		return ok("查询成功", page(rows, f));
	}

	private static JSONObject getVersion(Map<String, String> f) throws JSONException {
		JSONObject answer = ok("查询成功", data.getString("version"));
		answer.put("appurl", data.getString("appurl"));
		return answer;
	}

	// ---- membership, orders and the referral tree ----

	private static JSONObject isStudent(Map<String, String> f) throws JSONException {
		if (member(arg(f, "studentid")) == null) {
			return fail("该学员编号不存在");
		}
		return ok("是正式学员", "");
	}

	private static JSONObject getCode(Map<String, String> f) throws JSONException {
		JSONObject user = user(arg(f, "userid"));
		if (user == null || user.getString("studentId").isEmpty()) {
			return fail("您还不是正式学员");
		}
		return ok("查询成功", user.getString("studentId"));
	}

	private static JSONObject saveOrder(Map<String, String> f) throws JSONException {
		JSONObject user = user(arg(f, "userid"));
		JSONObject recommender = member(arg(f, "recommenduserid"));
		String productid = arg(f, "productid");
		String failure = null;
		if (user == null) {
			failure = "此用户不存在";
		} else if (recommender == null) {
			failure = "推荐人不是正式学员";
		} else if (!productid.equals("1") && !productid.equals("2")) {
			failure = "会员产品不存在";
		}
		if (failure != null) {
			// the caller reads notifyUrl before it looks at success
			return fail(failure).put("notifyUrl", "");
		}
		JSONArray orders = data.getJSONArray("orders");
		String orderNo = LocalDate.now().format(DAY) + String.format("%04d", orders.length() + 1);
		JSONObject order = new JSONObject();
		order.put("orderNo", orderNo);
		order.put("userid", user.getInt("id"));
		order.put("productid", Integer.parseInt(productid));
		order.put("amount", productid.equals("1") ? 50000 : 100000);
		order.put("paychannel", arg(f, "paychannel"));
		order.put("paid", false);
		order.put("createTime", LocalDateTime.now().format(TIME));
		orders.put(order);
		return ok("订单已生成", orderNo).put("notifyUrl", data.getString("notifyUrl"));
	}

	private static JSONObject getTree(Map<String, String> f) throws JSONException {
		JSONObject user = user(arg(f, "userid"));
		if (user == null) {
			return fail("此用户不存在");
		}
		JSONObject top = treeNode(user, 0);
		int price = 0;
		int childrenNum = 0;
		int childrenPrice = 0;
		for (JSONObject child : referred(user)) {
			price += orderSum(child);
			for (JSONObject grandchild : referred(child)) {
				childrenNum++;
				childrenPrice += orderSum(grandchild);
			}
		}
		top.put("price", price);
		top.put("childrenNum", childrenNum);
		top.put("childrenPrice", childrenPrice);
		return ok("查询成功", new JSONArray().put(top));
	}

	/** num = how many users this one referred; children go two levels below the top. */
	private static JSONObject treeNode(JSONObject user, int depth) throws JSONException {
		List<JSONObject> referred = referred(user);
		JSONObject node = new JSONObject();
		node.put("num", referred.size());
		node.put("studentId", user.getString("studentId"));
		node.put("studentType", user.getString("studentType"));
		if (depth < 2) {
			JSONArray children = new JSONArray();
			for (JSONObject child : referred) {
				children.put(treeNode(child, depth + 1));
			}
			node.put("children", children);
		}
		return node;
	}

	// ---- points ----

	private static JSONObject getAccountAll(Map<String, String> f) throws JSONException {
		JSONObject user = user(arg(f, "userid"));
		if (user == null) {
			return fail("此用户不存在");
		}
		int studentMoney = 0;
		for (JSONObject child : referred(user)) {
			studentMoney += orderSum(child);
		}
		JSONObject row = new JSONObject();
		row.put("withdrawPoint", user.getInt("points"));
		row.put("profitPoint", withdrawn(user));
		row.put("officalStudentMoney", studentMoney);
		return ok("查询成功", new JSONArray().put(row));
	}

	private static JSONObject getAccount(Map<String, String> f) throws JSONException {
		JSONObject user = user(arg(f, "userid"));
		if (user == null) {
			return fail("此用户不存在");
		}
		JSONArray rows = new JSONArray();
		rows.put(new JSONObject().put("title", "可用积分").put("money", user.getInt("points")));
		rows.put(new JSONObject().put("title", "累计积分").put("money", user.getInt("earned")));
		rows.put(new JSONObject().put("title", "已提现").put("money", withdrawn(user)));
		return ok("查询成功", rows);
	}

	/** The points that this user's withdrawals add up to. */
	private static int withdrawn(JSONObject user) throws JSONException {
		int withdrawn = 0;
		JSONArray cash = user.getJSONArray("cash");
		for (int i = 0; i < cash.length(); i++) {
			withdrawn += cash.getJSONObject(i).getInt("money");
		}
		return withdrawn;
	}

	private static JSONObject getPointsList(Map<String, String> f) throws JSONException {
		JSONObject user = user(arg(f, "userid"));
		if (user == null) {
			return fail("此用户不存在");
		}
		return ok("查询成功", page(newestFirst(user.getJSONArray("ledger")), f));
	}

	/** starnum and endnum are 1-based positions of the first and last row (the caller sends 1 and 30). */
	private static JSONObject getCashList(Map<String, String> f) throws JSONException {
		JSONObject user = user(arg(f, "userid"));
		if (user == null) {
			return fail("此用户不存在");
		}
		JSONArray cash = newestFirst(user.getJSONArray("cash"));
		int first = Math.max(number(arg(f, "starnum"), 1), 1);
		int last = number(arg(f, "endnum"), cash.length());
		JSONArray rows = new JSONArray();
		for (int i = first - 1; i < last && i < cash.length(); i++) {
			rows.put(cash.get(i));
		}
		return ok("查询成功", rows);
	}

	private static JSONObject applyPoints(Map<String, String> f) throws JSONException {
		JSONObject user = user(arg(f, "userid"));
		if (user == null) {
			return fail("此用户不存在");
		}
		String money = arg(f, "money");
		int balance = user.getInt("points");
		if (!money.matches("[0-9]{1,9}") || Integer.parseInt(money) < 1) {
			return fail("提现金额必须是大于0的整数");
		}
		int amount = Integer.parseInt(money);
		if (amount > balance) {
			return fail("可用积分不足");
		}
		if (user.getString("payPassword").isEmpty() || !user.getString("payPassword").equals(arg(f, "paypwd"))) {
			return fail("支付密码错误");
		}
		String now = LocalDateTime.now().format(TIME);
		user.put("points", balance - amount);
		JSONObject card = user.optJSONObject("card");
		JSONObject withdrawal = new JSONObject();
		withdrawal.put("bankname", card == null ? "" : card.getString("bankname"));
		withdrawal.put("createTime", now);
		withdrawal.put("money", amount);
		withdrawal.put("state", "审核中");
		user.getJSONArray("cash").put(withdrawal);
		JSONObject entry = new JSONObject();
		entry.put("amount", -amount);
		entry.put("createTime", now);
		entry.put("businessType", "积分");
		entry.put("accountDirect", "提现");
		user.getJSONArray("ledger").put(entry);
		return ok("提现申请已提交", "");
	}

	// ---- helpers ----

	private static JSONObject ok(String message, Object body) throws JSONException {
		return reply("1", message, body);
	}

	private static JSONObject fail(String message) throws JSONException {
		return reply("0", message, "");
	}

	private static JSONObject reply(String success, String message, Object body) throws JSONException {
		JSONObject answer = new JSONObject();
		answer.put("success", success);
		answer.put("message", message);
		answer.put("body", body);
		return answer;
	}

	private static String arg(Map<String, String> f, String name) {
		String value = f.get(name);
		return value == null ? "" : value.trim();
	}

	private static int number(String text, int otherwise) {
		try {
			return Integer.parseInt(text);
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	/** Page pagenum (1-based) of pagesize rows; without a usable pagesize, every row. */
	private static JSONArray page(JSONArray rows, Map<String, String> f) throws JSONException {
		int size = number(arg(f, "pagesize"), 0);
		if (size <= 0) {
			size = rows.length();
		}
		int from = (Math.max(number(arg(f, "pagenum"), 1), 1) - 1) * size;
		JSONArray result = new JSONArray();
		for (int i = from; i < rows.length() && i < from + size; i++) {
			result.put(rows.get(i));
		}
		return result;
	}

	private static JSONArray newestFirst(JSONArray rows) throws JSONException {
		JSONArray result = new JSONArray();
		for (int i = rows.length() - 1; i >= 0; i--) {
			result.put(rows.get(i));
		}
		return result;
	}

	private static JSONObject pick(JSONObject from, String... keys) throws JSONException {
		JSONObject row = new JSONObject();
		for (String key : keys) {
			row.put(key, from.get(key));
		}
		return row;
	}

	/** The first object in the named top-level array whose key reads as value, or null. */
	private static JSONObject find(String array, String key, String value) throws JSONException {
		JSONArray rows = data.getJSONArray(array);
		for (int i = 0; i < rows.length(); i++) {
			if (rows.getJSONObject(i).getString(key).equals(value)) {
				return rows.getJSONObject(i);
			}
		}
		return null;
	}

	private static JSONObject user(String id) throws JSONException {
		return find("users", "id", id);
	}

	private static JSONObject userByName(String username) throws JSONException {
		return find("users", "username", username);
	}

	/** The user with this (non-empty) student id, or null. */
	private static JSONObject member(String studentId) throws JSONException {
		return studentId.isEmpty() ? null : find("users", "studentId", studentId);
	}

	private static JSONObject course(String id) throws JSONException {
		return find("courses", "id", id);
	}

	private static JSONObject chapter(String subid) throws JSONException {
		JSONObject course = courseOfChapter(subid);
		return course == null ? null : findIn(course.getJSONArray("chapters"), subid);
	}

	private static JSONObject courseOfChapter(String subid) throws JSONException {
		JSONArray courses = data.getJSONArray("courses");
		for (int i = 0; i < courses.length(); i++) {
			if (findIn(courses.getJSONObject(i).getJSONArray("chapters"), subid) != null) {
				return courses.getJSONObject(i);
			}
		}
		return null;
	}

	private static JSONObject findIn(JSONArray rows, String id) throws JSONException {
		for (int i = 0; i < rows.length(); i++) {
			if (rows.getJSONObject(i).getString("id").equals(id)) {
				return rows.getJSONObject(i);
			}
		}
		return null;
	}

	/** The users whose recommender is this user, in seed order. */
	private static List<JSONObject> referred(JSONObject user) throws JSONException {
		List<JSONObject> result = new ArrayList<JSONObject>();
		JSONArray users = data.getJSONArray("users");
		for (int i = 0; i < users.length(); i++) {
			if (users.getJSONObject(i).getInt("recommender") == user.getInt("id")) {
				result.add(users.getJSONObject(i));
			}
		}
		return result;
	}

	/** What this user's paid orders add up to (only the seed's are paid: new orders stay unpaid). */
	private static int orderSum(JSONObject user) throws JSONException {
		int sum = 0;
		JSONArray orders = data.getJSONArray("orders");
		for (int i = 0; i < orders.length(); i++) {
			if (orders.getJSONObject(i).getInt("userid") == user.getInt("id")
					&& orders.getJSONObject(i).getBoolean("paid")) {
				sum += orders.getJSONObject(i).getInt("amount");
			}
		}
		return sum;
	}
}
