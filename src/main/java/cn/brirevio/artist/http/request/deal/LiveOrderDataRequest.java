/*
 * Fetches one page of order entries, parses the reply into a list of LiveOrderData and hands that
 * list to the listener on success.
 */
package cn.brirevio.artist.http.request.deal;

import android.content.Context;

import cn.brirevio.artist.data.deal.LiveOrderData;
import cn.brirevio.artist.http.AsyncStringRequest;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class LiveOrderDataRequest extends AsyncStringRequest {
    private int per_page = 10;
    private int page;

    private List<LiveOrderData> response;

    public LiveOrderDataRequest(Context ctx, int page) {
        super(ctx, "LiveOrderDataRequest");
        this.page = page;
    }

    @Override
    protected boolean initParamOnLaunch() {
        set_get("http://live.api.example/app/index/guadandata");
        // Only pages of 1 or more are sent; with page 0 or a negative value the request carries no
        // parameters.
        if (page >= 1) {
            add_param("page", page);
        }
        return true;
    }

    @Override
    protected void onPreProcess() {
        super.onPreProcess();

        // A TypeToken is needed because type erasure would otherwise lose the LiveOrderData
        // element type of the list.
        Type listType = new TypeToken<List<LiveOrderData>>(){}.getType();
        response = (List<LiveOrderData>) processResponseStr(responseResult, listType);
    }

    @Override
    public void onStringRequestSuccess() {
        if (responseListener != null) {
            responseListener.onRequestSuccess(response);
        }
    }
}
