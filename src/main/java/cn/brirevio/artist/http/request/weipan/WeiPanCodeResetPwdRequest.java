/*
 * Requests a password-reset verification code for a mobile number. The fixed app id and the mobile
 * number are formatted into the endpoint template to form the GET URL. The reply is parsed into a
 * BaseWeiPanApiResponse and handed to the listener when the request succeeds.
 */
package cn.brirevio.artist.http.request.weipan;

import android.content.Context;

import cn.brirevio.artist.config.ApiConfig;
import cn.brirevio.artist.data.base.BaseWeiPanApiResponse;
import cn.brirevio.artist.http.AsyncStringRequest;

import java.text.MessageFormat;

public class WeiPanCodeResetPwdRequest extends AsyncStringRequest {

    private BaseWeiPanApiResponse response;
    private String mobile, appId, url;

    public WeiPanCodeResetPwdRequest(Context ctx, String mobile) {
        super(ctx, "WeiPanCodeResetPwdRequest");
        // Fixed app id, formatted into the URL together with the mobile number.
        appId = "chartapp";
        this.mobile = mobile;
    }

    @Override
    protected boolean initParamOnLaunch() {
        // MessageFormat fills the placeholders in argument order, appId then mobile. String
        // arguments are inserted verbatim, and a null mobile becomes the text null.
        url = MessageFormat.format(ApiConfig.WEIPAN_API_GET_CODE_PWD_RESET, this.appId, this.mobile);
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
