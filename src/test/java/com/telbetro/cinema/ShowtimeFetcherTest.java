package com.telbetro.cinema;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;
import com.telbetro.android.LocationUtil;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The distance order of loadShowtimes: cinemas with and without coordinates, with and without a fix. */
@RunWith(RobolectricTestRunner.class)
public class ShowtimeFetcherTest {
	// 春天 without coordinates, 万达 near the fix below, 中影 and 银兴 farther, 时光 without showtimes
	private static final String REPLY = "{\"errMsg\":\"Y\",\"data\":{\"movieName\":[\"F\"],\"item\":{"
			+ "\"1\":{\"cname\":\"春天国际影城\",\"cinemaId\":\"6456\",\"price\":\"40\",\"realtime\":\"21:10:00\",\"map\":\"\"},"
			+ "\"2\":{\"cname\":\"中影国际影城\",\"cinemaId\":\"2017\",\"price\":\"0\",\"realtime\":\"14:30:00\",\"map\":\"112.143043,32.043989\"},"
			+ "\"3\":{\"cname\":\"万达影城\",\"cinemaId\":\"3973\",\"price\":\"80\",\"realtime\":\"20:00:00\",\"map\":\"112.164119,32.047082\"},"
			+ "\"4\":{\"cname\":\"银兴天下\",\"cinemaId\":\"1569\",\"price\":\"50\",\"realtime\":\"19:00:00\",\"map\":\"112.14059,32.068846\"},"
			+ "\"5\":{\"cname\":\"时光记忆影城\",\"cinemaId\":\"3937\",\"price\":\"30\",\"realtime\":\"\",\"map\":\"112.146467,32.015895\"}}}}";

	private HttpServer server;
	private String url;

	@Before
	public void setUp() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			byte[] body = REPLY.getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort() + "/mtime.php?act=appoint";
	}

	@After
	public void tearDown() {
		server.stop(0);
		LocationUtil.longitude = 0;
		LocationUtil.latitude = 0;
	}

	private List<String> load(String key) {
		List<String> values = new ArrayList<String>();
		for (Object row : new ShowtimeFetcher(RuntimeEnvironment.getApplication()).loadShowtimes("1", url)) {
			values.add((String) ((HashMap) row).get(key));
		}
		return values;
	}

	@Test
	public void withAFixCinemasWithoutCoordinatesComeFirstThenNearestFirst() {
		LocationUtil.longitude = 112.1641;
		LocationUtil.latitude = 32.0470;
		assertEquals(Arrays.asList("春天国际影城--襄阳拉美店", "襄阳万达影城万达广场店", "中影国际影城襄阳樊城武商店",
				"襄阳银兴天下国际电影城"), load("cname"));
		List<String> distances = load("juli");
		assertEquals("", distances.get(0));
		assertEquals(true, distances.get(1).endsWith("m") && !distances.get(1).endsWith("km"));
		assertEquals(true, distances.get(2).endsWith("km") && distances.get(3).endsWith("km"));
		assertEquals(Arrays.asList("参考价:40元", "参考价:80元", "参考价:暂无", "参考价:50元"), load("price"));
	}

	@Test
	public void withoutAFixEveryCinemaWithShowtimesIsKeptOnce() {
		assertEquals(Arrays.asList("中影国际影城襄阳樊城武商店", "襄阳银兴天下国际电影城", "襄阳万达影城万达广场店",
				"春天国际影城--襄阳拉美店"), load("cname"));
		assertEquals(Arrays.asList("", "", "", ""), load("juli"));
	}
}
