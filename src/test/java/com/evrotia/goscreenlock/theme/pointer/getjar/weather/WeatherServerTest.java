package com.evrotia.goscreenlock.theme.pointer.getjar.weather;

import static org.junit.Assert.*;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import weatherserver.WeatherServer;

/** The weather/city server stand-in, over HTTP as the app asks it. */
@RunWith(RobolectricTestRunner.class)
public class WeatherServerTest {
	/**
	 * Shared by every test in the class: it is started once in start and stopped once in stop, so
	 * the tests must not change it.
	 */
	static WeatherServer server;

	@BeforeClass
	public static void start() throws Exception {
		server = new WeatherServer(new File("stubs/weather-server/cities.csv")).start(18766);
	}

	@AfterClass
	public static void stop() {
		server.stop();
	}

	/** Body of a GET, or null for 404. */
	static String get(String path) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:18766" + path).openConnection();
		if (c.getResponseCode() == 404) {
			return null;
		}
		InputStream in = c.getInputStream();
		// The "\\A" delimiter makes the whole body a single token. An empty 200 body makes next()
		// throw, and any error code other than 404 throws from getInputStream.
		return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
	}

	@Test
	public void answersEachRequestFromTheDataFile() throws Exception {
		// City 101020100 has a current temperature of 9 and three forecast days in the data file.
		JSONObject w = new JSONObject(get("/weather?id=101020100"));
		assertEquals(9, w.getJSONObject("now").getInt("curr"));
		assertEquals(3, w.getJSONArray("forecasts").length());
		assertNull(get("/weather?id=XX"));
		assertTrue(get("/popular").contains("\"Tokyo\"") && !get("/popular").contains("\"Osaka\""));
		String asia = get("/browse?level=2&parent=Asia");
		assertTrue(asia.contains("\"Japan\"") && !asia.contains("\"France\""));
		// In Java regex "." does not match a line break, so this needs a one-line body that lists
		// Guangzhou before Shenzhen.
		assertTrue(get("/browse?level=4&parent=Guangdong").matches(".*Guangzhou.*Shenzhen.*"));
	}

	@Test
	public void locateGivesTheNearestCityWithin100Km() throws Exception {
		// 30 km from Shenzhen, 36 km from Hong Kong
		assertTrue(get("/locate?lat=22.6&lon=114.35").contains("\"Shenzhen\""));
		// Shanghai is some 140 km away
		assertNull(get("/locate?lat=32.3&lon=120.6"));
	}

	@Test
	public void searchPagesTenAtATime() throws Exception {
		JSONObject p1 = new JSONObject(get("/search?q=AN&page=1"));
		assertEquals(10, p1.getJSONArray("cities").length());
		assertTrue(p1.getBoolean("hasNext"));
		String p2 = get("/search?q=an&page=2");
		// "AN" on page 1 and "an" on page 2 hit the same 15 matches (10 plus 5), so matching
		// ignores case. The prefix also fixes the key order: page first, then hasNext.
		assertTrue(p2.startsWith("{\"page\":2,\"hasNext\":false,"));
		assertEquals(5, new JSONObject(p2).getJSONArray("cities").length());
		// Manchester appears on page 2 but not on page 1, so the pages do not overlap.
		assertTrue(p2.contains("Manchester") && !p1.toString().contains("Manchester"));
	}
}
