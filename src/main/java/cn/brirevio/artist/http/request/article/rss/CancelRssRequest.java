/*
 * Sends a member id and an ids string to the ApiConfig cancel-RSS endpoint. onPreProcess parses
 * the reply into a BaseApiResponse, which goes to the listener on success. The parameters are set
 * only when the base class calls initParamOnLaunch.
 */
package cn.brirevio.artist.http.request.article.rss;

import android.content.Context;

import cn.brirevio.artist.config.ApiConfig;
import cn.brirevio.artist.data.base.BaseApiResponse;
import cn.brirevio.artist.http.AsyncStringRequest;

public class CancelRssRequest extends AsyncStringRequest {
	private BaseApiResponse response;
	
	private int member_id;
	/**
	 * Sent as one string parameter; this class does not split or check it.
	 */
	private String ids;

	public CancelRssRequest(Context ctx,int member_id,String ids) {
		super(ctx,"CancelRssRequest");
		this.member_id = member_id;
		this.ids = ids;
	}

	@Override
	protected boolean initParamOnLaunch() {
		set_get(ApiConfig.API_CANCEL_RSS);
		
		add_param("member_id", member_id);
		add_param("ids",ids);		
		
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
