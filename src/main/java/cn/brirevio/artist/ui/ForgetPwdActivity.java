/*
 * Lets a user reset a password by phone: getCode validates the number, locks the code button,
 * starts a countdown driven by mHandler and then requests a verification code, while updatePwd
 * validates the form and submits the reset. The countdown and the network callbacks share
 * downCount and isLock. Every path that ends a countdown goes through the END_COUNT_DOWN message,
 * so the button is re-enabled and the lock cleared in one place. A successful reset returns
 * RESULT_OK to the caller, and the title bar's type-2 button returns RESULT_CANCELED.
 */
package cn.brirevio.artist.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.brirevio.artist.R;
import cn.brirevio.artist.base.BaseActivity;
import cn.brirevio.artist.data.base.BaseApiResponse;
import cn.brirevio.artist.http.AsyncStringRequest;
import cn.brirevio.artist.http.request.user.ForgetPwdRequest;
import cn.brirevio.artist.http.request.user.GetCodeByPhoneRequest;
import cn.brirevio.artist.widget.CTitleBar;

/**
 * 忘记密码
 */
public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Seconds left on the code button; reset to 180 on each accepted getCode call and decremented
     * once per STRAT_COUNT_DOWN message.
     */
    private int downCount = 180;
    private CTitleBar mTitleBar;
    private Button btnGetCode, btnRegisterOrUpdatePwd;
    private EditText etCode, etPhoneNumber, etPwd, etAgainPwd;
    /**
     * True from an accepted getCode call until END_COUNT_DOWN is handled, so repeat taps cannot
     * send a second code request or start a second countdown.
     */
    private boolean isLock = false;

    /**
     * Message codes for mHandler: one tick of the countdown, and the reset of the code button.
     */
    private final int STRAT_COUNT_DOWN = 10;
    private final int END_COUNT_DOWN = 11;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget);
    }

    @Override
    public void initBlock() {
        mTitleBar = (CTitleBar) findViewById(R.id.c_titlebar);
        btnGetCode = (Button) findViewById(R.id.tv_register_get_security_code);
        btnRegisterOrUpdatePwd = (Button) findViewById(R.id.btn_register_now);
        etCode = (EditText) findViewById(R.id.et_code);
        etPhoneNumber = (EditText) findViewById(R.id.et_phonenumber);
        etPwd = (EditText) findViewById(R.id.et_pwd);
        etAgainPwd = (EditText) findViewById(R.id.et_again_pwd);
    }

    @Override
    public void setListener() {
        btnGetCode.setOnClickListener(this);
        btnRegisterOrUpdatePwd.setOnClickListener(this);
        mTitleBar.setOnClickListener(new CTitleBar.OnTitleButtonClickListener() {
            @Override
            public void onTitleButtonClicked(int buttonType) {
                // Only button type 2 is handled; other title-bar buttons do nothing here.
                if (2 == buttonType) {
                    setResult(RESULT_CANCELED);
                    finish();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_register_get_security_code:
                getCode();
                break;
            case R.id.btn_register_now:
                updatePwd();
                break;
        }
    }

    public void getCode() {
        String phoneNumber = etPhoneNumber.getText().toString();
        if (phoneNumber == null || TextUtils.isEmpty(phoneNumber)) {
            showCusToast("手机号码不能为空");
            return;
        }
        // The lock is taken before the request is sent, so it stays held while the request is in
        // flight; only END_COUNT_DOWN releases it.
        if (!isLock) {
            isLock = true;
            downCount = 180;
            btnGetCode.setText(downCount + "");
            btnGetCode.setClickable(false);
            btnGetCode.setEnabled(false);
            // The first tick runs at once, so the button shows 179 almost immediately, reaches 0
            // after about 179 seconds and is reset about one second later.
            mHandler.sendEmptyMessage(STRAT_COUNT_DOWN);

            GetCodeByPhoneRequest request = new GetCodeByPhoneRequest(this, phoneNumber, 2, null);
            request.setRequestListener(new AsyncStringRequest.OnRequestListener() {
                @Override
                public void onRequestSuccess(Object response) {
                    BaseApiResponse resp = (BaseApiResponse) response;
                    if (resp != null) {
                        if (resp.isSuccess()) {
                            showCusToast("验证码获取成功");
                        } else {
                            showCusToast(resp.getError_msg());
                            // Removing the pending tick before sending END_COUNT_DOWN stops the
                            // countdown from re-posting itself after the button is reset. A null
                            // response leaves the countdown running.
                            if (mHandler.hasMessages(STRAT_COUNT_DOWN)) {
                                mHandler.removeMessages(STRAT_COUNT_DOWN);
                            }
                            mHandler.sendEmptyMessage(END_COUNT_DOWN);
                        }
                    }
                }

                @Override
                public void onRequestError() {
                    showErrMsg("获取失败");
                    if (mHandler.hasMessages(STRAT_COUNT_DOWN)) {
                        mHandler.removeMessages(STRAT_COUNT_DOWN);
                    }
                    mHandler.sendEmptyMessage(END_COUNT_DOWN);
                }
            });
            request.action();
        }
    }

    /**
     * Checks run in order and stop at the first failure with one toast: phone, code, password,
     * confirmation, then equality. On a mismatch only the confirmation field is cleared.
     */
    public void updatePwd() {
        String phoneNumber = etPhoneNumber.getText().toString();
        String code = etCode.getText().toString();
        String pwd = etPwd.getText().toString();
        String pwdAgain = etAgainPwd.getText().toString();
        if (phoneNumber == null || TextUtils.isEmpty(phoneNumber)) {
            showCusToast("手机号码不能为空");
            return;
        }
        if (code == null || TextUtils.isEmpty(code)) {
            showCusToast("验证码不能为空");
            return;
        }
        if (pwd == null || TextUtils.isEmpty(pwd)) {
            showCusToast("密码不能为空");
            return;
        }
        if (pwdAgain == null || TextUtils.isEmpty(pwdAgain)) {
            showCusToast("确认密码不能为空");
            return;
        }
        if (!pwdAgain.equals(pwd)) {
            showCusToast("输入的密码不一致,请重新输入");
            etAgainPwd.setText("");
            return;
        }
        // Both password values are sent. The activity closes only when the server reports success;
        // otherwise it stays open and shows the server's message.
        ForgetPwdRequest request = new ForgetPwdRequest(this, phoneNumber, code, pwd, pwdAgain);
        request.setRequestListener(new AsyncStringRequest.OnRequestListener() {
            @Override
            public void onRequestSuccess(Object response) {
                BaseApiResponse resp = (BaseApiResponse) response;
                if (resp != null) {
                    if (resp.isSuccess()) {
                        showCusToast("修改成功");
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        showCusToast(resp.getError_msg());
                    }
                }
            }

            @Override
            public void onRequestError() {
                showErrMsg("修改失败");
            }
        });
        request.action();
    }

    /**
     * Created with the no-argument constructor, so messages run on the looper of the thread that
     * creates the activity, which is also where the button views are updated.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case STRAT_COUNT_DOWN:
                    // Each tick re-posts itself one second later while downCount is above 0; from
                    // 180 that is 180 decrementing ticks, and the next tick, at 0, hands over to
                    // END_COUNT_DOWN instead.
                    if (downCount > 0) {
                        downCount--;
                        btnGetCode.setText("" + downCount);
                        mHandler.sendEmptyMessageDelayed(STRAT_COUNT_DOWN, 1000);
                    } else {
                        mHandler.sendEmptyMessage(END_COUNT_DOWN);
                    }
                    break;
                // Restores the button's label and clickability and clears isLock, whether reached
                // by timeout or by a failed request.
                case END_COUNT_DOWN:
                    btnGetCode.setClickable(true);
                    btnGetCode.setEnabled(true);
                    isLock = false;
                    btnGetCode.setText("获取验证码");
                    break;
            }
        }
    };
}
