/*
 * Fetches JSON over HTTP and turns it into lists for the cinema screens: movies, cinemas, and one
 * movie's showtimes per cinema for the current day. Every loader first calls fetchBody, a blocking
 * GET with 4-second timeouts that returns the body text only on HTTP 200, so each loader returns
 * null when the request fails. Each loader then builds a list only if the top-level errMsg equals
 * "Y" (case-insensitive), and turns any JSONException into a null result. The only state kept
 * between calls is the Context, which fetchBody uses to show a failure message on the main thread.
 * loadShowtimes also groups the entries into ten fixed cinema maps, gets distances from
 * LocationUtil and sorts the maps nearest first.
 */
package com.telbetro.cinema;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.telbetro.android.LocationUtil;

import java.net.HttpURLConnection;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowtimeFetcher {
	/** 上下文 */
	private Context context = null;

	/**
	 * The Context is kept only for the Toast in fetchBody; no other state survives between calls.
	 */
	public ShowtimeFetcher(Context context) {
		this.context = context;
	}

	/**
	 * 根据URL地址访问网络 返回字符串
	 * 
	 * @param url
	 *            要访问地址
	 * @return 如果失败，返回null
	 */
	public String fetchBody(String url) {
		// Each call builds its own request and client, so no connection from an earlier call is
		// reused.
		HttpGet httpGet = new HttpGet(url); // 声明发出访问请求的对象
		BasicHttpParams httpParameters = new BasicHttpParams();// 声明访问请求的超时参数对象
		// Both limits are 4000 ms: one for opening the connection and one for each wait on the
		// socket while reading. A stalled server therefore makes execute or toString throw instead
		// of blocking the worker indefinitely.
		HttpConnectionParams.setConnectionTimeout(httpParameters, 4000);// 设置连接超时时间
		HttpConnectionParams.setSoTimeout(httpParameters, 4000);// 服务器相应超时时间

		HttpClient httpClient = new DefaultHttpClient(httpParameters);// 创建一个连接请求的对象
		HttpResponse httpResponse;
		try {
			httpResponse = httpClient.execute(httpGet);
			// Only status 200 counts as success; any other code, 204 included, shows the Toast and
			// falls through to return null.
			if (httpResponse.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK) { // 在接收到的HttpResponse中取出Body中的字符串
				String result = null;
				HttpEntity httpEntity = httpResponse.getEntity();
				// The entity is read in full here, with UTF-8 named as the charset, before the
				// finally block shuts the client down.
				result = EntityUtils.toString(httpEntity, "UTF-8");
				return result;
			} else {
				// The callers run this on AsyncTask workers, so the Toast is posted to the main
				// thread.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						Toast.makeText(context, "网络访问失败，请检查您机器的联网设备!", Toast.LENGTH_LONG).show();
					}
				});
			}
		} catch (Exception e) {
			// Timeouts, unreachable hosts and read errors are only printed: no Toast is shown for
			// them, and the method returns null.
			e.printStackTrace();
		} finally {
			// This runs on every path, including the successful return, so each per-call client
			// releases its connections.
			httpClient.getConnectionManager().shutdown();
		}
		return null;
	}

	/**
	 * 加载影片信息
	 * 
	 * @param url
	 *            访问影片信息的地址
	 * @return MovieInfo集合 失败 null
	 */
	public ArrayList loadMovies(String url) {
		// The list stays null unless errMsg is "Y". A successful response whose data.info array is
		// empty gives an empty list, which callers can tell apart from a failure.
		ArrayList movies = null;

		try {
			// The call blocks for the whole request, and null here covers every network failure.
			String jsonText = fetchBody(url);
			if (jsonText != null) {
				JSONObject jsonObject = new JSONObject(jsonText);
				// getString throws when errMsg is missing, and the catch turns that into null; any
				// other errMsg value leaves movies null.
				if ("Y".equalsIgnoreCase(jsonObject.getString("errMsg"))) {
					movies = new ArrayList();
					JSONArray jsonDataInfos = jsonObject.getJSONObject("data")
							.getJSONArray("info");
					for (int index = 0; index < jsonDataInfos.length(); index++) {
						// Each element is turned back into text and parsed by
						// MovieInfo.fromJsonString in array order, so the list keeps the server's
						// order.
						String jsonMovie = jsonDataInfos.get(index).toString();
						MovieInfo movie = MovieInfo.fromJsonString(jsonMovie);
						movies.add(movie);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// A parse failure midway drops the elements already added and returns null, never a
			// partial list.
			movies = null;
		}

		return movies;
	}

	/**
	 * 加载影院信息
	 * 
	 * @param url
	 *            访问影院信息的地址
	 * @return CinemaInfo集合 失败 null
	 */
	public ArrayList loadCinemas(String url) {
		ArrayList cinemas = null;

		try {
			String jsonText = fetchBody(url);
			if (jsonText != null) {
				JSONObject jsonObject = new JSONObject(jsonText);
				if ("Y".equalsIgnoreCase(jsonObject.getString("errMsg"))) {
					cinemas = new ArrayList();
					// Unlike loadMovies, the cinema array sits directly under data, not under
					// data.info.
					JSONArray jsonDataInfos = jsonObject.getJSONArray("data");
					for (int index = 0; index < jsonDataInfos.length(); index++) {
						String jsonCinema = jsonDataInfos.get(index).toString();
						CinemaInfo cinema = CinemaInfo
								.fromJsonString(jsonCinema);
						cinemas.add(cinema);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// As in loadMovies, a failure gives null rather than a partial list.
			cinemas = null;
		}

		return cinemas;
	}

	/**
	 * 加载影片在各影院的场次信息
	 * 
	 * @param movieId
	 *            影片ID
	 * @param url
	 *            访问场次信息的地址
	 * @return 影院场次HashMap集合 失败 null
	 */
	public ArrayList loadShowtimes(String movieId, String url) {

		// On success this holds one map per cinema with at least one showtime, each with the keys
		// cname, price, cinemaid, changci, juli, movieName and m.
		ArrayList data1 = null;

		Date date = new Date();
		// Today's date in the device's default time zone, written as year, month and day with no
		// separators.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		String nowdata = sdf.format(date);

		// The parameters are appended with "&", so url must already carry a query string; movieId
		// is inserted as given.
		url += "&movieid=" + movieId + "&appointdate=" + nowdata;

		try {
			String jsonText = fetchBody(url);
			if (jsonText != null) {
				JSONObject jsonObject = new JSONObject(jsonText);
				if ("Y".equalsIgnoreCase(jsonObject.getString("errMsg"))) {
					data1 = new ArrayList();
					// data must be an object holding the movieName array and the item object;
					// either one missing throws JSONException.
					JSONObject jsonDataInfo = jsonObject.getJSONObject("data");

					// 站位map
					HashMap newMap1 = new HashMap();
					// Ten fixed maps, one per known cinema. Each starts with empty price, id,
					// times and coordinates and a juli of "188m"; juli is replaced by the distance
					// when coordinates arrive, and by "0.0" before the sort when none do. movieName is the first entry of data.movieName, so an
					// empty array throws JSONException and the method returns null.
					newMap1.put("cname", "中影国际影城襄阳樊城武商店");
					newMap1.put("price", "");
					newMap1.put("cinemaid", "");
					newMap1.put("changci", "");
					newMap1.put("juli", "188m");
					newMap1.put("movieName", (jsonDataInfo
							.getJSONArray("movieName")).get(0).toString());
					newMap1.put("m", "");

					HashMap newMap2 = new HashMap();
					newMap2.put("cname", "襄阳银兴天下国际电影城");
					newMap2.put("price", "");
					newMap2.put("cinemaid", "");
					newMap2.put("changci", "");
					newMap2.put("juli", "188m");
					newMap2.put("movieName", (jsonDataInfo
							.getJSONArray("movieName")).get(0).toString());
					newMap2.put("m", "");

					HashMap newMap3 = new HashMap();
					newMap3.put("cname", "襄阳时光记忆影城（原樊城电影院）");
					newMap3.put("price", "价");
					newMap3.put("cinemaid", "");
					newMap3.put("changci", "");
					newMap3.put("juli", "188m");
					newMap3.put("movieName", (jsonDataInfo
							.getJSONArray("movieName")).get(0).toString());
					newMap3.put("m", "");

					HashMap newMap4 = new HashMap();
					newMap4.put("cname", "襄阳万达影城万达广场店");
					newMap4.put("price", "");
					newMap4.put("cinemaid", "");
					newMap4.put("changci", "");
					newMap4.put("juli", "188m");
					newMap4.put("movieName", (jsonDataInfo
							.getJSONArray("movieName")).get(0).toString());
					newMap4.put("m", "");

					HashMap newMap5 = new HashMap();
					newMap5.put("cname", "春天国际影城--襄阳拉美店");
					newMap5.put("price", "");
					newMap5.put("cinemaid", "");
					newMap5.put("changci", "");
					newMap5.put("juli", "188m");
					newMap5.put("movieName", (jsonDataInfo
							.getJSONArray("movieName")).get(0).toString());
					newMap5.put("m", "");

					HashMap newMap6 = new HashMap();
					newMap6.put("cname", "襄阳谷城揽月影城");
					newMap6.put("price", "");
					newMap6.put("cinemaid", "");
					newMap6.put("changci", "");
					newMap6.put("juli", "188m");
					newMap6.put("movieName", (jsonDataInfo
							.getJSONArray("movieName")).get(0).toString());
					newMap6.put("m", "");

					HashMap newMap7 = new HashMap();
					newMap7.put("cname", "襄阳17.5影城");
					newMap7.put("price", "");
					newMap7.put("cinemaid", "");
					newMap7.put("changci", "");
					newMap7.put("juli", "188m");
					newMap7.put("movieName", (jsonDataInfo
							.getJSONArray("movieName")).get(0).toString());
					newMap7.put("m", "");

					HashMap newMap8 = new HashMap();
					newMap8.put("cname", "宜城新天地");
					newMap8.put("price", "");
					newMap8.put("cinemaid", "");
					newMap8.put("changci", "");
					newMap8.put("juli", "188m");
					newMap8.put("movieName", (jsonDataInfo
							.getJSONArray("movieName")).get(0).toString());
					newMap8.put("m", "");

					HashMap newMap9 = new HashMap();
					newMap9.put("cname", "大地影院-襄阳枣阳万象城");
					newMap9.put("price", "");
					newMap9.put("cinemaid", "");
					newMap9.put("changci", "");
					newMap9.put("juli", "188m");
					newMap9.put("movieName", (jsonDataInfo
							.getJSONArray("movieName")).get(0).toString());
					newMap9.put("m", "");

					HashMap newMap10 = new HashMap();
					newMap10.put("cname", "襄阳谷城奥斯卡国际影城");
					newMap10.put("price", "");
					newMap10.put("cinemaid", "");
					newMap10.put("changci", "");
					newMap10.put("juli", "188m");
					newMap10.put("movieName", (jsonDataInfo
							.getJSONArray("movieName")).get(0).toString());
					newMap10.put("m", "");

					// Each key under item holds one showing. Keys are read in the order keys()
					// yields them, and that order decides the order of the times in changci.
					JSONObject jsonItem = jsonDataInfo.getJSONObject("item");
					Iterator it = jsonItem.keys();
					while (it.hasNext()) {
						String key = it.next().toString();

						// Each value is turned into text and parsed again as an object, so a value
						// that is not an object throws JSONException and the whole method returns
						// null.
						JSONObject jsonlist = new JSONObject(jsonItem.get(key)
								.toString());
						String shijian = jsonlist.optString("realtime", "");
						// Keeps the first five characters, e.g. "19:30:00" becomes "19:30". A
						// non-empty realtime must therefore have at least five characters;
						// otherwise substring throws StringIndexOutOfBoundsException, which the
						// JSONException catch does not handle.
						if (shijian.length() > 0) {
							shijian = shijian.substring(0, 5);
						}
						String price = "";
						// An absent, empty or "0" price gives the no-price label. Any other text
						// is wrapped unchecked, e.g. "35" becomes "参考价:35元".
						if (!jsonlist.optString("price", "").equals("")
								&& !jsonlist.optString("price", "").equals("0")) {
							price = "参考价:" + jsonlist.optString("price", "")
									+ "元";
						} else {
							price = "参考价:暂无";
						}

						String cname = jsonlist.optString("cname", "");
						// The input key is cinemaId; it is stored under cinemaid.
						String cinemaid = jsonlist.optString("cinemaId", "");
						// map holds the coordinate text that the distance step reads later; an
						// absent key gives an empty string, which means no coordinates.
						String m = jsonlist.optString("map", "");
						// The first marker found in cname wins, so a name with two markers goes to
						// the earlier map, and a name with none is dropped. Later entries for the
						// same cinema overwrite price, cinemaid and m, so the last one read
						// decides them.
						if (cname.indexOf("中影") != -1) {
							newMap1.put("price", price);
							newMap1.put("cinemaid", cinemaid);
							// Each time is prepended with a trailing "|", so changci grows in
							// six-character units in reverse read order: reading 10:00 and then
							// 12:30 gives "12:30|10:00|".
							if (shijian.length() > 0) {
								newMap1.put("changci", shijian + "|"
										+ newMap1.get("changci").toString());
							}
							newMap1.put("m", m);
							continue;
						} else if (cname.indexOf("银兴") != -1) {
							newMap2.put("price", price);
							newMap2.put("cinemaid", cinemaid);
							newMap2.put("m", m);
							if (shijian.length() > 0) {
								newMap2.put("changci", shijian + "|"
										+ newMap2.get("changci").toString());
							}
							continue;
						} else if (cname.indexOf("时光") != -1) {
							newMap3.put("price", price);
							newMap3.put("cinemaid", cinemaid);
							newMap3.put("m", m);
							if (shijian.length() > 0) {
								newMap3.put("changci", shijian + "|"
										+ newMap3.get("changci").toString());
							}
							continue;
						} else if (cname.indexOf("万达") != -1) {
							newMap4.put("price", price);
							newMap4.put("cinemaid", cinemaid);
							newMap4.put("m", m);
							if (shijian.length() > 0) {
								newMap4.put("changci", shijian + "|"
										+ newMap4.get("changci").toString());
							}
							continue;
						} else if (cname.indexOf("春天") != -1) {
							newMap5.put("price", price);
							newMap5.put("cinemaid", cinemaid);
							newMap5.put("m", m);
							if (shijian.length() > 0) {
								newMap5.put("changci", shijian + "|"
										+ newMap5.get("changci").toString());
							}
							continue;
						} else if (cname.indexOf("揽月") != -1) {
							newMap6.put("price", price);
							newMap6.put("cinemaid", cinemaid);
							newMap6.put("m", m);
							if (shijian.length() > 0) {
								newMap6.put("changci", shijian + "|"
										+ newMap6.get("changci").toString());
							}
							continue;
						} else if (cname.indexOf("17.5") != -1) {
							newMap7.put("price", price);
							newMap7.put("cinemaid", cinemaid);
							newMap7.put("m", m);
							if (shijian.length() > 0) {
								newMap7.put("changci", shijian + "|"
										+ newMap7.get("changci").toString());
							}
							continue;
						} else if (cname.indexOf("新天地") != -1) {
							newMap8.put("price", price);
							newMap8.put("cinemaid", cinemaid);
							newMap8.put("m", m);
							if (shijian.length() > 0) {
								newMap8.put("changci", shijian + "|"
										+ newMap8.get("changci").toString());
							}
							continue;
						} else if (cname.indexOf("万象") != -1) {
							newMap9.put("price", price);
							newMap9.put("cinemaid", cinemaid);
							newMap9.put("m", m);
							if (shijian.length() > 0) {
								newMap9.put("changci", shijian + "|"
										+ newMap9.get("changci").toString());
							}
							continue;
						} else if (cname.indexOf("奥斯卡") != -1) {
							newMap10.put("price", price);
							newMap10.put("cinemaid", cinemaid);
							newMap10.put("m", m);
							if (shijian.length() > 0) {
								newMap10.put("changci", shijian + "|"
										+ newMap10.get("changci").toString());
							}
							continue;
						}
					}

					// This formatter uses the default locale with at most two fraction digits and
					// is used only for the display strings built after the sort; grouping
					// separators also follow the locale.
					NumberFormat nf = NumberFormat.getNumberInstance();
					nf.setMaximumFractionDigits(2);

					// Slots are filled in the order newMap3, newMap2, newMap1, then newMap4 to
					// newMap10, each holding the distance, or 0 when that cinema has no
					// coordinates.
					double[] juli09 = new double[10];

					/*
					 * 有些影院没有坐标，坐标为空时不计算距离。
					 * 
					 * 如果为空则距离为0
					 */

					if (newMap3.get("m").toString().equals("")) {
						juli09[0] = 0;
					} else {
						// m must be "first,second" with both parts numeric, and the parts go to
						// LocationUtil.getDistance in that order. Any further parts are ignored. A
						// missing comma or a non-numeric part throws a runtime exception that
						// escapes the method.
						String[] m1 = newMap3.get("m").toString().split(",");
						double juli = 0;

						juli = LocationUtil.getDistance(
								Double.parseDouble(m1[0]),
								Double.parseDouble(m1[1]));
						// juli becomes the raw Double.toString text, e.g. "2345.678", replacing
						// the "188m" default.
						newMap3.put("juli", juli + "");
						juli09[0] = juli;
					}
					if (newMap2.get("m").toString().equals("")) {
						juli09[1] = 0;
					} else {
						String[] m1 = newMap2.get("m").toString().split(",");
						double juli = 0;
						juli = LocationUtil.getDistance(
								Double.parseDouble(m1[0]),
								Double.parseDouble(m1[1]));
						newMap2.put("juli", juli + "");
						juli09[1] = juli;
					}

					// The same steps repeat for each remaining map; only the map and the juli09
					// slot change.
					if (newMap1.get("m").toString().equals("")) {
						juli09[2] = 0;
					} else {
						String[] m1 = newMap1.get("m").toString().split(",");
						double juli = 0;
						juli = LocationUtil.getDistance(
								Double.parseDouble(m1[0]),
								Double.parseDouble(m1[1]));
						newMap1.put("juli", juli + "");
						juli09[2] = juli;
					}

					if (newMap4.get("m").toString().equals("")) {
						juli09[3] = 0;
					} else {
						String[] m1 = newMap4.get("m").toString().split(",");
						double juli = 0;
						juli = LocationUtil.getDistance(
								Double.parseDouble(m1[0]),
								Double.parseDouble(m1[1]));
						newMap4.put("juli", juli + "");
						juli09[3] = juli;
					}

					if (newMap5.get("m").toString().equals("")) {
						juli09[4] = 0;
					} else {
						String[] m1 = newMap5.get("m").toString().split(",");
						double juli = 0;
						juli = LocationUtil.getDistance(
								Double.parseDouble(m1[0]),
								Double.parseDouble(m1[1]));
						newMap5.put("juli", juli + "");
						juli09[4] = juli;
					}
					if (newMap6.get("m").toString().equals("")) {
						juli09[5] = 0;
					} else {
						String[] m1 = newMap6.get("m").toString().split(",");
						double juli = 0;
						juli = LocationUtil.getDistance(
								Double.parseDouble(m1[0]),
								Double.parseDouble(m1[1]));
						newMap6.put("juli", juli + "");
						juli09[5] = juli;
					}
					if (newMap7.get("m").toString().equals("")) {
						juli09[6] = 0;
					} else {
						String[] m1 = newMap7.get("m").toString().split(",");
						double juli = 0;
						juli = LocationUtil.getDistance(
								Double.parseDouble(m1[0]),
								Double.parseDouble(m1[1]));
						newMap7.put("juli", juli + "");
						juli09[6] = juli;
					}
					if (newMap8.get("m").toString().equals("")) {
						juli09[7] = 0;
					} else {
						String[] m1 = newMap8.get("m").toString().split(",");
						double juli = 0;
						juli = LocationUtil.getDistance(
								Double.parseDouble(m1[0]),
								Double.parseDouble(m1[1]));
						newMap8.put("juli", juli + "");
						juli09[7] = juli;
					}
					if (newMap9.get("m").toString().equals("")) {
						juli09[8] = 0;
					} else {
						String[] m1 = newMap9.get("m").toString().split(",");
						double juli = 0;
						juli = LocationUtil.getDistance(
								Double.parseDouble(m1[0]),
								Double.parseDouble(m1[1]));
						newMap9.put("juli", juli + "");
						juli09[8] = juli;
					}
					if (newMap10.get("m").toString().equals("")) {
						juli09[9] = 0;
					} else {
						String[] m1 = newMap10.get("m").toString().split(",");
						double juli = 0;
						juli = LocationUtil.getDistance(
								Double.parseDouble(m1[0]),
								Double.parseDouble(m1[1]));
						newMap10.put("juli", juli + "");
						juli09[9] = juli;
					}
					// Nearest first. A cinema without coordinates counts as distance 0, as its juli09
					// slot does, so it sorts to the front; the stable sort keeps equal distances in
					// newMap1 to newMap10 order. juli holds the raw Double.toString value here, so the
					// km and m formatting below must stay after this sort.
					ArrayList<HashMap> byDistance = new ArrayList<HashMap>(Arrays.asList(newMap1,
							newMap2, newMap3, newMap4, newMap5, newMap6, newMap7, newMap8, newMap9,
							newMap10));
					// Maps without coordinates still hold "188m", which Double.parseDouble in the
					// comparator cannot read, so they must get "0.0" before the sort runs.
					for (HashMap map : byDistance) {
						if (map.get("m").toString().equals("")) {
							map.put("juli", "0.0");
						}
					}
					Collections.sort(byDistance, new Comparator<HashMap>() {
						public int compare(HashMap a, HashMap b) {
							return Double.compare(Double.parseDouble(a.get("juli").toString()),
									Double.parseDouble(b.get("juli").toString()));
						}
					});
					// data1 holds these same map objects, so the formatting below changes entries
					// already in data1. data1.remove finds each map by content equality, which is
					// unique because cname differs from map to map.
					data1.addAll(byDistance);

					// Length 0 means no showtime was recorded, so the map is removed. One time
					// gives six characters and shows that time without its "|". Two or more give
					// at least twelve, and the first eleven characters are kept with "...", e.g.
					// "12:30|10:00|09:00|" becomes "近期场次:12:30|10:00...".
					if (newMap2.get("changci").toString().length() > 1) {
						if (newMap2.get("changci").toString().length() == 6) {
							newMap2.put("changci", "近期场次:"
									+ newMap2.get("changci").toString()
											.substring(0, 5));
						} else if (newMap2.get("changci").toString().length() > 10) {
							newMap2.put(
									"changci",
									"近期场次:"
											+ newMap2.get("changci").toString()
													.substring(0, 11) + "...");
						}

						// juli is numeric text here because the step before the sort left every
						// map with a parsable value.
						double distance = Double.parseDouble(newMap2
								.get("juli").toString());

						// Above 1000 it is shown in km, e.g. 2345.678 gives "2.35km". A value of 0
						// marks a cinema without coordinates and gives an empty string. Anything
						// else up to 1000 is shown in m, e.g. 512.3456 gives "512.35m".
						if (distance > 1000) {
							String strdistance = nf.format(distance / 1000)
									+ "";
							newMap2.put("juli", strdistance + "km");
						} else if (distance <= 0) {
							newMap2.put("juli", "");
						} else {
							String strdistance = nf.format(distance) + "";
							newMap2.put("juli", strdistance + "m");
						}

					} else {
						// Removing after the sort keeps the remaining maps in sorted order.
						data1.remove(newMap2);
					}
					// This is the same formatting for newMap1. The blocks run in the order 2, 1, 3
					// to 10, which does not affect the result because each block touches only its
					// own map.
					if (newMap1.get("changci").toString().length() > 1) {
						if (newMap1.get("changci").toString().length() == 6) {
							newMap1.put("changci", "近期场次:"
									+ newMap1.get("changci").toString()
											.substring(0, 5));
						} else if (newMap1.get("changci").toString().length() > 10) {
							newMap1.put(
									"changci",
									"近期场次:"
											+ newMap1.get("changci").toString()
													.substring(0, 11) + "...");
						}
						double distance = Double.parseDouble(newMap1
								.get("juli").toString());

						if (distance > 1000) {
							String strdistance = nf.format(distance / 1000)
									+ "";
							newMap1.put("juli", strdistance + "km");
						} else if (distance <= 0) {
							newMap1.put("juli", "");
						} else {
							String strdistance = nf.format(distance) + "";
							newMap1.put("juli", strdistance + "m");
						}
					} else {
						data1.remove(newMap1);
					}
					// The newMap3 block follows the same rules; its starting price is always
					// overwritten by any matching entry, and without one the map is removed.
					if (newMap3.get("changci").toString().length() > 1) {
						if (newMap3.get("changci").toString().length() == 6) {
							newMap3.put("changci", "近期场次:"
									+ newMap3.get("changci").toString()
											.substring(0, 5));
						} else if (newMap3.get("changci").toString().length() > 10) {
							newMap3.put(
									"changci",
									"近期场次:"
											+ newMap3.get("changci").toString()
													.substring(0, 11) + "...");
						}
						double distance = Double.parseDouble(newMap3
								.get("juli").toString());

						if (distance > 1000) {
							String strdistance = nf.format(distance / 1000)
									+ "";
							newMap3.put("juli", strdistance + "km");
						} else if (distance <= 0) {
							newMap3.put("juli", "");
						} else {
							String strdistance = nf.format(distance) + "";
							newMap3.put("juli", strdistance + "m");
						}
					} else {
						data1.remove(newMap3);
					}
					if (newMap4.get("changci").toString().length() > 1) {
						if (newMap4.get("changci").toString().length() == 6) {
							newMap4.put("changci", "近期场次:"
									+ newMap4.get("changci").toString()
											.substring(0, 5));
						} else if (newMap4.get("changci").toString().length() > 10) {
							newMap4.put(
									"changci",
									"近期场次:"
											+ newMap4.get("changci").toString()
													.substring(0, 11) + "...");
						}
						double distance = Double.parseDouble(newMap4
								.get("juli").toString());

						if (distance > 1000) {
							String strdistance = nf.format(distance / 1000)
									+ "";
							newMap4.put("juli", strdistance + "km");
						} else if (distance <= 0) {
							newMap4.put("juli", "");
						} else {
							String strdistance = nf.format(distance) + "";
							newMap4.put("juli", strdistance + "m");
						}
					} else {
						data1.remove(newMap4);
					}
					if (newMap5.get("changci").toString().length() > 1) {
						if (newMap5.get("changci").toString().length() == 6) {
							newMap5.put("changci", "近期场次:"
									+ newMap5.get("changci").toString()
											.substring(0, 5));
						} else if (newMap5.get("changci").toString().length() > 10) {
							newMap5.put(
									"changci",
									"近期场次:"
											+ newMap5.get("changci").toString()
													.substring(0, 11) + "...");
						}
						double distance = Double.parseDouble(newMap5
								.get("juli").toString());

						if (distance > 1000) {
							String strdistance = nf.format(distance / 1000)
									+ "";
							newMap5.put("juli", strdistance + "km");
						} else if (distance <= 0) {
							newMap5.put("juli", "");
						} else {
							String strdistance = nf.format(distance) + "";
							newMap5.put("juli", strdistance + "m");
						}
					} else {
						data1.remove(newMap5);
					}
					if (newMap6.get("changci").toString().length() > 1) {
						if (newMap6.get("changci").toString().length() == 6) {
							newMap6.put("changci", "近期场次:"
									+ newMap6.get("changci").toString()
											.substring(0, 5));
						} else if (newMap6.get("changci").toString().length() > 10) {
							newMap6.put(
									"changci",
									"近期场次:"
											+ newMap6.get("changci").toString()
													.substring(0, 11) + "...");
						}
						double distance = Double.parseDouble(newMap6
								.get("juli").toString());

						if (distance > 1000) {
							String strdistance = nf.format(distance / 1000)
									+ "";
							newMap6.put("juli", strdistance + "km");
						} else if (distance <= 0) {
							newMap6.put("juli", "");
						} else {
							String strdistance = nf.format(distance) + "";
							newMap6.put("juli", strdistance + "m");
						}
					} else {
						data1.remove(newMap6);
					}
					if (newMap7.get("changci").toString().length() > 1) {
						if (newMap7.get("changci").toString().length() == 6) {
							newMap7.put("changci", "近期场次:"
									+ newMap7.get("changci").toString()
											.substring(0, 5));
						} else if (newMap7.get("changci").toString().length() > 10) {
							newMap7.put(
									"changci",
									"近期场次:"
											+ newMap7.get("changci").toString()
													.substring(0, 11) + "...");
						}
						double distance = Double.parseDouble(newMap7
								.get("juli").toString());

						if (distance > 1000) {
							String strdistance = nf.format(distance / 1000)
									+ "";
							newMap7.put("juli", strdistance + "km");
						} else if (distance <= 0) {
							newMap7.put("juli", "");
						} else {
							String strdistance = nf.format(distance) + "";
							newMap7.put("juli", strdistance + "m");
						}
					} else {
						data1.remove(newMap7);
					}
					if (newMap8.get("changci").toString().length() > 1) {
						if (newMap8.get("changci").toString().length() == 6) {
							newMap8.put("changci", "近期场次:"
									+ newMap8.get("changci").toString()
											.substring(0, 5));
						} else if (newMap8.get("changci").toString().length() > 10) {
							newMap8.put(
									"changci",
									"近期场次:"
											+ newMap8.get("changci").toString()
													.substring(0, 11) + "...");
						}
						double distance = Double.parseDouble(newMap8
								.get("juli").toString());

						if (distance > 1000) {
							String strdistance = nf.format(distance / 1000)
									+ "";
							newMap8.put("juli", strdistance + "km");
						} else if (distance <= 0) {
							newMap8.put("juli", "");
						} else {
							String strdistance = nf.format(distance) + "";
							newMap8.put("juli", strdistance + "m");
						}
					} else {
						data1.remove(newMap8);
					}
					if (newMap9.get("changci").toString().length() > 1) {
						if (newMap9.get("changci").toString().length() == 6) {
							newMap9.put("changci", "近期场次:"
									+ newMap9.get("changci").toString()
											.substring(0, 5));
						} else if (newMap9.get("changci").toString().length() > 10) {
							newMap9.put(
									"changci",
									"近期场次:"
											+ newMap9.get("changci").toString()
													.substring(0, 11) + "...");
						}
						double distance = Double.parseDouble(newMap9
								.get("juli").toString());

						if (distance > 1000) {
							String strdistance = nf.format(distance / 1000)
									+ "";
							newMap9.put("juli", strdistance + "km");
						} else if (distance <= 0) {
							newMap9.put("juli", "");
						} else {
							String strdistance = nf.format(distance) + "";
							newMap9.put("juli", strdistance + "m");
						}
					} else {
						data1.remove(newMap9);
					}
					if (newMap10.get("changci").toString().length() > 1) {
						if (newMap10.get("changci").toString().length() == 6) {
							newMap10.put("changci", "近期场次:"
									+ newMap10.get("changci").toString()
											.substring(0, 5));
						} else if (newMap10.get("changci").toString().length() > 10) {
							newMap10.put(
									"changci",
									"近期场次:"
											+ newMap10.get("changci").toString()
													.substring(0, 11) + "...");
						}
						double distance = Double.parseDouble(newMap10
								.get("juli").toString());

						if (distance > 1000) {
							String strdistance = nf.format(distance / 1000)
									+ "";
							newMap10.put("juli", strdistance + "km");
						} else if (distance <= 0) {
							newMap10.put("juli", "");
						} else {
							String strdistance = nf.format(distance) + "";
							newMap10.put("juli", strdistance + "m");
						}
					} else {
						// When no cinema has a showtime, every map is removed and the method
						// returns an empty list, not null.
						data1.remove(newMap10);
					}

					if (newMap1.get("juli").toString().equals("0.0")) {
						newMap1.put("juli", "");
					}
					if (newMap3.get("juli").toString().equals("0.0")) {
						newMap3.put("juli", "");
					}
					if (newMap2.get("juli").toString().equals("0.0")) {
						newMap2.put("juli", "");
					}
					if (newMap4.get("juli").toString().equals("0.0")) {
						newMap4.put("juli", "");
					}
					if (newMap5.get("juli").toString().equals("0.0")) {
						newMap5.put("juli", "");
					}
					if (newMap6.get("juli").toString().equals("0.0")) {
						newMap6.put("juli", "");
					}
					if (newMap7.get("juli").toString().equals("0.0")) {
						newMap7.put("juli", "");
					}
					if (newMap8.get("juli").toString().equals("0.0")) {
						newMap8.put("juli", "");
					}
					if (newMap9.get("juli").toString().equals("0.0")) {
						newMap9.put("juli", "");
					}
					if (newMap10.get("juli").toString().equals("0.0")) {
						newMap10.put("juli", "");
					}

				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Any JSONException, such as a missing movieName, item or errMsg, or an empty
			// movieName array, discards the partly built list and returns null.
			data1 = null;
		}

		// null means the request failed, errMsg was not "Y" or a JSON field was missing; an empty
		// list means the response was accepted but no known cinema had a showtime.
		return data1;
	}
}
