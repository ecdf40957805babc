/*
 * Fetches aggregate statistics for closed orders. It sends a GET to a fixed endpoint with the
 * access token as its only parameter. onPreProcess parses the reply into a
 * HistoryOrderStatisticsResponse and logs the raw text, and the listener receives the parsed
 * object on success.
 */
package cn.brirevio.artist.http.request.weipan;

import android.content.Context;

import cn.brirevio.artist.config.ApiConfig;
import cn.brirevio.artist.data.weipan.response.HistoryOrderStatisticsResponse;
import cn.brirevio.artist.http.AsyncStringRequest;
import cn.brirevio.artist.utils.LogoUtils;

public class WeiPanHistoryOrderStatisticsRequest extends AsyncStringRequest {

    private HistoryOrderStatisticsResponse response;
    private String access_token;

    /**
     * This constructor alone leaves access_token null, and that value is later passed unchanged to
     * add_param.
     */
    public WeiPanHistoryOrderStatisticsRequest(Context ctx) {
        super(ctx, "WeiPanHistoryOrderStatisticsRequest");
    }

    public WeiPanHistoryOrderStatisticsRequest(Context ctx, String access_token) {
        this(ctx);
        this.access_token = access_token;
    }

    @Override
    protected boolean initParamOnLaunch() {
        set_get(ApiConfig.WEIPAN_API_HISTORY_ORDER_STATISTICS);
        // The token travels as a query parameter because the endpoint path here is fixed.
        add_param("access_token", access_token);
        return true;
    }

    @Override
    protected void onPreProcess() {
        super.onPreProcess();
        response = (HistoryOrderStatisticsResponse) processResponseStr(responseResult, HistoryOrderStatisticsResponse.class);
        // Logging happens after parsing, so the raw reply is recorded even if the typed response
        // is empty or null.
        LogoUtils.error("tag",responseResult);
    }

    @Override
    public void onStringRequestSuccess() {
        if (responseListener != null) {
            responseListener.onRequestSuccess(response);
        }
    }

}
