/*
 * Fetches transaction data with a parameterless GET to a fixed address, parses it into a DealData
 * object and delivers that object to the listener on success.
 */
package cn.brirevio.artist.http.request.deal;

import android.content.Context;

import cn.brirevio.artist.data.deal.DealData;
import cn.brirevio.artist.http.AsyncStringRequest;

public class DealDataRequest extends AsyncStringRequest {
    private DealData response;

    public DealDataRequest(Context ctx) {
        super(ctx, "DealDataRequest");
    }

    @Override
    protected boolean initParamOnLaunch() {
        // The address is written inline rather than taken from ApiConfig, so it has to be changed
        // here directly.
        set_get("http://live.api.example/app/index/transaction");
        return true;
    }

    @Override
    protected void onPreProcess() {
        super.onPreProcess();

        response = (DealData) processResponseStr(responseResult, DealData.class);
    }

    @Override
    public void onStringRequestSuccess() {
        if (responseListener != null) {
            responseListener.onRequestSuccess(response);
        }
    }
}
