/*
 * Loads the detail view for one open-data entry identified by a ticket, parses the reply into
 * DetailOpenData and forwards it to the listener.
 */
package cn.brirevio.artist.http.request.deal;

import android.content.Context;

import cn.brirevio.artist.data.deal.DetailOpenData;
import cn.brirevio.artist.http.AsyncStringRequest;

public class DetailOpenDataRequest extends AsyncStringRequest {
    private String ticket;

    private DetailOpenData response;

    public DetailOpenDataRequest(Context ctx, String ticket) {
        super(ctx, "DetailOpenDataRequest");
        this.ticket = ticket;
    }

    @Override
    protected boolean initParamOnLaunch() {
        set_get("http://live.api.example/app/index/opendata_view");
        add_param("ticket", ticket);
        return true;
    }

    @Override
    protected void onPreProcess() {
        super.onPreProcess();

        // If this step never stores a value, the success callback forwards null, the field's
        // default.
        response = (DetailOpenData) processResponseStr(responseResult, DetailOpenData.class);
    }

    @Override
    public void onStringRequestSuccess() {
        if (responseListener != null) {
            responseListener.onRequestSuccess(response);
        }
    }
}
