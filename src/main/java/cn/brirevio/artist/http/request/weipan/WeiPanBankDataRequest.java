/*
 * Downloads the bank list and caches it locally. onPreProcess parses the reply into a
 * BankDataResponse. When that response reports success, its data list is handed to a BankDataDao
 * built on this request's context. onStringRequestSuccess later passes the same response to the
 * listener, whatever the outcome of the check.
 */
package cn.brirevio.artist.http.request.weipan;

import android.content.Context;

import cn.brirevio.artist.config.ApiConfig;
import cn.brirevio.artist.data.weipan.BankData;
import cn.brirevio.artist.data.weipan.response.BankDataResponse;
import cn.brirevio.artist.db.dao.BankDataDao;
import cn.brirevio.artist.http.AsyncStringRequest;

import java.util.List;

public class WeiPanBankDataRequest extends AsyncStringRequest {

    private BankDataResponse response;

    public WeiPanBankDataRequest(Context ctx) {
        super(ctx, "WeiPanBankDataRequest");
    }

    @Override
    protected boolean initParamOnLaunch() {
        set_get(ApiConfig.API_GET_BANKS);
        return true;
    }

    @Override
    protected void onPreProcess() {
        super.onPreProcess();
        response = (BankDataResponse) processResponseStr(responseResult, BankDataResponse.class);
        // Only a non-null response whose isSuccess() returns true is saved. A failed or unparsable
        // reply writes nothing here, but the listener still receives the response.
        if (null != response && response.isSuccess()) {
            List<BankData> listData = response.getData();
            BankDataDao dao = new BankDataDao(ctx);
            dao.saveBankDatalList(listData);
        }
    }

    @Override
    public void onStringRequestSuccess() {
        if (responseListener != null) {
            responseListener.onRequestSuccess(response);
        }
    }
}
