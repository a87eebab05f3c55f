package com.telbetro.cinema;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A film: an entry of the hot/coming lists (fromJsonString), the detail of fetchMovie, or a film
 * on show in a cinema (fetchCinema, with its showtimes as the comment list). Where the parsers and
 * the screens use two names for one datum, both read and write the same field.
 */
public class MovieInfo {

	private String movieId;
	private String titleCn;
	private String cover;
	private String genre;
	private String tag;
	private String year;
	private String runtime;
	private String properties;
	private String format;
	private String releaseDate;
	private String ratingFinal;
	private String director;
	private String actor1;
	private String actor2;
	private String country;
	private String plot;
	private String summary;
	private String comments;
	private String showTime;
	private List showList;
	private List pictureList;
	private List commentList;

	/**
	 * Reads one entry of the hot/coming list, keys movieid, titlecn, cover, ratingfinal, comments,
	 * plot and showtime; a missing key gives "".
	 */
	public static MovieInfo fromJsonString(String json) throws JSONException {
		JSONObject item = new JSONObject(json);
		MovieInfo movie = new MovieInfo();
		movie.setMovieId(item.optString("movieid", ""));
		movie.setTitleCn(item.optString("titlecn", ""));
		movie.setCover(item.optString("cover", ""));
		movie.setRatingFinal(item.optString("ratingfinal", ""));
		movie.comments = item.optString("comments", "");
		movie.setPlot(item.optString("plot", ""));
		movie.showTime = item.optString("showtime", "");
		return movie;
	}

	public String getMovieId() {
		return movieId;
	}

	public String getId() {
		return movieId;
	}

	public void setMovieId(String movieId) {
		this.movieId = movieId;
	}

	public String getTitleCn() {
		return titleCn;
	}

	public String getName() {
		return titleCn;
	}

	public String getDescription() {
		return titleCn;
	}

	public void setTitleCn(String titleCn) {
		this.titleCn = titleCn;
	}

	public String getCover() {
		return cover;
	}

	public String getImageUrl() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public void setImageUrl(String cover) {
		this.cover = cover;
	}

	/** poster */
	public void setGenre(String genre) {
		this.genre = genre;
	}

	/** big image, shared with the text */
	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getRuntime() {
		return runtime;
	}

	public void setRuntime(String runtime) {
		this.runtime = runtime;
	}

	public String getProperties() {
		return properties;
	}

	public void setProperties(String properties) {
		this.properties = properties;
	}

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public String getReleaseDate() {
		return releaseDate;
	}

	public void setReleaseDate(String releaseDate) {
		this.releaseDate = releaseDate;
	}

	public String getRatingFinal() {
		return ratingFinal;
	}

	public void setRatingFinal(String ratingFinal) {
		this.ratingFinal = ratingFinal;
	}

	public String getDirector() {
		return director;
	}

	public void setDirector(String director) {
		this.director = director;
	}

	public String getActor1() {
		return actor1;
	}

	public void setActor1(String actor1) {
		this.actor1 = actor1;
	}

	public String getActor2() {
		return actor2;
	}

	public void setActor2(String actor2) {
		this.actor2 = actor2;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setPlot(String plot) {
		this.plot = plot;
	}

	/** story */
	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getComments() {
		return comments;
	}

	public String getShowTime() {
		return showTime;
	}

	/** still thumbnails */
	public List getShowList() {
		return showList;
	}

	public void setShowList(List showList) {
		this.showList = showList;
	}

	/** still full-size images */
	public List getPictureList() {
		return pictureList;
	}

	public void setPictureList(List pictureList) {
		this.pictureList = pictureList;
	}

	/** showtimes (ConfigInfo), null when the film has none */
	public List getCommentList() {
		return commentList;
	}

	public List getShowtimes() {
		return commentList;
	}

	public void setCommentList(List commentList) {
		this.commentList = commentList;
	}
}
