/*
 * Sends a parameterless GET to a fixed endpoint and, unlike the other requests here, parses
 * nothing: the listener receives the raw reply string exactly as it arrived.
 */
package cn.brirevio.artist.http.request.deal;

import android.content.Context;

import cn.brirevio.artist.http.AsyncStringRequest;

public class FDYKDataRequest extends AsyncStringRequest {

    public FDYKDataRequest(Context ctx) {
        super(ctx, "FDYKDataRequest");
    }

    @Override
    protected boolean initParamOnLaunch() {
        set_get("http://live.api.example/app/index/fdyk");
        return true;
    }

    @Override
    public void onStringRequestSuccess() {
        if (responseListener != null) {
            responseListener.onRequestSuccess(responseResult);
        }
    }
}
