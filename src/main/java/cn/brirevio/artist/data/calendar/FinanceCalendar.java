/*
 * ORMLite row for one calendar event, keyed by the supplied id. Only actual, forecast and previous
 * can be changed after loading.
 */
package cn.brirevio.artist.data.calendar;

import com.j256.ormlite.field.DatabaseField;

/**
 * 财经日历事件；calendarType为"FD"时是经济数据，importance为1~3星
 */
public class FinanceCalendar {

	@DatabaseField(id = true)
	private int id;

	@DatabaseField
	private String title;

	@DatabaseField
	private String country;

	/**
	 * importance is a plain int, so a row without it reads 0.
	 */
	@DatabaseField
	private int importance;

	/**
	 * The date-time is kept as text; nothing here parses or orders it.
	 */
	@DatabaseField
	private String localDateTime;

	@DatabaseField
	private String actual;

	@DatabaseField
	private String forecast;

	@DatabaseField
	private String previous;

	@DatabaseField
	private String calendarType;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getCountry() {
		return country;
	}

	public int getImportance() {
		return importance;
	}

	public String getLocalDateTime() {
		return localDateTime;
	}

	public String getActual() {
		return actual;
	}

	/**
	 * These setters let newer values replace the stored ones without touching the other fields.
	 */
	public void setActual(String actual) {
		this.actual = actual;
	}

	public String getForecast() {
		return forecast;
	}

	public void setForecast(String forecast) {
		this.forecast = forecast;
	}

	public String getPrevious() {
		return previous;
	}

	public void setPrevious(String previous) {
		this.previous = previous;
	}

	public String getCalendarType() {
		return calendarType;
	}
}
