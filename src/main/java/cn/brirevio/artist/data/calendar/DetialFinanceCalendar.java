/*
 * Read-only values by id; FinanceCalendar has setters for exactly these three strings.
 */
package cn.brirevio.artist.data.calendar;

/**
 * 财经日历事件的最新数值(公布值、预期值、前值)
 */
public class DetialFinanceCalendar {

	private int id;
	private String actual;
	private String forecast;
	private String previous;

	public int getId() {
		return id;
	}

	public String getActual() {
		return actual;
	}

	public String getForecast() {
		return forecast;
	}

	public String getPrevious() {
		return previous;
	}
}
