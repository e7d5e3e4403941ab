package appsite;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * 攻略接口 api.appsite.example 的替身 (真服务器无处可取): JDK HttpServer, 只听 127.0.0.1,
 * 数据在 stubs/api.tsv (攻略: typeid 标题 日期; 广告: ad id 文件 名称 图片 token), 文件取自 stubs/
 */
public class ApiServer implements HttpHandler {

	private final List<String> rows;

	private ApiServer() throws IOException {
		rows = Files.readAllLines(new File("stubs/api.tsv").toPath(), StandardCharsets.UTF_8);
	}

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new ApiServer());
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]));
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		Map<String, String> q = new HashMap<String, String>();
		String query = ex.getRequestURI().getRawQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			String[] kv = pair.split("=", 2);
			q.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
		}
		String path = ex.getRequestURI().getPath();
		byte[] body;
		int code = 200;
		if (path.equals("/index.php") && "Article".equals(q.get("m"))) {
			// 按 typeid 和关键字筛选, 再取第 page 页
			int size = Integer.parseInt(q.get("pageSize")), page = Integer.parseInt(q.get("page")), n = 0;
			String keyword = q.containsKey("keyword") ? q.get("keyword") : "";
			JSONArray data = new JSONArray();
			for (String row : rows) {
				String[] f = row.split("\t");
				if (f[0].equals(q.get("typeid")) && f[1].contains(keyword) && n++ >= (page - 1) * size && n <= page * size) {
					data.put(json("title", f[1], "pubdate", f[2]));
				}
			}
			body = json("status", 1, "next", n > page * size, "data", data).toString().getBytes("UTF-8");
		} else if (path.equals("/index.php") && "ad".equals(q.get("m"))) {
			JSONObject rs = json("status", 0);
			for (String row : rows) {
				String[] f = row.split("\t");
				if (f[0].equals("ad") && f[1].equals(q.get("id"))) {
					rs = json("status", 3, "data", json("aid", f[1], "url", "http://api.appsite.example/" + f[2],
							"name", f[3], "litpic", f[4], "token", f[5]));
				}
			}
			body = rs.toString().getBytes("UTF-8");
		} else {
			File file = new File("stubs", path);
			body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
			code = file.isFile() ? 200 : 404;
		}
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	private static JSONObject json(Object... kv) {
		JSONObject o = new JSONObject();
		for (int i = 0; i < kv.length; i += 2) {
			try {
				o.put((String) kv[i], kv[i + 1]);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		return o;
	}
}
