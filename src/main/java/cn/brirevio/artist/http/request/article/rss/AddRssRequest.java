/*
 * Builds a request that sends a member id, package id, RSS name and RSS type to the ApiConfig
 * add-RSS endpoint, then parses the reply into a BaseApiResponse and gives it to the registered
 * listener. initParamOnLaunch fills in the parameters. onPreProcess parses responseResult into the
 * response field, and onStringRequestSuccess passes that field on.
 */
package cn.brirevio.artist.http.request.article.rss;

import android.content.Context;

import cn.brirevio.artist.config.ApiConfig;
import cn.brirevio.artist.data.base.BaseApiResponse;
import cn.brirevio.artist.http.AsyncStringRequest;

public class AddRssRequest extends AsyncStringRequest {
	
	/**
	 * Only onPreProcess fills this field. Until then it is null, so the listener would get null if
	 * the success callback ran first.
	 */
	private BaseApiResponse response;
	
	private int member_id;
	private int package_id;
	private String rss_name;
	private int rss_type;	

	public AddRssRequest(Context ctx,int member_id,int package_id,String rss_name,int rss_type) {
		super(ctx,"AddRssRequest");
		this.member_id = member_id;
		this.package_id = package_id;
		this.rss_name = rss_name;
		this.rss_type = rss_type;
	}

	@Override
	protected boolean initParamOnLaunch() {
		set_get(ApiConfig.API_ADD_RSS);
		
		add_param("member_id", member_id);
		add_param("package_id",package_id);
		add_param("rss_name", rss_name);
		add_param("rss_type", rss_type);
		
		return true;
	}

	@Override
	protected void onPreProcess() {
		super.onPreProcess();
		response = processResponseStr(responseResult, BaseApiResponse.class);
	}

	@Override
	public void onStringRequestSuccess() {
		if(responseListener != null){
			responseListener.onRequestSuccess(response);
		}
	}

}
