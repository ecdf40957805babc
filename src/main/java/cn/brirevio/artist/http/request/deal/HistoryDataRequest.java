/*
 * Fetches one page of history records, parses the reply as a JSON list of HistoryData with a Gson
 * TypeToken, then delivers the list to the listener.
 */
package cn.brirevio.artist.http.request.deal;

import android.content.Context;

import cn.brirevio.artist.data.deal.HistoryData;
import cn.brirevio.artist.http.AsyncStringRequest;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class HistoryDataRequest extends AsyncStringRequest {

    private int per_page = 10;
    private int page;

    private List<HistoryData> response;

    public HistoryDataRequest(Context ctx, int page) {
        super(ctx, "HistoryDataRequest");
        this.page = page;
    }

    @Override
    protected boolean initParamOnLaunch() {
        set_get("http://live.api.example/app/index/historydata");
        // A page below 1 sends no page parameter at all; for example page 0 requests the endpoint
        // bare, while page 3 adds page=3.
        if (page >= 1) {
            add_param("page", page);
        }
        return true;
    }

    @Override
    protected void onPreProcess() {
        super.onPreProcess();

        // The anonymous TypeToken subclass keeps the generic element type, which a plain
        // List.class could not carry.
        Type listType = new TypeToken<List<HistoryData>>(){}.getType();
        response = (List<HistoryData>) processResponseStr(responseResult, listType);
    }

    @Override
    public void onStringRequestSuccess() {
        if (responseListener != null) {
            responseListener.onRequestSuccess(response);
        }
    }
}
