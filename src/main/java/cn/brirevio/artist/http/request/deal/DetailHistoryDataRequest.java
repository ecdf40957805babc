/*
 * Loads one history record's details: the ticket string is sent as the only query parameter, the
 * reply is parsed into DetailHistoryData, and the result is handed to the listener.
 */
package cn.brirevio.artist.http.request.deal;

import android.content.Context;

import cn.brirevio.artist.data.deal.DetailHistoryData;
import cn.brirevio.artist.http.AsyncStringRequest;

public class DetailHistoryDataRequest extends AsyncStringRequest {

    private String ticket;

    private DetailHistoryData response;

    public DetailHistoryDataRequest(Context ctx, String ticket) {
        super(ctx, "DetailHistoryDataRequest");
        this.ticket = ticket;
    }

    @Override
    protected boolean initParamOnLaunch() {
        set_get("http://live.api.example/app/index/historydata_view");
        // The ticket is passed as given, with no check for null or empty before it is added.
        add_param("ticket", ticket);
        return true;
    }

    @Override
    protected void onPreProcess() {
        super.onPreProcess();

        response = (DetailHistoryData) processResponseStr(responseResult, DetailHistoryData.class);
    }

    @Override
    public void onStringRequestSuccess() {
        if (responseListener != null) {
            responseListener.onRequestSuccess(response);
        }
    }
}
