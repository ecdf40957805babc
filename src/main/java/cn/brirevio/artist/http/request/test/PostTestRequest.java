/*
 * Sends a POST with no parameters to a hard-coded endpoint, putting its identity and client fields
 * through add_head. The raw response string is printed to standard output, with no parsing and no
 * listener.
 */
package cn.brirevio.artist.http.request.test;

import android.content.Context;

import cn.brirevio.artist.http.AsyncStringRequest;

import java.text.SimpleDateFormat;

public class PostTestRequest extends AsyncStringRequest {

	public PostTestRequest(Context ctx, String logName) {
		super(ctx, logName);
	}

	private SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");

	@Override
	protected boolean initParamOnLaunch() {
		set_post("http://mobile.backend.example:8082/tysx/api/v1/tysx/ioslive");
		
		// Every value here goes through add_head and none through add_param, so the request builds
		// no parameter list.
		add_head("token", "TOKEN_PLACEHOLDER");
		add_head("userid", "2");
		add_head("username", "testuser2");
		add_head("nickname", "1.4.0");
		add_head("deviceid", "001");
		add_head("phonenum", "10000000000");///手机号码
		add_head("channelid", "800003");
		add_head("version", "1.4.1");
		add_head("clientid", "001");
		add_head("imsiid", "001");
		add_head("clienttype", "5");

	
		return true;
	}

	@Override
	public void onStringRequestSuccess() {
		System.out.println(responseResult);
	}
}
