/*
 * Queries the recent-activity endpoint with the fixed filters type 1, is_top 1 and is_show 2, and
 * forwards the parsed RecentlyActivityInfoResponse to the listener. Unlike
 * RecentlyActivityRequest, it sends no time parameter and writes nothing to the local database.
 */
package cn.brirevio.artist.http.request.article;

import android.content.Context;

import cn.brirevio.artist.config.ApiConfig;
import cn.brirevio.artist.data.activity.response.RecentlyActivityInfoResponse;
import cn.brirevio.artist.http.AsyncStringRequest;

public class AutoScrollDataRequest extends AsyncStringRequest {
	private RecentlyActivityInfoResponse response;
    /**
     * No constructor or setter changes these three values, so every instance sends the same query.
     */
    private int type = 1;
    private int is_top = 1;
    private int is_show = 2;

    public AutoScrollDataRequest(Context ctx) {
        super(ctx, "AutoScrollDataRequest");
    }

    @Override
    protected boolean initParamOnLaunch() {
        set_get(ApiConfig.API_RECENTLY_ACTIVITY);
        add_param("type", type);
        add_param("is_top", is_top);
        add_param("is_show", is_show);

        return true;
    }

	@Override
	protected void onPreProcess() {
		super.onPreProcess();

		response = (RecentlyActivityInfoResponse) processResponseStr(responseResult, RecentlyActivityInfoResponse.class);
	}

	@Override
	public void onStringRequestSuccess() {
        if(responseListener != null)
	        responseListener.onRequestSuccess(response);
	}
}
