/*
 * Closes all of the account's open positions in one call. It sends a GET to a fixed endpoint with
 * only the access token, parses the reply into a BaseWeiPanApiResponse, and forwards that object
 * to the listener on success.
 */
package cn.brirevio.artist.http.request.weipan;

import android.content.Context;

import cn.brirevio.artist.config.ApiConfig;
import cn.brirevio.artist.data.base.BaseWeiPanApiResponse;
import cn.brirevio.artist.http.AsyncStringRequest;

public class WeiPanLiquidateAllRequest extends AsyncStringRequest {
    private BaseWeiPanApiResponse response;
    private String access_token,url;


    public WeiPanLiquidateAllRequest(Context ctx, String access_token) {
        super(ctx, "WeiPanLiquidateAllRequest");
        // The token is the only per-call input. No position or order id is sent, so the request is
        // not limited to a single order.
        this.access_token = access_token;
    }

    @Override
    protected boolean initParamOnLaunch() {
        set_get(ApiConfig.WEIPAN_API_LIQUIDATE_ALL);
        add_param("access_token", access_token);
        return true;
    }

    @Override
    protected void onPreProcess() {
        super.onPreProcess();
        // The generic base response type is used, so the listener can inspect only the common
        // fields it carries.
        response = (BaseWeiPanApiResponse) processResponseStr(responseResult, BaseWeiPanApiResponse.class);
    }

    @Override
    public void onStringRequestSuccess() {
        if (responseListener != null) {
            responseListener.onRequestSuccess(response);
        }
    }
}
