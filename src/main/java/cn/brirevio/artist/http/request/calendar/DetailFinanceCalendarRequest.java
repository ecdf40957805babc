/*
 * Fetches the values of one calendar item by id from a fixed absolute URL instead of an ApiConfig
 * constant. The reply is parsed into a DetailFinanceCalendarResponse and passed to the listener on
 * success.
 */
package cn.brirevio.artist.http.request.calendar;

import android.content.Context;

import cn.brirevio.artist.data.calendar.DetailFinanceCalendarResponse;
import cn.brirevio.artist.http.AsyncStringRequest;

public class DetailFinanceCalendarRequest extends AsyncStringRequest{
	
	private DetailFinanceCalendarResponse response;
	
	private String id;

	public DetailFinanceCalendarRequest(Context ctx, String id) {
		super(ctx, "FinanceCalendarRequest");
		
		this.id = id;
	}

	@Override
	protected boolean initParamOnLaunch() {
		set_get("http://api.markets.wallstreetcn.com//v1/calendar_item_values.json");
		
		// The id is the only parameter and is sent exactly as the caller passed it, with no null
		// or empty check.
		add_param("id", this.id);
		
		return true;
	}

	@Override
	protected void onPreProcess() {
		super.onPreProcess();
		
		response = processResponseStr(responseResult, DetailFinanceCalendarResponse.class);
	}

	@Override
	public void onStringRequestSuccess() {
		if(responseListener != null){
			responseListener.onRequestSuccess(response);
		}
	}

}
