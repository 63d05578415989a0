/*
 * Stand-in for the game's server, which cannot be had: a small HTTP server on loopback that
 * answers the version check (checkversion.jsp) and takes score submissions (submit_en.jsp),
 * keeping a top list in memory. Start it with
 *   java -cp target/classes gameserver.GameServer [port [latest-version [minimum-version]]]
 * and point the game at it with -Dunnamed.server=http://127.0.0.1:<port>/ (see the README).
 */
package gameserver;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class GameServer {
	/** The key the game's score protocol encrypts with. */
	private static final byte[] SCORE_KEY = "SCORE_CIPHER_KEY".getBytes();
	private static final int TOP_SIZE = 10;

	private final HttpServer http;
	private final String latest;
	private final String minimum;
	private final List<String[]> top = new ArrayList<String[]>();
	private volatile String lastSubmission;

	public GameServer(final int port, final String latest, final String minimum) throws IOException {
		this.latest = latest;
		this.minimum = minimum;
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/checkversion.jsp", this::checkVersion);
		http.createContext("/submit_en.jsp", this::submit);
		http.start();
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	/** The score line of the last submission, decoded. */
	public String getLastSubmission() {
		return lastSubmission;
	}

	public void stop() {
		http.stop(0);
	}

	/**
	 * "A@url@token" when the client is older than the minimum version (the update is required),
	 * "Y@url" when it is older than the latest, "N" otherwise.
	 */
	private void checkVersion(final HttpExchange exchange) throws IOException {
		final Map<String, String> query = query(exchange);
		final String client = query.get("vc");
		final String url = "http://" + exchange.getLocalAddress().getHostString() + ":" + getPort() + "/download/" + latest;
		final String answer;
		if (compare(client, minimum) < 0) {
			answer = "A@" + url + "@" + Integer.toHexString((query.get("vg") + query.get("id") + latest).hashCode());
		} else if (compare(client, latest) < 0) {
			answer = "Y@" + url;
		} else {
			answer = "N";
		}
		reply(exchange, answer);
	}

	/**
	 * Decodes the score line (id:version:name:top score:level:score:coins:lives:time), ranks the
	 * name by its top score and answers with the top list, entries separated by '@'.
	 */
	private void submit(final HttpExchange exchange) throws IOException {
		final String en = query(exchange).get("en");
		if (en == null) {
			reply(exchange, "");
			return;
		}
		final String line = decode(en);
		lastSubmission = line;
		final String[] fields = line.split(":", -1);
		final StringBuilder answer = new StringBuilder();
		synchronized (top) {
			if (fields.length > 3) {
				top.add(new String[] { fields[2], Integer.toString(number(fields[3])) });
				top.sort((a, b) -> number(b[1]) - number(a[1]));
				while (top.size() > TOP_SIZE) {
					top.remove(top.size() - 1);
				}
			}
			for (int i = 0; i < top.size(); i++) {
				answer.append(i == 0 ? "" : "@").append(top.get(i)[0]).append(' ').append(top.get(i)[1]);
			}
		}
		reply(exchange, answer.toString());
	}

	/** The score protocol's server side: the inverse of the game's ByteCipher.encrypt. */
	static String decode(final String en) {
		final String[] parts = en.split(":");
		final byte[] plain = new byte[parts.length];
		int previous = SCORE_KEY.length;
		for (int i = 0; i < parts.length; i++) {
			final byte c = Byte.parseByte(parts[i]);
			plain[i] = (byte) (((c - previous) & 0xFF) ^ (SCORE_KEY[i % SCORE_KEY.length] & 0xFF));
			previous = c;
		}
		return new String(plain);
	}

	private static int number(final String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** Compares dotted version numbers; a missing or unreadable part counts as 0. */
	static int compare(final String a, final String b) {
		final String[] x = (a == null ? "" : a).split("\\.");
		final String[] y = (b == null ? "" : b).split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			final int d = number(i < x.length ? x[i] : "0") - number(i < y.length ? y[i] : "0");
			if (d != 0) {
				return d;
			}
		}
		return 0;
	}

	private static Map<String, String> query(final HttpExchange exchange) {
		final Map<String, String> values = new HashMap<String, String>();
		final String raw = exchange.getRequestURI().getRawQuery();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				final int eq = pair.indexOf('=');
				if (eq > 0) {
					values.put(pair.substring(0, eq), pair.substring(eq + 1));
				}
			}
		}
		return values;
	}

	private static void reply(final HttpExchange exchange, final String body) throws IOException {
		final byte[] bytes = body.getBytes("ISO-8859-1");
		exchange.sendResponseHeaders(200, bytes.length);
		final OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	public static void main(final String[] args) throws IOException {
		final GameServer server = new GameServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
				args.length > 1 ? args[1] : "1.0", args.length > 2 ? args[2] : "1.0");
		System.out.println("game server on http://127.0.0.1:" + server.getPort() + "/");
	}
}
