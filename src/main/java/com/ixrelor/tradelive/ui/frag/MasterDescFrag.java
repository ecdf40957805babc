/*
 * Shows one master's profile from a MasterDetailInfo passed in the fragment arguments, with two
 * tabs: profit rate and net asset. newInstance stores the info under "detailInfo", and initData
 * reads it back to fill in the name, win rate, subscriber count and total profit rate. A tab click
 * sets profitTab and restyles both tab labels. initView applies the starting tab style and
 * connects the chart view to a KChartProxy.
 */
package com.ixrelor.tradelive.ui.frag;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.ixrelor.quote.chart.KChartView;
import cn.ixrelor.quote.chart.proxy.KChartProxy;

import com.ixrelor.base.ui.frag.BaseLazyFrag;
import com.ixrelor.base.utils.NumberFormatUtils;
import com.ixrelor.tradelive.R2;
import com.ixrelor.tradelive.TradeliveRes;
import com.ixrelor.tradelive.bean.MasterDetailInfo;
import com.ixrelor.tradelive.bean.MasterProfitInfo;
import com.ixrelor.tradelive.mvp.MasterContract;
import com.ixrelor.tradelive.mvp.TradeLiveModel;

import java.util.List;

public class MasterDescFrag extends BaseLazyFrag<MasterContract.DescPresenter, TradeLiveModel> implements MasterContract.DescView {

    @BindView(R2.id.iv_master_icon)
    ImageView ivMasterIcon;
    @BindView(R2.id.tv_master_name)
    TextView tvMasterName;
    @BindView(R2.id.tv_total_profit_rate)
    TextView tvTotalProfitRate;
    @BindView(R2.id.tv_win_rate)
    TextView tvWinRate;
    @BindView(R2.id.tv_history_subsci)
    TextView tvHistorySubsci;
    @BindView(R2.id.tv_profit_rate)
    TextView tvProfitRate;
    @BindView(R2.id.tv_net_asset)
    TextView tvNetAsset;
    @BindView(R2.id.chart_view)
    KChartView chartView;

    private KChartProxy chartProxy;
    private MasterDetailInfo masterInfo;
    /**
     * 1 means the profit rate tab is active and 2 the net asset tab; updateTabStyle treats any
     * value other than 1 as net asset.
     */
    private int profitTab = 1;//当前选前的tab

    public static MasterDescFrag newInstance(MasterDetailInfo masterInfo) {
        MasterDescFrag instance = new MasterDescFrag();
        Bundle arg = new Bundle();
        arg.putParcelable("detailInfo", masterInfo);
        instance.setArguments(arg);
        return instance;
    }

    @Override
    protected int getLayoutId() {
        return TradeliveRes.layout.frag_master_desc;
    }

    @Override
    protected void initView() {
        // Styles the tabs before any click, so the labels match profitTab's default of 1.
        updateTabStyle();

        initChart();
    }

    private void initChart() {
        // The proxy wraps the view and is then registered with that same view, so each holds a
        // reference to the other.
        chartProxy=new KChartProxy(context,chartView);

        chartView.setChartProxy(chartProxy);
    }

    private void updateTabStyle(){
        // The active tab gets white text and the selected state, and the other tab gets the theme
        // color and is deselected, so a state-based background can mark the chosen tab.
        if (profitTab == 1){
            tvProfitRate.setTextColor(getResources().getColor(TradeliveRes.color.white));
            tvProfitRate.setSelected(true);
            tvNetAsset.setTextColor(getResources().getColor(TradeliveRes.color.theme_color));
            tvNetAsset.setSelected(false);
        }else{
            tvProfitRate.setTextColor(getResources().getColor(TradeliveRes.color.theme_color));
            tvProfitRate.setSelected(false);
            tvNetAsset.setTextColor(getResources().getColor(TradeliveRes.color.white));
            tvNetAsset.setSelected(true);
        }
    }
    @Override
    protected void initData() {
        // Reads the same key that newInstance wrote.
        masterInfo = getArguments().getParcelable("detailInfo");
        showMasterInfo();
    }
    private void showMasterInfo(){
        // With no info, the views keep whatever the layout gave them.
        if (masterInfo == null){
            return;
        }
        tvMasterName.setText(masterInfo.getNick_name());
        // Win rate as a percentage: 3 wins out of 4 orders gives 300.0 / 4 = 75.0, which is
        // formatted by NumberFormatUtils and followed by %. Multiplying by 100.0 first makes the
        // division floating point.
        tvWinRate.setText(NumberFormatUtils.format(masterInfo.getWin_order_num()*100.0/masterInfo.getCount_order_num())+"%");
        tvHistorySubsci.setText(masterInfo.getVirtual_nums());
        tvTotalProfitRate.setText(masterInfo.getProfit_rate());
    }

    @Override
    protected void initListener() {
        tvProfitRate.setOnClickListener(view->onProfitTabClick(view));
        tvNetAsset.setOnClickListener(view->onNetAssetTabClick(view));
    }

    private void onProfitTabClick(View view) {
        profitTab = 1;
        updateTabStyle();
    }

    private void onNetAssetTabClick(View view) {
        profitTab = 2;
        updateTabStyle();
    }

    @Override
    public void showProfitList(List<MasterProfitInfo> datas) {

    }
}
