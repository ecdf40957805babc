/*
 * Wraps FinanceCalendar rows in a results list, outside BaseApiResponse.
 */
package cn.brirevio.artist.data.calendar;

import java.util.List;

public class FinanceCalendarResponse {

	private List<FinanceCalendar> results;

	public List<FinanceCalendar> getResults() {
		return results;
	}
}
