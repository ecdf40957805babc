/*
 * Connects SettingFrag's view fields to the views of an inflated layout and clears them again. The
 * constructor looks up each id in source, checks the view's type and assigns it to the matching
 * field. unbind drops the fragment reference first and then nulls every field, so a second unbind
 * throws IllegalStateException. Once unbound, the fragment's view fields are null, which is why
 * its callbacks check them before use.
 */
package com.ixrelor.account.ui.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrelor.account.AccountResources;
import com.ixrelor.base.ui.view.TitleView;
import com.ixrelor.base.ui.view.pulltorefresh.PullToRefreshAdapterView;
import com.youth.banner.Banner;

/**
 * Implements butterknife's Unbinder and holds the fragment only until unbind is called.
 */
public class SettingFrag_ViewBinding implements Unbinder {
    private SettingFrag target;

    @UiThread
    public SettingFrag_ViewBinding(SettingFrag target, View source) {
        this.target = target;

        // The quoted field name is a description that appears in the error when a required view is
        // missing or has another type.
        target.titleView = Utils.findRequiredViewAsType(source, AccountResources.id.titleView, "field 'titleView'", TitleView.class);
        target.llSingle = Utils.findRequiredViewAsType(source, AccountResources.id.ll_single, "field 'llSingle'", LinearLayout.class);
        target.pullToRefreshview = Utils.findRequiredViewAsType(source, AccountResources.id.pull_to_refreshview, "field 'pullToRefreshview'", PullToRefreshAdapterView.class);
        target.settingMenuRecyclerView = Utils.findRequiredViewAsType(source, AccountResources.id.setting_menu_recyclerView, "field 'settingMenuRecyclerView'", RecyclerView.class);
        target.recyclerView1 = Utils.findRequiredViewAsType(source, AccountResources.id.recyclerView1, "field 'recyclerView1'", RecyclerView.class);
        target.ivLeft = Utils.findRequiredViewAsType(source, AccountResources.id.iv_left, "field 'ivLeft'", ImageView.class);
        target.recyclerView2 = Utils.findRequiredViewAsType(source, AccountResources.id.recyclerView2, "field 'recyclerView2'", RecyclerView.class);
        target.ivUserHeader = Utils.findRequiredViewAsType(source, AccountResources.id.iv_user_header, "field 'ivUserHeader'", ImageView.class);
        target.llCommon = Utils.findRequiredViewAsType(source, AccountResources.id.ll_common, "field 'llCommon'", LinearLayout.class);
        target.commonRecyclerView = Utils.findRequiredViewAsType(source, AccountResources.id.common_recyclerView, "field 'commonRecyclerView'", RecyclerView.class);
        target.seekBar = Utils.findRequiredViewAsType(source, AccountResources.id.seekBar, "field 'seekBar'", SeekBar.class);
        target.tvUserNick = Utils.findRequiredViewAsType(source, AccountResources.id.tv_user_nick, "field 'tvUserNick'", TextView.class);
        target.tvUserIntegral = Utils.findRequiredViewAsType(source, AccountResources.id.tv_user_integral, "field 'tvUserIntegral'", TextView.class);
        target.banner = Utils.findRequiredViewAsType(source, AccountResources.id.banner, "field 'banner'", Banner.class);
        target.rlUserInfo = Utils.findRequiredViewAsType(source, AccountResources.id.rl_user_info, "field 'rlUserInfo'", RelativeLayout.class);
        target.llCommonlyUsedFunctions = Utils.findRequiredViewAsType(source, AccountResources.id.ll_commonly_used_functions, "field 'llCommonlyUsedFunctions'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies the reference to a local and clears the field, so this object no longer holds the
        // fragment.
        SettingFrag target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Setting the fields to null releases the views held by the fragment.
        target.titleView = null;
        target.llSingle = null;
        target.pullToRefreshview = null;
        target.settingMenuRecyclerView = null;
        target.recyclerView1 = null;
        target.ivLeft = null;
        target.recyclerView2 = null;
        target.ivUserHeader = null;
        target.llCommon = null;
        target.commonRecyclerView = null;
        target.seekBar = null;
        target.tvUserNick = null;
        target.tvUserIntegral = null;
        target.banner = null;
        target.rlUserInfo = null;
        target.llCommonlyUsedFunctions = null;
    }
}
