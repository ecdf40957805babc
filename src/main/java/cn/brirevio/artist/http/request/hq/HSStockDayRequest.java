/*
 * Fetches candlestick rows for one stock code and cycle, parsing the nested JSON reply with
 * org.json into DayEntity objects plus a StockOtherInfo read from the qt array. The rows and quote
 * info are gathered into an HSDayStockListResponse that onStringRequestSuccess forwards to the
 * listener.
 */
package cn.brirevio.artist.http.request.hq;

import android.content.Context;

import cn.brirevio.artist.data.hq.response.day.DayEntity;
import cn.brirevio.artist.data.hq.response.day.HSDayStockListResponse;
import cn.brirevio.artist.data.hq.response.fenshi.StockOtherInfo;
import cn.brirevio.artist.http.AsyncStringRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HSStockDayRequest extends AsyncStringRequest {

    private String cycle;
    /**
     * The default of 1 is always replaced by the constructor argument.
     */
    private int p = 1;
    private int number;
    private String codeStr;

    private HSDayStockListResponse response;

    public HSStockDayRequest(Context ctx, int number, String cycle, int p, String codeStr) {
        super(ctx, "HSStockDayRequest");
        this.number = number;
        this.codeStr = codeStr;
        this.p = p;
        this.cycle = cycle;
    }

    @Override
    protected boolean initParamOnLaunch() {
        set_get("http://proxy.finance.qq.com/ifzqgtimg/appstock/app/kline/kline");
        add_param("p", p);
        // Code, cycle and count are packed into one comma-separated value with two empty fields
        // between cycle and count; code s1, cycle c and count 50 give s1,c,,,50.
        add_param("param", codeStr+","+cycle+",,,"+number);
        return true;
    }

    @Override
    protected void onPreProcess() {
        super.onPreProcess();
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

            if (code == 0) {
                response = new HSDayStockListResponse();

                JSONObject stockObj = jsonObj.getJSONObject("data");
                if (null == stockObj) {
                    return;
                }

                // The reply nests data under the code and then under the cycle name, so both
                // constructor strings must match the keys the server uses.
                JSONObject codeObj = stockObj.getJSONObject(codeStr);
                if (null == codeObj) return;

                JSONArray objArray = codeObj.getJSONArray(cycle);

                // An empty row array leaves the stock list unset rather than set to an empty list.
                if (null != objArray && objArray.length() > 0) {

                    List<DayEntity> days = new ArrayList<>();

                    for (int j = 0; j < objArray.length(); j++) {
                        // Each row is itself an array read by position: 0 date, 1 open, 2 close, 3
                        // high, 4 low, 5 volume, so the order differs from open-high-low-close.
                        JSONArray dayArray = objArray.getJSONArray(j);

                        DayEntity entity = new DayEntity();

                        entity.setClose(dayArray.getDouble(2));

                        entity.setDate(dayArray.getString(0));

                        entity.setHigh(dayArray.getDouble(3));

                        entity.setLow(dayArray.getDouble(4));

                        entity.setOpen(dayArray.getDouble(1));

                        entity.setVolumn(dayArray.getLong(5));

                        days.add(entity);

                        // The same list is set again after each row is added, so the response
                        // holds every row parsed before any failure.
                        response.setStockDatas(days);
                    }
                }

                // The qt array is read after the rows and by the same fixed positions as the
                // intraday request; an array too short for index 45 throws JSONException and
                // leaves qt unset.
                JSONObject qtObj = codeObj.getJSONObject("qt");

                JSONArray qtArray = qtObj.getJSONArray(codeStr);
                if (null != qtArray) {
                    StockOtherInfo info = new StockOtherInfo();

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
            // Errors are printed and stop parsing, so response may hold rows without qt info.
            e.printStackTrace();
        }
    }

    @Override
    public void onStringRequestSuccess() {
        // With a non-zero code or a null reply nothing is built, and the listener receives the
        // field's existing value, null for a fresh request.
        if (responseListener != null) {
            responseListener.onRequestSuccess(response);
        }
    }
}
