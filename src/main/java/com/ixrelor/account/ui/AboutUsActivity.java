/*
 * About screen that shows the app version and four clickable rows. Taps on the title bar go
 * through onTitleClick, and taps on the rows go through onMenuClick. The rows open the store page
 * for rating, the feedback screen, or an in-app web page for the user agreement or the privacy
 * policy, whose URLs are read from AccountManager's config at click time.
 */
package com.ixrelor.account.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.brirevio.artist.R;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixrelor.account.AccountManager;
import com.ixrelor.account.AccountResources;
import com.ixrelor.account.R2;
import com.ixrelor.base.ui.act.BaseAct;
import com.ixrelor.base.ui.view.TitleView;
import com.ixrelor.base.utils.AppStateUtil;

/**
 * 描述：关于我们
 */
@Route(path = "/account/about/us")
public class AboutUsActivity extends BaseAct {
    @BindView(R.layout.base_edit_dialog_view)
    TitleView titleView;

    @BindView(R.layout.item_tl_colors)
    LinearLayout llPingfen;
    @BindView(R.layout.item_trade_his_ord)
    LinearLayout llSuggest;
    @BindView(R.layout.item_recycler_view1)
    LinearLayout llDeclaration;
    @BindView(R.layout.item_tl_item_non_et)
    LinearLayout llPrivacyAgreement;

    //版本号
    @BindView(R2.id.tv_version_name)
    TextView tvVersionName;

    @BindView(R.layout.item_flow_layout)
    ImageView ivAppIcon;

    @Override
    protected int getLayoutId() {
        return AccountResources.LayoutRes.act_about_us;
    }

    @Override
    protected void initView() {
        // The version name is set once, when the view is built.
        tvVersionName.setText(AppStateUtil.getVersionName());
    }

    @Override
    protected void initListener() {
        // Only title position 0 has an action (closing the screen); any other position is ignored.
        titleView.setOnTitleViewOnClickListener(position -> AboutUsActivity.this.onTitleClick(position));
        llPingfen.setOnClickListener(view -> AboutUsActivity.this.onMenuClick(view));
        llSuggest.setOnClickListener(view -> AboutUsActivity.this.onMenuClick(view));
        llDeclaration.setOnClickListener(view -> AboutUsActivity.this.onMenuClick(view));
        llPrivacyAgreement.setOnClickListener(view -> AboutUsActivity.this.onMenuClick(view));
    }

    @Override
    protected void initData() {

    }

    private void onTitleClick(int position) {
        if (position == 0) {
            finish();
        }
    }

    /**
     * Matches the clicked view by identity against the bound rows, so only the four views
     * registered in initListener lead anywhere.
     */
    private void onMenuClick(View v) {
        if (v == llPingfen) {
            // A market: URI asks the installed store app to show this package's page; when no app
            // handles it, the catch shows a short toast instead of crashing.
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(AboutUsActivity.this, "不能连接市场", Toast.LENGTH_SHORT).show();
            }
        } else if (v == llSuggest) {
            buildRoute("/account/feedback").navigation(this, navigationCallback);
        } else if (v == llDeclaration) {
            // The config is read on each tap; when it is null or the agreement URL is empty, the
            // tap does nothing and shows no message.
            if (AccountManager.getInstance().getConfig() != null
                    && !TextUtils.isEmpty(AccountManager.getInstance().getConfig().getUser_agreement())) {
                buildRoute("/ixrelor/h5").withString("url", AccountManager.getInstance().getConfig().getUser_agreement()).navigation(this, navigationCallback);
            }
        } else if (v == llPrivacyAgreement) {
            // Same guard as the agreement row, applied to the privacy protocol URL.
            if (AccountManager.getInstance().getConfig() != null
                    && !TextUtils.isEmpty(AccountManager.getInstance().getConfig().getPrivacy_protocol())) {
                buildRoute("/ixrelor/h5").withString("url", AccountManager.getInstance().getConfig().getPrivacy_protocol()).navigation(this, navigationCallback);
            }
        }

    }

}
