/*
 * Stand-in for the shop's server, which can't be had here. It loads the shop's state from a JSON
 * data file (stubs/shop.json), keeps it in memory and answers the app's JSON POSTs from it: the
 * last segment of the path names the call (UrlConstants.GETCONFIGS posts to ".../Configs"), and
 * the answer is that call's entry in the state; a call it doesn't hold answers ret -1 with a txt.
 */
package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;

public class ShopServer {

	private final JsonObject state;
	private final HttpServer server;

	private ShopServer(URI url, String dataFile) throws IOException {
		try (InputStreamReader reader = new InputStreamReader(new FileInputStream(dataFile), StandardCharsets.UTF_8)) {
			state = JsonParser.parseReader(reader).getAsJsonObject();
		}
		server = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
		server.createContext("/", this::answer);
		server.start();
	}

	/** Starts the stand-in at the app's server address (Config.SERVER_URL_FOREIGN) with the state in dataFile. */
	public static ShopServer start(String serverUrl, String dataFile) throws IOException {
		return new ShopServer(URI.create(serverUrl), dataFile);
	}

	public void stop() {
		server.stop(0);
	}

	private void answer(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String call = path.substring(path.lastIndexOf('/') + 1);
		JsonElement answer = state.get(call);
		if (answer == null) {
			JsonObject error = new JsonObject();
			error.addProperty("ret", -1);
			error.addProperty("txt", "unknown call: " + call);
			answer = error;
		}
		byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
