package com.telbetro.cinema;

/**
 * Current weather (RemoteDataParser.parseWeather; WeatherActivity, WeatherStore, NewMainActivity,
 * MainHandler): city, date, weekday, temperature (also read as getTemperature), wind strength and
 * direction, and today's temperature range.
 */
public class ProductInfo {

	private String city;
	private String date;
	private String weekday;
	private String temperature;
	private String windStrength;
	private String windDirection;
	private String range;

	public void setProductId(String city) {
		this.city = city;
	}

	public void setProductName(String date) {
		this.date = date;
	}

	public void setUnitPrice(String weekday) {
		this.weekday = weekday;
	}

	public void setQuantity(String temperature) {
		this.temperature = temperature;
	}

	public String getQuantity() {
		return temperature;
	}

	public String getTemperature() {
		return temperature;
	}

	/** WS */
	public void setDiscount(String windStrength) {
		this.windStrength = windStrength;
	}

	public String getDiscount() {
		return windStrength;
	}

	/** WD */
	public void setNote(String windDirection) {
		this.windDirection = windDirection;
	}

	public String getNote() {
		return windDirection;
	}

	public void setSubtotal(String range) {
		this.range = range;
	}
}
