/*
 * Submits a withdrawal as a PUT. The token goes in the query string, and the bank details and
 * amount go in a JSON body built from the constructor's arguments. The reply is parsed into a
 * BaseWeiPanApiResponse in onPreProcess and delivered to the listener.
 */
package cn.brirevio.artist.http.request.weipan;

import android.content.Context;

import cn.brirevio.artist.config.ApiConfig;
import cn.brirevio.artist.data.base.BaseWeiPanApiResponse;
import cn.brirevio.artist.http.AsyncStringRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class WeiPanWithdrawRequest extends AsyncStringRequest {
	private BaseWeiPanApiResponse response;
	/**
	 * Its field names match the JSON keys written in initParamOnLaunch one for one.
	 */
	class WithdrawParam {
		public String bankname;
		public String province;
		public String city;
		public String branchname;
		public String cardno;
		public String cardusername;
		public String amount;
	}

	private String bankname;
	private String province;
	private String city;
	private String branchname;
	private String cardno;
	private String cardusername;
	private String amount;
	private String access_token;

	public WeiPanWithdrawRequest(Context context, String access_token,
			String bankname, String province, String city, String branchname,
			String cardno, String cardusername, String amount) {
		super(context, "WeiPanWithdrawRequest");
		this.access_token = access_token;
		this.bankname = bankname;
		this.province = province;
		this.city = city;
		this.branchname = branchname;
		this.cardno = cardno;
		this.cardusername = cardusername;
		this.amount = amount;
	}

	@Override
	protected boolean initParamOnLaunch() {
		// The token is joined to the URL as-is, without encoding, so ApiConfig.WEIPAN_API_WITHDRAW
		// must not already contain a query string.
		set_put(ApiConfig.WEIPAN_API_WITHDRAW + "?access_token="
				+ access_token);
		add_head("Content-Type", "application/json;charset=UTF-8");
		try {
			JSONObject o = new JSONObject();
			// Android's JSONObject.put removes the key when the value is null, so any detail
			// passed as null is left out of the body instead of being sent as null. amount is
			// written as a JSON string, for example "100", not as a number.
			o.put("bankname", bankname);
			o.put("province", province);
			o.put("city", city);
			o.put("branchname", branchname);
			o.put("cardno", cardno);
			o.put("cardusername", cardusername);
			o.put("amount", amount);
			// If a put throws, setJsonData is skipped and the method still returns true, so the
			// PUT goes out without this body.
			setJsonData(o.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return true;
	}

	@Override
	protected void onPreProcess() {
		super.onPreProcess();
		response = (BaseWeiPanApiResponse) processResponseStr(responseResult,
				BaseWeiPanApiResponse.class);
	}

	@Override
	public void onStringRequestSuccess() {
		if (responseListener != null) {
			responseListener.onRequestSuccess(response);
		}
	}

}
