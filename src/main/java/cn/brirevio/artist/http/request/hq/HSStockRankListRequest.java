/*
 * Requests one page of a ranked stock list and converts the reply into a RankStockListResponse.
 * The four constructor values are sent unchanged as the l, p, t and o GET parameters on each
 * launch.
 */
package cn.brirevio.artist.http.request.hq;

import android.content.Context;

import cn.brirevio.artist.data.hq.response.RankStockListResponse;
import cn.brirevio.artist.http.AsyncStringRequest;

public class HSStockRankListRequest extends AsyncStringRequest {

	private int l;
	/**
	 * The default of 1 is always overwritten by the constructor argument.
	 */
	private int p = 1;
	private String t;
	private int o;

	private RankStockListResponse response;

	public HSStockRankListRequest(Context ctx, int l, int p, String t, int o) {
		super(ctx, "HSStockZfbListRequest");

		this.l = l;
		this.p = p;
		this.t = t;
		this.o = o;
	}

	@Override
	protected boolean initParamOnLaunch() {
		set_get("http://proxy.finance.qq.com/ifzqgtimg/appstock/app/mktHs/rank");
		add_param("l", l);
		add_param("p", p);
		add_param("t", t);
		add_param("o", o);
		return true;
	}

	@Override
	protected void onPreProcess() {
		super.onPreProcess();
		// Only a non-null reply is converted. Otherwise response stays null and the listener
		// receives null.
		if (responseResult != null) {
			response = (RankStockListResponse) processResponseStr(responseResult, RankStockListResponse.class);
		}
	}

	@Override
	public void onStringRequestSuccess() {
		if (responseListener != null) {
			responseListener.onRequestSuccess(response);
		}
	}

}
