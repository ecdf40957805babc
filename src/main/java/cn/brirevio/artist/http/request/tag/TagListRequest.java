/*
 * Requests operation tags with a GET and passes the parsed StrategyTagListResponse to the
 * listener. Both the type and the member id are optional filters. onPreProcess must run before
 * onStringRequestSuccess, or the listener receives null.
 */
package cn.brirevio.artist.http.request.tag;

import android.content.Context;

import cn.brirevio.artist.config.ApiConfig;
import cn.brirevio.artist.data.tag.response.StrategyTagListResponse;
import cn.brirevio.artist.http.AsyncStringRequest;

/**
 * 
 * 获取该作者对应的运营标签
 *
 */
public class TagListRequest extends AsyncStringRequest {
	/**国际-商品*/
	public static final int TYPE_INTERNATIONAL_COMMODITY = 1;
	/**外汇*/
	public static final int TYPE_FOREX = 2;
	
	
	private StrategyTagListResponse response = null;

	private int type = 0;

	private int member_id = 0;//会员ID
	
	public TagListRequest(Context ctx, int type) {
		super(ctx, "TagListRequest");
		this.type = type;
	}
	
	public TagListRequest(Context ctx, int type,int member_id) {
		this(ctx,type);
		this.member_id = member_id;
	}

	@Override
	protected boolean initParamOnLaunch() {
		set_get(ApiConfig.API_TAG_LIST);
		
		// Each filter is sent only when it is positive. For example, new TagListRequest(ctx,
		// TYPE_FOREX) sends type=2 and leaves member_id out, because it stays 0.
		if(type>0){
			add_param("type", type);
		}
		
		if(member_id>0){
			add_param("member_id", member_id);
		}

		return true;
	}

	@Override
	protected void onPreProcess() {
		super.onPreProcess();
		response = (StrategyTagListResponse) processResponseStr(responseResult,
				StrategyTagListResponse.class);
	}

	@Override
	public void onStringRequestSuccess() {
		if (responseListener != null) {
			responseListener.onRequestSuccess(response);
		}
	}
}
