/*
 * Renews a login session. It POSTs to the login endpoint with fixed client credentials, grant_type
 * refresh_token and the stored refresh token. onPreProcess maps the reply into TokenData, which
 * the listener receives on success.
 */
package cn.brirevio.artist.http.request.weipan;

import android.content.Context;

import cn.brirevio.artist.config.ApiConfig;
import cn.brirevio.artist.data.weipan.TokenData;
import cn.brirevio.artist.http.AsyncStringRequest;

public class WeiPanLoginRefreshRequest extends AsyncStringRequest {

    private TokenData response;
    private String refresh_token;

    /**
     * Used alone, this constructor leaves refresh_token null, and that null is then posted as the
     * refresh_token value.
     */
    public WeiPanLoginRefreshRequest(Context ctx) {
        super(ctx, "WeiPanLoginRequest");
    }

    public WeiPanLoginRefreshRequest(Context ctx, String refresh_token) {
        this(ctx);
        this.refresh_token = refresh_token;
    }

    @Override
    protected boolean initParamOnLaunch() {
        // A POST to the same endpoint as the password login; only grant_type and the token
        // parameter differ.
        set_post(ApiConfig.WEIPAN_API_LOGIN);
        add_param("client_id", "app");
        add_param("client_secret", "CLIENT_SECRET_PLACEHOLDER");
        add_param("grant_type", "refresh_token");
        add_param("refresh_token", refresh_token);
        return true;
    }

    @Override
    protected void onPreProcess() {
        super.onPreProcess();
        // The reply is read with the same TokenData shape as a password login, so callers can
        // store both results the same way.
        response = (TokenData) processResponseStr(responseResult, TokenData.class);
    }

    @Override
    public void onStringRequestSuccess() {
        if (responseListener != null) {
            responseListener.onRequestSuccess(response);
        }
    }
}
