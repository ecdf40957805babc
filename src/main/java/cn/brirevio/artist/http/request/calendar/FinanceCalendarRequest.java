/*
 * Requests calendar entries between a start and an end value from a fixed absolute URL, sending
 * both as parameters. The reply is parsed into a FinanceCalendarResponse and passed to the
 * listener on success.
 */
package cn.brirevio.artist.http.request.calendar;

import android.content.Context;

import cn.brirevio.artist.data.calendar.FinanceCalendarResponse;
import cn.brirevio.artist.http.AsyncStringRequest;

public class FinanceCalendarRequest extends AsyncStringRequest{
	
	private FinanceCalendarResponse response;
	
	private String start;
	
	private String end;

	public FinanceCalendarRequest(Context ctx, String start, String end) {
		super(ctx, "FinanceCalendarRequest");
		
		this.start = start;
		this.end = end;
	}

	@Override
	protected boolean initParamOnLaunch() {
		set_get("http://api.markets.wallstreetcn.com:80/v1/calendar.json");
		
		// Both bounds are sent as the caller's strings. Their format, and whether start comes
		// before end, are not checked here.
		add_param("start", start);
		add_param("end", end);
		
		return true;
	}

	@Override
	protected void onPreProcess() {
		super.onPreProcess();
		
		response = processResponseStr(responseResult, FinanceCalendarResponse.class);
	}

	@Override
	public void onStringRequestSuccess() {
		if(responseListener != null){
			responseListener.onRequestSuccess(response);
		}
	}

}
