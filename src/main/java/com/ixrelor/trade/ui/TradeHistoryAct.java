/*
 * Shows past trades and past entrusts on two pages that cannot be swiped, both filtered by a date
 * range kept as text in two labels. The range starts at six days ago through today, seven days
 * inclusive. initData creates the pager adapter and asks the presenter for tab titles, and the
 * presenter answers through setTabs, which builds both pages from the label dates. Picking a new
 * range in the calendar dialog rewrites the labels and notifies only the page now on screen
 * through DateRangeListener.
 */
package com.ixrelor.trade.ui;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.brirevio.artist.R;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixrelor.base.adapter.BaseFragmentPagerAdapter;
import com.ixrelor.base.ui.act.BaseAct;
import com.ixrelor.base.ui.frag.BaseFrag;
import com.ixrelor.base.ui.view.CustomViewPager;
import com.ixrelor.base.ui.view.TitleView;
import com.ixrelor.base.ui.view.calendar.builder.CalendarBuilder;
import com.ixrelor.base.ui.view.calendar.listener.OnCalendarSelectListener;
import com.ixrelor.base.ui.view.slidingtab.SlidingTabLayout;
import com.ixrelor.base.utils.DateFormatUtil;
import com.ixrelor.trade.ResourceIds;
import com.ixrelor.trade.mvp.TradeModule;
import com.ixrelor.trade.mvp.presenter.TradeHistoryPresenter2;
import com.ixrelor.trade.mvp.view.TradeHistoryView;
import com.ixrelor.trade.ui.frag.HistoryEntrustFrag;
import com.ixrelor.trade.ui.frag.TradeHistoryFrag;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * 历史交易
 */
@Route(path = "/trade/history", extras = 101)
public class TradeHistoryAct extends BaseAct<TradeHistoryPresenter2, TradeModule> implements OnCalendarSelectListener, TradeHistoryView {
    @BindView(2131493499)
    TitleView titleView;
    @BindView(2131493686)
    CustomViewPager viewPager;
    @BindView(2131493442)
    SlidingTabLayout slidingTabLayout;

    @BindView(2131493461)
    TextView startCalender;
    @BindView(R.layout.item_def)
    TextView endCalender;
    @BindView(R.layout.time_pick_view)
    RelativeLayout llCalenderClick;

    public static final String startDateKey = "start_date";
    public static final String endDateKey = "end_date";

    //日历选择
    private List<Calendar> selectedDates;
    /**
     * Created in initData before presenter.loadTabs, because setTabs fills this adapter and
     * getCurrentTabListener returns null while it is unset.
     */
    private BaseFragmentPagerAdapter fragmentAdapter;
    private List<BaseFrag> fragments;

    @Override
    protected int getLayoutId() {
        return ResourceIds.layout.act_trade_history;
    }

    @Override
    protected void initViews() {
        titleView.setTitle("历史交易");
        viewPager.setCanScroll(false);
        // Offset -6 plus today gives a seven-day span, the same limit the calendar enforces with
        // setMaxRangeDays(7).
        startCalender.setText(DateFormatUtil.getDateByDayOffset(-6, "yyyy-MM-dd"));
        endCalender.setText(DateFormatUtil.getDateByDayOffset(0, "yyyy-MM-dd"));
    }

    @Override
    protected void initData() {
        fragmentAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager());
        presenter.loadTabs();
    }

    @Override
    protected void initListeners() {
        titleView.setOnTitleViewOnClickListener(id -> onTitleViewClick(id));
        llCalenderClick.setOnClickListener(view -> onCalendarClick(view));
    }

    /**
     * TitleView 点击事件
     *
     * @param id 控件的的id
     */
    private void onTitleViewClick(int id) {
        // Only id 0 closes the screen; other title ids are ignored.
        if (id == 0) {
            finish();
        }
    }

    /**
     * 选择日期点击事件
     */
    private void onCalendarClick(View view) {
        if (view == llCalenderClick) {
            // The calendar opens preselected with the dates parsed from the two labels, and
            // reports the user's choice back to onDatesSelected on this activity.
            new CalendarBuilder(this, this)
                    .setSelectionMode(3)
                    .setTitleBackgroundColor(android.R.color.white)
                    .setTitleBackgroundColor(android.R.color.white)
                    .setWeekTextColor(android.R.color.darker_gray)
                    .setBackgroundColor(android.R.color.white)
                    .setSelectedBackgroundColor(ResourceIds.color.theme_color)
                    .setSelectedTextColor(android.R.color.white)
                    .setRangeBackgroundColor(ResourceIds.color.theme_color)
                    .setTitleTextColor(android.R.color.black)
                    .setDayTextColor(android.R.color.black)
                    .setDisabledTextColor(android.R.color.darker_gray)
                    .setSelectedDates(presenter.getSelectedDates(startCalender.getText().toString(), endCalender.getText().toString())).setMaxRangeDays(7).build().show();
        }
    }

    @Override
    public void setTabs(String[] tabs) {
        // Calling setTabs again clears and rebuilds both pages, so each rebuilt page starts with
        // whatever dates the labels hold at that moment.
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        fragments.clear();
        fragments.add(TradeHistoryFrag.newInstance(startCalender.getText().toString(), endCalender.getText().toString()));
        fragments.add(HistoryEntrustFrag.newInstance(startCalender.getText().toString(), endCalender.getText().toString()));
        // The tab titles pair with the pages by position: the first title labels the trade history
        // page and the second labels the entrust page.
        fragmentAdapter.setData(Arrays.asList(tabs), fragments);
        viewPager.setAdapter(fragmentAdapter);
        slidingTabLayout.setViewPager(viewPager);
    }

    @Override
    public void onDatesSelected(List<Calendar> selectedDates) {
        this.selectedDates = selectedDates;
        updateDateRange(this.selectedDates);
    }

    /**
     * Empty or null selections leave the labels and pages unchanged.
     */
    private void updateDateRange(List<Calendar> dates) {
        if (dates == null || dates.isEmpty()) return;

        // Start and end come from the first and last list entries, so the list is expected in date
        // order; a single selected day gives equal start and end.
        String startDate = DateFormatUtil.formatCalendar(dates.get(0), "yyyy-MM-dd");
        String endDate = DateFormatUtil.formatCalendar(dates.get(dates.size() - 1), "yyyy-MM-dd");

        startCalender.setText(startDate);
        endCalender.setText(endDate);

        // Pages that are off screen are not notified here and keep the dates they were created
        // with.
        DateRangeListener listener = getCurrentTabListener();
        if (listener != null) {
            listener.onDateRangeChanged(startDate, endDate);
        }
    }

    /**
     * 获取当前选中的 Tab 实现 DateRangeListener 接口
     */
    public DateRangeListener getCurrentTabListener() {
        if (fragmentAdapter == null) return null;
        // A page counts only when it is attached and implements DateRangeListener; any other case
        // returns null and the range change is shown only in the labels.
        Fragment fragment = fragmentAdapter.getFragment(viewPager.getCurrentItem());
        if (fragment != null && fragment.isAdded() && !fragment.isDetached()) {
            if (fragment instanceof DateRangeListener) {
                return (DateRangeListener) fragment;
            }
        }
        return null;
    }

    /**
     * 当前页签接收日期区间的变化
     */
    public interface DateRangeListener {
        void onDateRangeChanged(String startDate, String endDate);
    }
}
