/*
 * Fetches one member's detail record. initParamOnLaunch builds a GET to the member-info endpoint
 * with member_id as its only parameter. onPreProcess maps the raw responseResult string to a
 * UserDetailInfoResponse, and onStringRequestSuccess hands that stored object to the listener, so
 * parsing has to run before the success callback.
 */
package cn.brirevio.artist.http.request.user;

import android.content.Context;

import cn.brirevio.artist.config.ApiConfig;
import cn.brirevio.artist.data.user.UserDetailInfoResponse;
import cn.brirevio.artist.http.AsyncStringRequest;

public class UserDetailInfoRequest extends AsyncStringRequest {

    private UserDetailInfoResponse response;
    /**
     * Sent unchanged as the member_id query parameter.
     */
    private int member_id;

    public UserDetailInfoRequest(Context ctx, int id) {
        super(ctx, "UserDetailInfoRequest");
        member_id = id;
    }

    @Override
    protected boolean initParamOnLaunch() {
        set_get(ApiConfig.API_GET_MEMBER_INFO);
        add_param("member_id", member_id);
        return true;
    }

    @Override
    protected void onPreProcess() {
        super.onPreProcess();
        // super runs first so the base step finishes before the reply string is parsed into the
        // typed response.
        response = (UserDetailInfoResponse) processResponseStr(responseResult, UserDetailInfoResponse.class);
    }

    @Override
    public void onStringRequestSuccess() {
        if (responseListener != null) {
            responseListener.onRequestSuccess(response);
        }
    }
}
