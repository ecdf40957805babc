/*
 * Queries the user's account balance with a GET whose only parameter is the token. It parses the
 * reply into a UserAccountBalanceResponse in onPreProcess and forwards that object to the listener
 * on success.
 */
package cn.brirevio.artist.http.request.weipan;

import android.content.Context;

import cn.brirevio.artist.config.ApiConfig;
import cn.brirevio.artist.data.weipan.response.UserAccountBalanceResponse;
import cn.brirevio.artist.http.AsyncStringRequest;
import cn.brirevio.artist.utils.LogoUtils;

public class WeiPanUserAccountBalanceRequest extends AsyncStringRequest {
	private UserAccountBalanceResponse response;
	private String access_token;

	public WeiPanUserAccountBalanceRequest(Context context, String access_token) {
		super(context, "WeiPanUserAccountBalanceRequest");
		this.access_token = access_token;
	}

	@Override
	protected boolean initParamOnLaunch() {
		set_get(ApiConfig.WEIPAN_API_FIND_USER_ACCOUNT_BALANCE);
		// A null token is still added as a parameter; what the base request sends for it is
		// decided there.
		add_param("access_token", access_token);
		return true;
	}

	@Override
	protected void onPreProcess() {
		super.onPreProcess();
		response = (UserAccountBalanceResponse) processResponseStr(responseResult,
				UserAccountBalanceResponse.class);
		// Unlike the sibling requests, this logs the raw reply at info level rather than error
		// level.
		LogoUtils.info("tag", responseResult);
	}

	@Override
	public void onStringRequestSuccess() {
		if (responseListener != null) {
			responseListener.onRequestSuccess(response);
		}
	}

}
