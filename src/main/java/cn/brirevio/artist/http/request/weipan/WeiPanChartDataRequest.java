/*
 * Loads price-chart data for one product. The type value chooses how the reply is read. Type 1
 * pairs the parallel time and data arrays into WPTimeChart points stored in tResponse. Any other
 * type reads each data entry as a four-value array into WPKLineChart candles stored in kResponse.
 * onStringRequestSuccess repeats the same type test, so the listener receives whichever response
 * object onPreProcess filled.
 */
package cn.brirevio.artist.http.request.weipan;

import android.content.Context;

import cn.brirevio.artist.config.ApiConfig;
import cn.brirevio.artist.data.weipan.WPKLineChart;
import cn.brirevio.artist.data.weipan.WPTimeChart;
import cn.brirevio.artist.data.weipan.response.KLineChartDataReponse;
import cn.brirevio.artist.data.weipan.response.TimeChartDataResponse;
import cn.brirevio.artist.http.AsyncStringRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeiPanChartDataRequest extends AsyncStringRequest {

    private TimeChartDataResponse tResponse;
    private KLineChartDataReponse kResponse;
    private String product;
    private int type;


    /**
     * t selects the chart kind: 1 means the time chart and any other value means the K-line chart.
     * pro is sent as the product parameter.
     */
    public WeiPanChartDataRequest(Context ctx, int t, String pro) {
        super(ctx, "testRequest");
        type = t;
        product = pro;
    }

    @Override
    protected boolean initParamOnLaunch() {
        set_get(ApiConfig.WEIPAN_API_GET_CHART_DATA);
        add_param("type", type);
        add_param("product", product);
        return true;
    }

    @Override
    protected void onPreProcess() {
        super.onPreProcess();
        // Any failure below is caught and printed, such as a missing time or data key, a
        // non-numeric value, or a data array shorter than time. setData runs only after its loop,
        // so a failure mid-loop leaves the freshly created response object without data.
        try {
            JSONObject jsonObj = new JSONObject(responseResult);
            if (jsonObj != null){
                if (type == 1){

                    // The response object is created before the arrays are read, so it is non-null
                    // for the listener even when parsing later fails.
                    tResponse = new TimeChartDataResponse();
                    JSONArray tTimeArray = jsonObj.getJSONArray("time");
                    JSONArray tDataArray = jsonObj.getJSONArray("data");
                    if (tTimeArray != null && tDataArray != null){

                        List<WPTimeChart> timeChartList = new ArrayList<>();
                        // Both arrays are indexed by the time array's length, pairing time[i] with
                        // data[i]. For example, time ["10:00","10:01"] with data ["3.1","3.2"]
                        // gives two points, 3.1 and 3.2. A shorter data array throws.
                        for (int i = 0; i < tTimeArray.length(); i++){

                            WPTimeChart timeChart = new WPTimeChart();
                            timeChart.setTime(tTimeArray.getString(i));
                            // getString coerces JSON numbers to text, so numeric and quoted-number
                            // entries both parse.
                            timeChart.setPrice(Double.parseDouble(tDataArray.getString(i)));
                            timeChartList.add(timeChart);
                        }
                        tResponse.setData(timeChartList);

                    }else{ return; }

                }else{

                    kResponse = new KLineChartDataReponse();
                    JSONArray kTimeArray = jsonObj.getJSONArray("time");
                    JSONArray kDataArray = jsonObj.getJSONArray("data");
                    if (kTimeArray != null && kDataArray != null){

                        List<WPKLineChart> kLineChartList = new ArrayList<>();
                        for (int i = 0; i < kTimeArray.length(); i++) {

                            WPKLineChart kLineChart = new WPKLineChart();
                            kLineChart.setTime(kTimeArray.getString(i));
                            // Each K-line entry is itself an array ordered open, close, low, high.
                            // For example, ["10.0","10.5","9.8","10.7"] yields open 10.0, close
                            // 10.5, low 9.8 and high 10.7. The cast throws if an entry is not an
                            // array.
                            JSONArray strs = (JSONArray) kDataArray.get(i);
                            kLineChart.setOpenPrice(Double.parseDouble(strs.getString(0)));
                            kLineChart.setClosePrice(Double.parseDouble(strs.getString(1)));
                            kLineChart.setLowwestPrice(Double.parseDouble(strs.getString(2)));
                            kLineChart.setHighPrice(Double.parseDouble(strs.getString(3)));
                            kLineChartList.add(kLineChart);
                        }

                        kResponse.setData(kLineChartList);
                    }else {return;}
                }
            }else {return;}
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStringRequestSuccess() {
        if (responseListener != null) {
            // This mirrors the branch in onPreProcess. The response field for the other chart type
            // is never assigned, so it stays null.
            if (type == 1){
                responseListener.onRequestSuccess(tResponse);
            }else{
                responseListener.onRequestSuccess(kResponse);
            }
        }
    }


}
