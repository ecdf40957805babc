/*
 * Requests one page of the user's winning securities for a given type. The constructor stores the
 * type, the page number and the token. initParamOnLaunch turns them into a GET on a type-specific
 * URL with paging and token query parameters. onPreProcess parses the reply into a
 * MyWinnerSecuritiesResponse, and onStringRequestSuccess passes that object to the listener.
 */
package cn.brirevio.artist.http.request.weipan;

import android.content.Context;

import cn.brirevio.artist.config.ApiConfig;
import cn.brirevio.artist.data.weipan.response.MyWinnerSecuritiesResponse;
import cn.brirevio.artist.http.AsyncStringRequest;

import java.text.MessageFormat;

/**
 * 请求中奖的证券接口
 */
public class WeiPanMyWinnerSecuritiesRequest extends AsyncStringRequest {
	private MyWinnerSecuritiesResponse response;
	private int type;
	private String url;
	/**
	 * 获取第几页
	 * */
	private int pageno;
	/**
	 * 每页条数
	 * */
	private int pagesize = 20;
	private String access_token;

	public WeiPanMyWinnerSecuritiesRequest(Context context, int type,
			int pageno, String token) {
		super(context, "WeiPanMyWinnerSecuritiesRequest");
		this.type = type;
		this.pageno = pageno;
		this.access_token = token;
	}

	@Override
	protected boolean initParamOnLaunch() {
		// MessageFormat substitutes type into the template's argument slot as a formatted number,
		// so a type of 2 becomes "2", but 1234 would become "1,234" because of grouping
		// separators.
		url = MessageFormat.format(ApiConfig.WEIPAN_API_GET_SECURITIES, type);
		set_get(url);
		// pagesize has no setter, so every page asks for 20 rows and only pageno changes between
		// calls.
		add_param("pageno", pageno);
		add_param("pagesize", pagesize);
		add_param("access_token", access_token);
		return true;
	}

	@Override
	protected void onPreProcess() {
		super.onPreProcess();
		response = (MyWinnerSecuritiesResponse) processResponseStr(responseResult,
				MyWinnerSecuritiesResponse.class);
	}

	@Override
	public void onStringRequestSuccess() {
		if (responseListener != null) {
			responseListener.onRequestSuccess(response);
		}
	}

}
