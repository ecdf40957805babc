/*
 * Shows either a four-column grid of menu entries or a static info panel, chosen by the type
 * passed to newInstance. initData reads the type: for TYPE_OPEN_ACCOUNT it shows the grid, creates
 * the adapter and asks the presenter for menus, which come back through showMenus. Any other type
 * only shows the info panel.
 */
package com.ixrelor.trade.ui.frag;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.ixrelor.base.bean.MenuBean;
import com.ixrelor.base.ui.frag.BaseFrag;
import com.ixrelor.trade.R2;
import com.ixrelor.trade.ResourceIds;
import com.ixrelor.trade.adapter.MenuAdapter;
import com.ixrelor.trade.mvp.TradeModule;
import com.ixrelor.trade.mvp.presenter.OpenAccountPresenter;
import com.ixrelor.trade.mvp.view.OpenAccountView;

import java.util.List;

public class OpenAccountFrag extends BaseFrag<OpenAccountPresenter, TradeModule> implements OpenAccountView {
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    /**
     * Only TYPE_OPEN_ACCOUNT is compared in initData. TYPE_OTHER, and any other value, leads to
     * the info panel.
     */
    public static final int TYPE_OPEN_ACCOUNT = 200;
    public static final int TYPE_OTHER = 201;

    private MenuAdapter menuAdapter;


    public static final String TAG = OpenAccountFrag.class.getSimpleName();
    /**
     * Built from the simple class name, giving "OpenAccountFragtype".
     */
    public static final String TYPE_KEY = TAG + "type";
    @BindView(R2.id.info)
    LinearLayout info;

    public static OpenAccountFrag newInstance(int type) {
        OpenAccountFrag fragment = new OpenAccountFrag();
        final Bundle bundle = new Bundle();
        bundle.putInt(TYPE_KEY, type);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * The grid and the info panel are kept mutually exclusive: exactly one is visible.
     */
    private void setContentVisible(boolean visible){
        recyclerView.setVisibility(visible?View.VISIBLE:View.GONE);
        info.setVisibility(visible?View.GONE:View.VISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return ResourceIds.layout.frag_open_account;
    }

    @Override
    protected void initViews() {
        layoutManager = new GridLayoutManager(getContext(),4);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void initData() {
        // getInt returns 0 for a missing key, and 0 takes the info-panel branch.
        final int type = getArguments().getInt(TYPE_KEY);
        if(type == TYPE_OPEN_ACCOUNT){
            setContentVisible(true);
            menuAdapter = new MenuAdapter();
            presenter.loadMenus();
        }else{
            setContentVisible(false);
        }

    }

    @Override
    public void showMenus(List<MenuBean> list) {
        // The adapter is attached only when menus arrive. menuAdapter exists only after the
        // open-account branch of initData has run.
        recyclerView.setAdapter(menuAdapter);
        menuAdapter.setData(list);
    }

    @Override
    protected void initListeners() {
    }

}
