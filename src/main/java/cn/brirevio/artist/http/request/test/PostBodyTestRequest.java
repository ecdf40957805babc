/*
 * Builds a fixed POST to a hard-coded endpoint, carrying client fields, a timestamp and user name
 * fields. The raw response string is printed to standard output; no parsing step and no listener
 * are used.
 */
package cn.brirevio.artist.http.request.test;

import android.content.Context;

import cn.brirevio.artist.http.AsyncStringRequest;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PostBodyTestRequest extends AsyncStringRequest {
	
	public PostBodyTestRequest(Context ctx, String logName) {
		super(ctx, logName);
	}

	/**
	 * The pattern gives a 14-digit local time stamp, year first down to the second, with no
	 * separators.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");

	@Override
	protected boolean initParamOnLaunch() {
		set_post("http://api.backend.example:8083/aniuapi/api/v2/user/register");
		
		add_param("token", "TOKEN_PLACEHOLDER");
		add_param("channelid", "800003");
		add_param("version", "1.4.1");
		add_param("prgid", "001");
		add_param("clienttype", "5");
		add_param("devid", "800003");
		// The time is formatted when the request launches, not when it is constructed.
		add_param("time", sdf.format(new Date()));
		add_param("clienttype", "3");
		add_param("productid", "001");
		
		add_param("user_name", "testuser1");
		add_param("user_nickname", "testuser1");
		add_param("user_plan_pass", "PASSWORD_PLACEHOLDER");

		return true;
	}

	@Override
	public void onStringRequestSuccess() {
		System.out.println(responseResult);
	}
}
