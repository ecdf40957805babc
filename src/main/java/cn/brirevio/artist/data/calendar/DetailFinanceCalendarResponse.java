/*
 * Wraps calendar values in a results list rather than in BaseApiResponse's envelope.
 */
package cn.brirevio.artist.data.calendar;

import java.util.List;

public class DetailFinanceCalendarResponse {

	private List<DetialFinanceCalendar> results;

	public List<DetialFinanceCalendar> getResults() {
		return results;
	}
}
