/*
 * Part of the stand-in for the app's HTTP API (see ApiStubServer): checks md as network/ApiRequest
 * signs it and answers the 20 commands of common/request/* with the fields their parse code reads,
 * computed from data.json and from what was sent (members, feedback, orders, play counts, searches).
 * resultcode 0 = done; >0 with message = refused (1 refused, 2 bad md, 3 unknown command, 4 bad data).
 */
package apistub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ApiStubCommands {
	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	/** ApiRequest's common values, then each request's own, in the order its buildRequest adds them. */
	static final String[] COMMON = { "version", "merchantid", "command", "clienttype", "clientversion" };
	static final Map<String, String[]> PARAMS = new HashMap<String, String[]>();
	static {
		String[] table = { "1003:", "1004:", "1006:", "1005:classkey,pagesize,pageno,Mediatype,type",
				"1007:QueryKey,Mediatype", "1008:loginname,loginpassword",
				"1011:nickname,memid,loginname,loginpassword,portrait,rank,PayType,Firstlogindate,Registerdate,"
						+ "Lastdate,Registertype,Thirdpartyname,mobileno,Sex,email,memname",
				"1013:userid,title,content,email,tel", "1016:videoid,cilcktype,clickcount,userid", "1038:userid",
				"1039:name,typecode,content,userid", "1040:mac,source,mobilecategory",
				"1042:mac,clicktype,name,videoid", "1091:pageid,catetype,advsource,ver",
				"1093:fname,mname,bdate,sex,tel,bz,nl,ip", "1099:softosname,nowversion,advsource",
				"1101:Thirdpartyname,Registertype,nickname", "1102:mac,pid,ip,memid", "1104:no,qid", "1105:videoid,ip" };
		for (String t : table) {
			int c = t.indexOf(':');
			PARAMS.put(t.substring(0, c), t.length() > c + 1 ? t.substring(c + 1).split(",") : new String[0]);
		}
	}
	static final String[] URL_FIELDS = { "FlashUrl", "MediaUrl", "BroadcastUrl", "FlashDownloadurl",
			"MediaDownloadurl", "BroadcastDownloadurl", "Audio", "AudioDownload" };
	static final String[] MEMBER_FIELDS = { "nickname", "memid", "loginname", "portrait", "rank", "PayType",
			"Firstlogindate", "Registerdate", "Lastdate", "Registertype", "Thirdpartyname", "mobileno", "Sex",
			"email", "memname" };

	private final File dataFile;
	private final String base;
	String key, updateSince;
	JsonObject version, config;
	String[] adStatus;
	private List<JsonObject> ages, categories, media, keywords, members, ads;
	private final List<JsonObject> orders = new ArrayList<JsonObject>();
	private final Map<String, List<Map<String, String>>> received = new LinkedHashMap<String, List<Map<String, String>>>();

	ApiStubCommands(File dataFile, String base) throws IOException {
		this.dataFile = dataFile;
		this.base = base;
		load();
	}

	synchronized void load() throws IOException {
		JsonObject d = JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8))
				.getAsJsonObject();
		key = s(d, "merchantKey");
		updateSince = s(d, "updatesince");
		version = d.getAsJsonObject("version");
		config = d.getAsJsonObject("config");
		adStatus = GSON.fromJson(d.get("adslots"), String[].class);
		ages = objs(d, "ages");
		categories = objs(d, "categories");
		media = objs(d, "media");
		media.sort(Comparator.comparingInt((JsonObject m) -> n(m, "sort")).thenComparingInt(m -> n(m, "ID")));
		keywords = objs(d, "keywords");
		members = objs(d, "members");
		ads = objs(d, "ads");
		orders.clear();
		received.clear();
	}

	synchronized void offerVersion(String v, int canUse) {
		version.addProperty("newversion", v);
		version.addProperty("versioncanuse", canUse);
	}

	synchronized List<Map<String, String>> received(String command) {
		List<Map<String, String>> l = received.get(command);
		return l == null ? new ArrayList<Map<String, String>>() : new ArrayList<Map<String, String>>(l);
	}

	synchronized String answer(String data) {
		JsonObject q = JsonParser.parseString(data).getAsJsonObject();
		String cmd = s(q, "command"), md = s(q, "md");
		String[] own = PARAMS.get(cmd);
		// md5 of the values in the order sent; or in the request's own order with "null" for the values
		// that ApiRequest's JSONObject dropped because they were null (StringBuilder still appended them).
		boolean signed = md.equals(md5(values(q, null) + key));
		if (!signed && own != null) {
			List<String> names = new ArrayList<String>(Arrays.asList(COMMON));
			names.addAll(Arrays.asList(own));
			signed = md.equals(md5(values(q, names) + key));
		}
		if (!signed)
			return GSON.toJson(error(2, "签名错误"));
		if (own == null)
			return GSON.toJson(error(3, "未知命令：" + cmd));
		Map<String, String> sent = new LinkedHashMap<String, String>();
		for (Map.Entry<String, JsonElement> e : q.entrySet())
			sent.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
		received.computeIfAbsent(cmd, k -> new ArrayList<Map<String, String>>()).add(sent);
		return GSON.toJson(run(cmd, q));
	}

	private JsonObject run(String cmd, JsonObject q) {
		JsonArray list = new JsonArray();
		JsonObject m;
		switch (cmd) {
		case "1003": // age-category counters
			for (JsonObject a : ages) {
				int total = 0, updated = 0;
				for (JsonObject x : media)
					if (inAge(x, a)) {
						total++;
						if (s(x, "date").compareTo(updateSince) >= 0)
							updated++;
					}
				list.add(obj("ID", n(a, "ID"), "mediacount", total, "updatecount", updated));
			}
			return ok("list", list);
		case "1004": // library categories, ParentId = media type
			for (JsonObject c : categories) {
				int count = 0;
				for (JsonObject x : media)
					if (n(x, "cat") == n(c, "ID"))
						count++;
				list.add(obj("ID", n(c, "ID"), "name", s(c, "name"), "desc", s(c, "desc"), "bgimage", file("cover.png"),
						"titleimage", file("cover.png"), "iconimage", file("icon.png"), "ParentId", n(c, "type"),
						"status", count > 0 ? 1 : -1, "sort", n(c, "sort")));
			}
			return ok("list", list);
		case "1005": { // a page of media: type 0 age category, else library category
			int classKey = n(q, "classkey"), size = Math.max(1, n(q, "pagesize")), page = Math.max(1, n(q, "pageno"));
			JsonObject age = n(q, "type") == 0 ? find(ages, "ID", classKey) : null;
			List<JsonObject> found = new ArrayList<JsonObject>();
			for (JsonObject x : media)
				if ((n(q, "type") == 0 ? age != null && inAge(x, age) : n(x, "cat") == classKey)
						&& (n(q, "Mediatype") <= 0 || mediaType(x) == n(q, "Mediatype")))
					found.add(x);
			for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++)
				list.add(video(found.get(i)));
			return ok("sumcount", found.size(), "classlist", list);
		}
		case "1006": { // hot keywords, most searched first
			List<JsonObject> sorted = new ArrayList<JsonObject>(keywords);
			sorted.sort(Comparator.comparingInt((JsonObject k) -> -n(k, "count")));
			for (JsonObject k : sorted.subList(0, Math.min(10, sorted.size())))
				list.add(obj("ID", n(k, "ID"), "name", s(k, "name"), "image", "", "querycount", n(k, "count")));
			return ok("list", list);
		}
		case "1007": { // search names, keywords and category names
			String word = s(q, "QueryKey").trim();
			if (word.isEmpty())
				return error(1, "请输入搜索关键字");
			for (JsonObject x : media)
				if ((s(x, "name") + "," + s(x, "kw") + "," + s(find(categories, "ID", n(x, "cat")), "name")).toLowerCase()
						.contains(word.toLowerCase()) && (n(q, "Mediatype") <= 0 || mediaType(x) == n(q, "Mediatype")))
					list.add(video(x));
			JsonObject k = null;
			for (JsonObject x : keywords)
				if (s(x, "name").equalsIgnoreCase(word))
					k = x;
			if (k != null)
				k.addProperty("count", n(k, "count") + 1);
			else if (list.size() > 0)
				keywords.add(obj("ID", keywords.size() + 1, "name", word, "count", 1));
			return ok("sumcount", list.size(), "classlist", list);
		}
		case "1008": // login
			m = member("loginname", s(q, "loginname"));
			if (m == null)
				return error(1, "该账号尚未注册");
			if (!s(m, "password").equals(s(q, "loginpassword")))
				return error(1, "密码错误");
			if (s(m, "Firstlogindate").isEmpty())
				m.addProperty("Firstlogindate", now());
			m.addProperty("Lastdate", now());
			return memberReply(m);
		case "1011": // register
			if (s(q, "loginname").isEmpty() || s(q, "loginpassword").isEmpty())
				return error(1, "手机号和密码不能为空");
			if (member("loginname", s(q, "loginname")) != null)
				return error(1, "该手机号已注册");
			m = newMember(q);
			add(m, "loginname", s(q, "loginname"), "password", s(q, "loginpassword"), "mobileno",
					s(q, "mobileno").isEmpty() ? s(q, "loginname") : s(q, "mobileno"));
			return memberReply(m);
		case "1101": // third-party account
			if (s(q, "Thirdpartyname").isEmpty())
				return error(1, "第三方账号不能为空");
			m = null;
			for (JsonObject x : members)
				if (s(x, "Thirdpartyname").equals(s(q, "Thirdpartyname")) && n(x, "Registertype") == n(q, "Registertype"))
					m = x;
			if (m == null)
				m = newMember(q);
			else if (!s(q, "nickname").isEmpty())
				m.addProperty("nickname", s(q, "nickname"));
			m.addProperty("Lastdate", now());
			return memberReply(m);
		case "1038": // member check: a member's memid, or the id of the device's own members row
			m = member("memid", s(q, "userid"));
			if (m == null && !s(q, "userid").matches("-?\\d+"))
				return error(1, "会员编号无效");
			return ok("exist", m != null ? 1 : 0);
		case "1013": // feedback
			if (s(q, "content").isEmpty())
				return error(1, "反馈内容不能为空");
			return ok("id", received.get(cmd).size());
		case "1016": // play count
			m = find(media, "ID", n(q, "videoid"));
			if (m == null)
				return error(1, "节目不存在");
			m.addProperty("plays", n(m, "plays") + Math.max(1, n(q, "clickcount")));
			return ok("playcount", n(m, "plays"));
		case "1039": // error log
		case "1040": // device registration
		case "1042": // delete report
			return ok("count", received.get(cmd).size());
		case "1091": // the ad of a page
			for (JsonObject a : ads)
				if (a.has("pages") && n(a, "catetype") == n(q, "catetype"))
					for (JsonElement page : a.getAsJsonArray("pages"))
						if (q.has("pageid") && page.getAsInt() == n(q, "pageid"))
{
							JsonObject r = ok();
							for (Map.Entry<String, JsonElement> e : ad(a).entrySet())
								r.add(e.getKey(), e.getValue());
							return r;
						}
			return error(1, "暂无广告");
		case "1093": { // naming order
			if (s(q, "fname").isEmpty() && s(q, "mname").isEmpty())
				return error(1, "请填写父母姓名");
			JsonObject o = obj("qid", "Q" + (10001 + orders.size()), "body", "宝宝起名服务", "detail",
					"父亲：" + s(q, "fname") + "，母亲：" + s(q, "mname") + "，性别：" + s(q, "sex") + "，生日：" + s(q, "bdate"),
					"price", s(config, "price"));
			orders.add(o);
			return ok("qid", s(o, "qid"), "body", s(o, "body"), "detail", s(o, "detail"), "price", s(o, "price"));
		}
		case "1099": { // launch config
			for (int i = 0; i < adStatus.length; i++) {
				JsonArray slot = new JsonArray();
				for (JsonObject a : ads)
					if (n(a, "slot") == i)
						slot.add(ad(a));
				list.add(obj("status", adStatus[i], "list", slot));
			}
			return ok("1002", obj("newversion", s(version, "newversion"), "versioncanuse", n(version, "versioncanuse"),
					"vermessage", s(version, "vermessage"), "downloadurl", file(s(version, "apk"))),
					"1088", obj("lists", list), "1094", config.deepCopy());
		}
		case "1102": { // WeChat pay order for an order made by 1093 (pid = its qid)
			JsonObject o = find(orders, "qid", s(q, "pid"));
			if (o == null)
				return error(1, "订单不存在");
			String ts = String.valueOf(System.currentTimeMillis() / 1000), nonce = md5(s(o, "qid") + ts).substring(0, 16);
			String prepay = "wx" + md5("prepay" + s(o, "qid")).substring(0, 24);
			add(o, "outtradeno", s(o, "qid") + ts, "memid", s(q, "memid"));
			String sign = md5("appid=wxapistub00000001&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=1900000001&prepayid="
					+ prepay + "&timestamp=" + ts + "&key=" + key).toUpperCase();
			return ok("appid", "wxapistub00000001", "mchid", "1900000001", "prepayid", prepay, "noncestr", nonce, "sign", sign,
					"timestamp", ts, "package", "Sign=WXPay", "outtradeno", s(o, "outtradeno"));
		}
		case "1104": { // rebinds a trade number to an order it made
			JsonObject o = find(orders, "qid", s(q, "qid"));
			if (o == null)
				return error(1, "订单不存在");
			o.addProperty("no", s(q, "no"));
			return ok("qid", s(o, "qid"));
		}
		default: // "1105": one media item's urls
			m = find(media, "ID", n(q, "videoid"));
			if (m == null)
				return error(1, "节目不存在");
			return ok("video", video(m));
		}
	}

	private JsonObject video(JsonObject m) {
		String url = file(s(m, "file")), pic = file(m.has("pic") ? s(m, "pic") : "cover.png");
		JsonObject v = obj("ID", n(m, "ID"), "name", s(m, "name"));
		for (String k : URL_FIELDS)
			v.addProperty(k, url);
		return add(v, "storageSource", 1, "lllustration", pic, "printscreen", pic, "Mediatype", mediaType(m), "Source", 1,
				"Sort", n(m, "sort"), "Keyword", s(m, "kw"), "KeywordCbo", s(find(categories, "ID", n(m, "cat")), "name"),
				"Entrydate", s(m, "date") + " 08:00:00", "Lastdate", s(m, "date") + " 08:00:00", "playcount", n(m, "plays"));
	}

	/** One ad as SingleAD reads it (Gson, by field name). */
	private JsonObject ad(JsonObject a) {
		String link = s(a, "link");
		if (n(a, "junp_type") == 1 && !link.startsWith("http"))
			link = file(link);
		JsonObject v = n(a, "video") != 0 ? find(media, "ID", n(a, "video")) : null;
		return obj("id", n(a, "id"), "title", s(a, "title"), "pic", file(s(a, "pic")), "link", link,
				"junp_type", n(a, "junp_type"), "b5", a.has("b5") ? s(a, "b5") : "Umeng", "videoinfo",
				v == null ? "" : GSON.toJson(video(v)));
	}

	private JsonObject newMember(JsonObject q) {
		int memid = 10001;
		for (JsonObject x : members)
			memid = Math.max(memid, n(x, "memid") + 1);
		JsonObject m = obj("memid", String.valueOf(memid), "loginname", "", "password", "", "nickname",
				s(q, "nickname").isEmpty() ? s(q, "loginname") : s(q, "nickname"), "Registertype", n(q, "Registertype"),
				"Thirdpartyname", s(q, "Thirdpartyname"), "Registerdate", now(), "Lastdate", now());
		members.add(m);
		return m;
	}

	private JsonObject memberReply(JsonObject m) {
		JsonObject r = ok();
		for (String f : MEMBER_FIELDS)
			if (f.equals("rank") || f.equals("Registertype") || f.equals("Sex"))
				r.addProperty(f, n(m, f));
			else
				r.addProperty(f, f.equals("PayType") && !m.has(f) ? "0"
						: f.equals("portrait") && !m.has(f) ? file("icon.png") : s(m, f));
		return r;
	}

	private JsonObject member(String field, String value) {
		return value.isEmpty() ? null : find(members, field, value);
	}

	private boolean inAge(JsonObject m, JsonObject age) {
		return n(age, "ID") == n(m, "age") || (age.has("all") && age.get("all").getAsBoolean());
	}

	private int mediaType(JsonObject m) {
		return n(find(categories, "ID", n(m, "cat")), "type");
	}

	private String file(String name) {
		return base + "files/" + name;
	}

	static JsonObject find(List<JsonObject> list, String field, Object value) {
		for (JsonObject x : list)
			if (s(x, field).equals(String.valueOf(value)))
				return x;
		return null;
	}

	static List<JsonObject> objs(JsonObject d, String name) {
		List<JsonObject> l = new ArrayList<JsonObject>();
		for (JsonElement e : d.getAsJsonArray(name))
			l.add(e.getAsJsonObject());
		return l;
	}

	static String s(JsonObject o, String k) {
		return o == null || o.get(k) == null || o.get(k).isJsonNull() ? "" : o.get(k).getAsString();
	}

	static int n(JsonObject o, String k) {
		try {
			return Integer.parseInt(s(o, k).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static JsonObject add(JsonObject o, Object... kv) {
		for (int i = 0; i + 1 < kv.length; i += 2) {
			Object v = kv[i + 1];
			if (v instanceof JsonElement)
				o.add((String) kv[i], (JsonElement) v);
			else if (v instanceof Number)
				o.addProperty((String) kv[i], (Number) v);
			else
				o.addProperty((String) kv[i], String.valueOf(v));
		}
		return o;
	}

	static JsonObject obj(Object... kv) {
		return add(new JsonObject(), kv);
	}

	static JsonObject ok(Object... kv) {
		return add(obj("resultcode", 0, "message", "成功"), kv);
	}

	static JsonObject error(int code, String message) {
		return obj("resultcode", code, "message", message);
	}

	/** The values as ApiRequest.appendValues joins them: all of them in order (names == null, "md" left out), nested lists included. */
	static String values(JsonObject o, List<String> names) {
		StringBuilder sb = new StringBuilder();
		for (String k : names != null ? names : new ArrayList<String>(o.keySet()))
			if (names != null || !k.equals("md"))
				append(sb, o.get(k));
		return sb.toString();
	}

	private static void append(StringBuilder sb, JsonElement v) {
		if (v == null || v.isJsonNull())
			sb.append("null");
		else if (v.isJsonObject())
			sb.append(values(v.getAsJsonObject(), null));
		else if (v.isJsonArray())
			for (JsonElement e : v.getAsJsonArray())
				append(sb, e);
		else
			sb.append(v.getAsString());
	}

	static String md5(String text) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)))
				sb.append(String.format("%02x", b & 0xff));
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
