/*
 * Shows demo trade history for one account in two tabs, filtered by a date range the user picks
 * from a calendar. The login and marginId come from the route, as the account screen passes them,
 * and initData creates each tab fragment with them after initView has set up the adapter. The two
 * date labels hold the range: they start on a default span, seed the calendar's preselection, and
 * are rewritten from the picked dates, after which only the visible tab refreshes.
 */
package com.ixrelor.demotrade.ui;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.brirevio.artist.R;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixrelor.base.adapter.BaseFragmentPagerAdapter;
import com.ixrelor.base.ui.act.BaseAct;
import com.ixrelor.base.ui.frag.BaseFrag;
import com.ixrelor.base.ui.view.CustomViewPager;
import com.ixrelor.base.ui.view.TitleView;
import com.ixrelor.base.ui.view.calendar.builder.CalendarBuilder;
import com.ixrelor.base.ui.view.calendar.listener.OnCalendarSelectListener;
import com.ixrelor.base.ui.view.calendar.utils.CalendarUtils;
import com.ixrelor.base.ui.view.slidingtab.SlidingTabLayout;
import com.ixrelor.base.utils.DateFormatUtil;
import com.ixrelor.demotrade.DemoTradeAppResources;
import com.ixrelor.demotrade.ui.frag.futu.TradeHisEntFrag;
import com.ixrelor.demotrade.ui.frag.futu.TradeHisOrdFrag;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@Route(path = "/demotrade/his",extras = 100)
public class DemoTradeHisAct extends BaseAct implements OnCalendarSelectListener {
    @BindView(2131493370)
    SlidingTabLayout slidingTabLayout;
    @BindView(2131493579)
    CustomViewPager viewPager;// 切换viewpager
    @BindView(2131493341)
    ImageView search;//筛选
    @BindView(2131493425)
    TitleView titleView;
    @BindView(2131493388)
    TextView startCalender;
    @BindView(2131493592)
    TextView zhi;
    @BindView(R.layout.hms_download_progress)
    TextView endCalender;
    @BindView(R.layout.line)
    RelativeLayout llCalender;
    @BindView(R.layout.line_zero_point_five)
    RelativeLayout llCalenderClick;
    @BindView(R.layout.layout_hq_top_tips)
    View line;
    /**
     * Null until initData fills it; each index matches a pager position, which updateDateRange
     * relies on.
     */
    private List<BaseFrag> fragments = null;
    @Autowired
    long marginId;
    @Autowired
    long login;
    private BaseFragmentPagerAdapter pagerAdapter;
    /**
     * Tab titles, kept in the same order as fragments.
     */
    public List<String> titles = new ArrayList<>();
    /**
     * Last list received from the calendar.
     */
    private List<Calendar> selectedDates;

    @Override
    protected int getLayoutId() {
        return DemoTradeAppResources.layout.act_demotrade_his;
    }

    @Override
    protected void initView() {
        // The adapter starts empty and is filled in initData, which needs it to exist already.
        pagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        slidingTabLayout.setViewPager(viewPager);
        // The calendar opens on the range in these labels, so they start on the last seven days.
        startCalender.setText(DateFormatUtil.getDateByDayOffset(-6, "yyyy-MM-dd"));
        endCalender.setText(DateFormatUtil.getDateByDayOffset(0, "yyyy-MM-dd"));
    }


    @Override
    protected void initData() {
        if (titles == null) {
            titles = new ArrayList<>();
        }
        // Titles and fragments are rebuilt together so tab i shows fragment i.
        titles.clear();
        titles.add("历史委托");
        titles.add("历史成交");
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        fragments.clear();
        fragments.add(TradeHisEntFrag.newInstance(login,marginId));
        fragments.add(TradeHisOrdFrag.newInstance(login,marginId));
        pagerAdapter.setData(titles, fragments);
        // The tab layout is told afterwards so it picks up the new titles.
        slidingTabLayout.notifyDataSetChanged();
    }

    @Override
    protected void initListener() {
        titleView.setOnTitleViewOnClickListener(i -> onTitleAction(i));
        llCalenderClick.setOnClickListener(view -> onCalendarClick(view));
    }

    /**
     * Only the back action, 0, is handled; other title actions do nothing.
     */
    private void onTitleAction(int i) {
        if(i == 0){
            finish();
        }
    }

    /**
     * Opens a range calendar preselected with the labels' range and limited to seven days, the
     * same span as the default labels.
     */
    private void onCalendarClick(View view) {
        if(view == llCalenderClick){
            CalendarBuilder calendarActivity = new CalendarBuilder(this,this);
            calendarActivity.setSelectionMode(3)
                    .setBackgroundColor(android.R.color.white)
                    .setTitleBackgroundColor(android.R.color.white)
                    .setWeekTextColor(android.R.color.darker_gray)
                    .setSelectedTextColor(android.R.color.white)
                    .setSelectedBackgroundColor(DemoTradeAppResources.color.theme_color)
                    .setRangeTextColor(android.R.color.white)
                    .setRangeBackgroundColor(DemoTradeAppResources.color.theme_color)
                    .setDayTextColor(android.R.color.black)
                    .setTitleTextColor(android.R.color.black)
                    .setDisabledTextColor(android.R.color.darker_gray)
                    .setSelectedDates(buildDateRange(startCalender.getText().toString(), endCalender.getText().toString()))
                    .setMaxRangeDays(7)
                    .build().show();
        }

    }

    /**
     * Calendar callback: keeps the picked days and applies them.
     */
    @Override
    public void onDatesSelected(List<Calendar> dates) {
        selectedDates = dates;
        updateDateRange(selectedDates);
    }

    /**
     * Takes the first and last days as the range ends, so it expects the list in date order; e.g.
     * three picked days make the first the start and the third the end. A null or empty list
     * changes nothing, and only the fragment at the current pager position is refreshed.
     */
    private void updateDateRange(List<Calendar> dates) {
        if (dates == null || dates.isEmpty()) {
            return;
        }
        String minTime = DateFormatUtil.formatCalendar(dates.get(0), "yyyy-MM-dd");
        String maxTime = DateFormatUtil.formatCalendar(dates.get(dates.size() - 1), "yyyy-MM-dd");
        startCalender.setText(minTime);
        endCalender.setText(maxTime);
        fragments.get(viewPager.getCurrentItem()).onRefresh();
    }

    /**
     * Builds a date range list starting from "from" to "to" one, inclusive.
     */
    @NonNull
    public List<Calendar> buildDateRange(String from, String to) {
        // Both labels are parsed with the same pattern they were written in.
        Calendar fromCalendar = DateFormatUtil.parseCalendar(from, "yyyy-MM-dd");
        Calendar toCalendar = DateFormatUtil.parseCalendar(to, "yyyy-MM-dd");
        List<Calendar> dates = new ArrayList<>();
        dates.add(fromCalendar);
        // The ends are added around the days CalendarUtils returns between them; with the default
        // labels this spans six days back to today.
        dates.addAll(CalendarUtils.getDaysBetween(fromCalendar, toCalendar));
        dates.add(toCalendar);
        return dates;
    }

}
