/*
 * Requests a registration verification code. The caller supplies the complete target URL, which is
 * sent as a GET with no extra parameters. The reply is parsed into a BaseWeiPanApiResponse and
 * passed to the listener on success.
 */
package cn.brirevio.artist.http.request.weipan;

import android.content.Context;

import cn.brirevio.artist.data.base.BaseWeiPanApiResponse;
import cn.brirevio.artist.http.AsyncStringRequest;

public class WeiPanCodeRegisterRequest extends AsyncStringRequest {

    private BaseWeiPanApiResponse response;
    private String url;

    /**
     * url is used as-is as the GET target, so any query values must already be part of it.
     */
    public WeiPanCodeRegisterRequest(Context ctx, String url) {
        super(ctx, "WeiPanCodeRegisterRequest");
        this.url = url;
    }

    @Override
    protected boolean initParamOnLaunch() {
        // No add_param calls follow, so only the caller's URL content reaches the server.
        set_get(url);
        return true;
    }

    @Override
    protected void onPreProcess() {
        super.onPreProcess();
        response = (BaseWeiPanApiResponse) processResponseStr(responseResult, BaseWeiPanApiResponse.class);
    }

    @Override
    public void onStringRequestSuccess() {
        if (responseListener != null) {
            responseListener.onRequestSuccess(response);
        }
    }
}
