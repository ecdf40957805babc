/*
 * Fetches one page of the account's money log. The page number is formatted into the endpoint
 * path, and the access token is added as a GET parameter. onPreProcess parses the reply into an
 * AcctMoneyLogResponse and also logs the raw reply text. The listener then receives the parsed
 * object.
 */
package cn.brirevio.artist.http.request.weipan;

import android.content.Context;

import cn.brirevio.artist.config.ApiConfig;
import cn.brirevio.artist.data.weipan.response.AcctMoneyLogResponse;
import cn.brirevio.artist.http.AsyncStringRequest;
import cn.brirevio.artist.utils.LogoUtils;

import java.text.MessageFormat;

public class WeiPanFindAcctMoneyLogRequest extends AsyncStringRequest {

    private AcctMoneyLogResponse response;
    private String access_token,url;
    private int pageno;

    public WeiPanFindAcctMoneyLogRequest(Context ctx, int pageno, String access_token) {
        super(ctx, "WeiPanFindAcctMoneyLogRequest");
        this.pageno = pageno;
        this.access_token = access_token;
    }

    @Override
    protected boolean initParamOnLaunch() {
        // pageno is rendered with the locale number format. Page 3 becomes 3, but page 1000 would
        // become 1,000 under an English locale.
        url = MessageFormat.format(ApiConfig.WEIPAN_API_FIND_ACCT_MONEY_LOG, pageno);
        set_get(url);
        add_param("access_token", access_token);
        return true;
    }

    @Override
    protected void onPreProcess() {
        super.onPreProcess();
        response = (AcctMoneyLogResponse) processResponseStr(responseResult, AcctMoneyLogResponse.class);
        // Logging comes after parsing, so the full raw reply is written whether or not parsing
        // produced an object.
        LogoUtils.info("tag",responseResult);
    }

    @Override
    public void onStringRequestSuccess() {
        if (responseListener != null) {
            responseListener.onRequestSuccess(response);
        }
    }
}
