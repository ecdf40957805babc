/*
 * Sends profile edits for a member with a GET. It always carries member_id, and carries each text
 * field only when that field has a value. The reply is parsed into a BaseApiResponse in
 * onPreProcess and then passed to the listener.
 */
package cn.brirevio.artist.http.request.user;

import android.content.Context;
import android.text.TextUtils;

import cn.brirevio.artist.config.ApiConfig;
import cn.brirevio.artist.data.base.BaseApiResponse;
import cn.brirevio.artist.http.AsyncStringRequest;

/**
 * 用户资料编辑
 */
public class UserDetailInfoEditRequest extends AsyncStringRequest{
	private int member_id;//用户id
	private String user_name;//用户名
	private String sign;//签名
	private String company_name;//公司名称
	private String profession;//职位
	private String member_mobile;//手机号码
	private String member_email;//邮箱
	
	private BaseApiResponse response;
	
	public UserDetailInfoEditRequest(Context ctx,int member_id,String user_name,
			String sign,String company_name,String profession,String member_mobile,
			String member_email) {
		super(ctx, "UserDetailInfoEditRequest");
		
		this.member_id = member_id;
		this.user_name = user_name;
		this.sign = sign;
		this.company_name = company_name;
		this.profession = profession;
		this.member_mobile = member_mobile;
		this.member_email = member_email;
	}
	
	@Override
	protected boolean initParamOnLaunch(){
		set_get(ApiConfig.API_EDIT_MEMBER);
		
		// member_id is sent unconditionally, even when it is 0.
		add_param("member_id", member_id);
		
		// Each text field is checked on its own, and a null or "" value leaves its parameter out
		// of the request entirely. For example, passing only a sign, with the other strings null,
		// sends member_id and sign and nothing else.
		if(!TextUtils.isEmpty(user_name)){
			add_param("user_name", user_name);
		}
		if(!TextUtils.isEmpty(sign)){
			add_param("sign", sign);
		}
		if(!TextUtils.isEmpty(company_name)){
			add_param("company_name", company_name);
		}
		if(!TextUtils.isEmpty(profession)){
			add_param("profession", profession);
		}
		if(!TextUtils.isEmpty(member_mobile)){
			add_param("member_mobile", member_mobile);
		}
		if(!TextUtils.isEmpty(member_email)){
			add_param("member_email", member_email);
		}
		
		return true;
	}
	
	@Override
	protected void onPreProcess() {
		super.onPreProcess();
		// Until this assignment runs, response is null, and onStringRequestSuccess would pass that
		// null to the listener.
		response = (BaseApiResponse) processResponseStr(responseResult,
				BaseApiResponse.class);
	}
	
	@Override
	public void onStringRequestSuccess() {
		if(responseListener!=null){
			responseListener.onRequestSuccess(response);
		}
	}
}
