package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Stand-in for the game's servers (sign-in, farm, pasture, fish) and the app's update server: not
 * the real services. One HTTP server on 127.0.0.1 that the app reaches through the JVM's proxy
 * setting (http.proxyHost/http.proxyPort), so each request line carries the full URL. Requests go
 * to the part that owns their host; each part keeps its state in memory, set up from its data file
 * in stubs/data and changed by the requests.
 */
public class GameServer {
	/** Answers a request, or gives null when the request is not its own. */
	public interface Part {
		Reply handle(Req req) throws Exception;
	}

	public final LoginPart login;
	public final FarmPart farm;
	public final FishPart fish;
	public final PasturePart pasture;
	public final UpdatePart update;
	final Map<String, Part> hosts = new HashMap<String, Part>();
	/** Paths whose next requests get these replies in place of the part's, in turn (for tests of retries). */
	final Map<String, List<Reply>> queued = new HashMap<String, List<Reply>>();
	final HttpServer http;

	GameServer(int port) throws IOException {
		hosts.put(LoginPart.HOST, login = new LoginPart(this));
		hosts.put(FarmPart.HOST, farm = new FarmPart(this));
		hosts.put(FishPart.HOST, fish = new FishPart(this));
		hosts.put(PasturePart.HOST, pasture = new PasturePart(this));
		hosts.put(UpdatePart.HOST, update = new UpdatePart(this));
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::serve);
		http.start();
	}

	/** Starts a server with fresh state on a free port, and points the JVM's proxy setting at it. */
	public static GameServer start() throws IOException {
		return start(0);
	}

	public static GameServer start(int port) throws IOException {
		GameServer s = new GameServer(port);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + s.port());
		return s;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	/** The signed-in account whose session cookie the request carries, or null. */
	public String signedIn(Req req) {
		return login.signedIn(req);
	}

	/** Reads stubs/data/NAME from the project's root. */
	public static String read(String name) {
		try {
			return new String(Files.readAllBytes(Paths.get("stubs", "data", name)), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new IllegalStateException("stand-in data " + name, e);
		}
	}

	public static JSONObject load(String name) {
		try {
			return new JSONObject(read(name));
		} catch (Exception e) {
			throw new IllegalStateException("stand-in data " + name, e);
		}
	}

	/** Answers the path's next requests with these replies, one each, before its part answers again. */
	public synchronized void failNext(String path, Reply... replies) {
		queued.computeIfAbsent(path, p -> new ArrayList<Reply>()).addAll(Arrays.asList(replies));
	}

	synchronized Reply next(String path) {
		List<Reply> replies = queued.get(path);
		return replies == null || replies.isEmpty() ? null : replies.remove(0);
	}

	/** The server's clock, in seconds. */
	static long now() {
		return System.currentTimeMillis() / 1000;
	}

	/** A server error, as a busy server gives. */
	public static Reply busy() {
		return Reply.text("busy").status(500);
	}

	void serve(HttpExchange ex) throws IOException {
		Reply reply;
		try {
			Req req = new Req(ex);
			Part part = hosts.get(req.host);
			reply = next(req.path);
			if (reply == null)
				reply = part == null ? null : part.handle(req);
			if (reply == null)
				reply = Reply.text("no such page: " + req.host + req.path).status(404);
		} catch (Exception e) {
			reply = Reply.text(e.toString()).status(500);
		}
		for (String c : reply.cookies)
			ex.getResponseHeaders().add("Set-Cookie", c);
		ex.getResponseHeaders().set("Content-Type", reply.type);
		ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(reply.body);
		}
	}

	/** One request: host, path, the query and form fields, and the cookies. */
	public static class Req {
		public final String method, host, path;
		public final Map<String, String> query, form, cookies = new HashMap<String, String>();

		Req(HttpExchange ex) throws IOException {
			method = ex.getRequestMethod();
			String h = ex.getRequestURI().getHost();
			if (h == null)
				h = ex.getRequestHeaders().getFirst("Host");
			host = h == null ? "" : h.replaceAll(":\\d+$", "");
			path = ex.getRequestURI().getPath();
			query = fields(ex.getRequestURI().getRawQuery());
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			try (InputStream in = ex.getRequestBody()) {
				in.transferTo(bytes);
			}
			form = fields(bytes.toString(StandardCharsets.UTF_8));
			List<String> cs = ex.getRequestHeaders().get("Cookie");
			if (cs != null)
				for (String line : cs)
					for (String c : line.split(";")) {
						int eq = c.indexOf('=');
						if (eq > 0)
							cookies.put(c.substring(0, eq).trim(), c.substring(eq + 1).trim());
					}
		}

		/** A form field, else a query field, else null. */
		public String param(String name) {
			return form.containsKey(name) ? form.get(name) : query.get(name);
		}

		static Map<String, String> fields(String raw) {
			Map<String, String> m = new HashMap<String, String>();
			if (raw == null || raw.isEmpty())
				return m;
			for (String kv : raw.split("&")) {
				int eq = kv.indexOf('=');
				String k = eq < 0 ? kv : kv.substring(0, eq), v = eq < 0 ? "" : kv.substring(eq + 1);
				m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
			}
			return m;
		}
	}

	/** One reply: status, content type, body and the cookies it sets. */
	public static class Reply {
		int status = 200;
		String type;
		byte[] body;
		final List<String> cookies = new ArrayList<String>();

		public static Reply text(String s) {
			return bytes(s.getBytes(StandardCharsets.UTF_8), "text/plain; charset=utf-8");
		}

		public static Reply json(Object o) {
			return bytes(o.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
		}

		public static Reply bytes(byte[] b, String type) {
			Reply r = new Reply();
			r.body = b;
			r.type = type;
			return r;
		}

		public Reply status(int s) {
			status = s;
			return this;
		}

		public Reply cookie(String name, String value) {
			cookies.add(name + "=" + value + "; path=/");
			return this;
		}
	}
}
