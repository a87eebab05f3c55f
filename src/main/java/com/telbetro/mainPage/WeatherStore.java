/*
 * Turns a JSON array of daily forecasts into numbered SharedPreferences keys, plus a validity time
 * one hour ahead, and writes them in a single commit. The first entry also supplies the city,
 * date, current temperature and wind (taken from the optional ProductInfo), and it sets the public
 * weatherIcon and tempRange fields. Before getWeatherIconRes maps a description to a drawable,
 * extractWeatherPart cuts a two-part description down to its first condition.
 */
package com.telbetro.mainPage;

import android.content.SharedPreferences;

import com.telbetro.android.R;
import com.telbetro.cinema.ProductInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  保存天气信息到sharedPreferences中
 */
public class WeatherStore {
	
	/**
	 * Set only from the first forecast entry. It stays 0 if the array is empty or parsing fails
	 * before that entry.
	 */
	public int weatherIcon;
	/**
	 * Holds the first entry's range, for example "25°~18°". It stays null until saveForecast
	 * reaches that entry.
	 */
	public String tempRange;
	
	/**
	 *  保存天气信息到sharedPreferences
	 * @param jsonArray
	 * @param info
	 * @param settings
	 */
	public void saveForecast(JSONArray jsonArray, ProductInfo info, SharedPreferences settings) {
		try {
			// All keys go through this one editor, and commit runs only after the loop. A
			// JSONException on any entry therefore skips the commit, and nothing from this call is
			// stored.
			SharedPreferences.Editor editor = settings.edit();
			int weatherDays = jsonArray.length();
			String date;
			// Tells readers how many numbered weatherN/tempN/dateN/weekN keys exist, counting from
			// 1.
			editor.putInt("weatherDays", weatherDays);
			for (int i = 0; i < weatherDays; i++) {
				JSONObject json = jsonArray.getJSONObject(i);
				if (i == 0) {
					editor.putString("city", json.getString("citynm"));
					date = json.getString("days");
                    
					// A days value of the form year-month-day keeps what follows the first dash,
					// with the remaining dash changed to "/". The week's 星期 prefix is shortened to
					// 周.
					editor.putString("date_y", date.substring(date.indexOf("-")+1).replace("-", "/") + "  " + json.getString("week").replace("星期", "周"));
					editor.putString("date", json.getString("days"));
					// Built high first: with temp_high "25" and temp_low "18" it gives "25°~18°".
					String temp_range = json.getString("temp_high") + "°~" + json.getString("temp_low") + "°";
					tempRange = temp_range;
					// A null info skips setSubtotal and the temp1_d and curr_winfx keys, so those
					// keys keep whatever value they held before.
					if(info != null){
						info.setSubtotal(temp_range);
					}
					editor.putString("temp1", temp_range);
					if(info != null){
						editor.putString("temp1_d", info.getQuantity().replaceAll("℃", "°"));
						// Discount and note are joined with no separator.
						editor.putString("curr_winfx", info.getDiscount() + info.getNote());
        			}
					String weater = json.getString("weather");
					editor.putString("weather1", weater);
					editor.putString("weather1_d", weater);
					// Only the part before 转 picks the icon, so "多云转晴" maps as "多云".
					weatherIcon = getWeatherIconRes(extractWeatherPart(weater));
				} else {
					String weater = json.getString("weather");
					// Keys are numbered from 1, so entry i writes weather(i+1) and temp(i+1).
					// Entry 0 wrote weather1 and temp1 in the branch above.
					editor.putString("weather" + (i + 1), weater);
                    getWeatherIconRes(extractWeatherPart(weater));
					String temp_range = json.getString("temp_high") + "°~"
							+ json.getString("temp_low") + "°";
					editor.putString("temp" + (i + 1),
							temp_range );

				}
				// Runs for every entry, the first one included, so date1..dateN and week1..weekN
				// always match weatherDays.
				date = json.getString("days");
				editor.putString("date"+(i+1), date.substring(date.indexOf("-")+1).replace("-", "/"));	
				editor.putString("week"+(i+1), json.getString("week").replace("星期", "周"));
			}
			// The cache counts as valid for 60 × 60 × 1000 = 3,600,000 ms after the save.
			editor.putLong("validTime", System.currentTimeMillis() + 60
					* 60 * 1000);
			editor.commit();
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }
	
	
	/**
	 * Matches the whole string exactly. Any text not listed, including a two-part description
	 * passed in without extractWeatherPart, falls back to b0_weather, the same icon as 晴. A null
	 * argument throws at the first equals.
	 */
	public static int getWeatherIconRes(String weather) {
		int res = R.drawable.b0_weather;
		if (weather.equals("晴")) {
			res = R.drawable.b0_weather;
		} else if (weather.equals("多云")) {
			res = R.drawable.b1_weather;
		} else if (weather.equals("阴")) {
			res = R.drawable.b2_weather;
		} else if (weather.equals("阵雨")) {
			res = R.drawable.b3_weather;
		} else if (weather.equals("雷阵雨")) {
			res = R.drawable.b4_weather;
		} else if (weather.equals("雷阵雨伴有冰雹")) {
			res = R.drawable.b5_weather;
		} else if (weather.equals("雨夹雪")) {
			res = R.drawable.b6_weather;
		} else if (weather.equals("小雨")) {
			res = R.drawable.b7_weather;
		} else if (weather.equals("中雨")) {
			res = R.drawable.b8_weather;
		} else if (weather.equals("大雨")) {
			res = R.drawable.b9_weather;
		} else if (weather.equals("暴雨")) {
			res = R.drawable.b10_weather;
		} else if (weather.equals("大暴雨")) {
			res = R.drawable.b11_weather;
		} else if (weather.equals("特大暴雨")) {
			res = R.drawable.b12_weather;
		} else if (weather.equals("阵雪")) {
			res = R.drawable.b13_weather;
		} else if (weather.equals("小雪")) {
			res = R.drawable.b14_weather;
		} else if (weather.equals("中雪")) {
			res = R.drawable.b15_weather;
		} else if (weather.equals("大雪")) {
			res = R.drawable.b16_weather;
		} else if (weather.equals("暴雪")) {
			res = R.drawable.b17_weather;
		} else if (weather.equals("雾")) {
			res = R.drawable.b18_weather;
		} else if (weather.equals("冻雨")) {
			res = R.drawable.b19_weather;
		} else if (weather.equals("沙尘暴")) {
			res = R.drawable.b20_weather;
		} else if (weather.equals("小雨-中雨")) {
			res = R.drawable.b21_weather;
		} else if (weather.equals("中雨转小雨")) {
			res = R.drawable.b21_weather;
		} else if (weather.equals("中雨-大雨")) {
			res = R.drawable.b22_weather;
		} else if (weather.equals("大雨-暴雨")) {
			res = R.drawable.b23_weather;
		} else if (weather.equals("暴雨-大暴雨")) {
			res = R.drawable.b24_weather;
		} else if (weather.equals("大暴雨-特大暴雨")) {
			res = R.drawable.b25_weather;
		} else if (weather.equals("小雪-中雪")) {
			res = R.drawable.b26_weather;
		} else if (weather.equals("中雪-大雪")) {
			res = R.drawable.b27_weather;
		} else if (weather.equals("大雪-暴雪")) {
			res = R.drawable.b28_weather;
		} else if (weather.equals("浮尘")) {
			res = R.drawable.b29_weather;
		} else if (weather.equals("扬沙")) {
			res = R.drawable.b30_weather;
		} else if (weather.equals("强沙尘暴")) {
			res = R.drawable.b31_weather;
		}
		return res;

	}

	/**
	 * Cuts at 转 only when it yields exactly two parts: "多云转晴" becomes "多云". A string with no 转, or
	 * with two or more, comes back whole. "晴转" also comes back whole, because split drops the
	 * trailing empty part and leaves one element.
	 */
	public static String extractWeatherPart(String weather) {
		String[] split = weather.split("转");
		if (split != null && split.length == 2) {
			return split[0];
		}
		return weather;
	}

}
