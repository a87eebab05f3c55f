package com.telbetro.cinema;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A local cinema of ShowtimeFetcher.loadCinemas (MovieLocalActivity).
 */
public class CinemaInfo {

	private String id;
	private String name;
	private String address;

	/**
	 * Reads one entry of the cinema list, keys cinemaId, namecn and address (those of the cinema
	 * page); a missing key gives "".
	 */
	public static CinemaInfo fromJsonString(String json) throws JSONException {
		JSONObject item = new JSONObject(json);
		CinemaInfo cinema = new CinemaInfo();
		cinema.id = item.optString("cinemaId", "");
		cinema.name = item.optString("namecn", "");
		cinema.address = item.optString("address", "");
		return cinema;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}
}
