/*
 * Serves files under the stubs folder by request path. When the query has an m parameter, it
 * answers instead from the tab-separated rows of stubs/api.tsv: an ad row by id, or one page of
 * articles filtered by typeid and keyword.
 */
package appsite;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * 攻略接口 api.appsite.example 的替身 (真服务器无处可取): JDK HttpServer, 只听 127.0.0.1.
 */
public class ApiServer implements HttpHandler {

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new ApiServer());
		server.start();
		return server;
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		Map<String, String> q = new HashMap<String, String>();
		q.put("keyword", "");
		String query = ex.getRequestURI().getRawQuery();
		for (String pair : (query == null ? "" : query).split("&")) {
			String[] kv = pair.split("=", 2);
			q.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
		}
		File file = new File("stubs", ex.getRequestURI().getPath());
		byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : null;
		try {
			if (q.containsKey("m")) {
				body = answer(q).getBytes("UTF-8");
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
		ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
		if (body != null) {
			ex.getResponseBody().write(body);
		}
		ex.close();
	}

	/** 攻略: 按 typeid 和关键字筛选, 取第 page 页; 广告: 按 id 取 */
	private static String answer(Map<String, String> q) throws IOException, JSONException {
		JSONObject rs = new JSONObject().put("status", 0);
		JSONArray data = new JSONArray();
		int n = 0;
		for (String row : Files.readAllLines(new File("stubs/api.tsv").toPath(), StandardCharsets.UTF_8)) {
			String[] f = row.split("\t");
			if ("ad".equals(q.get("m")) && f[0].equals("ad") && f[1].equals(q.get("id"))) {
				rs = new JSONObject().put("status", 3).put("data", new JSONObject().put("aid", f[1])
						.put("url", "http://api.appsite.example/" + f[2]).put("name", f[3]).put("litpic", f[4]).put("token", f[5]));
			} else if ("Article".equals(q.get("m")) && f[0].equals(q.get("typeid")) && f[1].contains(q.get("keyword"))
					&& n++ / Integer.parseInt(q.get("pageSize")) == Integer.parseInt(q.get("page")) - 1) {
				data.put(new JSONObject().put("title", f[1]).put("pubdate", f[2]));
			}
		}
		if ("Article".equals(q.get("m"))) {
			rs.put("status", 1).put("data", data)
					.put("next", n > Integer.parseInt(q.get("page")) * Integer.parseInt(q.get("pageSize")));
		}
		return rs.toString();
	}
}
