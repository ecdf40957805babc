/*
 * Fetches a current-price reply from a caller-supplied address and parses it into a
 * CurPriceResponse that the listener receives on success.
 */
package cn.brirevio.artist.http.request.hq;

import android.content.Context;

import cn.brirevio.artist.data.hq.response.CurPriceResponse;
import cn.brirevio.artist.http.AsyncStringRequest;

public class FinancesCurPriceRequest extends AsyncStringRequest{

    private CurPriceResponse response;
    private String url;

    public FinancesCurPriceRequest(Context ctx, String url) {
        super(ctx, "FinancesCurPriceRequest");
        this.url = url;
    }

    @Override
    protected boolean initParamOnLaunch() {
        // The full address comes from the constructor and no parameters are added, so any query
        // must already be part of the string.
        set_get(url);

        return true;
    }

    @Override
    protected void onPreProcess() {
        super.onPreProcess();

        response = (CurPriceResponse) processResponseStr(responseResult, CurPriceResponse.class);
    }

    @Override
    public void onStringRequestSuccess() {
        if (responseListener != null) {
            responseListener.onRequestSuccess(response);
        }
    }
}
