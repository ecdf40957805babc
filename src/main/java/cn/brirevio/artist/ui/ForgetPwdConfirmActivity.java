/*
 * Collects an email address or phone number and a verification code for a password reset, then
 * passes both to UpdatePwdActivity and closes with RESULT_OK when that screen reports success.
 * getCode checks the input against Utils.emailReg and Utils.phoneReg and requests a code by phone
 * or by email. Phone requests can answer with error codes that show or refresh a picture code,
 * which getPicCode loads into mPicCode. A three-second countdown in mHandler, guarded by isLock,
 * disables the code button between requests and is cut short by END_COUNT_DOWN when a request
 * fails.
 */
package cn.brirevio.artist.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brirevio.artist.R;
import cn.brirevio.artist.base.BaseActivity;
import cn.brirevio.artist.data.base.BaseApiResponse;
import cn.brirevio.artist.http.AsyncByteRequest;
import cn.brirevio.artist.http.AsyncStringRequest;
import cn.brirevio.artist.http.request.user.ForgetPwdRequest;
import cn.brirevio.artist.http.request.user.GetCodeByEmailRequest;
import cn.brirevio.artist.http.request.user.GetCodeByPhoneRequest;
import cn.brirevio.artist.http.request.user.PicCodeRequest;
import cn.brirevio.artist.utils.Utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 忘记密码_确认密码信息
 */
public class ForgetPwdConfirmActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Bundle keys under which confirmNext passes the entered address or number and the code to
     * UpdatePwdActivity.
     */
    public static final String PHONE_NUMBER = "phoneNumber";
    public static final String CODE = "code";
    /**
     * Countdown length for the code button; reset to 3 on each accepted code request.
     */
    private int downCount = 3;
    private EditText etPwd, etAgainPwd, tePhoneOrEmailNum, etCode, etPicCode;
    private ImageView ivBack, ivCancle;
    private Button btnGetCode, btnConfirmNext;
    private boolean isLock = false;
    private ImageView mPicCode;
    private LinearLayout llPicCode;

    private final int STRAT_COUNT_DOWN = 10;
    private final int END_COUNT_DOWN = 11;

    private TextView tvSwitchCode;
    /**
     * Last picture code decoded by getPicCode; null until one loads, or after decoding fails.
     */
    private Bitmap CodePicBitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_confirm);
    }

    @Override
    public void initBlock() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivCancle = (ImageView) findViewById(R.id.iv_cancle);
        btnGetCode = (Button) findViewById(R.id.btn_get_code);
        btnConfirmNext = (Button) findViewById(R.id.btn_confirm_next);
        etCode = (EditText) findViewById(R.id.et_code);
        tePhoneOrEmailNum = (EditText) findViewById(R.id.et_phone_or_email_num);

        etPicCode = (EditText) findViewById(R.id.et_register_confirm_code);
        tvSwitchCode = (TextView) findViewById(R.id.tv_switch_code);
        mPicCode = (ImageView) findViewById(R.id.code_pic);
        llPicCode = (LinearLayout) findViewById(R.id.ll_pic_code);

        // The picture-code row starts hidden and is shown only when a phone code request answers
        // with error code 2.
        llPicCode.setVisibility(View.GONE);
    }

    @Override
    public void setListener() {
        btnGetCode.setOnClickListener(this);
        btnConfirmNext.setOnClickListener(this);
        tvSwitchCode.setOnClickListener(this);
        mPicCode.setOnClickListener(this);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        ivCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_code:
                getCode();
                break;
            case R.id.code_pic:
                getPicCode();
                break;
            case R.id.tv_switch_code:
                getPicCode();
                break;
            case R.id.btn_confirm_next:
                confirmNext();
                break;
        }
    }

    /**
     * matches() requires the whole string to fit the pattern, not just a part of it; the pattern
     * is compiled anew on each call.
     */
    private boolean startCheck(String reg, String string) {
        boolean isMatch = false;
        Pattern pattern = Pattern.compile(reg);
        Matcher matcher = pattern.matcher(string);
        isMatch = matcher.matches();
        return isMatch;
    }

    /**
     * Returns true only when the input is non-empty and matches either the email or the phone
     * pattern; each rejection shows its own toast, so callers just return on false.
     */
    private boolean confirmEmailOrPhoneNum(String emailOrPhoneNum) {
        boolean result = false;
        if (emailOrPhoneNum == null || TextUtils.isEmpty(emailOrPhoneNum)) {
            showCusToast("邮箱或手机号码不能为空");
            return result;
        } else if (startCheck(Utils.emailReg, emailOrPhoneNum) || startCheck(Utils.phoneReg, emailOrPhoneNum)) {
            result = true;
        } else {
            showCusToast("请输入正确的手机号或邮箱");
            return result;
        }
        return result;
    }

    public void getCode() {
        String emailOrPhoneNum = tePhoneOrEmailNum.getText().toString();
        String codePic = etPicCode.getText().toString();
        if (!confirmEmailOrPhoneNum(emailOrPhoneNum)) {
            return;
        }
        // While isLock is held this block is skipped, so no phone request and no new countdown
        // starts.
        if (!isLock) {
            isLock = true;
            downCount = 3;
            btnGetCode.setText(downCount + "");
            btnGetCode.setClickable(false);
            btnGetCode.setEnabled(false);
            // The first tick runs at once: the button shows 3, then 2 at once, 1 after one second
            // and 0 after two, and it is reset after three.
            mHandler.sendEmptyMessage(STRAT_COUNT_DOWN);
            if (startCheck(Utils.phoneReg, emailOrPhoneNum)) {      //手机验证码
                // codePic is the text from the picture-code field and is sent even while that row
                // is hidden, so it may be empty.
                GetCodeByPhoneRequest request = new GetCodeByPhoneRequest(this, emailOrPhoneNum, 2, codePic);
                request.setRequestListener(new AsyncStringRequest.OnRequestListener() {
                    @Override
                    public void onRequestSuccess(Object response) {
                        BaseApiResponse resp = (BaseApiResponse) response;
                        if (resp != null) {
                            if (resp.isSuccess()) {
                                showCusToast("验证码正在发送中");
                                // A successful send hides the picture-code row again.
                                llPicCode.setVisibility(View.GONE);
                            } else if (resp.getError_code() == 1) {             //刷新图形验证码
                                showCusToast(resp.getError_msg());
                                if (mHandler.hasMessages(STRAT_COUNT_DOWN)) {
                                    mHandler.removeMessages(STRAT_COUNT_DOWN);
                                }
                                mHandler.sendEmptyMessage(END_COUNT_DOWN);
                                getPicCode();
                            } else if (resp.getError_code() == 2) {           //显示图形验证码
                                showCusToast(resp.getError_msg());
                                if (mHandler.hasMessages(STRAT_COUNT_DOWN)) {
                                    mHandler.removeMessages(STRAT_COUNT_DOWN);
                                }
                                mHandler.sendEmptyMessage(END_COUNT_DOWN);
                                getPicCode();
                                llPicCode.setVisibility(View.VISIBLE);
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
        // Email code request; unlike the phone path it sends no picture code, and any failure
        // response stops the countdown through END_COUNT_DOWN.
        if (startCheck(Utils.emailReg, emailOrPhoneNum)) {     //邮箱验证码
            GetCodeByEmailRequest request = new GetCodeByEmailRequest(this, emailOrPhoneNum, 2);
            request.setRequestListener(new AsyncStringRequest.OnRequestListener() {
                @Override
                public void onRequestSuccess(Object response) {
                    BaseApiResponse resp = (BaseApiResponse) response;
                    if (resp != null) {
                        if (resp.isSuccess()) {
                            showCusToast("验证码获取成功");
                        } else {
                            showCusToast(resp.getError_msg());
                            if (mHandler.hasMessages(STRAT_COUNT_DOWN)) {
                                mHandler.removeMessages(STRAT_COUNT_DOWN);
                            }
                            mHandler.sendEmptyMessage(END_COUNT_DOWN);
                        }
                    }
                }

                @Override
                public void onRequestError() {
                    // As in the other error paths, the pending tick is removed first so the
                    // countdown cannot re-post after the button is reset.
                    if (mHandler.hasMessages(STRAT_COUNT_DOWN)) {
                        mHandler.removeMessages(STRAT_COUNT_DOWN);
                    }
                    mHandler.sendEmptyMessage(END_COUNT_DOWN);
                    showErrMsg("获取失败");
                }
            });
            request.action();
        }
    }

    /**
     * Fetches a picture code as raw bytes and shows it in mPicCode. It runs on a tap on the image
     * or on tv_switch_code, and after phone error codes 1 and 2.
     */
    public void getPicCode() {
        PicCodeRequest request = new PicCodeRequest(this);
        request.setByteRequestListener(new AsyncByteRequest.OnByteRequestListener() {
            @Override
            public void onRequestSuccess(Object response) {
                byte[] resp = (byte[]) response;
                // A failed request or an empty body leaves the previous image in place.
                if (resp != null && resp.length != 0) {
                    CodePicBitmap = byteToBitmap(resp);
                    mPicCode.setImageBitmap(CodePicBitmap);
                }
            }

            @Override
            public void onRequestError() {

            }
        });
        request.action();
    }

    /**
     * Returns null if BitmapFactory cannot decode the bytes or throws, and setImageBitmap then
     * receives null.
     */
    public Bitmap byteToBitmap(byte[] bytes) {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Validates only the address or number and that a code was entered. The code is not checked
     * with the server here but forwarded to UpdatePwdActivity.
     */
    public void confirmNext() {
        String emailOrPhoneNum = tePhoneOrEmailNum.getText().toString();
        String code = etCode.getText().toString();
        if (!confirmEmailOrPhoneNum(emailOrPhoneNum)) {
            return;
        }
        if (code == null || TextUtils.isEmpty(code)) {
            showCusToast("验证码不能为空");
            return;
        }
        Intent intent = new Intent(this, UpdatePwdActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(PHONE_NUMBER, emailOrPhoneNum);
        bundle.putString(CODE, code);
        intent.putExtras(bundle);
        // Request code 10 is not checked in onActivityResult, so any RESULT_OK from a launched
        // screen closes this one.
        startActivityForResult(intent, 10);
    }

    /**
     * Passes RESULT_OK up to the caller so it sees the reset as complete; other results leave this
     * screen open for another try.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Runs the same checks in the same order as the phone-only screen (address, code, password,
     * confirmation, equality) and stops at the first failure; a successful reset closes with
     * RESULT_OK.
     */
    public void updatePwd() {
        String phoneNumber = tePhoneOrEmailNum.getText().toString();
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
     * Bound to the looper of the thread that creates the activity, where both the ticks and the
     * resets update the button.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case STRAT_COUNT_DOWN:
                    if (downCount > 0) {
                        downCount--;
                        btnGetCode.setText("" + downCount);
                        // Each tick also switches the button to the grey countdown style;
                        // END_COUNT_DOWN restores the white text and the normal background.
                        btnGetCode.setTextColor(Color.parseColor("#898989"));
                        btnGetCode.setBackgroundResource(R.drawable.forget_confirm_get_code_down_count_bg);
                        mHandler.sendEmptyMessageDelayed(STRAT_COUNT_DOWN, 1000);
                    } else {
                        mHandler.sendEmptyMessage(END_COUNT_DOWN);
                    }
                    break;
                // Re-enables the button and clears isLock, whether reached by timeout or by a
                // failed request.
                case END_COUNT_DOWN:
                    btnGetCode.setClickable(true);
                    btnGetCode.setEnabled(true);
                    isLock = false;
                    btnGetCode.setText("获取验证码");
                    btnGetCode.setTextColor(Color.parseColor("#ffffff"));
                    btnGetCode.setBackgroundResource(R.drawable.forget_confirm_get_code_bg);
                    break;
            }
        }
    };
}
