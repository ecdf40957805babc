/*
 * Fetches live quotes as a JSON array and parses it straight into a List of ProductQuote. The list
 * is handed to the listener as the result object.
 */
package cn.brirevio.artist.http.request.weipan;

import android.content.Context;

import cn.brirevio.artist.config.ApiConfig;
import cn.brirevio.artist.data.weipan.ProductQuote;
import cn.brirevio.artist.http.AsyncStringRequest;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 实时报价
 */
public class WeiPanProductQuoteRequest extends AsyncStringRequest {
	private List<ProductQuote> response;

	public WeiPanProductQuoteRequest(Context context) {
		super(context, "WeiPanProductQuoteRequest");
	}

	@Override
	protected boolean initParamOnLaunch() {
		set_get(ApiConfig.WEIPAN_API_QUOTE);
		return true;
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void onPreProcess() {
		super.onPreProcess();
		// An anonymous TypeToken subclass keeps the generic element type that erasure would drop,
		// so the parser builds ProductQuote elements. The cast below is unchecked, which the
		// annotation silences.
		Type t = new TypeToken<List<ProductQuote>>() {
		}.getType();
		response = (List<ProductQuote>) processResponseStr(responseResult, t);
	}

	@Override
	public void onStringRequestSuccess() {
		if (responseListener != null) {
			responseListener.onRequestSuccess(response);
		}
	}

}
