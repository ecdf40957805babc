/*
 * Shows a ranking of masters for one category: a header with the top three and a day-range label,
 * and the full list below in a pull-to-refresh recycler. The arguments give the category type and
 * the available day ranges. selectedDayIndex picks one range, and its type string is sent with the
 * category to presenter.loadMasterList. The presenter answers through showTopThree and showList,
 * and hideLoading also ends the pull spinner. Tapping a row opens the master detail route with
 * that master's id and product type.
 */
package com.ixrelor.tradelive.ui.frag;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixrelor.base.adapter.BaseRecyclerAdapter;
import com.ixrelor.base.ui.frag.BaseLazyFrag;
import com.ixrelor.base.ui.view.pulltorefresh.CustomRecycleView;
import com.ixrelor.base.ui.view.pulltorefresh.OnRefreshListener;
import com.ixrelor.base.ui.view.pulltorefresh.PullToRefreshCustomRecyclerView;
import com.ixrelor.base.utils.ImageLoaderUtil;
import com.ixrelor.tradelive.R2;
import com.ixrelor.tradelive.TradeliveRes;
import com.ixrelor.tradelive.adapter.MasterListAdapter;
import com.ixrelor.tradelive.bean.MasterCategoryItemInfo;
import com.ixrelor.tradelive.bean.MasterListItemInfo;
import com.ixrelor.tradelive.mvp.MasterContract;
import com.ixrelor.tradelive.mvp.TradeLiveModel;
import com.ixrelor.tradelive.ui.widget.DayTypePicker;

import java.util.ArrayList;
import java.util.List;

/**
 * 跟单大师列表界面
 */

public class MasterListFrag extends BaseLazyFrag<MasterContract.ListPresenter, TradeLiveModel> implements MasterContract.ListView {

    /**
     * Not bound directly; initView takes it from the bound refresh layout.
     */
    CustomRecycleView recycleView;

    /**
     * These header views are found by hand in initHeader, because the header is inflated
     * separately from the bound layout.
     */
    TextView thirdMasterName;
    TextView thirdMasterRate;
    ImageView thirdUserImg;

    TextView secondMasterName;
    TextView secondMasterRate;
    ImageView secondUserImg;

    TextView firstMasterName;
    TextView firstMasterRate;
    ImageView firstUserImg;

    TextView dayTypeText;

    @BindView(R2.id.refresh_layout)
    PullToRefreshCustomRecyclerView refreshCustomRecyclerView;

    private String type;
    private List<MasterCategoryItemInfo> dayTypes;
    /**
     * Index into dayTypes, where 0 selects the first range. When the lookup fails, requests use
     * type "1" instead.
     */
    private int selectedDayIndex = 0;
    private DayTypePicker dayTypePicker;

    private MasterListAdapter adapter;

    public static MasterListFrag newInstance(String type, ArrayList<MasterCategoryItemInfo> dayTypes) {
        MasterListFrag instance = new MasterListFrag();
        Bundle arg = new Bundle();
        arg.putString("type", type);
        arg.putParcelableArrayList("dayTypes", dayTypes);
        instance.setArguments(arg);
        return instance;
    }

    @Override
    protected int getLayoutId() {
        return TradeliveRes.layout.frag_tradelive_recycleview;
    }

    @Override
    protected void initView() {
        recycleView = refreshCustomRecyclerView.getCustomRecycleView();
        // Created before initHeader, because initHeader adds the header to this adapter.
        adapter = new MasterListAdapter(null);

        initHeader();
        recycleView.setAdapter(adapter);
        // showList replaces all rows at once, so paging is turned off.
        adapter.setEnableLoadMore(false);
    }

    private void initHeader() {
        // Inflated with recycleView as the parent but not attached, so the adapter can take it as
        // a header.
        View headerView = LayoutInflater.from(context).inflate(TradeliveRes.layout.tradelive_header_master_list, recycleView, false);
        thirdMasterName = headerView.findViewById(TradeliveRes.id.tv_third_master_name);
        thirdMasterRate = headerView.findViewById(TradeliveRes.id.tv_third_maste_rate);
        thirdUserImg = headerView.findViewById(TradeliveRes.id.iv_third_userimg);
        secondMasterName = headerView.findViewById(TradeliveRes.id.tv_second_master_name);
        secondMasterRate = headerView.findViewById(TradeliveRes.id.tv_second_master_rate);
        secondUserImg = headerView.findViewById(TradeliveRes.id.iv_second_userimg);
        firstMasterName = headerView.findViewById(TradeliveRes.id.tv_first_master_name);
        firstMasterRate = headerView.findViewById(TradeliveRes.id.tv_first_master_rate);
        firstUserImg = headerView.findViewById(TradeliveRes.id.iv_first_userimg);
        dayTypeText = headerView.findViewById(TradeliveRes.id.tv_day_type);

        adapter.addHeaderView(headerView);
    }

    @Override
    protected void initData() {
        type = getArguments().getString("type");
        dayTypes = getArguments().getParcelableArrayList("dayTypes");
    }

    private String refreshDayType() {
        // Used when no range is found at the index; the label then keeps its layout text.
        String dayType = "1";
        MasterCategoryItemInfo masterTypeInfo = getDayType(selectedDayIndex);
        if (masterTypeInfo != null) {
            dayTypeText.setText(masterTypeInfo.getTitle());
            dayType = masterTypeInfo.getType();
        }
        return dayType;
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // Runs on every lazy load, not only the first, and updates the header label from the
        // current selection before requesting.
        requestList(refreshDayType());
    }

    public MasterCategoryItemInfo getDayType(int index) {
        // Returns null for a null or empty list and for any index outside 0..size-1, such as index
        // 3 when there are three entries.
        if (dayTypes == null || dayTypes.isEmpty() || index < 0 || index >= dayTypes.size()){
            return null;
        }else{
            return dayTypes.get(index);
        }
    }
    public void requestList(String dayType) {
        presenter.loadMasterList(type, dayType);
    }

    @Override
    protected void initListener() {

        refreshCustomRecyclerView.setRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Uses the same "1" fallback as refreshDayType but leaves the label unchanged.
                String dayType = "";
                MasterCategoryItemInfo dayTypeInfo = getDayType(selectedDayIndex);
                if (dayTypeInfo == null){
                    dayType = "1";
                }else{
                    dayType = dayTypeInfo.getType();
                }
                requestList(dayType);
            }
        });

        dayTypeText.setOnClickListener(view -> showDayTypePicker(view));
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                // Uses the fragment's adapter field, not the callback parameter; the null check
                // covers a position with no item.
                MasterListItemInfo dataInfo = MasterListFrag.this.adapter.getItem(position);
                if (dataInfo == null){
                    return;
                }
                buildRoute("/tradelive/masterdetail").withString("masterid", dataInfo.getId())
                        .withInt("ptype", dataInfo.getP_type())
                        .navigation(context);
            }
        });
    }

    private void showDayTypePicker(View view) {
        // Built once and reused; later clicks only show it again, anchored to the label.
        if (dayTypePicker == null){
            dayTypePicker = new DayTypePicker.Builder(context).setDayTypes(dayTypes).setOnSelectListener((index) -> selectDayType(index))
                    .build();
        }
        dayTypePicker.show(dayTypeText);
    }
    private void selectDayType(int index){
        // Picking the current range returns before dismiss, so nothing is requested and the picker
        // stays open.
        if (index == this.selectedDayIndex){
            return;
        }
        MasterCategoryItemInfo dayTypeInfo = getDayType(index);
        // The index is stored only after a successful lookup; an invalid pick keeps the old
        // selection, and the picker still closes.
        if (dayTypeInfo != null){
            dayTypeText.setText(dayTypeInfo.getTitle());
            requestList(dayTypeInfo.getType());

            selectedDayIndex = index;
        }

        dayTypePicker.dismiss();
    }

    @Override
    public void showTopThree(List<MasterListItemInfo> topThrees) {
        // Each slot is filled only if the list reaches it. With two entries, first and second are
        // set and third keeps what it showed before. A null list changes nothing.
        if (topThrees != null) {
            if (topThrees.size() >= 1) {
                firstMasterName.setText(topThrees.get(0).getNick_name());
                firstMasterRate.setText(topThrees.get(0).getProfit_rate());
                ImageLoaderUtil.load(topThrees.get(0).getHead_img(),TradeliveRes.drawable.ic_default_user_img,firstUserImg);
            }
            if (topThrees.size() >= 2) {
                secondMasterName.setText(topThrees.get(1).getNick_name());
                secondMasterRate.setText(topThrees.get(1).getProfit_rate());
                ImageLoaderUtil.load(topThrees.get(1).getHead_img(),TradeliveRes.drawable.ic_default_user_img,secondUserImg);
            }
            if (topThrees.size() >= 3) {
                thirdMasterName.setText(topThrees.get(2).getNick_name());
                thirdMasterRate.setText(topThrees.get(2).getProfit_rate());
                ImageLoaderUtil.load(topThrees.get(2).getHead_img(),TradeliveRes.drawable.ic_default_user_img,thirdUserImg);
            }
        }
    }

    @Override
    public void showList(List<MasterListItemInfo> datas) {
        // Replaces the whole list rather than appending to it.
        adapter.setNewData(datas);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Ends the pull-to-refresh spinner along with the base loading indicator, so a refresh
        // finishes whenever loading is hidden.
        refreshCustomRecyclerView.refreshComplete();
    }

}
