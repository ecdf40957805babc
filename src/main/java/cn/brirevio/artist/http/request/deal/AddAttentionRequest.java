/*
 * Sends a GET request carrying a member id, package id and type to the attention endpoint, parses
 * the reply into an AttentionIDResponse in onPreProcess, and hands that object to the listener on
 * success.
 */
package cn.brirevio.artist.http.request.deal;

import android.content.Context;

import cn.brirevio.artist.config.ApiConfig;
import cn.brirevio.artist.data.deal.response.AttentionIDResponse;
import cn.brirevio.artist.http.AsyncStringRequest;

public class AddAttentionRequest extends AsyncStringRequest {

    private int member_id;
    private int package_id;
    private int type;

    private AttentionIDResponse response;

    public AddAttentionRequest(Context ctx, int member_id, int package_id, int type) {
        super(ctx, "AddAttentionRequest");
        this.member_id = member_id;
        this.package_id = package_id;
        this.type = type;
    }

    @Override
    protected boolean initParamOnLaunch() {
        set_get(ApiConfig.API_ATTENTION);
        add_param("member_id", member_id);
        add_param("package_id", package_id);
        add_param("type", type);
        return true;
    }

    @Override
    protected void onPreProcess() {
        super.onPreProcess();

        // Parsing runs after the base pre-processing, and the result is kept in the field so
        // onStringRequestSuccess can deliver it; if this step never stores a value, the listener
        // receives null, the field's default.
        response = (AttentionIDResponse) processResponseStr(responseResult, AttentionIDResponse.class);
    }

    @Override
    public void onStringRequestSuccess() {
        if (responseListener != null) {
            responseListener.onRequestSuccess(response);
        }
    }
}
