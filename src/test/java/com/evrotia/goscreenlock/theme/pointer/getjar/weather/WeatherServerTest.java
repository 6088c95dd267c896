package com.evrotia.goscreenlock.theme.pointer.getjar.weather;

import static org.junit.Assert.*;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONArray;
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
		return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
	}

	@Test
	public void answersEachRequestFromTheDataFile() throws Exception {
		JSONObject w = new JSONObject(get("/weather?id=101020100"));
		assertEquals("Shanghai", w.getString("name"));
		assertEquals(9, w.getJSONObject("now").getInt("curr"));
		assertEquals(3, w.getJSONArray("forecasts").length());
		assertNull(get("/weather?id=XX"));
		assertTrue(get("/popular").contains("\"Tokyo\""));
		assertFalse(get("/popular").contains("\"Osaka\""));
		assertEquals("[\"Guangzhou\",\"Shenzhen\"]", names(new JSONObject(
				get("/browse?level=4&parent=Guangdong")).getJSONArray("cities")));
		assertTrue(get("/browse?level=3&parent=China").contains("\"Guangdong\""));
		assertFalse(get("/browse?level=2&parent=Europe").contains("\"China\""));
	}

	@Test
	public void locateGivesTheNearestCityWithin100Km() throws Exception {
		// 30 km from Shenzhen, 36 km from Hong Kong
		assertEquals("Shenzhen", new JSONObject(get("/locate?lat=22.6&lon=114.35")).getString("name"));
		assertEquals("Guangzhou", new JSONObject(get("/locate?lat=23.2&lon=113.2")).getString("name"));
		// Shanghai is some 140 km away
		assertNull(get("/locate?lat=32.3&lon=120.6"));
	}

	@Test
	public void searchPagesTenAtATime() throws Exception {
		JSONObject p1 = new JSONObject(get("/search?q=AN&page=1"));
		assertEquals(10, p1.getJSONArray("cities").length());
		assertTrue(p1.getBoolean("hasNext"));
		JSONObject p2 = new JSONObject(get("/search?q=an&page=2"));
		assertEquals(2, p2.getInt("page"));
		assertFalse(p2.getBoolean("hasNext"));
		assertEquals(5, p2.getJSONArray("cities").length());
		assertFalse(names(p1.getJSONArray("cities")).contains("Manchester"));
		assertTrue(names(p2.getJSONArray("cities")).contains("Manchester"));
	}

	static String names(JSONArray a) throws Exception {
		JSONArray n = new JSONArray();
		for (int i = 0; i < a.length(); i++) {
			n.put(a.getJSONObject(i).getString("name"));
		}
		return n.toString();
	}
}
