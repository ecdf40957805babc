/*
 * Requests a list of finance items of one category, capped at a caller-given count, and parses the
 * reply into a FinancesInfoResponse for the listener.
 */
package cn.brirevio.artist.http.request.hq;

import android.content.Context;

import cn.brirevio.artist.data.hq.response.FinancesInfoResponse;
import cn.brirevio.artist.http.AsyncStringRequest;

public class FinancesListRequest extends AsyncStringRequest{

    /**
     * These four constants are category strings callers can pass as type; the constructor does not
     * enforce that only these are used.
     */
    public static final String COMMODITY = "commodity";
    public static final String INDICE = "indice";
    public static final String FOREX = "forex";
    public static final String BOND = "bond";


    private String type;
    private int limit;

    private FinancesInfoResponse response;

    public FinancesListRequest(Context ctx, String type, int limit) {
        super(ctx, "FinancesListRequest");

        this.type = type;
        this.limit = limit;
    }

    @Override
    protected boolean initParamOnLaunch() {
        set_get("http://api.markets.wallstreetcn.com:80/v2/finances");
        add_param("type", type);
        // limit is sent as an int parameter with no bounds check, so zero or negative values reach
        // the server unchanged.
        add_param("limit", limit);
        return true;
    }

    @Override
    protected void onPreProcess() {
        super.onPreProcess();

        response = (FinancesInfoResponse) processResponseStr(responseResult, FinancesInfoResponse.class);
    }

    @Override
    public void onStringRequestSuccess() {
        if (responseListener != null) {
            responseListener.onRequestSuccess(response);
        }
    }
}
