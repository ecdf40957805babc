/*
 * Fetches a page of open-data records, parses the reply into a list of OpenData and delivers the
 * list to the listener.
 */
package cn.brirevio.artist.http.request.deal;

import android.content.Context;

import cn.brirevio.artist.data.deal.OpenData;
import cn.brirevio.artist.http.AsyncStringRequest;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class OpenDataRequest extends AsyncStringRequest {

    private int per_page = 10;
    private int page;

    private List<OpenData> response;

    public OpenDataRequest(Context ctx, int page) {
        super(ctx, "OpenDataRequest");
        this.page = page;
    }

    @Override
    protected boolean initParamOnLaunch() {
        set_get("http://live.api.example/app/index/opendata");
        // For page 2 the query gains page=2; pages below 1 leave the parameter out.
        if (page >= 1) {
            add_param("page", page);
        }
        return true;
    }
    @Override
    protected void onPreProcess() {
        super.onPreProcess();

        Type listType = new TypeToken<List<OpenData>>(){}.getType();
        // The cast is unchecked: the list's elements are whatever type the TypeToken told the
        // parser to build.
        response = (List<OpenData>) processResponseStr(responseResult, listType);
    }

    @Override
    public void onStringRequestSuccess() {
        if (responseListener != null) {
            responseListener.onRequestSuccess(response);
        }
    }
}
