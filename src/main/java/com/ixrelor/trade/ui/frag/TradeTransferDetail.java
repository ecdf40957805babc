/*
 * Fragment that shows fund transfer records in a horizontally scrolling table whose first column
 * is fixed. The type argument decides the mode. The history type shows a date-range bar, defaults
 * to the last seven days, and queries the presenter on lazy load or when a new range is picked in
 * the calendar; the today type hides the bar and issues no query. Loaded records are reversed and
 * handed to the adapter, and onLoadFinished switches to the empty state when there are none.
 */
package com.ixrelor.trade.ui.frag;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.brirevio.artist.R;

import com.ixrelor.base.ui.frag.BaseLazyFrag;
import com.ixrelor.base.ui.view.HRecyclerView;
import com.ixrelor.base.ui.view.calendar.builder.CalendarBuilder;
import com.ixrelor.base.ui.view.calendar.listener.OnCalendarSelectListener;
import com.ixrelor.base.ui.view.pulltorefresh.PullToRefreshAdapterView;
import com.ixrelor.base.utils.DateFormatUtil;
import com.ixrelor.trade.ResourceIds;
import com.ixrelor.trade.adapter.TransferDetailAdapter;
import com.ixrelor.trade.bean.TradeHisTransferInfo;
import com.ixrelor.trade.mvp.TradeModule;
import com.ixrelor.trade.mvp.presenter.TransferDetailPresenter;
import com.ixrelor.trade.mvp.view.TransferDetailView;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * Description: 资金流水
 */
public class TradeTransferDetail extends BaseLazyFrag<TransferDetailPresenter, TradeModule> implements OnCalendarSelectListener, TransferDetailView {


    @BindView(R.layout.tab_new_indicator)
    RelativeLayout llCalender;

    @BindView(2131493461)
    TextView startCalender;

    @BindView(R.layout.item_def)
    TextView endCalender;

    @BindView(2131493412)
    ImageView search;

    @BindView(R.layout.item_other_menu)
    HRecyclerView hRecyclerView;

    @BindView(2131493331)
    PullToRefreshAdapterView pullToRefreshview;

    /**
     * Last range chosen in the calendar; its first and last entries become the start and end
     * dates.
     */
    private List<Calendar> calendars;

    private TransferDetailAdapter adapter;
    /**
     * This default is overwritten in initView from the arguments.
     */
    private int type = TYPE_HISTORY;
    public static final String TAG = "TradeTransferDetail";

    /**
     * Type value passed to newInstance and compared in initView and loadDeals.
     */
    public static int TYPE_TODAY = 100;

    public static int TYPE_HISTORY = 101;

    public static final String ARG_TYPE = TAG + "type";

    public static TradeTransferDetail newInstance(int type) {
        TradeTransferDetail fragment = new TradeTransferDetail();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return ResourceIds.Layout.frag_trade_transfer_detail;
    }


    @Override
    protected void initView() {
        // A missing argument reads as 0, which matches neither type: the calendar bar shows, but
        // loadDeals never queries.
        type = getArguments().getInt(ARG_TYPE);
        if (type == TYPE_TODAY) {
            llCalender.setVisibility(View.GONE);
        } else {
            llCalender.setVisibility(View.VISIBLE);
        }
        // Pull-to-refresh is off, so data arrives only through lazy load and date selection.
        pullToRefreshview.setCanRefresh(false);
        hRecyclerView.setHeaderBgColor(ContextCompat.getColor(context, ResourceIds.Color.list_normal));
        // Header titles come from a string array plus one extra title, "转账账号" (transfer account),
        // and the adapter keeps one column fixed.
        hRecyclerView.setHeaderListData(getResources().getStringArray(ResourceIds.Array.str_his_transfer_item), new String[]{"转账账号"});
        adapter = new TransferDetailAdapter();
        adapter.setEmptyView(emptyView);
        adapter.setFixedColumnCount(1);
        hRecyclerView.setAdapter(adapter);

    }

    @Override
    protected void initData() {
        // The initial range runs from seven days back (offset -7) to today (offset 0), both as
        // yyyy-MM-dd.
        startCalender.setText(DateFormatUtil.getDateByDayOffset(-7, "yyyy-MM-dd"));
        endCalender.setText(DateFormatUtil.getDateByDayOffset(0, "yyyy-MM-dd"));
    }


    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        // Queries with whatever the date labels show, so initData must have filled them first.
        loadDeals(startCalender.getText().toString(), endCalender.getText().toString());
    }

    private void loadDeals(String startTime, String endTime) {
        // Only the history type queries; the today type loads nothing here.
        if (type == TYPE_HISTORY) {
            presenter.queryTransfers(startTime, endTime);
        }
    }

    @Override
    protected void initListener() {
        llCalender.setOnClickListener(this::onCalendarClick);
    }

    private void onCalendarClick(View v) {
        if (v == llCalender) {//日历选择
            // Opens a range calendar limited to 7 days, preselected with the dates the presenter
            // derives from the current labels; the choice comes back through onDatesSelected.
            new CalendarBuilder(context, this)
                    .setSelectionMode(3)
                    .setBackgroundColor(android.R.color.white)
                    .setTitleBackgroundColor(android.R.color.white)
                    .setWeekTextColor(android.R.color.darker_gray)
                    .setTitleBackgroundColor(android.R.color.white)
                    .setSelectedBackgroundColor(ResourceIds.Color.theme_color)
                    .setSelectedTextColor(android.R.color.white)
                    .setRangeBackgroundColor(ResourceIds.Color.theme_color)
                    .setTitleTextColor(android.R.color.black)
                    .setDayTextColor(android.R.color.black)
                    .setDisabledTextColor(android.R.color.darker_gray)
                    .setSelectedDates(presenter.getSelectedCalendars(startCalender.getText().toString(), endCalender.getText().toString()))
                    .setMaxRangeDays(7).build().show();
        }
    }


    @Override
    public void onDealsLoaded(List<TradeHisTransferInfo> deals) {
        // Reverses the passed list in place before display.
        Collections.reverse(deals);
        adapter.setData(deals);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDatesSelected(List<Calendar> calendars) {
        this.calendars = calendars;
        // The first and last calendars become the range; a single selected day gives equal start
        // and end dates, and an empty list would throw here.
        String startTime = DateFormatUtil.formatCalendar(this.calendars.get(0), "yyyy-MM-dd");
        String endTime = DateFormatUtil.formatCalendar(this.calendars.get(this.calendars.size() - 1), "yyyy-MM-dd");
        startCalender.setText(startTime);
        endCalender.setText(endTime);
        loadDeals(startTime, endTime);
    }

    @Override
    public void onLoadFinished() {
        // Empty state 0 shows when the adapter's data is null or empty.
        if (adapter != null && (adapter.getData() == null || adapter.getData().isEmpty())) {
            emptyView.setEmptyState(0);
        }
    }

}
