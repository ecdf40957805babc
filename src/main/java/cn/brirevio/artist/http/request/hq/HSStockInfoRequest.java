/*
 * Fetches a market overview with one fixed GET and turns its JSON into an HSStockInfoResponse.
 * initParamOnLaunch sets the request, onPreProcess builds the response by hand from the raw text
 * in responseResult, and onStringRequestSuccess hands the result to the listener. The response
 * field is the only state these steps share. It stays null unless onPreProcess has parsed a
 * non-null, valid reply before onStringRequestSuccess runs. The data object supplies five arrays,
 * each copied into its own list of StockInfo.
 */
package cn.brirevio.artist.http.request.hq;

import android.content.Context;

import cn.brirevio.artist.data.hq.StockInfo;
import cn.brirevio.artist.data.hq.response.HSStockInfoData;
import cn.brirevio.artist.data.hq.response.HSStockInfoResponse;
import cn.brirevio.artist.http.AsyncStringRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HSStockInfoRequest extends AsyncStringRequest {

	/**
	 * Assigned as soon as the top-level object parses. It can hold code and msg without data if a
	 * later step throws.
	 */
	private HSStockInfoResponse response;

	public HSStockInfoRequest(Context ctx) {
		super(ctx, "HSStockInfoRequest");
	}

	@Override
	protected boolean initParamOnLaunch() {
		// All query values are part of the fixed URL, so no add_param calls are needed.
		set_get("http://proxy.finance.qq.com/ifzqgtimg/appstock/app/mktHs/index?_appName=android&_dev=ja3g");
		return true;
	}

	@Override
	protected void onPreProcess() {
		super.onPreProcess();
		String responseResult = this.responseResult;
		try {
			if (responseResult != null) {
				// Text that is not a JSON object throws JSONException here, before response is
				// created, so it stays null.
				JSONObject jsonObj = new JSONObject(this.responseResult);
				if (jsonObj != null) {
					response = new HSStockInfoResponse();
					// getInt and getString throw if code or msg is missing, so both keys are
					// required before any data is read.
					response.setCode(jsonObj.getInt("code"));
					response.setMsg(jsonObj.getString("msg"));
					JSONObject dataObj = jsonObj.getJSONObject("data");
					if (dataObj != null) {
						HSStockInfoData data = new HSStockInfoData();
						// getJSONArray throws when the key is missing or not an array. That skips
						// this array, every later one and the setData call below.
						JSONArray rankArray = dataObj.getJSONArray("ranka/chr/0");
						if (rankArray != null) {
							List<StockInfo> rankachr0 = new ArrayList<StockInfo>();
							// Entries are copied in server order. An empty array yields an empty
							// list.
							for (int i = 0; i < rankArray.length(); i++) {
								JSONObject objRank = rankArray.getJSONObject(i);
								StockInfo info = new StockInfo();
								info.setName(objRank.getString("name"));
								info.setCode(objRank.getString("code"));
								// getDouble accepts a number or a numeric string and throws on
								// anything else, so one bad entry aborts the whole parse.
								info.setZxj(objRank.getDouble("zxj"));
								info.setZd(objRank.getDouble("zd"));
								info.setZdf(objRank.getDouble("zdf"));
								// hsl, state and cjl are kept as strings, while zxj, zd, zdf and
								// zf are read as doubles.
								info.setHsl(objRank.getString("hsl"));
								info.setState(objRank.getString("state"));
								info.setZf(objRank.getDouble("zf"));
								info.setCjl(objRank.getString("cjl"));
								rankachr0.add(info);
							}
							data.setRankachr0(rankachr0);
						}

						// Same per-entry mapping as the first array, stored through setRankachr1.
						JSONArray rankArray1 = dataObj.getJSONArray("ranka/chr/1");
						if (rankArray1 != null) {
							List<StockInfo> rankachr1 = new ArrayList<StockInfo>();
							for (int i = 0; i < rankArray1.length(); i++) {
								JSONObject objRank = rankArray1.getJSONObject(i);
								StockInfo info = new StockInfo();
								info.setName(objRank.getString("name"));
								info.setCode(objRank.getString("code"));
								info.setZxj(objRank.getDouble("zxj"));
								info.setZd(objRank.getDouble("zd"));
								info.setZdf(objRank.getDouble("zdf"));
								info.setHsl(objRank.getString("hsl"));
								info.setState(objRank.getString("state"));
								info.setZf(objRank.getDouble("zf"));
								info.setCjl(objRank.getString("cjl"));
								rankachr1.add(info);
							}
							data.setRankachr1(rankachr1);
						}

						// Same mapping again, stored through setRankatrunrl0.
						JSONArray rankatrunrJSON = dataObj.getJSONArray("ranka/trunrl/0");
						if (rankatrunrJSON != null) {
							List<StockInfo> rankatrunrl0 = new ArrayList<StockInfo>();
							for (int i = 0; i < rankatrunrJSON.length(); i++) {
								JSONObject objRank = rankatrunrJSON.getJSONObject(i);
								StockInfo info = new StockInfo();
								info.setName(objRank.getString("name"));
								info.setCode(objRank.getString("code"));
								info.setZxj(objRank.getDouble("zxj"));
								info.setZd(objRank.getDouble("zd"));
								info.setZdf(objRank.getDouble("zdf"));
								info.setHsl(objRank.getString("hsl"));
								info.setState(objRank.getString("state"));
								info.setZf(objRank.getDouble("zf"));
								info.setCjl(objRank.getString("cjl"));
								rankatrunrl0.add(info);
							}
							data.setRankatrunrl0(rankatrunrl0);
						}

						// Same mapping, stored through setRankadtzf0.
						JSONArray rankadtzfJSon = dataObj.getJSONArray("ranka/dtzf/0");
						if (rankadtzfJSon != null) {
							List<StockInfo> rankadtzf0 = new ArrayList<StockInfo>();
							for (int i = 0; i < rankadtzfJSon.length(); i++) {
								JSONObject objRank = rankadtzfJSon.getJSONObject(i);
								StockInfo info = new StockInfo();
								info.setName(objRank.getString("name"));
								info.setCode(objRank.getString("code"));
								info.setZxj(objRank.getDouble("zxj"));
								info.setZd(objRank.getDouble("zd"));
								info.setZdf(objRank.getDouble("zdf"));
								info.setHsl(objRank.getString("hsl"));
								info.setState(objRank.getString("state"));
								info.setZf(objRank.getDouble("zf"));
								info.setCjl(objRank.getString("cjl"));
								rankadtzf0.add(info);
							}
							data.setRankadtzf0(rankadtzf0);
						}

						// The zs array uses the same StockInfo fields as the ranked arrays.
						JSONArray zsJSon = dataObj.getJSONArray("zs");
						if (zsJSon != null) {
							List<StockInfo> zs = new ArrayList<StockInfo>();
							for (int i = 0; i < zsJSon.length(); i++) {
								JSONObject objRank = zsJSon.getJSONObject(i);
								StockInfo info = new StockInfo();
								info.setName(objRank.getString("name"));
								info.setCode(objRank.getString("code"));
								info.setZxj(objRank.getDouble("zxj"));
								info.setZd(objRank.getDouble("zd"));
								info.setZdf(objRank.getDouble("zdf"));
								info.setHsl(objRank.getString("hsl"));
								info.setState(objRank.getString("state"));
								info.setZf(objRank.getDouble("zf"));
								info.setCjl(objRank.getString("cjl"));
								zs.add(info);
							}
							data.setZs(zs);
						}

						// data is attached only after all five arrays have parsed. A failure in
						// any of them leaves response with code and msg but no data.
						response.setData(data);
					}
				}
			}
		} catch (JSONException e) {
			// The exception is only logged, so no error is raised to the caller from this method.
			e.printStackTrace();
		}
	}

	@Override
	public void onStringRequestSuccess() {
		// The listener is optional. Without one, the parsed response just stays in the field.
		if (responseListener != null) {
			responseListener.onRequestSuccess(response);
		}
	}

}
