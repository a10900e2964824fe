/*
 * STAND-IN, not a part of BetStrat: it stands in for the web sites that the service scrapes
 * (soccerstats, fcstats, zerozero, fctables and a hockey league site) and for the Telegram Bot API,
 * which no machine here reaches. It is an HTTP proxy: start the service with
 * -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>, and its requests to http://HOST/PATH?QUERY come here unchanged.
 *
 * Run from the project's folder: java stubs/WebStub.java [port]   (port 8089 when none is given)
 *
 * - GET http://HOST/PATH?QUERY answers the file stubs/sites/HOST/PATH?QUERY (a PATH ending in / takes index.html),
 *   404 when there is none. In a page, {{today+N:PATTERN}} stands for the day N days from today, written with
 *   that java.time pattern, so that the sample next matches stay within the coming days.
 * - GET http://api.telegram.org/bot<token>/sendMessage?chat_id=...&text=... prints the chat id and the text,
 *   and answers {"ok":true}.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

public class WebStub {

	private static final Path SITES = Path.of("stubs", "sites");

	private static final Pattern DAY = Pattern.compile("\\{\\{today([+-]\\d+):([^}]+)}}");

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", WebStub::answer);
		server.start();
		System.out.println("WebStub listening on port " + port);
	}

	private static void answer(HttpExchange exchange) throws IOException {
		URI uri = exchange.getRequestURI();
		String host = uri.getHost() == null ? "" : uri.getHost();
		if (host.equals("api.telegram.org") && uri.getPath().endsWith("/sendMessage")) {
			Map<String, String> params = new HashMap<>();
			for (String param : uri.getRawQuery().split("&")) {
				String[] pair = param.split("=", 2);
				params.put(pair[0], pair.length > 1 ? URLDecoder.decode(pair[1], StandardCharsets.UTF_8) : "");
			}
			System.out.println("Telegram to chat " + params.get("chat_id") + ": " + params.get("text"));
			send(exchange, 200, "application/json", "{\"ok\":true}");
			return;
		}
		String page = uri.getRawPath().substring(1) + (uri.getRawPath().endsWith("/") ? "index.html" : "")
				+ (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
		Path file = SITES.resolve(host).resolve(page);
		if (host.isEmpty() || !Files.isRegularFile(file)) {
			System.out.println("404 " + uri);
			send(exchange, 404, "text/plain", "no page " + file);
			return;
		}
		String html = DAY.matcher(Files.readString(file)).replaceAll(day -> LocalDate.now()
				.plusDays(Integer.parseInt(day.group(1))).format(DateTimeFormatter.ofPattern(day.group(2), Locale.ENGLISH)));
		System.out.println("200 " + uri);
		send(exchange, 200, "text/html; charset=utf-8", html);
	}

	private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}
}
