/*
 * Loads the detail view for one order entry identified by a ticket string, parsing the reply into
 * DetailLiveOrderData before the listener receives it on success.
 */
package cn.brirevio.artist.http.request.deal;

import android.content.Context;

import cn.brirevio.artist.data.deal.DetailLiveOrderData;
import cn.brirevio.artist.http.AsyncStringRequest;

public class DetailLiveOrderDataRequest extends AsyncStringRequest {
    private String ticket;

    private DetailLiveOrderData response;

    public DetailLiveOrderDataRequest(Context ctx, String ticket) {
        super(ctx, "DetailLiveOrderDataRequest");
        this.ticket = ticket;
    }

    @Override
    protected boolean initParamOnLaunch() {
        set_get("http://live.api.example/app/index/guadandata_view");
        add_param("ticket", ticket);
        return true;
    }

    @Override
    protected void onPreProcess() {
        super.onPreProcess();

        // The parsed object is held in the field between this pre-processing step and the success
        // callback, which reads it without parsing again.
        response = (DetailLiveOrderData) processResponseStr(responseResult, DetailLiveOrderData.class);
    }

    @Override
    public void onStringRequestSuccess() {
        if (responseListener != null) {
            responseListener.onRequestSuccess(response);
        }
    }
}
