/*
 * Fetches one level of the region hierarchy. parent_id is sent as a GET parameter. The same
 * parent_id test picks both the parse target in onPreProcess and the object the listener receives:
 * a province list for the top level, or a city list under a given province.
 */
package cn.brirevio.artist.http.request.weipan;

import android.content.Context;

import cn.brirevio.artist.config.ApiConfig;
import cn.brirevio.artist.data.weipan.response.CityDataResponse;
import cn.brirevio.artist.data.weipan.response.ProvinceDataResponse;
import cn.brirevio.artist.http.AsyncStringRequest;

public class WeiPanCitysRequest extends AsyncStringRequest {

    private ProvinceDataResponse respnsePro;
    private CityDataResponse responseCity;
    /**
     * 0 means the top level, so provinces are parsed. Any other id is treated as a parent whose
     * cities are parsed.
     */
    private int parent_id = 0;

    public WeiPanCitysRequest(Context ctx, int id) {
        super(ctx, "WeiPanCitysRequest");
        parent_id = id;
    }

    @Override
    protected boolean initParamOnLaunch() {
        set_get(ApiConfig.API_GET_CITYS);
        add_param("parent_id", parent_id);
        return true;
    }

    @Override
    protected void onPreProcess() {
        super.onPreProcess();
        if (parent_id == 0){
            respnsePro = (ProvinceDataResponse) processResponseStr(responseResult, ProvinceDataResponse.class);
        }else {
            responseCity = (CityDataResponse) processResponseStr(responseResult, CityDataResponse.class);
        }
    }

    @Override
    public void onStringRequestSuccess() {
        if (responseListener != null) {
            // Uses the same test as onPreProcess, so the listener always gets the field that was
            // just assigned.
            if (parent_id == 0){
                responseListener.onRequestSuccess(respnsePro);
            }else {
                responseListener.onRequestSuccess(responseCity);
            }
        }
    }

}
