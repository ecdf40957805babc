/*
 * Removes an attention entry by sending the member id and attention id to the cancel endpoint,
 * then parses the reply into the generic BaseApiResponse and forwards it to the listener.
 */
package cn.brirevio.artist.http.request.deal;

import android.content.Context;

import cn.brirevio.artist.config.ApiConfig;
import cn.brirevio.artist.data.base.BaseApiResponse;
import cn.brirevio.artist.http.AsyncStringRequest;

public class CancelAttentionRequest extends AsyncStringRequest {

    private int member_id;
    private int attention_id;

    private BaseApiResponse response;

    public CancelAttentionRequest(Context ctx, int member_id, int attention_id) {
        super(ctx, "CancelAttentionRequest");
        this.member_id = member_id;
        this.attention_id = attention_id;
    }

    @Override
    protected boolean initParamOnLaunch() {
        set_get(ApiConfig.API_CANCEL_ATTENTION);
        add_param("member_id", member_id);
        add_param("attention_id", attention_id);
        return true;
    }

    @Override
    protected void onPreProcess() {
        super.onPreProcess();

        // The reply is read only as BaseApiResponse, so callers get just the fields that type
        // declares.
        response = (BaseApiResponse) processResponseStr(responseResult, BaseApiResponse.class);
    }

    @Override
    public void onStringRequestSuccess() {
        if (responseListener != null) {
            responseListener.onRequestSuccess(response);
        }
    }
}
