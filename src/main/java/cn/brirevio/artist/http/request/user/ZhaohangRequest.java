/*
 * Places a pay order by sending a GET with a fixed phone number and amount as parameters.
 * onPreProcess reads the JSON reply and copies its url entry into the public url field. Callers
 * can read that field after the request completes.
 */
package cn.brirevio.artist.http.request.user;

import android.content.Context;

import cn.brirevio.artist.http.AsyncStringRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhaohangRequest extends AsyncStringRequest {

    private String response;
    /**
     * Public so callers can read it directly. It is only written when the reply parses and
     * contains a url key.
     */
    public String url;

    public ZhaohangRequest(Context ctx) {
        super(ctx, "ZhaohangRequest");
    }

    @Override
    protected boolean initParamOnLaunch() {
        set_get("http://203.0.113.10:18082/PayService/pay/placeOrder");
        add_param("phoneNumber", "13800000000");
        add_param("amount", "1.20");
        return true;
    }

    @Override
    protected void onPreProcess() {
        super.onPreProcess();
        // If the reply is not valid JSON, the exception is printed and url keeps its earlier
        // value. A reply without a url key also leaves it untouched.
        try {
            JSONObject result = new JSONObject(responseResult);
            if (result.has("url")) {
                url = result.getString("url");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStringRequestSuccess() {
        if (responseListener != null) {
            responseListener.onRequestSuccess(response);
        }
    }
}
