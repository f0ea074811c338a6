/*
 * SiteServer: a stand-in, used by tests, for the essay site (zuowen.example) and the app list
 * site (appdata.example). Neither host exists; start() makes this server the JVM's HTTP proxy,
 * so the app's own URLs arrive here unchanged as proxy requests
 * ("GET http://zuowen.example/... HTTP/1.1").
 *
 * It serves files from the folder stubs/server/sites, relative to the working directory (the
 * project root under Maven), one subfolder per host name. The host is taken from the absolute
 * request URI, else from the Host header. A file it doesn't have, or a path leaving the host's
 * folder, gets 404.
 */
package com.pelralix.stubs;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Locale;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class SiteServer {

	private static final Path SITES = Paths.get("stubs", "server", "sites");

	private final HttpServer server;

	private SiteServer(HttpServer server) {
		this.server = server;
	}

	/**
	 * Binds a free port on the loopback address, starts serving, and sets the system properties
	 * http.proxyHost=localhost and http.proxyPort=(that port).
	 */
	public static SiteServer start() throws IOException {
		HttpServer server = HttpServer.create(
				new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", SiteServer::handle);
		server.start();
		System.setProperty("http.proxyHost", "localhost");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		return new SiteServer(server);
	}

	/** Stops the server and clears http.proxyHost and http.proxyPort. */
	public void stop() {
		server.stop(0);
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	private static void handle(HttpExchange exchange) throws IOException {
		URI uri = exchange.getRequestURI();
		String host = uri.getHost() != null ? uri.getHost()
				: exchange.getRequestHeaders().getFirst("Host").replaceFirst(":.*", "");
		Path hostDir = SITES.resolve(host).normalize();
		Path file = hostDir.resolve(uri.getPath().replaceFirst("^/+", "")).normalize();
		byte[] body = "not found\n".getBytes(StandardCharsets.UTF_8);
		int status = 404;
		String type = "text/plain; charset=utf-8";
		if (file.startsWith(hostDir) && Files.isRegularFile(file)) {
			body = Files.readAllBytes(file);
			status = 200;
			type = contentType(file);
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static String contentType(Path file) {
		String name = file.getFileName().toString().toLowerCase(Locale.ROOT);
		if (name.endsWith(".htm") || name.endsWith(".html") || name.endsWith(".shtml")) {
			return "text/html; charset=utf-8";
		}
		if (name.endsWith(".apk")) {
			return "application/vnd.android.package-archive";
		}
		return "application/octet-stream";
	}
}
