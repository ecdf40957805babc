/*
 * Collects feedback text and an optional phone number and submits them with FeedBackRequest.
 * initBlock binds the views, and setListener sends taps on the send button to sendFeedback and
 * closes the screen on title button 2. sendFeedback checks the input, builds the request and
 * registers a listener. On success the listener clears both fields and shows a thank-you toast;
 * otherwise it shows the server's error message or a send-failure message.
 */
package cn.brirevio.artist.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.brirevio.artist.R;
import cn.brirevio.artist.base.BaseActivity;
import cn.brirevio.artist.data.base.BaseApiResponse;
import cn.brirevio.artist.http.AsyncStringRequest;
import cn.brirevio.artist.http.request.user.FeedBackRequest;
import cn.brirevio.artist.widget.CTitleBar;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

    private CTitleBar cTitleBar;

    private Button btnSent;

    private EditText etSuggestContent;

    private EditText etPhoneNumber;
    /**
     * Set after the first rejected phone number. Once true, the number check is skipped, so
     * tapping send again with the same invalid number submits it anyway.
     */
    boolean isMobile = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggest);
    }

    @Override
    public void initBlock() {
        cTitleBar = (CTitleBar) findViewById(R.id.c_titlebar);
        btnSent = (Button) findViewById(R.id.btn_sent);
        etSuggestContent = (EditText) findViewById(R.id.et_suggest_content);
        etPhoneNumber = (EditText) findViewById(R.id.et_number);
    }

    @Override
    public void setListener() {
        btnSent.setOnClickListener(this);
        cTitleBar.setOnClickListener(new CTitleBar.OnTitleButtonClickListener() {
            @Override
            public void onTitleButtonClicked(int buttonType) {
                switch (buttonType) {
                    case 2:
                        finish();
                        break;
                    default:
                        break;
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sent:
                sendFeedback();
                break;
            default:
                break;
        }
    }

    public boolean isMobileNO(String mobiles) {

        // Accepts exactly 11 digits that begin with 13, 15 or 18; after 15 the third digit may be
        // any digit except 4. For example, a number starting 154, or one only 10 digits long,
        // fails to match.
        Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$"); // 验证手机号

        Matcher m = p.matcher(mobiles);

        return m.matches();

    }

    public void sendFeedback() {
        String content = etSuggestContent.getText().toString();
        // Empty content stops the send before any request is built.
        if (content == null || TextUtils.isEmpty(content)) {
            showCusToast("内容不能为空");
            return;
        }
        String mobile = etPhoneNumber.getText().toString();
        // The phone number is optional: an empty field skips validation and is sent as it is.
        if ((mobile != null && !TextUtils.isEmpty(mobile))) {
            if (!isMobileNO(mobile) && !isMobile) {
                showCusToast("请输入正确的手机号码");
                isMobile = true;
                return;
            }
        }
        FeedBackRequest request = new FeedBackRequest(this, content, mobile);
        request.setRequestListener(new AsyncStringRequest.OnRequestListener() {

            @Override
            public void onRequestSuccess(Object response) {
                BaseApiResponse resp = (BaseApiResponse) response;
                // A null response produces no toast at all.
                if (resp != null) {
                    if (resp.isSuccess()) {
                        // Fields are cleared only on a successful API result, so a server-side
                        // rejection keeps the user's text for another try.
                        etSuggestContent.setText("");
                        etPhoneNumber.setText("");
                        showCusToast("提交成功,感谢你的反馈");
                    } else {
                        showCusToast(resp.getError_msg());
                    }
                }
            }

            @Override
            public void onRequestError() {
                showErrMsg("发送失败");
            }
        });
        request.action();
    }
}
