package cn.brirevio.artist.http.request.weipan;

import android.content.Context;

import cn.brirevio.artist.config.ApiConfig;
import cn.brirevio.artist.data.weipan.response.BuildPositionOrderResponse;
import cn.brirevio.artist.http.AsyncStringRequest;

import java.text.MessageFormat;

/**
 * Opens a trading position. Product, trade type and amount are formatted into the endpoint path.
 * Target profit, stop loss, ticket use and the access token travel as GET parameters. onPreProcess
 * parses the reply into a BuildPositionOrderResponse, and the success callback forwards that
 * object to the listener.
 */
public class WeiPanBuildPositionRequest extends AsyncStringRequest {

    private BuildPositionOrderResponse response;
    private String url, access_token;
    private int productId, tradeType, amount, stopLoss, targetProfit, useTicket;

    /**
     * The argument order is targetProfit then stopLoss, which differs from the field declaration.
     * Callers must follow the constructor's order.
     */
    public WeiPanBuildPositionRequest(Context ctx, int productId, int tradeType, int amount, int targetProfit, int stopLoss, int useTicket, String access_token) {
        super(ctx, "WeiPanBuildPositionRequest");
        this.productId = productId;
        this.tradeType = tradeType;
        this.amount = amount;
        this.targetProfit = targetProfit;
        this.stopLoss = stopLoss;
        this.useTicket = useTicket;
        this.access_token = access_token;
    }

    @Override
    protected boolean initParamOnLaunch() {
        // MessageFormat fills the template's placeholders in argument order and renders ints with
        // the locale's number format. For example, under an English locale an amount of 1000 is
        // inserted as 1,000, while 50 stays 50.
        url = MessageFormat.format(ApiConfig.WEIPAN_API_BUILD_POSITION, productId, tradeType, amount);
        set_get(url);
        add_param("targetProfit", targetProfit);
        add_param("stopLoss", stopLoss);
        add_param("useTicket", useTicket);
        // The token goes as a query parameter, not in the path built above.
        add_param("access_token", access_token);
        return true;
    }

    @Override
    protected void onPreProcess() {
        super.onPreProcess();
        response = (BuildPositionOrderResponse) processResponseStr(responseResult, BuildPositionOrderResponse.class);
    }

    @Override
    public void onStringRequestSuccess() {
        if (responseListener != null) {
            responseListener.onRequestSuccess(response);
        }
    }

}
