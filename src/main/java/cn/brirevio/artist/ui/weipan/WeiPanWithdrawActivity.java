/*
 * Collects withdrawal details (amount, bank, province, city, branch, card number and holder name)
 * and submits them as one withdrawal request. initBlock finds the views and builds three option
 * pickers. Banks come from the local DAO, or from a network request when the DAO returns none, and
 * provinces are fetched at once with parent id 0. Choosing a province fetches its cities into the
 * city picker, and each picker selection writes a name into a text view that WithdrawRequest later
 * reads. The three ArrayLists are shared by the loaders, the pickers and the selection listeners.
 */
package cn.brirevio.artist.ui.weipan;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brirevio.artist.R;
import cn.brirevio.artist.base.BaseActivity;
import cn.brirevio.artist.data.base.BaseWeiPanApiResponse;
import cn.brirevio.artist.data.weipan.BankData;
import cn.brirevio.artist.data.weipan.CityData;
import cn.brirevio.artist.data.weipan.ProvinceData;
import cn.brirevio.artist.data.weipan.response.BankDataResponse;
import cn.brirevio.artist.data.weipan.response.CityDataResponse;
import cn.brirevio.artist.data.weipan.response.ProvinceDataResponse;
import cn.brirevio.artist.db.dao.BankDataDao;
import cn.brirevio.artist.http.AsyncStringRequest;
import cn.brirevio.artist.http.request.weipan.WeiPanBankDataRequest;
import cn.brirevio.artist.http.request.weipan.WeiPanCitysRequest;
import cn.brirevio.artist.http.request.weipan.WeiPanWithdrawRequest;
import cn.brirevio.artist.utils.SharePrefUtils;
import cn.brirevio.artist.widget.CTitleBar;
import cn.brirevio.artist.widget.pickerview.OptionsPickerView;

import java.util.ArrayList;

public class WeiPanWithdrawActivity extends BaseActivity {

    private CTitleBar mTitleBar;
    /**
     * Created in onCreate before setContentView, so it exists by the time initOptionsPickerView
     * queries it for cached banks.
     */
    private BankDataDao mBankDataDao;
    private EditText etExtractAmount, etBankBranch, etCardNum, etCardName;
    private TextView tvBankName, tvProvince, tvCity;
    private ImageView ivBank, ivProvince, ivCity;
    private Button btnSubmit;
    private OptionsPickerView<BankData> pvOptionsBank;
    private OptionsPickerView<ProvinceData> pvOptionsProvince;
    private OptionsPickerView<CityData> pvOptionsCity;
    /**
     * Backing lists for the three pickers. They are cleared and refilled, never reassigned, so the
     * row index a picker reports in options1 points at the same element the picker was given.
     */
    private ArrayList<BankData> bankDataList = new ArrayList<>();
    private ArrayList<ProvinceData> provinceDataList = new ArrayList<>();
    private ArrayList<CityData> cityDataList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBankDataDao = new BankDataDao(this);
        setContentView(R.layout.activity_weipan_withdraw);
    }


    @Override
    public void initBlock() {
        mTitleBar = (CTitleBar) findViewById(R.id.c_titlebar);
        mTitleBar.setTitle("提现");
        etExtractAmount = (EditText) findViewById(R.id.etExtractAmount);
        etBankBranch = (EditText) findViewById(R.id.etBankBranch);
        etCardNum = (EditText) findViewById(R.id.etCardNum);
        etCardName = (EditText) findViewById(R.id.etCardName);
        tvBankName = (TextView) findViewById(R.id.tvBankName);
        tvProvince = (TextView) findViewById(R.id.tvProvince);
        tvCity = (TextView) findViewById(R.id.tvCity);
        ivBank = (ImageView) findViewById(R.id.ivBank);
        ivProvince = (ImageView) findViewById(R.id.ivProvince);
        ivCity = (ImageView) findViewById(R.id.ivCity);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        initOptionsPickerView();
    }

    /**
     * Must run before setListener, which attaches listeners to these three pickers. The bank
     * picker gets its data at once when the cache has entries; otherwise setPicker waits for the
     * loadBankData callback. The province picker is filled asynchronously by loadCitysData(0), and
     * the city picker stays empty until a province is chosen.
     */
    private void initOptionsPickerView() {
        pvOptionsBank = new OptionsPickerView<BankData>(this);
        bankDataList.clear();
        bankDataList.addAll(mBankDataDao.query());
        if (bankDataList.isEmpty()) {
            loadBankData();
        } else {
            pvOptionsBank.setPicker(bankDataList);
        }
        pvOptionsBank.setTitle("请选择银行");
        pvOptionsProvince = new OptionsPickerView<ProvinceData>(this);
        loadCitysData(0);
        pvOptionsProvince.setTitle("请选择省份");
        pvOptionsCity = new OptionsPickerView<CityData>(this);
        pvOptionsCity.setTitle("请选择城市");
    }

    @Override
    public void setListener() {
        mTitleBar.setOnClickListener(new CTitleBar.OnTitleButtonClickListener() {
            @Override
            public void onTitleButtonClicked(int buttonType) {
                switch (buttonType) {
                    case 2: {
                        finish();
                        break;
                    }
                }
            }
        });
        ivBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pvOptionsBank.show();
            }
        });
        ivProvince.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pvOptionsProvince.show();
            }
        });
        ivCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cityDataList stays empty until a province is selected and its city request
                // succeeds. This guard therefore asks the user to pick a province first instead of
                // opening an empty picker.
                if (cityDataList.isEmpty())
                    showCusToast("请先选择省份");
                else
                    pvOptionsCity.show();
            }
        });

        pvOptionsBank.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 is the row index into bankDataList, the list passed to setPicker. For
                // example, choosing the third row reads bankDataList.get(2).
                String bankName = bankDataList.get(options1).getBank();
                tvBankName.setText(bankName);
            }
        });
        pvOptionsCity.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String cityName = cityDataList.get(options1).getName();
                tvCity.setText(cityName);
            }
        });
        pvOptionsProvince.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // The province id becomes the parent_id of the city request. The city text is
                // cleared so that a city from the previous province is not submitted with the new
                // one.
                int id = provinceDataList.get(options1).getId();
                String provinceName = provinceDataList.get(options1).getName();
                tvProvince.setText(provinceName);
                tvCity.setText("");
                loadCitysData(id);
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WithdrawRequest();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with no picker open calls finish and still passes the event to super. With any
        // picker open, all three are dismissed and the event is consumed, so the screen stays.
        // Other keys go straight to super.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            if (!pvOptionsBank.isShowing() && !pvOptionsProvince.isShowing() && !pvOptionsCity.isShowing()) {
                finish();
            } else {
                pvOptionsBank.dismiss();
                pvOptionsProvince.dismiss();
                pvOptionsCity.dismiss();
                return true;
            }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Fills bankDataList from the server when the DAO cache was empty. A null response is ignored,
     * and a failed one shows the server's error message.
     */
    private void loadBankData() {
        WeiPanBankDataRequest request = new WeiPanBankDataRequest(this);
        request.setRequestListener(new AsyncStringRequest.OnRequestListener() {
            @Override
            public void onRequestSuccess(Object response) {
                BankDataResponse resp = (BankDataResponse) response;

                if (resp != null) {
                    if (resp.isSuccess()) {
                        bankDataList.clear();
                        bankDataList.addAll(resp.getData());
                        pvOptionsBank.setPicker(bankDataList);
                    } else {
                        showCusToast(resp.getError_msg());
                    }
                }
            }

            @Override
            public void onRequestError() {

            }
        });
        request.action();
    }

    /**
     * One request type serves both levels: parent_id 0 returns provinces and any other id returns
     * that province's cities. The response is cast to the matching type by the same test. For
     * example, loadCitysData(0) fills the province picker and loadCitysData(id) fills the city
     * picker.
     */
    private void loadCitysData(final int parent_id) {
        WeiPanCitysRequest request = new WeiPanCitysRequest(this, parent_id);
        request.setRequestListener(new AsyncStringRequest.OnRequestListener() {
            @Override
            public void onRequestSuccess(Object response) {
                if (parent_id == 0) {
                    ProvinceDataResponse resp = (ProvinceDataResponse) response;
                    if (resp != null) {
                        if (resp.isSuccess()) {
                            provinceDataList.clear();
                            provinceDataList.addAll(resp.getData());
                            pvOptionsProvince.setPicker(provinceDataList);
                        } else {
                            showCusToast(resp.getError_msg());
                        }
                    }
                } else {
                    CityDataResponse resp = (CityDataResponse) response;
                    if (resp != null) {
                        if (resp.isSuccess()) {
                            cityDataList.clear();
                            cityDataList.addAll(resp.getData());
                            pvOptionsCity.setPicker(cityDataList);
                            // Turns off wrap-around scrolling on the city wheel after each reload.
                            pvOptionsCity.setCyclic(false);
                        } else {
                            showCusToast(resp.getError_msg());
                        }
                    }
                }
            }

            @Override
            public void onRequestError() {

            }
        });
        request.action();
    }

    /**
     * 提现
     */
    private void WithdrawRequest() {
        // The access token is read from the "weipan_info" preferences and sent as is; it is not
        // checked for emptiness here.
        String access_token = SharePrefUtils.getString(this, "weipan_info", "access_token");
        String bankname = tvBankName.getText().toString().trim();
        String province = tvProvince.getText().toString().trim();
        String city = tvCity.getText().toString().trim();
        String branchname = etBankBranch.getText().toString().trim();
        String cardno = etCardNum.getText().toString().trim();
        String cardusername = etCardName.getText().toString().trim();
        String amount = etExtractAmount.getText().toString().trim();
        // Every field, after trimming, must be non-empty before anything is sent; otherwise a
        // toast asks the user to complete the form. The amount is passed as text with no numeric
        // check here, so range problems come back from the server as desc codes.
        if (!TextUtils.isEmpty(bankname) && !TextUtils.isEmpty(province) && !TextUtils.isEmpty(city) && !TextUtils.isEmpty(city)
                && !TextUtils.isEmpty(branchname) && !TextUtils.isEmpty(cardno) && !TextUtils.isEmpty(cardusername)
                && !TextUtils.isEmpty(amount)) {
            WeiPanWithdrawRequest request = new WeiPanWithdrawRequest(this, access_token
                    , bankname, province, city, branchname, cardno, cardusername, amount);
            request.setRequestListener(new AsyncStringRequest.OnRequestListener() {
                @Override
                public void onRequestSuccess(Object response) {
                    BaseWeiPanApiResponse resp = (BaseWeiPanApiResponse) response;
                    if (resp != null) {
                        // Success is checked first. On failure, a desc value is mapped to a
                        // localized string resource, and only the three listed codes produce a
                        // message. If desc is null but error is set, a generic invalid-user
                        // message is shown instead.
                        if (resp.isSuccess()) {
                            showCusToast("提现成功");
                        } else if (resp.getDesc() != null) {
                            if (resp.getDesc().equalsIgnoreCase("amount_must_great_2")) {
                                showCusToast(getResources().getString(R.string.amount_must_great_2));
                            } else if (resp.getDesc().equalsIgnoreCase("out_of_trade_time")) {
                                showCusToast(getResources().getString(R.string.out_of_trade_time));
                            } else if (resp.getDesc().equalsIgnoreCase("invalid_amount")) {
                                showCusToast(getResources().getString(R.string.invalid_amount));
                            }
                        } else if (resp.getError() != null) {
                            showCusToast("非法用户信息");
                        }
                    }
                }

                @Override
                public void onRequestError() {

                }
            });
            request.action();
        } else {
            showCusToast("请完善信息");
        }
    }

}
