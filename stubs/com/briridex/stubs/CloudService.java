/*
 * Small working replacement for the cloud storage service that the com.briridex.sdk clients talk
 * to. It keeps each user's folders and files in memory and speaks the clients' protocol: chunked
 * upload (prepare_put lists the 4 MiB chunks it lacks with PUT URLs, the PUTs carry the bytes,
 * commit_put assembles the file), get with a download URL that serves the bytes, list, copy, move,
 * rename, delete, mkdir, info, search by name, links, the anonymous link_get and upload, and ping.
 * Only quick_token is a plain sign-in stand-in: it issues a token for any non-empty login and
 * password. Requests reach it through the device proxy; see README.
 */
package com.briridex.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class CloudService implements HttpHandler {

	static final int CHUNK = 4194304;
	static final long TOTAL = 1073741824L;

	/** A folder (data null) or a file. */
	static class Entry {
		byte[] data;
		long editTime = System.currentTimeMillis();
		int ver = 1;
	}

	static class Link {
		String owner;
		String path;
		long expires;
	}

	private final Map<String, String> tokens = new ConcurrentHashMap<String, String>();
	private final Map<String, TreeMap<String, Entry>> trees = new ConcurrentHashMap<String, TreeMap<String, Entry>>();
	private final Map<String, byte[]> chunks = new ConcurrentHashMap<String, byte[]>();
	private final Map<String, byte[]> downloads = new ConcurrentHashMap<String, byte[]>();
	private final Map<String, Link> links = new ConcurrentHashMap<String, Link>();
	private int next;

	/** Serves the account and metadata paths and the chunk and download URLs on the server. */
	public void register(HttpServer server) {
		for (String path : new String[] {"/oauth", "/api", "/2", "/link", "/anonymous", "/blob"}) {
			server.createContext(path, this);
		}
	}

	@Override
	public synchronized void handle(HttpExchange exchange) {
		try {
			String path = exchange.getRequestURI().getPath();
			String host = exchange.getRequestURI().getHost() != null ? exchange.getRequestURI().getHost()
					: exchange.getRequestHeaders().getFirst("Host");
			ByteArrayOutputStream in = new ByteArrayOutputStream();
			exchange.getRequestBody().transferTo(in);
			byte[] body = in.toByteArray();
			if (path.startsWith("/blob/get/")) {
				byte[] data = downloads.get(path.substring("/blob/get/".length()));
				send(exchange, data == null ? 404 : 200, data == null ? new byte[0] : data);
				return;
			}
			Object[] reply;
			if (path.startsWith("/blob/put/")) {
				String key = path.substring("/blob/put/".length());
				boolean whole = key.equals(sha1(body));
				if (whole) {
					chunks.put(key, body);
				}
				reply = whole ? ok(new JSONObject()) : error(400, "chunk does not match its key");
			} else if (path.equals("/oauth/quick_token")) {
				reply = quickToken(form(body));
			} else if (path.startsWith("/anonymous/")) {
				reply = anonymous(path.substring("/anonymous/".length()), host, body);
			} else {
				Matcher m = Pattern.compile("oauth_token=\"([^\"]*)\"")
						.matcher(String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")));
				String user = m.find() ? tokens.get(m.group(1)) : null;
				reply = user == null ? error(401, "invalid token") : signed(user, path, host, body);
			}
			send(exchange, (Integer) reply[0], reply[1].toString().getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
			try {
				send(exchange, 500, new byte[0]);
			} catch (Exception ignored) {
			}
		}
	}

	private static void send(HttpExchange exchange, int code, byte[] body) throws Exception {
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		OutputStream os = exchange.getResponseBody();
		if (body.length > 0) {
			os.write(body);
		}
		os.close();
	}

	private static Object[] ok(JSONObject json) {
		return new Object[] {200, json};
	}

	private static Object[] error(int code, String reason) throws Exception {
		return new Object[] {code, new JSONObject().put("RESULT", reason)};
	}

	private Object[] quickToken(Map<String, String> p) throws Exception {
		if (isEmpty(p.get("login")) || isEmpty(p.get("password"))) {
			return error(401, "login failed");
		}
		String token = "T" + (++next) + Long.toHexString(System.nanoTime());
		tokens.put(token, p.get("login"));
		return ok(new JSONObject().put("oauth_token", token).put("oauth_token_secret", "S" + token));
	}

	private Object[] signed(String user, String path, String host, byte[] body) throws Exception {
		TreeMap<String, Entry> tree = tree(user);
		if (path.equals("/2/prepare_put")) {
			return preparePut(new JSONObject(new String(body, StandardCharsets.UTF_8)), host);
		}
		if (path.equals("/2/commit_put")) {
			JSONObject put = new JSONObject(new String(body, StandardCharsets.UTF_8));
			return commitPut(tree, put.getString("path"), put);
		}
		Map<String, String> p = form(body);
		String target = p.get("path");
		if (path.equals("/api/1/ping")) {
			return ok(new JSONObject());
		}
		if (path.equals("/2/info")) {
			return ok(new JSONObject().put("used", size(files(tree, "/"))).put("total", TOTAL).put("credit", 0));
		}
		if (path.equals("/2/mkdir")) {
			if (tree.containsKey(target)) {
				return error(403, "path exists");
			}
			if (!tree.containsKey(parent(target)) && !"1".equals(p.get("parents"))) {
				return error(400, "path not found");
			}
			Entry dir = mkdirs(tree, target);
			dir.editTime = p.containsKey("editTime") ? Long.parseLong(p.get("editTime")) : dir.editTime;
			return ok(new JSONObject().put("path", target).put("ver", String.valueOf(dir.ver))
					.put("editTime", String.valueOf(dir.editTime)));
		}
		if (path.equals("/2/list")) {
			Entry entry = tree.get(target);
			if (entry == null) {
				return error(400, "path not found");
			}
			if (String.valueOf(entry.ver).equals(p.get("base"))) {
				return new Object[] {304, ""};
			}
			return ok(listing(tree, target));
		}
		if (path.equals("/2/delete")) {
			for (String each : p.get("paths").split(",")) {
				if (!tree.containsKey(each) || "/".equals(each)) {
					return error(400, "path not found");
				}
				remove(tree, each);
			}
			return ok(new JSONObject());
		}
		if (path.equals("/2/copy") || path.equals("/2/move") || path.equals("/2/rename")) {
			String from = p.get("from");
			String to = p.get("to");
			if (!tree.containsKey(from) || !tree.containsKey(parent(to))) {
				return error(400, "path not found");
			}
			if (tree.containsKey(to)) {
				return error(403, "target exists");
			}
			copy(tree, from, tree, to);
			if (!path.equals("/2/copy")) {
				remove(tree, from);
			}
			return ok(new JSONObject().put("path", to).put("ver", String.valueOf(tree.get(to).ver)));
		}
		if (path.equals("/2/get") || path.equals("/2/thumbnail")) {
			Entry file = tree.get(target);
			if (file == null || file.data == null) {
				return error(400, "path not found");
			}
			if (path.equals("/2/get")) {
				return ok(new JSONObject().put("dataUrl", download(host, file.data))
						.put("fileSize", file.data.length).put("ver", String.valueOf(file.ver)));
			}
			if (!mimeType(target).startsWith(kind(p.get("aimType")))) {
				return error(412, "type mismatch");
			}
			return ok(new JSONObject().put("url", download(host, file.data)));
		}
		if (path.equals("/2/search")) {
			String query = p.get("query").toLowerCase();
			int limit = p.containsKey("limit") ? Integer.parseInt(p.get("limit")) : Integer.MAX_VALUE;
			JSONArray found = new JSONArray();
			int count = 0;
			for (Map.Entry<String, Entry> e : tree.entrySet()) {
				String name = e.getKey().substring(e.getKey().lastIndexOf('/') + 1);
				if (name.length() > 0 && name.toLowerCase().contains(query) && count++ < limit) {
					found.put(new JSONObject().put("path", e.getKey()).put("name", name)
							.put("is_dir", e.getValue().data == null).put("deleted", false));
				}
			}
			return ok(new JSONObject().put("numFound", count).put("entries", found));
		}
		if (path.equals("/link/create")) {
			if (!tree.containsKey(target)) {
				return error(400, "path not found");
			}
			Link link = new Link();
			link.owner = user;
			link.path = target;
			link.expires = System.currentTimeMillis() + 7 * 86400000L;
			String id = "L" + (++next);
			links.put(id, link);
			return ok(new JSONObject().put("linkid", id).put("url", "http://" + host + "/link/page/" + id));
		}
		Link link = links.get(String.valueOf(p.get("linkid")));
		if (link == null) {
			return error(400, "link not found");
		}
		TreeMap<String, Entry> owner = tree(link.owner);
		if (path.equals("/link/get")) {
			Entry shared = owner.get(link.path);
			return ok(new JSONObject().put("dataurl", shared.data == null ? null : download(host, shared.data))
					.put("fileSize", size(files(owner, link.path))).put("chunkSize", CHUNK)
					.put("editTime", shared.editTime));
		}
		if (path.equals("/link/save")) {
			if (!tree.containsKey(parent(p.get("to"))) || tree.containsKey(p.get("to"))) {
				return error(403, "target exists or has no folder");
			}
			copy(owner, link.path, tree, p.get("to"));
			return ok(new JSONObject());
		}
		if (path.equals("/link/renew")) {
			link.expires = System.currentTimeMillis() + 7 * 86400000L;
			return ok(new JSONObject().put("expires", link.expires));
		}
		if (path.equals("/link/list")) {
			return ok(listing(owner, link.path));
		}
		if (path.equals("/link/delete") && link.owner.equals(user)) {
			links.values().remove(link);
			return ok(new JSONObject());
		}
		return error(403, "not allowed");
	}

	/** Uploads and links of users who are not signed in: files are kept under "/" of "anonymous". */
	private Object[] anonymous(String api, String host, byte[] body) throws Exception {
		if (api.equals("link_get")) {
			String id = String.valueOf(form(body).get("linkid"));
			Link link = links.get(id);
			if (link == null) {
				return error(400, "link not found");
			}
			Entry shared = tree(link.owner).get(link.path);
			return ok(new JSONObject().put("downloadUrl", shared.data == null ? null : download(host, shared.data))
					.put("pageUrl", "http://" + host + "/link/page/" + id));
		}
		JSONObject put = new JSONObject(new String(body, StandardCharsets.UTF_8));
		if (api.equals("prepare_put")) {
			return preparePut(put, host);
		}
		String target = "/" + put.getString("name");
		TreeMap<String, Entry> tree = tree("anonymous");
		if (tree.containsKey(target)) {
			target = "/" + (++next) + "_" + put.getString("name");
		}
		Object[] committed = commitPut(tree, target, put);
		if ((Integer) committed[0] != 200) {
			return committed;
		}
		Link link = new Link();
		link.owner = "anonymous";
		link.path = target;
		String id = "L" + (++next);
		links.put(id, link);
		return ok(new JSONObject().put("linkid", id).put("url", "http://" + host + "/link/page/" + id));
	}

	private Object[] preparePut(JSONObject put, String host) throws Exception {
		JSONArray keys = put.getJSONArray("keys");
		JSONArray required = new JSONArray();
		for (int i = 0; i < keys.length(); i++) {
			if (!chunks.containsKey(keys.getString(i))) {
				required.put(new JSONObject().put("index", i).put("url", "http://" + host + "/blob/put/" + keys.getString(i)));
			}
		}
		return ok(new JSONObject().put("uploadToken", "U" + (++next)).put("required", required));
	}

	private Object[] commitPut(TreeMap<String, Entry> tree, String target, JSONObject put) throws Exception {
		if (!tree.containsKey(parent(target)) || (tree.containsKey(target) && tree.get(target).data == null)) {
			return error(400, "path not found");
		}
		JSONArray keys = put.getJSONArray("keys");
		ByteArrayOutputStream file = new ByteArrayOutputStream();
		for (int i = 0; i < keys.length(); i++) {
			byte[] chunk = chunks.get(keys.getString(i));
			if (chunk == null) {
				return error(400, "chunk " + i + " missing");
			}
			file.write(chunk);
		}
		if (file.size() != put.getLong("fileSize")) {
			return error(400, "size does not match");
		}
		Entry entry = tree.containsKey(target) ? tree.get(target) : new Entry();
		entry.ver = tree.containsKey(target) ? entry.ver + 1 : 1;
		entry.data = file.toByteArray();
		entry.editTime = System.currentTimeMillis();
		tree.put(target, entry);
		touch(tree, target);
		return ok(new JSONObject().put("ver", String.valueOf(entry.ver)).put("path", target)
				.put("fileSize", entry.data.length));
	}

	private JSONObject listing(TreeMap<String, Entry> tree, String target) throws Exception {
		JSONArray entries = new JSONArray();
		String prefix = target.endsWith("/") ? target : target + "/";
		for (Map.Entry<String, Entry> e : tree.tailMap(prefix, false).entrySet()) {
			if (!e.getKey().startsWith(prefix)) {
				break;
			}
			if (e.getKey().indexOf('/', prefix.length()) < 0) {
				entries.put(describe(tree, e.getKey()));
			}
		}
		return describe(tree, target).put("entries", tree.get(target).data == null ? entries : new JSONArray());
	}

	private JSONObject describe(TreeMap<String, Entry> tree, String target) throws Exception {
		Entry entry = tree.get(target);
		List<byte[]> files = files(tree, target);
		return new JSONObject().put("ver", String.valueOf(entry.ver)).put("type", entry.data == null ? 2 : 1)
				.put("mimeType", entry.data == null ? null : mimeType(target)).put("path", target)
				.put("fileCount", files.size()).put("fileSize", size(files))
				.put("editTime", String.valueOf(entry.editTime));
	}

	/** The contents of the files at or below target. */
	private static List<byte[]> files(TreeMap<String, Entry> tree, String target) {
		String prefix = target.endsWith("/") ? target : target + "/";
		List<byte[]> files = new ArrayList<byte[]>();
		for (Map.Entry<String, Entry> e : tree.entrySet()) {
			if ((e.getKey().equals(target) || e.getKey().startsWith(prefix)) && e.getValue().data != null) {
				files.add(e.getValue().data);
			}
		}
		return files;
	}

	private static long size(List<byte[]> files) {
		long size = 0;
		for (byte[] data : files) {
			size += data.length;
		}
		return size;
	}

	private TreeMap<String, Entry> tree(String user) {
		TreeMap<String, Entry> tree = trees.get(user);
		if (tree == null) {
			tree = new TreeMap<String, Entry>();
			tree.put("/", new Entry());
			trees.put(user, tree);
		}
		return tree;
	}

	private Entry mkdirs(TreeMap<String, Entry> tree, String target) {
		if (!tree.containsKey(target)) {
			mkdirs(tree, parent(target));
			tree.put(target, new Entry());
			touch(tree, target);
		}
		return tree.get(target);
	}

	/** A change below a folder gives the folder a new version. */
	private static void touch(TreeMap<String, Entry> tree, String target) {
		Entry parent = tree.get(parent(target));
		parent.ver++;
		parent.editTime = System.currentTimeMillis();
	}

	private static void remove(TreeMap<String, Entry> tree, String target) {
		tree.keySet().removeIf(path -> path.equals(target) || path.startsWith(target + "/"));
		touch(tree, target);
	}

	private static void copy(TreeMap<String, Entry> from, String source, TreeMap<String, Entry> to, String target) {
		List<String> paths = new ArrayList<String>(from.keySet());
		for (String path : paths) {
			if (path.equals(source) || path.startsWith(source + "/")) {
				Entry copy = new Entry();
				copy.data = from.get(path).data;
				to.put(target + path.substring(source.length()), copy);
			}
		}
		touch(to, target);
	}

	private static String parent(String path) {
		int slash = path.lastIndexOf('/');
		return slash <= 0 ? "/" : path.substring(0, slash);
	}

	private String download(String host, byte[] data) {
		String id = "D" + (++next);
		downloads.put(id, data);
		return "http://" + host + "/blob/get/" + id;
	}

	private static String mimeType(String path) {
		String name = path.toLowerCase();
		return name.endsWith(".jpg") || name.endsWith(".png") ? "image/" + name.substring(name.lastIndexOf('.') + 1)
				: name.endsWith(".mp3") ? "audio/mpeg" : name.endsWith(".mp4") ? "video/mp4"
				: name.endsWith(".txt") ? "text/plain" : "application/octet-stream";
	}

	/** The media kind a thumbnail type asks for. */
	private static String kind(String aimType) {
		return String.valueOf(aimType).startsWith("0x1") ? "audio/"
				: String.valueOf(aimType).startsWith("0x2") ? "video/" : "image/";
	}

	/** The Base64 (URL-safe) SHA-1 that names a chunk. */
	private static String sha1(byte[] data) throws Exception {
		return Base64.getUrlEncoder().encodeToString(MessageDigest.getInstance("SHA1").digest(data));
	}

	private static boolean isEmpty(String value) {
		return value == null || value.length() == 0;
	}

	private static Map<String, String> form(byte[] body) throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return params;
	}
}
