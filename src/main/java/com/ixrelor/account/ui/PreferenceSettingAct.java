/*
 * Preferences screen that shows menu entries in a vertical RecyclerView. initData asks the
 * presenter to load the menus, and updateMenus hands the loaded list to the adapter. Title index 0
 * closes the screen, and a tap on a list item looks up the type of the tapped entry.
 * settingAdapter is created in initView, so initListener and updateMenus may only run after it.
 */
package com.ixrelor.account.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.brirevio.artist.R;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixrelor.account.AccountResources;
import com.ixrelor.account.adapter.PreferenceSettingAdapter;
import com.ixrelor.account.mvp.AccountModel;
import com.ixrelor.account.mvp.presenter.PreferenceSettingPresenter;
import com.ixrelor.account.mvp.view.PreferenceSettingView;
import com.ixrelor.base.adapter.BaseRecyclerAdapter;
import com.ixrelor.base.bean.MenuBean;
import com.ixrelor.base.ui.act.BaseAct;
import com.ixrelor.base.ui.view.TitleView;

import java.util.List;

/**
 * Description :偏好设置
 */
@Route(path = "/account/preference/setting")
public class PreferenceSettingAct extends BaseAct<PreferenceSettingPresenter, AccountModel> implements PreferenceSettingView {

    @BindView(AccountResources.IdRes.titleView)
    TitleView titleView;  //标题栏
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;  //列表

    PreferenceSettingAdapter settingAdapter;

    @Override
    protected int getLayoutId() {
        return AccountResources.LayoutRes.act_preference_setting;
    }

    @Override
    protected void initData() {
        //获取偏好配置菜单
        presenter.loadMenus();
    }

    @Override
    protected void initView() {
        //设置列表
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // initListener and updateMenus both dereference this adapter, so creating it must come
        // before either of them.
        settingAdapter = new PreferenceSettingAdapter();
        recyclerView.setAdapter(settingAdapter);
    }

    @Override
    protected void initListener() {
        //标题栏事件
        titleView.setOnTitleViewOnClickListener(this::onTitleViewClick);
        //列表条目事件
        settingAdapter.setOnItemClickListener(this::onMenuItemClick);
    }

    /**
     * 标题栏点击事件
     */
    private void onTitleViewClick(int index) {
        if (index == 0) {
            finish();
        }
    }

    /**
     * 选项点击事件
     */
    private void onMenuItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        // get(position) throws if position lies outside the adapter's current data.
        switch (settingAdapter.getData().get(position).type) {
            default:
                break;
        }
    }


    @Override
    public void updateMenus(List<MenuBean> menus) {
        // Passes the loaded menus to the adapter created in initView; a call that came before
        // initView would hit a null adapter.
        settingAdapter.setNewData(menus);
    }
}
