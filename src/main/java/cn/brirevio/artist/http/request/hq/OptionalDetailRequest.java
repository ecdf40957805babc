/*
 * Fetches details for a list of Optional items and converts the reply into a FinancesInfoResponse.
 * The constructor copies the items and builds the full request URL once, with the symbols embedded
 * in the query string. initParamOnLaunch then sends it as a GET with no extra parameters.
 */
package cn.brirevio.artist.http.request.hq;

import android.content.Context;

import cn.brirevio.artist.data.hq.Optional;
import cn.brirevio.artist.data.hq.response.FinancesInfoResponse;
import cn.brirevio.artist.http.AsyncStringRequest;

import java.util.ArrayList;
import java.util.List;

public class OptionalDetailRequest extends AsyncStringRequest {

	private List<Optional> items = new ArrayList<Optional>();
	private FinancesInfoResponse response;
	private String baseUrl = "http://api.markets.wallstreetcn.com:80/v2/finances?symbols=";
	private String url = "";

	public OptionalDetailRequest(Context ctx, List<Optional> datas) {
		super(ctx, "OptionalDetailRequest");
		if (datas != null) {
			// The items go into this object's own list, so later adds or removes on the caller's
			// list do not change the URL.
			items.addAll(datas);
		}
		// items is never null here. With no items the constructor returns early, and url keeps its
		// initial value.
		if (items == null || items.isEmpty()) {
			return;
		}

		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < items.size(); i++) {
			// Every code is followed by "_", including the last, e.g. codes A and B append "A_B_"
			// to baseUrl. Codes are added without URL encoding.
			sb.append(items.get(i).getCode());
			sb.append("_");
		}

		url = new StringBuilder(baseUrl).append(sb.toString()).toString();
	}

	@Override
	protected boolean initParamOnLaunch() {
		set_get(url);
		return true;
	}

	@Override
	protected void onPreProcess() {
		super.onPreProcess();
		if (responseResult != null) {
			response = (FinancesInfoResponse) processResponseStr(responseResult, FinancesInfoResponse.class);
		}
	}

	@Override
	public void onStringRequestSuccess() {
		if (responseListener != null) {
			responseListener.onRequestSuccess(response);
		}
	}

}
