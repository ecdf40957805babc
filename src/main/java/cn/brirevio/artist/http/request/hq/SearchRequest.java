/*
 * Sends a suggestion search with q and limit as GET parameters and converts the reply into a
 * SearchInfoResponse for the listener. The two-argument constructor is the one that sets both
 * values.
 */
package cn.brirevio.artist.http.request.hq;

import android.content.Context;

import cn.brirevio.artist.data.hq.response.SearchInfoResponse;
import cn.brirevio.artist.http.AsyncStringRequest;

public class SearchRequest extends AsyncStringRequest {

	private String q;
	private int limit;
	private SearchInfoResponse response;

	/**
	 * On its own, this constructor leaves q null and limit 0, and those values are still passed to
	 * add_param.
	 */
	public SearchRequest(Context ctx) {
		super(ctx, "SearchRequest");
	}

	public SearchRequest(Context ctx, String q, int limit) {
		this(ctx);
		this.q = q;
		this.limit = limit;
	}

	@Override
	protected boolean initParamOnLaunch() {
		set_get("http://api.markets.wallstreetcn.com:80/v2/finances/suggestion");
		add_param("q", q);
		add_param("limit", limit);
		return true;
	}

	@Override
	protected void onPreProcess() {
		super.onPreProcess();
		// responseResult goes to processResponseStr without a null check, so that method decides
		// what a null reply becomes.
		response = (SearchInfoResponse) processResponseStr(responseResult, SearchInfoResponse.class);
	}

	@Override
	public void onStringRequestSuccess() {
		if (responseListener != null) {
			responseListener.onRequestSuccess(response);
		}
	}

}
