package weatherserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

/**
 * Stand-in for the weather provider's weather/city server, which can't be had. It serves the
 * app's requests (search, locate, weather, popular, browse) as JSON, computed from cities.csv.
 * Run: java stubs/weather-server/WeatherServer.java PORT [cities.csv]
 */
public final class WeatherServer {
	static final int PAGE_SIZE = 10;
	static final double MAX_KM = 100;

	/** One row of cities.csv. */
	static final class City {
		String[] f;

		String json() {
			return "{\"id\":" + q(f[0]) + ",\"name\":" + q(f[1]) + ",\"state\":" + q(f[2])
					+ ",\"country\":" + q(f[3]) + ",\"timezone\":" + q(f[5]) + "}";
		}

		double num(int i) {
			return Double.parseDouble(f[i]);
		}
	}

	final List<City> cities = new ArrayList<City>();
	private HttpServer server;

	public WeatherServer(File csv) throws IOException {
		for (String line : Files.readAllLines(csv.toPath(), StandardCharsets.UTF_8)) {
			if (line.trim().length() == 0 || line.startsWith("#")) {
				continue;
			}
			City c = new City();
			c.f = line.split(",", -1);
			cities.add(c);
		}
	}

	/** Serves on 127.0.0.1:port until stop(). */
	public WeatherServer start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				int status = 200;
				String body;
				try {
					body = answer(ex.getRequestURI().getPath(), params(ex.getRequestURI().getRawQuery()));
					if (body == null) {
						status = 404;
						body = "{\"error\":\"not found\"}";
					}
				} catch (RuntimeException e) {
					status = 400;
					body = "{\"error\":" + q(String.valueOf(e.getMessage())) + "}";
				}
				byte[] out = body.getBytes(StandardCharsets.UTF_8);
				ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
				ex.sendResponseHeaders(status, out.length);
				OutputStream os = ex.getResponseBody();
				os.write(out);
				os.close();
			}
		});
		server.start();
		return this;
	}

	public void stop() {
		server.stop(0);
	}

	/** The JSON answer for one request; null = 404. */
	String answer(String path, Map<String, String> p) {
		if (path.equals("/search")) {
			String text = p.get("q").toLowerCase(Locale.ROOT);
			int page = p.containsKey("page") ? Integer.parseInt(p.get("page")) : 1;
			List<City> found = new ArrayList<City>();
			for (City c : cities) {
				if (c.f[1].toLowerCase(Locale.ROOT).contains(text)) {
					found.add(c);
				}
			}
			int from = Math.min(found.size(), (page - 1) * PAGE_SIZE);
			int to = Math.min(found.size(), from + PAGE_SIZE);
			return "{\"page\":" + page + ",\"hasNext\":" + (to < found.size()) + ",\"cities\":"
					+ list(found.subList(from, to)) + "}";
		} else if (path.equals("/locate")) {
			City c = nearest(Double.parseDouble(p.get("lat")), Double.parseDouble(p.get("lon")));
			return c == null ? null : c.json();
		} else if (path.equals("/weather")) {
			for (City c : cities) {
				if (c.f[0].equals(p.get("id"))) {
					return weather(c);
				}
			}
			return null;
		} else if (path.equals("/popular")) {
			List<City> found = new ArrayList<City>();
			for (City c : cities) {
				if (c.f[8].equals("1")) {
					found.add(c);
				}
			}
			return "{\"cities\":" + list(found) + "}";
		} else if (path.equals("/browse")) {
			return browse(Integer.parseInt(p.get("level")), p.get("parent"));
		}
		return null;
	}

	/** The city nearest to the point (great-circle distance), none beyond 100 km. */
	City nearest(double lat, double lon) {
		City best = null;
		double bestKm = MAX_KM;
		for (City c : cities) {
			double la1 = Math.toRadians(lat), la2 = Math.toRadians(c.num(6));
			double dLa = la2 - la1, dLo = Math.toRadians(c.num(7) - lon);
			double h = Math.sin(dLa / 2) * Math.sin(dLa / 2)
					+ Math.cos(la1) * Math.cos(la2) * Math.sin(dLo / 2) * Math.sin(dLo / 2);
			double km = 2 * 6371 * Math.asin(Math.sqrt(h));
			if (km <= bestKm) {
				bestKm = km;
				best = c;
			}
		}
		return best;
	}

	/** Today (fields 9-13) and three days (4 fields each from 14), named by the city's weekdays. */
	String weather(City c) {
		StringBuilder b = new StringBuilder("{\"id\":" + q(c.f[0]) + ",\"name\":" + q(c.f[1])
				+ ",\"now\":{\"type\":" + c.f[9] + ",\"curr\":" + c.f[10] + ",\"high\":" + c.f[11]
				+ ",\"low\":" + c.f[12] + ",\"pop\":" + c.f[13] + "},\"forecasts\":[");
		ZonedDateTime today = ZonedDateTime.now(ZoneId.of(c.f[5]));
		for (int i = 0; i < 3; i++) {
			int k = 14 + i * 4;
			String week = today.plusDays(i + 1).getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.ENGLISH);
			b.append(i > 0 ? "," : "").append("{\"week\":").append(q(week)).append(",\"type\":")
					.append(c.f[k]).append(",\"high\":").append(c.f[k + 1]).append(",\"low\":")
					.append(c.f[k + 2]).append(",\"pop\":").append(c.f[k + 3]).append("}");
		}
		return b.append("]}").toString();
	}

	/** Level 1 continents, 2 countries of a continent, 3 states of a country, 4 a state's cities. */
	String browse(int level, String parent) {
		if (level == 4) {
			List<City> found = new ArrayList<City>();
			for (City c : cities) {
				if (c.f[2].equals(parent)) {
					found.add(c);
				}
			}
			return "{\"cities\":" + list(found) + "}";
		}
		int field = level == 1 ? 4 : level == 2 ? 3 : 2;
		int parentField = level == 2 ? 4 : 3;
		TreeSet<String> items = new TreeSet<String>();
		for (City c : cities) {
			if (level == 1 || c.f[parentField].equals(parent)) {
				items.add(c.f[field]);
			}
		}
		StringBuilder b = new StringBuilder("{\"items\":[");
		for (String s : items) {
			b.append(b.length() > 10 ? "," : "").append(q(s));
		}
		return b.append("]}").toString();
	}

	static String list(List<City> found) {
		StringBuilder b = new StringBuilder("[");
		for (City c : found) {
			b.append(b.length() > 1 ? "," : "").append(c.json());
		}
		return b.append("]").toString();
	}

	static String q(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	static Map<String, String> params(String query) {
		Map<String, String> p = new HashMap<String, String>();
		if (query != null) {
			for (String kv : query.split("&")) {
				int eq = kv.indexOf('=');
				if (eq > 0) {
					try {
						p.put(kv.substring(0, eq), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
					} catch (java.io.UnsupportedEncodingException e) {
						throw new RuntimeException(e);
					}
				}
			}
		}
		return p;
	}

	public static void main(String[] args) throws IOException {
		File csv = new File(args.length > 1 ? args[1] : "stubs/weather-server/cities.csv");
		new WeatherServer(csv).start(Integer.parseInt(args[0]));
		System.out.println("weather server on http://127.0.0.1:" + args[0]);
	}
}
