/*
 * Requests chart data for a symbol at a given interval and row count from a fixed quote endpoint,
 * parses it into a ChatInfoResponse and passes it to the listener.
 */
package cn.brirevio.artist.http.request.hq;

import android.content.Context;

import cn.brirevio.artist.data.hq.response.ChatInfoResponse;
import cn.brirevio.artist.http.AsyncStringRequest;

public class ChatListRequest extends AsyncStringRequest{

    private String symbol;
    private String interval;
    private int rows;

    private ChatInfoResponse response;

    public ChatListRequest(Context ctx, String symbol, String interval, int rows) {
        super(ctx, "ChatListRequest");

        this.symbol = symbol;
        this.interval = interval;
        this.rows = rows;
    }

    @Override
    protected boolean initParamOnLaunch() {
        set_get("http://api.markets.wallstreetcn.com:80/v2/quote/chart");
        // All three values are sent as query parameters exactly as given; a null symbol or
        // interval is not filtered out here.
        add_param("symbol", symbol);
        add_param("interval", interval);
        add_param("rows", rows);
        return true;
    }

    @Override
    protected void onPreProcess() {
        super.onPreProcess();

        response = (ChatInfoResponse) processResponseStr(responseResult, ChatInfoResponse.class);
    }

    @Override
    public void onStringRequestSuccess() {
        if (responseListener != null) {
            responseListener.onRequestSuccess(response);
        }
    }
}
