/*
 * Shows today's weather and a paged grid of forecast days, with every displayed value read from
 * the "store_weather" SharedPreferences. On create, an empty cached "temp1" range starts a
 * background fetch of the forecast JSON and a current-conditions body, which ends by posting
 * message code 17 (success) or -1 (failure) to a WeatherHandler; otherwise the cache is rendered
 * at once. saveWeatherData turns the forecast array into numbered preference keys that
 * showCachedWeather and setupForecastPages read back. Element i of the array is stored under
 * suffix i + 1, so the first day uses "...1" keys and later days use "date2", "temp3" and so on.
 * The task passes resultArray and currentWeather to the rest of the activity through fields.
 */
package com.telbetro.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.zenvivel.common.AppUtils;
import com.zenvivel.common.BaseActivity;
import com.zenvivel.common.DialogUtil;
import com.zenvivel.frame.RemoteDataParser;
import com.telbetro.api.ApiClient;
import com.telbetro.cinema.ProductInfo;
import com.telbetro.cinema.ShowtimeFetcher;
import com.telbetro.mainPage.WeatherStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 天气
 */
public class WeatherActivity extends BaseActivity {
    private TextView temperatureView;
    private ImageView weatherIcon;
    private TextView weatherTextView;
    private TextView dateView;
    private TextView tempRangeView;
    private TextView windView;
    private ViewPager pager;
    private GridView firstGrid;
    private GridView secondGrid;
    ArrayList<View> gridViews;
    LayoutInflater inflater;
    ProgressDialog loadingDialog;
    private Handler handler;
    /**
     * Filled by the background task from the response's "result" array, so it is written off the
     * main thread.
     */
    JSONArray resultArray;
    private ImageView backButton;
    /**
     * Current conditions parsed on the background thread; stays null when that request returns an
     * empty body, which saveWeatherData checks before using it.
     */
    private ProductInfo currentWeather;
    /**
     * Assigned in onCreate before either rendering method runs; both read only from it.
     */
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.initPage(savedInstanceState, this.getClass().getName());
        View rootView = View.inflate(this, R.layout.weather_layout, null);
        setContentView(rootView);
        Animation scaleAnimation = AnimationUtils.loadAnimation(this, R.anim.zoomin);
        rootView.startAnimation(scaleAnimation);
        inflater = LayoutInflater.from(WeatherActivity.this);
        initViews();
        prefs = getSharedPreferences("store_weather", Activity.MODE_PRIVATE);
        // "temp1" is written only by the first-day branch of saveWeatherData, so an empty value
        // means no forecast has been saved yet.
        String cacheTemperature = prefs.getString("temp1", "");
        if (cacheTemperature == null || cacheTemperature.equals("")) {
            loadingDialog = DialogUtil.showProgressDialog(this, null, "正在加载中...", false, true);
            // The task is started before the handler is assigned on the next line. This works
            // because onPostExecute runs on the main thread, and that thread is still busy in
            // onCreate, so the handler is set before the result is delivered.
            new WeatherFetchTask().execute(new String[] { "http_weather" });
            handler = new WeatherHandler(this);
        } else {
            showCachedWeather();
            setupForecastPages();
        }
    }

    private void initViews() {
        temperatureView = (TextView) this.findViewById(R.id.weather_wdid);
        weatherIcon = (ImageView) this.findViewById(R.id.weather_img);
        weatherTextView = (TextView) this.findViewById(R.id.weather_tq);
        dateView = (TextView) this.findViewById(R.id.weather_date);
        tempRangeView = (TextView) this.findViewById(R.id.weather_wdcz);
        windView = (TextView) this.findViewById(R.id.weather_fxz);
        pager = (ViewPager) this.findViewById(R.id.viewpager);
        backButton = (ImageView) this.findViewById(R.id.back);
        backButton.setOnClickListener(new WeatherCloseListener(this));
    }

    /**
     * The icon is chosen from the part of "weather1" that WeatherStore.extractWeatherPart returns,
     * while the full text is shown beside it.
     */
    final void showCachedWeather() {
        temperatureView.setText(prefs.getString("temp1_d", ""));
        String weatherPart = WeatherStore.extractWeatherPart(prefs.getString("weather1", ""));
        int wResId = WeatherStore.getWeatherIconRes(weatherPart);
        weatherIcon.setBackgroundResource(wResId);
        weatherTextView.setText(prefs.getString("weather1", ""));
        dateView.setText(prefs.getString("date_y", ""));
        tempRangeView.setText(prefs.getString("temp1", ""));
        windView.setText(prefs.getString("curr_winfx", ""));
    }

    final void setupForecastPages() {
        // The value is the array length stored by saveWeatherData, and it defaults to 6 when no
        // count was saved.
        int weatherDays = prefs.getInt("weatherDays", 6);
        DialogUtil.logMessage("wwdd", "weather day==" + weatherDays);
        gridViews = new ArrayList<View>();
        firstGrid = (GridView) inflater.inflate(R.layout.weather_grid, null);
        firstGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        List firstList = new ArrayList();
        // The first page shows keys 2 up to max - 1, capped at key 5. For example, 3 days gives
        // max 4 and keys 2 and 3, while 7 days gives keys 2 through 5.
        int max = weatherDays + 1;
        if (weatherDays >= 5) max = 6;
        for (int i = 2; i < max; i++) {
            Map firstMap = new HashMap();
            String date_n = prefs.getString("date" + i, "");
            String week_n = prefs.getString("week" + i, "");
            if (date_n.equals("") || week_n.equals("")) {
                // When a stored date or week label is missing, both labels are taken from
                // AppUtils.getDateLabels(i - 1), with index 0 as the date and index 1 as the week.
                String[] str = AppUtils.getDateLabels(i - 1);
                date_n = str[0];
                week_n = str[1];
            }
            firstMap.put("weather_date", date_n);
            firstMap.put("weather_week", week_n);
            String weatherPart = WeatherStore.extractWeatherPart(prefs.getString("weather" + i, ""));
            int wResId = WeatherStore.getWeatherIconRes(weatherPart);
            firstMap.put("weather_img", wResId);
            firstMap.put("weather_wdcz", prefs.getString("temp" + i, ""));
            firstMap.put("weather_tqbh", prefs.getString("weather" + i, ""));
            firstList.add(firstMap);
        }
        SimpleAdapter firstAdapter = new SimpleAdapter(this, firstList, R.layout.weather_gridlist,
                new String[] { "weather_date", "weather_week", "weather_img", "weather_wdcz", "weather_tqbh" },
                new int[] { R.id.weather_date, R.id.weather_week, R.id.weather_img, R.id.weather_wdcz, R.id.weather_tqbh });
        firstGrid.setAdapter(firstAdapter);
        gridViews.add(firstGrid);
        // The second page exists only for more than 5 days and holds keys 6 through weatherDays.
        // For example, 7 days gives keys 6 and 7.
        if (weatherDays > 5) {
            secondGrid = (GridView) inflater.inflate(R.layout.weather_grid, null);
            secondGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
            List secondList = new ArrayList();
            for (int i = 6; i < weatherDays + 1; i++) {
                Map secondMap = new HashMap();
                String date_n = prefs.getString("date" + i, "");
                String week_n = prefs.getString("week" + i, "");
                if (date_n.equals("") || week_n.equals("")) {
                    String[] str = AppUtils.getDateLabels(i - 1);
                    date_n = str[0];
                    week_n = str[1];
                }
                secondMap.put("weather_date", date_n);
                secondMap.put("weather_week", week_n);
                String weatherPart = WeatherStore.extractWeatherPart(prefs.getString("weather" + i, ""));
                int wResId = WeatherStore.getWeatherIconRes(weatherPart);
                secondMap.put("weather_img", wResId);
                secondMap.put("weather_wdcz", prefs.getString("temp" + i, ""));
                secondMap.put("weather_tqbh", prefs.getString("weather" + i, ""));
                secondList.add(secondMap);
            }
            SimpleAdapter secondAdapter = new SimpleAdapter(this, secondList, R.layout.weather_gridlist,
                    new String[] { "weather_date", "weather_week", "weather_img", "weather_wdcz", "weather_tqbh" },
                    new int[] { R.id.weather_date, R.id.weather_week, R.id.weather_img, R.id.weather_wdcz, R.id.weather_tqbh });
            secondGrid.setAdapter(secondAdapter);
            gridViews.add(secondGrid);
        }
        // The pager adapter is set only after every grid has been added to gridViews.
        WeatherPagerAdapter weatherPagerAdapter = new WeatherPagerAdapter(this);
        pager.setAdapter(weatherPagerAdapter);
    }

    /**
     * All writes go to one editor, and the commit is the last step. A JSONException partway
     * through skips the commit, so none of that call's values are saved.
     */
    public void saveWeatherData(JSONArray result) {
        try {
            SharedPreferences.Editor prefsEditor = getSharedPreferences("store_weather", Context.MODE_PRIVATE).edit();
            // This count becomes the "weatherDays" value that setupForecastPages uses to size its
            // pages.
            int totalDays = result.length();
            prefsEditor.putInt("weatherDays", totalDays);
            for (int i = 0; i < totalDays; i++) {
                JSONObject target = result.getJSONObject(i);
                if (i == 0) {
                    prefsEditor.putString("city", target.getString("citynm"));
                    String date_y = target.getString("days");
                    // Everything up to and including the first '-' is dropped, and any remaining
                    // dashes become slashes, so "YYYY-MM-DD" becomes "MM/DD".
                    date_y = date_y.substring(date_y.indexOf("-") + 1);
                    date_y = date_y.replace("-", "/");
                    prefsEditor.putString("date_y", date_y + "  " + target.getString("week").replace("星期", "周"));
                    prefsEditor.putString("date", target.getString("days"));
                    String tmpTempRangeText = target.getString("temp_high") + "°~" + target.getString("temp_low")
                            + "°";
                    // With no current conditions, "temp1_d" and "curr_winfx" are not rewritten, so
                    // any previously stored values remain.
                    if (currentWeather != null) {
                        currentWeather.setSubtotal(tmpTempRangeText);
                    }
                    prefsEditor.putString("temp1", tmpTempRangeText);
                    if (currentWeather != null) {
                        prefsEditor.putString(
                                "temp1_d",
                                currentWeather.getQuantity().replaceAll("℃", "°"));
                        prefsEditor.putString("curr_winfx", currentWeather.getDiscount() + currentWeather.getNote());
                    }
                    String weatherText = target.getString("weather");
                    prefsEditor.putString("weather1", weatherText);
                    prefsEditor.putString("weather1_d", weatherText);
                    String weatherPart = WeatherStore.extractWeatherPart(weatherText);
                    int wResId = WeatherStore.getWeatherIconRes(weatherPart);
                    // Besides saving, the header icon is updated right away from the first day's
                    // weather text.
                    weatherIcon.setBackgroundResource(wResId);
                } else {
                    String weatherText = target.getString("weather");
                    // The index shifts by one, so array element 1 is stored as "weather2" and
                    // "temp2" to match the keys setupForecastPages reads.
                    prefsEditor.putString("weather" + (i + 1), weatherText);
                    String weatherPart = WeatherStore.extractWeatherPart(weatherText);
                    int wResId = WeatherStore.getWeatherIconRes(weatherPart);
                    String tmpTempRangeText = target.getString("temp_high") + "°~" + target.getString("temp_low")
                            + "°";
                    prefsEditor.putString("temp" + (i + 1), tmpTempRangeText);
                }
                String valid_date = target.getString("days");
                valid_date = valid_date.substring(valid_date.indexOf("-") + 1);
                valid_date = valid_date.replace("-", "/");
                // The date and week are written for every element, including the first, which
                // produces "date1" and "week1".
                prefsEditor.putString("date" + (i + 1), valid_date);
                prefsEditor.putString("week" + (i + 1), target.getString("week").replace("星期", "周"));
            }
            // The stored time is one hour ahead: 60 * 60 * 1000 = 3,600,000 ms added to now.
            prefsEditor.putLong("validTime", System.currentTimeMillis() + 60 * 60 * 1000L);
            prefsEditor.commit();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private class WeatherFetchTask extends AsyncTask<Object, Object, Object> {

        /**
         * Returns the status string handleResult dispatches on. It returns "weatherData_success"
         * or "ping_me_error", or an empty string for any key other than "http_weather".
         */
        protected String fetchWeather(String... key) {
            String result = "";
            if (key[0].equals("http_weather")) {
                String httpResult = ApiClient.fetchDayWeather("5");
                try {
                    if (httpResult == null || "".equals(httpResult)) {
                        result = "ping_me_error";
                    } else {
                        JSONObject httpResultObject = new JSONObject(httpResult);
                        // org.json's getJSONArray throws JSONException when "result" is absent,
                        // and the catch below maps that to "ping_me_error".
                        resultArray = httpResultObject.getJSONArray("result");
                        boolean isSuccess = true;
                        if (resultArray != null) {
                            isSuccess = true;
                        } else {
                            // fall back to the forecast API
                            String backupResult = new ShowtimeFetcher(WeatherActivity.this).fetchBody(
                                    "http://api.k780.com:88/?app=weather.future&weaid=260&appkey=YOUR_APP_KEY&sign=YOUR_SIGN");
                            if (backupResult != null && !"".equals(backupResult)) {
                                resultArray = new JSONObject(backupResult).getJSONArray("result");
                                if (resultArray != null) {
                                    isSuccess = true;
                                } else {
                                    isSuccess = false;
                                }
                            } else {
                                isSuccess = false;
                            }
                        }
                        // Once the forecast is in hand, current conditions are requested
                        // separately. An empty body there leaves currentWeather untouched and does
                        // not change the success result.
                        if (isSuccess) {
                            String temp = "";
                            result = "weatherData_success";
                            temp = new ShowtimeFetcher(WeatherActivity.this)
                                    .fetchBody("http://www.weather.com.cn/data/sk/101200201.html");
                            if (temp != null && !temp.equals("")) {
                                currentWeather = RemoteDataParser.parseWeather(temp);
                            }
                        } else {
                            result = "ping_me_error";
                        }
                    }
                } catch (JSONException e) {
                    result = "ping_me_error";
                }

            }
            return result;
        }

        /**
         * Translates the status string into handler message codes: 17 for success and -1 for
         * error. An empty result sends no message at all.
         */
        protected void handleResult(String result) {
            super.onPostExecute(result);
            if (result.equals("weatherData_success")) {
                Message msg = Message.obtain();
                msg.what = 17;
                handler.sendMessage(msg);
            } else if (result.equals("ping_me_error")) {
                Message msg = Message.obtain();
                msg.what = -1;
                handler.sendMessage(msg);
            }
        }

        @Override
        protected Object doInBackground(Object... params) {
            // onCreate passes a String[] as the varargs array itself, so params is at runtime that
            // String[] and the cast succeeds.
            return fetchWeather((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleResult((String) result);
        }

    }

}
