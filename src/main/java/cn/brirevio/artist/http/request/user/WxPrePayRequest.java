/*
 * Asks the server for WeChat prepay data for one member's order. Both ids go out as GET
 * parameters. onPreProcess turns the reply string into a WxPrepayInfoResponse held in a field.
 * onStringRequestSuccess then passes that field to the listener, which receives null if parsing
 * never stored a value.
 */
package cn.brirevio.artist.http.request.user;

import android.content.Context;

import cn.brirevio.artist.config.ApiConfig;
import cn.brirevio.artist.data.course.response.WxPrepayInfoResponse;
import cn.brirevio.artist.http.AsyncStringRequest;

public class WxPrePayRequest extends AsyncStringRequest {

    private WxPrepayInfoResponse response;
    private int member_id;
    private int order_id;

    /**
     * The third argument, odeserId, is stored as order_id and sent under that key.
     */
    public WxPrePayRequest(Context ctx, int memberId, int odeserId) {
        super(ctx, "WxPrePayRequest");
        member_id = memberId;
        order_id = odeserId;
    }

    @Override
    protected boolean initParamOnLaunch() {
        set_get(ApiConfig.API_WX_PRE_PAY);
        add_param("member_id", member_id);
        add_param("order_id", order_id);
        return true;
    }

    @Override
    protected void onPreProcess() {
        super.onPreProcess();
        // The cast is valid because the target class is passed to processResponseStr alongside the
        // raw string.
        response = (WxPrepayInfoResponse) processResponseStr(responseResult, WxPrepayInfoResponse.class);
    }

    @Override
    public void onStringRequestSuccess() {
        if (responseListener != null) {
            responseListener.onRequestSuccess(response);
        }
    }
}
