/*
 * Closes a single position. The order id is formatted into the endpoint path, and the access token
 * is sent as a GET parameter. onPreProcess parses the reply into a BaseWeiPanApiResponse and logs
 * the raw text, and the success callback passes the parsed object to the listener.
 */
package cn.brirevio.artist.http.request.weipan;

import android.content.Context;

import cn.brirevio.artist.config.ApiConfig;
import cn.brirevio.artist.data.base.BaseWeiPanApiResponse;
import cn.brirevio.artist.http.AsyncStringRequest;
import cn.brirevio.artist.utils.LogoUtils;

import java.text.MessageFormat;

public class WeiPanLiquidateRequest extends AsyncStringRequest {

    private BaseWeiPanApiResponse response;
    /**
     * orderId is a String, so MessageFormat inserts it verbatim without number grouping. A null id
     * becomes the text null in the path.
     */
    private String orderId,access_token,url;

    public WeiPanLiquidateRequest(Context ctx, String orderId,String access_token) {
        super(ctx, "WeiPanLiquidateRequest");
        this.orderId = orderId;
        this.access_token = access_token;
    }

    @Override
    protected boolean initParamOnLaunch() {
        url = MessageFormat.format(ApiConfig.WEIPAN_API_LIQUIDATE, orderId);
        set_get(url);
        add_param("access_token",access_token);
        return true;
    }

    @Override
    protected void onPreProcess() {
        super.onPreProcess();
        response = (BaseWeiPanApiResponse) processResponseStr(responseResult, BaseWeiPanApiResponse.class);
        // The raw reply is logged after parsing at info level, whatever the parse outcome.
        LogoUtils.info("tag",responseResult);
    }

    @Override
    public void onStringRequestSuccess() {
        if (responseListener != null) {
            responseListener.onRequestSuccess(response);
        }
    }
}
