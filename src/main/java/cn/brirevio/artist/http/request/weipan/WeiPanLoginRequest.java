/*
 * Logs a user in with a username and password. It POSTs to the login endpoint with fixed client
 * credentials, grant_type password, the user's credentials and a fixed app id. The reply is parsed
 * into TokenData in onPreProcess, and the listener receives it on success.
 */
package cn.brirevio.artist.http.request.weipan;

import android.content.Context;

import cn.brirevio.artist.config.ApiConfig;
import cn.brirevio.artist.data.weipan.TokenData;
import cn.brirevio.artist.http.AsyncStringRequest;

public class WeiPanLoginRequest extends AsyncStringRequest {

    private TokenData response;
    private String username, password, appId;

    /**
     * Sets the fixed app id. The three-argument constructor chains here first, so appId is always
     * present before the credentials are stored.
     */
    public WeiPanLoginRequest(Context ctx) {
        super(ctx, "WeiPanLoginRequest");
        appId = "chartapp";
    }

    /**
     * Chains to the one-argument constructor for the app id. Using only that constructor leaves
     * username and password null.
     */
    public WeiPanLoginRequest(Context ctx, String username, String password) {
        this(ctx);
        this.username = username;
        this.password = password;
    }

    @Override
    protected boolean initParamOnLaunch() {
        // POST rather than GET, so the credentials are sent as request parameters through the base
        // class instead of being formatted into the path.
        set_post(ApiConfig.WEIPAN_API_LOGIN);
        add_param("client_id", "app");
        add_param("client_secret", "CLIENT_SECRET_PLACEHOLDER");
        add_param("grant_type", "password");
        add_param("username", username);
        add_param("password", password);
        add_param("appId", appId);
        return true;
    }

    @Override
    protected void onPreProcess() {
        super.onPreProcess();
        response = (TokenData) processResponseStr(responseResult, TokenData.class);
    }

    @Override
    public void onStringRequestSuccess() {
        if (responseListener != null) {
            responseListener.onRequestSuccess(response);
        }
    }
}
