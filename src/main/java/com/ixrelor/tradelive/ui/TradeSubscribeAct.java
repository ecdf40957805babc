/*
 * Subscription screen for one master with two MasterProductFrag tabs for that master's id, using
 * product types 1 and 2. The master comes from the masterDetailInfo extra through route injection
 * or from the MASTER_INFO extra, and MASTER_INFO takes priority. initData builds the tabs and
 * titles, clearing both lists first, so calling it again does not add extra pages.
 */
package com.ixrelor.tradelive.ui;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.brirevio.artist.R;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixrelor.base.adapter.BaseFragmentPagerAdapter;
import com.ixrelor.base.ui.act.BaseAct;
import com.ixrelor.base.ui.frag.BaseFrag;
import com.ixrelor.base.ui.view.slidingtab.SlidingTabLayout;
import com.ixrelor.tradelive.TradeliveRes;
import com.ixrelor.tradelive.bean.MasterDetailInfo;
import com.ixrelor.tradelive.mvp.TradeLiveModel;
import com.ixrelor.tradelive.mvp.presenter.SubscribePresenter;
import com.ixrelor.tradelive.ui.frag.MasterProductFrag;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/tradelive/subscribe")
public class TradeSubscribeAct extends BaseAct<SubscribePresenter, TradeLiveModel> implements com.ixrelor.tradelive.mvp.view.SubscribeView {
    /**
     * Second intent key read by initData, in addition to the injected one.
     */
    public static final String MASTER_INFO = "MASTER_INFO";

    @BindView(R.layout.layout_k_line_show_more)
    ImageView ivSubscribe;

    @BindView(2131493582)
    TextView tvSubscribeName;

    @BindView(2131493478)
    TextView tvAllReceivePresent;

    @BindView(2131493391)
    SlidingTabLayout slidingTabLayout;

    @BindView(2131493634)
    ViewPager viewPager;

    @Autowired(name = "masterDetailInfo")
    MasterDetailInfo masterInfo;

    /**
     * Kept in the same order as titles: index 0 is product type 1 and index 1 is product type 2.
     */
    private List<BaseFrag> frags;
    private List<String> titles;

    @Override
    protected int getLayoutId() {
        return TradeliveRes.layout.act_trade_live_subscribe;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Overwrites any value injected under "masterDetailInfo" with the MASTER_INFO extra, when
        // that extra is present.
        MasterDetailInfo extraInfo = getIntent().getParcelableExtra(MASTER_INFO);
        if (extraInfo != null) {
            masterInfo = extraInfo;
        }
        // Without either value, the pager never gets an adapter and the screen shows no tabs.
        if (masterInfo == null) {
            return;
        }
        if (frags == null) {
            frags = new ArrayList<>();
        }
        // Clearing before adding keeps exactly two pages even if initData runs again.
        frags.clear();
        // Both tabs use the same master id and differ only in product type.
        frags.add(MasterProductFrag.newInstance(1,masterInfo.getId()));
        frags.add(MasterProductFrag.newInstance(2,masterInfo.getId()));

        if (titles == null) {
            titles = new ArrayList<>();
        }
        titles.clear();
        // The monthly-subscription title goes with type 1, and the single-item-subscription title
        // with type 2.
        titles.add("包月订阅");
        titles.add("单条订阅");

        // A new adapter is built on each call and given the two parallel lists; linking the strip
        // afterwards makes it show the two titles.
        BaseFragmentPagerAdapter adapter = new BaseFragmentPagerAdapter(getSupportFragmentManager());
        adapter.setData(titles, frags);
        viewPager.setAdapter(adapter);
        slidingTabLayout.setViewPager(viewPager);
    }

    @Override
    protected void initListener() {

    }
}
