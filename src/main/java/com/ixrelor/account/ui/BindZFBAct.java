/*
 * Form that binds a ZFB account and a real name. An SMS code is needed only when the typed account
 * differs from the signed-in user's mobile number. initData caches that number in mobile. The text
 * watcher hides the SMS row while the typed account matches it, and the bind click applies the
 * same rule before calling the presenter. A code request is sent to the current user's mobile
 * number from AccountManager, not to the typed account.
 */
package com.ixrelor.account.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.brirevio.artist.R;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixrelor.account.AccountManager;
import com.ixrelor.account.AccountResources;
import com.ixrelor.account.bean.UserBean;
import com.ixrelor.account.mvp.AccountModel;
import com.ixrelor.account.mvp.presenter.BindZfbPresenter;
import com.ixrelor.account.mvp.view.BindZfbView;
import com.ixrelor.base.ui.act.BaseAct;
import com.ixrelor.base.ui.view.ClearEditText;
import com.ixrelor.base.ui.view.TitleView;

@Route(path = "/account/zfb")
public class BindZFBAct extends BaseAct<BindZfbPresenter, AccountModel> implements BindZfbView {

    @BindView(2131493319)
    TitleView titleView;
    @BindView(R.layout.frag_hq_edit_optional)
    ClearEditText editZfbAccount;
    @BindView(R.layout.frag_hq_group_mgr)
    ClearEditText editZfbName;
    @BindView(R.layout.frag_hq_category_item)
    ClearEditText editSmsCode;
    @BindView(2131493263)
    TextView sendSmsCode;
    @BindView(R.layout.activity_alternate_download)
    Button btnBindNow;
    @BindView(R.layout.item_trade_his_ent)
    LinearLayout llSms;
    /**
     * Starts empty and stays empty when no user is signed in. No non-empty account can equal it
     * then, so a code is always required.
     */
    String mobile="";
    @Override
    protected int getLayoutId() {
        return AccountResources.LayoutRes.act_bind_zfb;
    }

    @Override
    protected void onCreateView() {
    }

    @Override
    protected void initData() {
        UserBean userBean=AccountManager.getInstance().getUser();
        if(userBean!=null){
            mobile=userBean.getMobile();
        }
    }

    @Override
    protected void bindListeners() {
        titleView.setOnTitleViewOnClickListener(position -> onTitleViewClick(position));
        sendSmsCode.setOnClickListener(v -> onViewClick(v));
        btnBindNow.setOnClickListener(v -> onViewClick(v));
        editZfbAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Hides the row only when the text has exactly 11 characters and equals mobile.
                // For example, typing the stored 11-digit number hides the row, and adding or
                // deleting one character shows it again.
                if(s!=null&&s.toString().length()==11&&s.toString().equals(mobile)){
                    llSms.setVisibility(View.GONE);
                }else{
                    llSms.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void onTitleViewClick(int position) {
        switch (position) {
            case 0:
                finish();
                break;
            default:
        }
    }

    private void onViewClick(View v) {
        if (v == sendSmsCode) {
            // With no signed-in user the click does nothing.
            UserBean user = AccountManager.getInstance().getUser();
            if (user != null) {
                presenter.sendSmsCode(user.getMobile());
            }
        } else if (v == btnBindNow) {
            String zfbAccount = editZfbAccount.getText().toString();
            String zfbName = editZfbName.getText().toString();
            // Stays null when no code is required, and bindZfb then receives null.
            String smsCode = null;
            // Checks run in order: account, then name, then code. The first empty field shows a
            // message and stops the bind.
            if (TextUtils.isEmpty(zfbAccount)) {
                showMessage("请输入支付宝账号");
                return;
            }
            if (TextUtils.isEmpty(zfbName)) {
                showMessage("请输入真实姓名");
                return;
            }
            // This test has no length condition, unlike the text watcher. For example, if the
            // account equals mobile, smsCode stays null and is never read from the field.
            if(!zfbAccount.equals(mobile)){
                smsCode = editSmsCode.getText().toString();
                if (TextUtils.isEmpty(smsCode)) {
                    showMessage("请输入验证码");
                    return;
                }
            }
            presenter.bindZfb(zfbAccount, zfbName, smsCode);
        }
    }

    @Override
    public void onFinishRequested() {
        finish();
    }


}
