/*
 * Fetches one page of closed orders. The page number and a fixed page size of five are formatted
 * into the endpoint path, and the access token is sent as a GET parameter. onPreProcess parses the
 * reply into a HistoryOrderListResponse and logs the raw text at error level. The success callback
 * then forwards the parsed list.
 */
package cn.brirevio.artist.http.request.weipan;

import android.content.Context;

import cn.brirevio.artist.config.ApiConfig;
import cn.brirevio.artist.data.weipan.response.HistoryOrderListResponse;
import cn.brirevio.artist.http.AsyncStringRequest;
import cn.brirevio.artist.utils.LogoUtils;

import java.text.MessageFormat;

public class WeiPanHistoryOrderRequest extends AsyncStringRequest {

    private HistoryOrderListResponse response;
    private String access_token, url, pagesize;
    private int pageno;

    public WeiPanHistoryOrderRequest(Context ctx) {
        super(ctx, "WeiPanHistoryOrderRequest");
        // Kept as a String so MessageFormat inserts it verbatim, while pageno is formatted as a
        // number.
        pagesize = "5";
    }

    /**
     * Chains to the one-argument constructor first so pagesize is set. Using only that constructor
     * leaves pageno 0 and access_token null.
     */
    public WeiPanHistoryOrderRequest(Context ctx, int pageno, String access_token) {
        this(ctx);
        this.pageno = pageno;
        this.access_token = access_token;
    }

    @Override
    protected boolean initParamOnLaunch() {
        url = MessageFormat.format(ApiConfig.WEIPAN_API_HISTORY_ORDER, pageno, pagesize);
        set_get(url);
        add_param("access_token", access_token);
        return true;
    }

    @Override
    protected void onPreProcess() {
        super.onPreProcess();
        response = (HistoryOrderListResponse) processResponseStr(responseResult, HistoryOrderListResponse.class);
        // The raw reply is logged after parsing, regardless of the parse result.
        LogoUtils.error("tag",responseResult);
    }

    @Override
    public void onStringRequestSuccess() {
        if (responseListener != null) {
            responseListener.onRequestSuccess(response);
        }
    }

}
