/*
 * Registration screen that checks a user name, password, phone-or-email and verification code,
 * then sends them to the server. The "get code" button starts a 180-second countdown driven by
 * mHandler messages, and isLock blocks a second request while a countdown runs. A failed server
 * reply or a network error ends the countdown early by posting END_COUNT_DOWN. Phone code requests
 * carry the picture-code text, and error codes 1 and 2 fetch a new picture, with code 2 also
 * revealing the picture-code row. On success the entered name, contact and returned member id are
 * saved to preferences and the screen finishes with RESULT_OK.
 */
package cn.brirevio.artist.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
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
import cn.brirevio.artist.config.SharePrefConfig;
import cn.brirevio.artist.data.base.BaseApiResponse;
import cn.brirevio.artist.data.user.UserInfoResponse;
import cn.brirevio.artist.http.AsyncByteRequest;
import cn.brirevio.artist.http.AsyncStringRequest;
import cn.brirevio.artist.http.request.user.GetCodeByEmailRequest;
import cn.brirevio.artist.http.request.user.GetCodeByPhoneRequest;
import cn.brirevio.artist.http.request.user.PicCodeRequest;
import cn.brirevio.artist.http.request.user.RegisterRequest;
import cn.brirevio.artist.utils.DisplayOptionsUtils;
import cn.brirevio.artist.utils.Utils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 注册界面
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    private EditText etUserName;//用户名
    private TextView tvGetSecurityCode;//获取安全码
    private EditText etPhoneOrEmail;//电话或邮箱
    private EditText etSecurityCode;//安全码
    private EditText etConfirmCode;//确认安全码
    private EditText etConfirmPwd;//确认密码
    private EditText etLoginPwd;//登陆密码
    private Button btnRegisterOrUpdatePwd;//注册或者更新密码
    private TextView tv_register_to_login;//去登陆

    private ImageView mCodePic;//验证码图片
    private TextView mSwitchCodeTxt;//切换验证码
    private LinearLayout mPicCodeLL;//图形验证码布局

    private downloadImageTask task;
    private ImageLoader imageLoader;
    private DisplayImageOptions commonOptions;
    private DisplayImageOptions circleOptions;
    /**
     * Holds the latest decoded picture-code image; getPicCode's callback and downloadImageTask
     * both write it.
     */
    private Bitmap CodePicBitmap=null;
    private ImageView ivBoxPotocol;//注册协议的checkbox
    private TextView tvPotocolText;//注册协议的文字，点击可以跳转
    /**
     * Seconds left before another code can be requested; getCode resets it to 180 and each
     * STRAT_COUNT_DOWN message takes one off.
     */
    private int downCount = 180;// 倒计时
    /**
     * True while a countdown runs; getCode sets it and only END_COUNT_DOWN handling clears it.
     */
    private boolean isLock = false;// 锁
    /**
     * Message "what" values read by mHandler; 10 is the value passed to removeMessages in getCode.
     */
    private final int  STRAT_COUNT_DOWN=10;  //发送的标识
    private final int END_COUNT_DOWN=11; //结束的标识
    /**
     * getRegisterType returns one of these two values, and registerAccount sends it to the server
     * as a string.
     */
    private final int PHONE_TYPE_REGISTER = 1;//手机注册
    private final int EMAIL_TYPE_REGISTER = 2;//邮箱注册
    private boolean isCheck = true;


        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_regiter);
            task=new downloadImageTask();
        }

    @Override
    public void initBlock() {
        //初始化options
        initOptions();
            //获取安全码
            tvGetSecurityCode = (TextView) findViewById(R.id.tv_register_get_security_code);
            btnRegisterOrUpdatePwd = (Button) findViewById(R.id.btn_register_now);
            etUserName = (EditText) findViewById(R.id.et_register_user_name);
            etPhoneOrEmail = (EditText) findViewById(R.id.et_register_phone_or_email);
            etSecurityCode = (EditText) findViewById(R.id.et_register_security_code);
            etLoginPwd = (EditText) findViewById(R.id.et_register_login_password);
            etConfirmPwd = (EditText) findViewById(R.id.et_register_confirm_password);
            etConfirmCode = (EditText) findViewById(R.id.et_register_confirm_code);
            mSwitchCodeTxt = (TextView) findViewById(R.id.tv_switch_code);
            mCodePic = (ImageView) findViewById(R.id.code_pic);
            mPicCodeLL = (LinearLayout)findViewById(R.id.ll_pic_code);
            // The picture-code row starts hidden and is only shown when a phone code request
            // returns error code 2.
            mPicCodeLL.setVisibility(View.GONE);
    }

    //请求网络图片
    public Bitmap returnBitMap(String url){
        URL myFileUrl = null;
        Bitmap bitmap = null;
        try {
            myFileUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        try {
            HttpURLConnection conn = (HttpURLConnection)myFileUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    /**
     * 初始化options
     */
    public void initOptions() {
        // Uses the shared ImageLoader instance; initBlock calls this before it looks up any views.
        imageLoader = ImageLoader.getInstance();
        commonOptions = DisplayOptionsUtils.getCommonOptions();
        circleOptions = DisplayOptionsUtils.getCircleCommonOptions();
    }


    @Override
    public void setListener() {
            // Each of these views sends its clicks to onClick, which picks the action by view id.
            tvGetSecurityCode.setOnClickListener(this);
            btnRegisterOrUpdatePwd.setOnClickListener(this);
            findViewById(R.id.iv_back).setOnClickListener(this);
            findViewById(R.id.iv_cancle).setOnClickListener(this);
            mSwitchCodeTxt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_register_get_security_code:
                getCode();
                break;
            case R.id.btn_register_now:
                registerAccount();
                break;
           case R.id.code_pic:
               getPicCode();
           break;
            case R.id.tv_switch_code:
                     // Tapping the "switch code" text fetches a fresh picture the same way a
                     // failed phone code request does.
                     getPicCode();
                break;
        }
    }
    /**
     * 获取图片验证码
     */
    public void getPicCode(){
        // Loads the picture-code image bytes asynchronously. A null or empty reply, or a request
        // error, leaves the shown image as it is.
        PicCodeRequest request=new PicCodeRequest(RegisterActivity.this);
        request.setByteRequestListener(new AsyncByteRequest.OnByteRequestListener() {
            @Override
            public void onRequestSuccess(Object response) {
                byte[] resp=(byte[])response;
                if(null!=resp&&resp.length!=0){
                    CodePicBitmap=byteToBitmap(resp);
                    mCodePic.setImageBitmap(CodePicBitmap);
                }
            }
            @Override
            public void onRequestError() {

            }
        });
        request.action();
    }

    /**
     * decodeByteArray returns null for bytes that are not an image, and any exception also gives
     * null, so the ImageView may be cleared.
     */
    public Bitmap byteToBitmap(byte[] data){
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);// bytes转换bitmap
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    /**
     * Sends a code request only when the contact validates and no countdown is running. The
     * countdown starts before the request goes out, so the button is disabled at once, and each
     * failure path below undoes it.
     */
    public void getCode() {
        String emailOrPhoneNum = etPhoneOrEmail.getText().toString();
        String codePic=etConfirmCode.getText().toString();
        // confirmEmailOrPhoneNum shows its own toast when the input is empty or matches neither
        // pattern.
        if (confirmEmailOrPhoneNum(emailOrPhoneNum) && isLock == false) {
            isLock = true;
            downCount=180;
            tvGetSecurityCode.setText("" + downCount);
            tvGetSecurityCode.setClickable(false);
            tvGetSecurityCode.setEnabled(false);
            // An undelayed first tick, so the label drops from 180 to 179 at once and then falls
            // once a second.
            mHandler.sendEmptyMessage(STRAT_COUNT_DOWN);

            // The phone and email patterns are checked separately, so which request is sent
            // depends only on which regex matches.
            if (startCheck(Utils.phoneReg, emailOrPhoneNum)) {
                // codePic is whatever is in the picture-code field, which is empty while that row
                // is still hidden.
                GetCodeByPhoneRequest request = new GetCodeByPhoneRequest(RegisterActivity.this, emailOrPhoneNum, 1,codePic);
                request.setRequestListener(new AsyncStringRequest.OnRequestListener() {
                    @Override
                    public void onRequestSuccess(Object response) {
                        BaseApiResponse resp = (BaseApiResponse) response;
                        if (resp != null) {
                            if (resp.isSuccess()) {
                                showCusToast("验证码正在发送中");
                                // After a successful send the picture-code row is hidden again.
                                mPicCodeLL.setVisibility(View.GONE);
                            } else {
                                // Error code 1 shows the server's message, stops the countdown and
                                // loads a new picture, but does not change whether the row is
                                // shown. Any other error code leaves the countdown running.
                                if(resp.getError_code()==1){
                                    showCusToast(resp.getError_msg());
                                    // The pending tick is removed first so it cannot keep counting
                                    // down after END_COUNT_DOWN resets the button.
                                    if (mHandler.hasMessages(STRAT_COUNT_DOWN)) {
                                        mHandler.removeMessages(10);
                                    }
                                    mHandler.sendEmptyMessage(END_COUNT_DOWN);
                                    getPicCode();
                                }else if(resp.getError_code()==2){
                                    showCusToast(resp.getError_msg());
                                    if (mHandler.hasMessages(STRAT_COUNT_DOWN)) {
                                        mHandler.removeMessages(10);
                                    }
                                    mHandler.sendEmptyMessage(END_COUNT_DOWN);
                                    mPicCodeLL.setVisibility(View.VISIBLE);
                                    getPicCode();
                                }
                            }
                        }
                    }

                    @Override
                    public void onRequestError() {
                        // On a network error the countdown stops and the button is enabled again,
                        // so the user can retry right away.
                        if (mHandler.hasMessages(STRAT_COUNT_DOWN)) {
                            mHandler.removeMessages(10);
                        }
                        mHandler.sendEmptyMessage(END_COUNT_DOWN);
                        showErrMsg("获取失败");
                    }
                });
                request.action();//获取手机验证码
            }
            if (startCheck(Utils.emailReg, emailOrPhoneNum)) {
                // Email requests carry no picture code, and every non-success reply ends the
                // countdown.
                GetCodeByEmailRequest request = new GetCodeByEmailRequest(RegisterActivity.this, emailOrPhoneNum, 1);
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
                                    mHandler.removeMessages(10);
                                }
                                mHandler.sendEmptyMessage(END_COUNT_DOWN);
                            }
                        }
                    }

                    @Override
                    public void onRequestError() {
                        if (mHandler.hasMessages(STRAT_COUNT_DOWN)) {
                            mHandler.removeMessages(10);
                        }
                        mHandler.sendEmptyMessage(END_COUNT_DOWN);
                        showErrMsg("获取失败");
                    }
                });
                request.action();//发送邮箱验证码
            }
        }

    }

    /**
     * 核对规则
     *
     */
    private boolean startCheck(String reg, String text) {
        Pattern pattern = Pattern.compile(reg);
        Matcher matcher = pattern.matcher(text);
        return  matcher.matches();
    }

    /**
     * Accepts either 2–6 characters in the range U+4E00–U+9FA5 or 6–11 ASCII letters and digits.
     * For example "abc123" passes, while "ab12" (too short) and a mix of Chinese and Latin
     * characters fail.
     */
    private boolean confirmUserName(String userName) {
        boolean result = false;
        String reg = "^[\\u4e00-\\u9fa5]{2,6}$|^[\\dA-Za-z]{6,11}$";
        if (userName == null || TextUtils.isEmpty(userName)) {
            showCusToast("用户名不能为空");
        } else if (!startCheck(reg, userName)) {
            showCusToast("用户名2-6个汉字或6-11个英文字母及数字");
        } else {
            result = true;
        }
        return result;
    }

    /**
     * The lookaheads reject text made only of non-letters and text made only of non-digits, so at
     * least one letter and one digit are needed, within 6–10 characters of any kind. For example
     * "abc123" passes, "abcdef" fails for lack of a digit, and an 11-character password fails.
     */
    private boolean confirmPwd(String pwd) {
        boolean result = false;
        String reg = "^(?![^a-zA-Z]+$)(?!\\D+$).{6,10}$";
        if (pwd == null || TextUtils.isEmpty(pwd)) {
            showCusToast("密码不能为空");
        } else if (!startCheck(reg, pwd)) {
            showCusToast("密码必须包含数字和字母6-10位");
        } else {
            result = true;
        }
        return result;
    }

    /**
     * The email pattern is tried before the phone pattern, and a toast is shown only when the text
     * is empty or neither pattern matches.
     */
    private boolean confirmEmailOrPhoneNum(String emailOrPhoneNum) {
        boolean result = false;
        if (emailOrPhoneNum == null || TextUtils.isEmpty(emailOrPhoneNum)) {
            showCusToast("邮箱或手机号码不能为空");
        } else if (startCheck(Utils.emailReg, emailOrPhoneNum)) {
            result = true;
        } else if (startCheck(Utils.phoneReg, emailOrPhoneNum)) {
            result = true;
        } else {
            showCusToast("请输入正确的手机号或邮箱");
        }
        return result;
    }

    /**
     * Returns 2 for an email and 1 otherwise, so the phone branch has nothing to do. Text that
     * matches neither pattern also gives 1, but registerAccount validates the contact before
     * calling this.
     */
    private int getRegisterType(String emailOrPhoneNum) {
        int type = 1;//默认手机注册
        if (startCheck(Utils.emailReg, emailOrPhoneNum)) {
            //邮箱注册
            type = EMAIL_TYPE_REGISTER;
        } else if (startCheck(Utils.phoneReg, emailOrPhoneNum)) {
            //手机注册，默认状态
        }
        return type;
    }



    /**
     * 注册
     */
    public void registerAccount() {
        String emailOrPhoneNum = etPhoneOrEmail.getText().toString();
        String code = etSecurityCode.getText().toString();
        String conCode = etConfirmCode.getText().toString();
        String pwd = etLoginPwd.getText().toString();
        String pwdAgain = etConfirmPwd.getText().toString();
        String userName = etUserName.getText().toString();

        if (!confirmUserName(userName)) return;
        if (!confirmPwd(pwd)) return;
        if (!confirmEmailOrPhoneNum(emailOrPhoneNum)) return;
        if (code == null || TextUtils.isEmpty(code)) {
            showCusToast("验证码不能为空");
            return;
        }
        if (pwdAgain == null || TextUtils.isEmpty(pwdAgain)) {

            showCusToast("确认密码不能为空");
            return;
        } else if (!pwdAgain.equals(pwd)) {

            // On a mismatch only the confirm field is cleared, and the first password is kept.
            showCusToast("输入的密码不一致,请重新输入");
            etConfirmPwd.setText("");
            return;
        }

        //发送注册请求
        RegisterRequest request = new RegisterRequest(this, userName,
                emailOrPhoneNum, String.valueOf(getRegisterType(emailOrPhoneNum)),
                code, pwd, pwdAgain, "android");

        // On success the response is cast to UserInfoResponse to read the member id. The saved
        // name and contact are read from the fields when the reply arrives.
        request.setRequestListener(new AsyncStringRequest.OnRequestListener() {
            @Override
            public void onRequestSuccess(Object response) {
                BaseApiResponse resp = (BaseApiResponse) response;
                if (resp != null) {
                    if (resp.isSuccess()) {
                        showCusToast("注册成功");
                        //保存用户登陆信息
                        SharePrefConfig.saveUserInfo(RegisterActivity.this, etUserName.getText()
                                .toString(), etPhoneOrEmail.getText().toString(), null,
                                ((UserInfoResponse) resp).getData().getMember_id());
                        // RESULT_OK tells the calling screen that registration succeeded.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        showCusToast(resp.getError_msg());
                    }
                }
            }
            @Override
            public void onRequestError() {
                showErrMsg("注册失败");
            }
        });
        request.action();
    }

    /**
     * 发送验证码的倒计时
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each STRAT_COUNT_DOWN takes one off downCount, updates the label and reposts itself
            // one second later. When the count reaches 0 it posts END_COUNT_DOWN, so from 180 the
            // button unlocks after about 180 seconds. The handler is made in a field initializer,
            // so its messages run on the thread that built the activity.
            switch (msg.what) {
                case STRAT_COUNT_DOWN: //开始计数
                    if (downCount > 0) {
                        downCount--;
                        tvGetSecurityCode.setText("" + downCount);
                        tvGetSecurityCode.setTextColor(Color.parseColor("#898989"));
                        tvGetSecurityCode.setBackgroundResource(R.drawable.forget_confirm_get_code_down_count_bg);
                      // This one-second self-reposting is the only thing that keeps the countdown
                      // going.
                      mHandler.sendEmptyMessageDelayed(STRAT_COUNT_DOWN, 1000); //递归循环调用
                    } else {  //结束倒计时
                        mHandler.sendEmptyMessage(END_COUNT_DOWN); //发送结束的标识  开始重新获取验证码
                    }
                    break;
               // Restores the clickable state, the label, the colours and isLock so that getCode
               // will accept a new request.
               case END_COUNT_DOWN:
                    tvGetSecurityCode.setClickable(true);
                    tvGetSecurityCode.setEnabled(true);
                    isLock = false;
                    tvGetSecurityCode.setText("获取验证码");
                    tvGetSecurityCode.setTextColor(Color.parseColor("#ffffff"));
                    tvGetSecurityCode.setBackgroundResource(R.drawable.forget_confirm_get_code_bg);
                    break;
            }
        }
    };
    /**
     * 下载注册图片
     */
    class downloadImageTask extends AsyncTask<String,Integer,Boolean> {
        @Override
        protected Boolean doInBackground(String... params) {
            // Runs off the main thread and stores the result in the shared CodePicBitmap field. It
            // returns true even when the download or decode failed.
            CodePicBitmap=returnBitMap(params[0]);
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }
    }

}
