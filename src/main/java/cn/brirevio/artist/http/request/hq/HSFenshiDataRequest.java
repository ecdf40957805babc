/*
 * Fetches intraday minute data for one stock code and parses the JSON by hand with org.json
 * instead of mapping it to a class. onPreProcess walks data, then the entry keyed by the code,
 * turning each space-separated string in its data.data array into a MinuteEntity, and reads that
 * code's qt array into a StockOtherInfo. Both go into one FenshiResponse, which
 * onStringRequestSuccess forwards to the listener.
 */
package cn.brirevio.artist.http.request.hq;

import android.content.Context;

import cn.brirevio.artist.data.hq.MinuteEntity;
import cn.brirevio.artist.data.hq.response.fenshi.FenshiResponse;
import cn.brirevio.artist.data.hq.response.fenshi.MinuteListData;
import cn.brirevio.artist.data.hq.response.fenshi.StockOtherInfo;
import cn.brirevio.artist.http.AsyncStringRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 沪深股票分时数据
 */
public class HSFenshiDataRequest extends AsyncStringRequest {

    /**
     * The code serves both as the query parameter and as the key under which the reply nests the
     * minute data and the qt array, so it must match exactly.
     */
    private String codeStr;

    private FenshiResponse response;

    public HSFenshiDataRequest(Context ctx, String codeStr) {
        super(ctx, "HSFenshiDataRequest");

        this.codeStr = codeStr;
    }

    @Override
    protected boolean initParamOnLaunch() {
        set_get("http://proxy.finance.qq.com/ifzqgtimg/appstock/app/minute/query");
        add_param("code", codeStr);
        return true;
    }

    @Override
    protected void onPreProcess() {
        super.onPreProcess();
        // A null reply leaves response untouched, so the listener receives whatever the field
        // already held, null for a fresh request.
        String responseResult = this.responseResult;
        try {
            if (null == responseResult) {
                return;
            }
            JSONObject jsonObj = new JSONObject(this.responseResult);

            if (jsonObj == null) {
                return;
            }
            int code = jsonObj.getInt("code");

            // Only code 0 builds a response; any other value skips all parsing and the field keeps
            // its previous content.
            if (code == 0) {
                response = new FenshiResponse();

                JSONObject stockObj = jsonObj.getJSONObject("data");
                if (null == stockObj) {
                    return;
                }

                JSONObject codeObj = stockObj.getJSONObject(codeStr);

                if (null == codeObj) {
                    return;
                }

                JSONObject fenshiObj = codeObj.getJSONObject("data");
                JSONArray fenshiArray = fenshiObj.getJSONArray("data");
                if (null != fenshiArray) {

                    MinuteListData minuteData = new MinuteListData();
                    List<MinuteEntity> minutes = new ArrayList<>();

                    // Each element is a string whose first three space-separated fields are read
                    // as time, price and volume; splitting on a single space means two adjacent
                    // spaces yield an empty field that fails to parse.
                    for (int i = 0; i < fenshiArray.length(); i++) {
                        MinuteEntity entity = new MinuteEntity();
                        // Entries with fewer than three fields throw an unchecked exception that
                        // the handler below does not catch.
                        String[] content = fenshiArray.getString(i).split(" ");

                        entity.setTime(content[0]);
                        entity.setPrice(Double.parseDouble(content[1]));

                        // volumes are cumulative; store the per-minute difference
                        if (i == 0) {
                            entity.setVolumn(Long.parseLong(content[2]));
                        } else {
                            // The previous element is split again to get its total; for totals
                            // 100, 250 and 400 the stored volumes are 100, 150 and 150.
                            long lvom = Long.parseLong(fenshiArray.getString(i - 1).split(" ")[2]);
                            entity.setVolumn(Long.parseLong(content[2]) - lvom);
                        }
                        minutes.add(entity);
                    }

                    minuteData.setData(minutes);
                    response.setData(minuteData);
                }

                JSONObject qtObj = codeObj.getJSONObject("qt");

                JSONArray qtArray = qtObj.getJSONArray(codeStr);
                if (null != qtArray) {
                    StockOtherInfo info = new StockOtherInfo();

                    // Fields are read by fixed positions in the qt array; an array shorter than
                    // the highest index read, 45, throws JSONException, which is caught below, and
                    // response then has no qt info.
                    info.setCje(Long.parseLong(qtArray.getString(37)));

                    info.setCjl(Long.parseLong(qtArray.getString(36)));

                    info.setCode(qtArray.getString(2));

                    info.setDiff(qtArray.getString(31));

                    info.setDiffPercent(qtArray.getString(32));

                    info.setHigh(qtArray.getString(33));

                    info.setId(qtArray.getInt(0));

                    info.setLow(qtArray.getString(34));

                    info.setName(qtArray.getString(1));

                    info.setOpen(qtArray.getString(5));

                    info.setPrice(qtArray.getString(3));

                    info.setZf(qtArray.getString(43));

                    info.setZs(qtArray.getString(4));

                    info.setNeipan(qtArray.getLong(7));

                    info.setWaipan(qtArray.getLong(8));

                    info.setLtsz(qtArray.getString(44));

                    info.setTotalValue(qtArray.getString(45));

                    info.setHsl(qtArray.getString(38));

                    info.setSyl(qtArray.getString(39));

                    info.setTime(qtArray.getString(30));

                    response.setQt(info);

                }
            }
        } catch (JSONException | NumberFormatException e) {
            // Only JSON and number-format errors are caught and printed; parsing stops at the
            // first one, keeping whatever was already set on response.
            e.printStackTrace();
        }
    }

    @Override
    public void onStringRequestSuccess() {
        // The listener gets the response field, which may be null or only partly filled depending
        // on where parsing stopped.
        if (responseListener != null) {
            responseListener.onRequestSuccess(response);
        }
    }
}
