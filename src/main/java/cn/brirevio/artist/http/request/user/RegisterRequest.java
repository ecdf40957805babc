/*
 * Builds a registration POST from the user name, account, type, code, the password twice and an
 * optional source tag. The reply is parsed in onPreProcess and passed on in
 * onStringRequestSuccess. All three constructors funnel through the single-argument one, which
 * sets the "RegisterRequest" tag. Only the full constructors fill the fields, so an instance from
 * the bare constructor sends null values.
 */
package cn.brirevio.artist.http.request.user;

import android.content.Context;
import android.text.TextUtils;

import cn.brirevio.artist.config.ApiConfig;
import cn.brirevio.artist.data.base.BaseApiResponse;
import cn.brirevio.artist.data.user.UserInfoResponse;
import cn.brirevio.artist.http.AsyncStringRequest;

public class RegisterRequest extends AsyncStringRequest {
	private String user_name;
	private String account;
	private String type;
	private String code;
	private String pwd;
	private String confirm_pwd;
	/**
	 * Set only by the eight-argument constructor; the others leave it null, so no source parameter
	 * is sent.
	 */
	private String source;

	private BaseApiResponse response;

	public RegisterRequest(Context ctx) {
		super(ctx, "RegisterRequest");
	}

	public RegisterRequest(Context ctx, String user_name, String account,
			String type, String code, String pwd, String confirm_pwd) {
		this(ctx);
		this.user_name = user_name;
		this.account = account;
		this.type = type;
		this.code = code;
		this.pwd = pwd;
		this.confirm_pwd = confirm_pwd;
	}
	
	public RegisterRequest(Context ctx, String user_name, String account,
			String type, String code, String pwd, String confirm_pwd,String source) {
		// Reuses the seven-argument constructor, then adds source, keeping one path for the shared
		// fields.
		this(ctx,user_name,account,type,code,pwd,confirm_pwd);
		this.source = source;
	}

	@Override
	protected boolean initParamOnLaunch() {
		set_post(ApiConfig.API_REGISTER);

		add_param("user_name", user_name);
		add_param("account", account);
		add_param("type", type);
		add_param("code", code);

		add_param("pwd", pwd);
		add_param("confirm_pwd", confirm_pwd);
		
		// Adds source only when it is non-empty. TextUtils.isEmpty returns true for null, so the
		// later null test never changes the result.
		if(!TextUtils.isEmpty(source) && source!=null){
			add_param("source", source);
		}

		return true;
	}

	@Override
	protected void onPreProcess() {
		super.onPreProcess();
		// UserInfoResponse is passed as the target class while the field is typed BaseApiResponse;
		// listeners must cast to reach any UserInfoResponse data.
		response = (BaseApiResponse) processResponseStr(responseResult,
				UserInfoResponse.class);
	}

	@Override
	public void onStringRequestSuccess() {
		if (responseListener != null) {
			responseListener.onRequestSuccess(response);
		}
	}

}
