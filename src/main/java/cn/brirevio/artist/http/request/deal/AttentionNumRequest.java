/*
 * Asks the attention-count endpoint about a package id and type, parses the reply into an
 * AttentionNumResponse and passes it to the listener when the request succeeds.
 */
package cn.brirevio.artist.http.request.deal;

import android.content.Context;

import cn.brirevio.artist.config.ApiConfig;
import cn.brirevio.artist.data.deal.response.AttentionNumResponse;
import cn.brirevio.artist.http.AsyncStringRequest;

public class AttentionNumRequest extends AsyncStringRequest {

    private int package_id;
    private int type;

    private AttentionNumResponse response;

    public AttentionNumRequest(Context ctx, int package_id, int type) {
        super(ctx, "AttentionNumRequest");
        this.package_id = package_id;
        this.type = type;
    }

    @Override
    protected boolean initParamOnLaunch() {
        set_get(ApiConfig.API_GET_ATTENTION_COUNT);
        add_param("package_id", package_id);
        add_param("type", type);
        return true;
    }

    @Override
    protected void onPreProcess() {
        super.onPreProcess();

        response = (AttentionNumResponse) processResponseStr(responseResult, AttentionNumResponse.class);
    }

    @Override
    public void onStringRequestSuccess() {
        // Without a listener the parsed count is dropped; the object sent is whatever onPreProcess
        // stored, or null if it never ran.
        if (responseListener != null) {
            responseListener.onRequestSuccess(response);
        }
    }
}
