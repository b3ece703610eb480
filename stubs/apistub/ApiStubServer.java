/*
 * Stand-in for the app's HTTP API (R.string.Url http://127.0.0.1:18765/api and R.string.ReadPicUrl),
 * the content, account and order server that can't be had here. A small working server on the JDK's
 * com.sun.net.httpserver: POST /api answers the 20 commands (ApiStubCommands) from data.json beside
 * this file and from what it was sent; GET /files/<name> serves the media, images and APK that the
 * data names, with Range requests answered (206) so that downloads can resume.
 *
 * Standalone: java -cp <classes>:<gson.jar> apistub.ApiStubServer [port [offeredVersion [versioncanuse]]]
 * (or -Dapistub.port, -Dapistub.version, -Dapistub.versioncanuse; -Dapistub.dir names the folder holding data.json and files/).
 * From tests: ApiStubServer s = ApiStubServer.start(18765); ... s.stop();
 */
package apistub;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiStubServer {
	public static final int DEFAULT_PORT = 18765;
	private static ApiStubServer current;

	private final HttpServer server;
	private final ExecutorService pool;
	private final File dir;
	private final int port;
	private final CountDownLatch stopped = new CountDownLatch(1);
	final ApiStubCommands commands;
	private volatile int delayMs;

	private ApiStubServer(int port, File dir) throws IOException {
		this.dir = dir;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		this.port = server.getAddress().getPort();
		commands = new ApiStubCommands(new File(dir, "data.json"), getBaseUrl());
		pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "apistub");
			t.setDaemon(true);
			return t;
		});
		server.setExecutor(pool);
		server.createContext("/api", this::api);
		server.createContext("/files/", this::file);
		server.start();
	}

	/** Starts the stand-in on 127.0.0.1:port (0 picks a free port); a stand-in already running on that port is returned as it is. */
	public static synchronized ApiStubServer start(int port) throws IOException {
		if (current != null && (current.port == port || port == 0))
			return current;
		if (current != null)
			current.stop();
		current = new ApiStubServer(port, findDir());
		return current;
	}

	public static ApiStubServer start() throws IOException {
		return start(DEFAULT_PORT);
	}

	/** The running stand-in, or null. */
	public static synchronized ApiStubServer running() {
		return current;
	}

	public void stop() {
		synchronized (ApiStubServer.class) {
			if (current == this)
				current = null;
		}
		server.stop(0);
		pool.shutdownNow();
		stopped.countDown();
	}

	public int getPort() {
		return port;
	}

	/** http://127.0.0.1:port/ : the files are under files/, the API at api. */
	public String getBaseUrl() {
		return "http://127.0.0.1:" + port + "/";
	}

	/** The version that 1099 offers ("1.0", the app's own, offers none) and its versioncanuse (0 forced, 1 optional). */
	public void offerVersion(String version, int versionCanUse) {
		commands.offerVersion(version, versionCanUse);
	}

	/** 1094's isjiexi: "2" makes the app resolve urls through 1105 first. */
	public void setIsjiexi(String isjiexi) {
		synchronized (commands) {
			commands.config.addProperty("isjiexi", isjiexi);
		}
	}

	/** Turns one of 1088's ad lists on or off (0 launch, 2 category, 4 naming row, 5 downloads). */
	public void setAdStatus(int slot, boolean on) {
		synchronized (commands) {
			commands.adStatus[slot] = String.valueOf(on);
		}
	}

	/** Milliseconds to wait after each KB of a served file, so a download can be paused midway. */
	public void setDelay(int delayMs) {
		this.delayMs = delayMs;
	}

	/** What each request of a command carried (name to value), oldest first. */
	public List<Map<String, String>> received(String command) {
		return commands.received(command);
	}

	/** Reloads data.json and forgets what was sent (members registered, feedback, orders, counts, settings). */
	public void reset() throws IOException {
		commands.load();
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("apistub.port", DEFAULT_PORT);
		ApiStubServer s = start(port);
		String version = args.length > 1 ? args[1] : System.getProperty("apistub.version");
		if (version != null)
			s.offerVersion(version, args.length > 2 ? Integer.parseInt(args[2]) : Integer.getInteger("apistub.versioncanuse", 1));
		System.out.println("API stand-in on " + s.getBaseUrl() + "api, data " + s.dir + ", offering version "
				+ s.commands.version.get("newversion").getAsString());
		s.stopped.await();
	}

	static File findDir() {
		String p = System.getProperty("apistub.dir");
		if (p != null)
			return new File(p);
		for (File d = new File("").getAbsoluteFile(); d != null; d = d.getParentFile()) {
			File f = new File(d, "stubs/apistub");
			if (new File(f, "data.json").isFile())
				return f;
		}
		return new File("stubs/apistub");
	}

	private void api(HttpExchange ex) throws IOException {
		String reply;
		try {
			String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			String data = dataField(ex.getRequestHeaders().getFirst("Content-Type"), body);
			reply = data == null ? ApiStubCommands.error(4, "缺少 data 字段").toString() : commands.answer(data);
		} catch (Exception e) {
			reply = ApiStubCommands.error(4, "数据格式错误：" + e.getMessage()).toString();
		}
		byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(200, bytes.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(bytes);
		}
	}

	/** The form field "data": HttpTransport posts it bare (JSON as the whole body) or as a multipart part; name=value forms are read too. */
	static String dataField(String type, String body) throws IOException {
		String t = body.trim();
		if (t.startsWith("{"))
			return t;
		if (type != null && type.toLowerCase().startsWith("multipart/")) {
			String boundary = "--" + type.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
			for (String part : body.split(Pattern.quote(boundary))) {
				int h = part.indexOf("\r\n\r\n");
				if (h > 0 && part.substring(0, h).matches("(?is).*name=\"data\".*"))
					return part.substring(h + 4).replaceFirst("\r\n$", "");
			}
			return null;
		}
		for (String kv : t.split("&"))
			if (kv.startsWith("data="))
				return URLDecoder.decode(kv.substring(5), "UTF-8");
		return null;
	}

	private void file(HttpExchange ex) throws IOException {
		String name = ex.getRequestURI().getPath().substring("/files/".length());
		File f = new File(new File(dir, "files"), name);
		Headers h = ex.getResponseHeaders();
		if (name.isEmpty() || name.contains("..") || !f.isFile()) {
			ex.sendResponseHeaders(404, -1);
			ex.close();
			return;
		}
		byte[] all = Files.readAllBytes(f.toPath());
		long len = all.length, from = 0, to = len - 1;
		int code = 200;
		h.set("Accept-Ranges", "bytes");
		String range = ex.getRequestHeaders().getFirst("Range");
		Matcher m = Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(range == null ? "" : range.trim());
		if (m.lookingAt() && !(m.group(1).isEmpty() && m.group(2).isEmpty())) {
			if (m.group(1).isEmpty()) {
				from = len - Long.parseLong(m.group(2));
			} else {
				from = Long.parseLong(m.group(1));
				if (!m.group(2).isEmpty())
					to = Math.min(to, Long.parseLong(m.group(2)));
			}
			if (from < 0)
				from = 0;
			if (from >= len || from > to) {
				h.set("Content-Range", "bytes */" + len);
				ex.sendResponseHeaders(416, -1);
				ex.close();
				return;
			}
			code = 206;
			h.set("Content-Range", "bytes " + from + "-" + to + "/" + len);
		}
		String n = name.toLowerCase();
		h.set("Content-Type", n.endsWith(".png") ? "image/png" : n.endsWith(".mp4") ? "video/mp4"
				: n.endsWith(".apk") ? "application/vnd.android.package-archive"
				: n.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream");
		boolean head = "HEAD".equals(ex.getRequestMethod());
		if (head)
			h.set("Content-Length", String.valueOf(to - from + 1));
		ex.sendResponseHeaders(code, head || len == 0 ? -1 : to - from + 1);
		try (OutputStream os = ex.getResponseBody()) {
			for (long p = from; !head && p <= to; p += 1024) {
				os.write(all, (int) p, (int) Math.min(1024, to - p + 1));
				if (delayMs > 0) {
					os.flush();
					Thread.sleep(delayMs);
				}
			}
		} catch (IOException | InterruptedException e) {
			// the client went away (a paused download) or the stand-in stopped
		}
		ex.close();
	}
}
