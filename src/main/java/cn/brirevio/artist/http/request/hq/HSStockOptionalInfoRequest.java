/*
 * Posts a set of stock codes in one request and converts the reply into a StockOptionalResponse.
 * The constructor joins the codes into urlSb once, and initParamOnLaunch sends that text as the
 * code parameter. onPreProcess converts the raw reply, and onStringRequestSuccess passes it to the
 * listener.
 */
package cn.brirevio.artist.http.request.hq;

import android.content.Context;

import cn.brirevio.artist.data.hq.response.StockOptionalResponse;
import cn.brirevio.artist.http.AsyncStringRequest;

import java.util.List;

public class HSStockOptionalInfoRequest extends AsyncStringRequest {

	private StringBuffer urlSb = new StringBuffer();
	private StockOptionalResponse response;

	public HSStockOptionalInfoRequest(Context ctx, List<String> optionals) {
		super(ctx, "HSStockOptionalInfoRequest");
		// With a null or empty list nothing is appended, and the request still sends the code
		// parameter.
		if (optionals == null || optionals.isEmpty()) {
			return;
		}

		for (int i = 0; i < optionals.size(); i++) {
			// Codes are lowercased and joined by "|" with no trailing separator, e.g. SH600000 and
			// sz000001 become "sh600000|sz000001". A null element throws here.
			urlSb.append(optionals.get(i).toLowerCase());
			if (i != optionals.size() - 1) {
				urlSb.append("|");
			}
		}
	}

	@Override
	protected boolean initParamOnLaunch() {
		set_post("http://proxy.finance.qq.com/stockapp/pstock/api/appstockshow.php?appn=3G&stktype=qq&grpid=0&isdelay=1&_appName=android&_dev=ja3g");
		add_param("code", urlSb.toString());
		return true;
	}

	@Override
	protected void onPreProcess() {
		super.onPreProcess();
		response = (StockOptionalResponse) processResponseStr(responseResult, StockOptionalResponse.class);
	}

	@Override
	public void onStringRequestSuccess() {
		if (responseListener != null) {
			responseListener.onRequestSuccess(response);
		}
	}

}
