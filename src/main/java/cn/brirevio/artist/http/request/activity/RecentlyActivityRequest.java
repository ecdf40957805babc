/*
 * Fetches recent activity entries with a GET to the recent-activity API, optionally filtered by a
 * time value, and saves successful results through ActivityInfoDao before reporting them.
 * initParamOnLaunch builds the query. onPreProcess parses responseResult into the response field
 * and writes its data list. onStringRequestSuccess hands that same field to the listener, so it
 * relies on onPreProcess having run first.
 */
package cn.brirevio.artist.http.request.activity;

import android.content.Context;
import android.text.TextUtils;

import cn.brirevio.artist.config.ApiConfig;
import cn.brirevio.artist.data.activity.RecentlyActivityInfo;
import cn.brirevio.artist.data.activity.response.RecentlyActivityInfoResponse;
import cn.brirevio.artist.db.dao.ActivityInfoDao;
import cn.brirevio.artist.http.AsyncStringRequest;

import java.util.List;

public class RecentlyActivityRequest extends AsyncStringRequest {
	private RecentlyActivityInfoResponse response;
    private String date;

    public RecentlyActivityRequest(Context ctx) {
        super(ctx, "RecentlyActivityRequest");
    }

    public RecentlyActivityRequest(Context ctx, String date) {
        super(ctx, "RecentlyActivityRequest");

        this.date = date;
    }

    @Override
    protected boolean initParamOnLaunch() {
        set_get(ApiConfig.API_RECENTLY_ACTIVITY);

        // A null or empty date leaves out the time parameter entirely, so the server receives an
        // unfiltered query.
        if(date != null && !TextUtils.isEmpty(date))
            add_param("time", date);

        return true;
    }

	@Override
	protected void onPreProcess() {
		super.onPreProcess();

		response = (RecentlyActivityInfoResponse) processResponseStr(responseResult, RecentlyActivityInfoResponse.class);

        if(response != null && response.isSuccess()) {
            List<RecentlyActivityInfo> datas = response.getData();
            infoDao = new ActivityInfoDao(ctx);
            infoDao.updateList(datas);
        }
	}

    private ActivityInfoDao infoDao;

    @Override
	public void onStringRequestSuccess() {
        if(responseListener != null)
	        responseListener.onRequestSuccess(response);
	}
}
