/*
 * Shows a five-day finance calendar as swipeable tabs, one FragFinanceDate page per day, centred
 * on a start date. initTitles builds the day strings from the intent's date or from today,
 * FragDataAdapter turns them into pages, and the middle page is selected. Tapping the month label
 * toggles a bottom PopupWindow that hosts the CalendarView activity through a
 * LocalActivityManager; picking a day rebuilds the adapter around it via updateContent. Title
 * button 4 opens the country chooser, and its result is forwarded to the page currently shown,
 * which is tracked in CurrentPagerIndex.
 */
package cn.brirevio.artist.ui;

import android.annotation.SuppressLint;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.brirevio.artist.R;
import cn.brirevio.artist.adapter.CFragmentPagerAdapter;
import cn.brirevio.artist.base.BaseActivity;
import cn.brirevio.artist.ui.frag.FragFinanceDate;
import cn.brirevio.artist.widget.CTitleBar;
import cn.brirevio.artist.widget.LazyPagerSlidingTabStrip;
import cn.brirevio.artist.widget.LazyViewPager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 财经日历
 */
public class FinanceCalenderActivity extends BaseActivity {
    /**
     * Hosts the CalendarView activity embedded in the popup. It is fed this activity's create,
     * pause and resume calls so the embedded activity follows the same lifecycle.
     */
    private LocalActivityManager mLocalActivityManager;
    /**
     * Shared yyyy-MM-dd format, used both to parse the date extra and to produce every tab title.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    private CTitleBar mTitleBar = null;
    private LazyPagerSlidingTabStrip slidingTab;
    private LazyViewPager viewPager;
    private FragDataAdapter mAdapter;
    private TextView tvCalender;
    /**
     * Index of the selected tab. It starts at 2, the middle of five pages, matching
     * setCurrentItem(2), and the page-change listener updates it.
     */
    private int CurrentPagerIndex = 2;
    /**
     * Last date picked in the popup, stored from the listener's year, month and day values.
     */
    private int latelyYear;
    private int latelyMonth;
    private int latelyDay;

    private View lyFirst;
    private PopupWindow popupCardWindow;
    private CalendarView mCalendarView;

    private View mCardMenuView;

    public static String FinanceCalendarData = "FinanceCalendar";


    /**
     * Intent extra key for the start date, which initTitles parses as yyyy-MM-dd.
     */
    public static final String DATE_KEY = "date";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_finance_calender);
        // The second argument puts the manager in single-activity mode.
        mLocalActivityManager = new LocalActivityManager(this, true);
        // 解决PopupWindow里面的activity问题
        mLocalActivityManager.dispatchCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        mLocalActivityManager.dispatchPause(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        mLocalActivityManager.dispatchResume();
    }

    @Override
    public void initBlock() {
        // 初始化TitleBar
        mTitleBar = (CTitleBar) findViewById(R.id.c_titlebar);
        tvCalender = (TextView) findViewById(R.id.tv_calender);
        // 初始化FragViewPage
        viewPager = (LazyViewPager) findViewById(R.id.viewpager);
        slidingTab = (LazyPagerSlidingTabStrip) findViewById(R.id.sliding_tab_strip);
        // initTitles writes the month label into tvCalender, so tvCalender has to be found before
        // this call.
        mAdapter = new FragDataAdapter(this.getSupportFragmentManager(),
                initTitles());
        viewPager.setAdapter(mAdapter);
        slidingTab.setViewPager(viewPager);
        // Page 2 is the start date itself, since the titles run from two days before it to two
        // days after.
        viewPager.setCurrentItem(2);
        mTitleBar.setTitle("财经日历");
    }

    /**
     * 将Activity转为View,主要用于popupwindow的创建
     *
     * @param parent 当前Activity
     */
    public View activityToView(Context parent) {

        // Starts CalendarView under the fixed id "id". The returned window's decor view becomes
        // the popup content, or null if no window comes back.
        Window w = mLocalActivityManager.startActivity("id", new Intent(this,
                CalendarView.class));
        final View view;
        if (w != null) {
            view = w.getDecorView();
        } else {
            view = null;
        }
        if (view != null) {
            // Made focusable so the embedded calendar can take touch input inside the focusable
            // popup.
            view.setVisibility(View.VISIBLE);
            view.setFocusableInTouchMode(true);
            ((ViewGroup) view).setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);

        }
        return view;
    }

    public void showCardWindowView() {

        // The popup is built once, on the first tap, and reused afterwards, so its content view is
        // created only then.
        if (popupCardWindow == null) {
            popupCardWindow = new PopupWindow(activityToView(this),
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // 设置点击窗口外边窗口消失
            popupCardWindow.setBackgroundDrawable(new BitmapDrawable());
            popupCardWindow.setAnimationStyle(R.style.AnimBottom);
            popupCardWindow.setOutsideTouchable(true);
            popupCardWindow.setFocusable(true);
        }
        // Acts as a toggle: a tap while the popup is showing dismisses it; otherwise the host
        // window is dimmed to 0.4 alpha and the popup is shown at the bottom of parent_view.
        if (!popupCardWindow.isShowing()) {
            // 设置屏幕变暗
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 0.4f;
            getWindow().setAttributes(lp);
            popupCardWindow.showAtLocation((View) findViewById(R.id.parent_view),
                    Gravity.BOTTOM, 0, 0);
            // 更新弹出窗口位置UI
            popupCardWindow.update();
        } else {
            // 如果已经显示
            popupCardWindow.dismiss();
        }
        // 日期选择监听
        CalendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {

            @Override
            public void onSelectedDayChange(int year, int month, int dayOfMonth) {
                // The picked year, month and day go straight into Calendar.set, so month is taken
                // as Calendar's month field. The resulting Date then recentres the five tabs
                // through updateContent.
                Calendar c = Calendar.getInstance();
                c.set(year, month, dayOfMonth);
                updateContent(c.getTime());
                latelyYear = year;
                latelyMonth = month;
                latelyDay = dayOfMonth;
                // Dismissing here also fires the dismiss listener, which restores full opacity.
                popupCardWindow.dismiss();
            }
        });

        // Registered on every call. Restoring alpha to 1.0 undoes the dimming however the popup
        // closes, including an outside touch, which the background drawable makes possible.
        popupCardWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // 恢复屏幕
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
    }

    @Override
    public void setListener() {

        mTitleBar.setOnClickListener(new CTitleBar.OnTitleButtonClickListener() {

            @Override
            public void onTitleButtonClicked(int buttonType) {

                switch (buttonType) {

                    case 2:
                        // When the activity was opened with push_flag true, back leads to
                        // NewMainActivity instead of returning a cancelled result to a caller.
                        if (getIntent().getBooleanExtra("push_flag", false)) {
                            startActivity(new Intent(FinanceCalenderActivity.this,
                                    NewMainActivity.class));
                            finish();
                        } else {
                            setResult(RESULT_CANCELED);
                            finish();
                        }
                        break;
                    case 4:
                        Intent intent = new Intent(FinanceCalenderActivity.this,
                                FinanceCalenderCountryChooseActivity.class);
                        // Request code 10 is matched in onActivityResult to receive the chosen
                        // countries.
                        startActivityForResult(intent, 10);
                        break;
                    default:
                        break;
                }
            }

        });
        tvCalender.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showCardWindowView();
            }
        });
        slidingTab.setOnPageChangeListener(new LazyViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Kept so onActivityResult knows which day's page to refresh.
                CurrentPagerIndex = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10 && resultCode == RESULT_OK) {
            // Asks the adapter for the fragment at the current page and hands it the chooser's
            // extras, which carry the selected country list under ChooseCountry.
            FragFinanceDate frag = (FragFinanceDate) mAdapter.instantiateItem(viewPager, CurrentPagerIndex);
            if (frag != null) {
                frag.updateContent(data.getExtras());
            }
        }
    }

    @SuppressLint("NewApi")
    private String[] initTitles() {
        // Falls back to today when no date extra is given.
        String date = getIntent().getStringExtra(DATE_KEY);
        if (date == null) {
            date = sdf.format(new Date());
        }
        String[] titles = new String[5];
        try {
            Date incidenceTime = sdf.parse(date);
            // The label above the tabs shows the start date's year and month.
            SimpleDateFormat sdfTitle = new SimpleDateFormat("yyyy年MM月");
            tvCalender.setText(sdfTitle.format(incidenceTime));
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(incidenceTime);
            // Steps back two days, then forward one day per title, so the five titles run from the
            // start date minus two through plus two. Calendar.add carries across month and year
            // ends, so a start on the first of a month gives two titles from the previous month.
            calendar.add(Calendar.DAY_OF_YEAR, -2);
            for (int i = 0; i < titles.length; i++) {
                titles[i] = sdf.format(calendar.getTime());
                calendar.add(Calendar.DAY_OF_YEAR, 1);
            }
            return titles;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return titles;
    }

    public void updateContent(Date incidenceTime) {
        // A null date falls back to today, as initTitles does without an extra.
        if (incidenceTime == null) {
            incidenceTime = new Date();
        }
        SimpleDateFormat sdfTitle = new SimpleDateFormat("yyyy年MM月");
        tvCalender.setText(sdfTitle.format(incidenceTime));
        String[] titles = new String[5];
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(incidenceTime);
        calendar.add(Calendar.DAY_OF_YEAR, -2);
        for (int i = 0; i < titles.length; i++) {
            titles[i] = sdf.format(calendar.getTime());
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        // A fresh adapter replaces the old one, and the tab strip is rebound to the pager so its
        // tabs show the new titles.
        mAdapter = new FragDataAdapter(this.getSupportFragmentManager(), titles);

        viewPager.setAdapter(mAdapter);
        slidingTab.setViewPager(viewPager);
        viewPager.setCurrentItem(2);
    }

    /**
     * Pager adapter with one FragFinanceDate per title; each title string is both the tab label
     * and the fragment's day argument.
     */
    class FragDataAdapter extends CFragmentPagerAdapter {
        /**
         * This default of five null entries stays only when a constructor is given no array or a
         * null one.
         */
        private String[] titles = new String[5];

        public FragDataAdapter(FragmentManager fm) {
            super(fm);
        }

        public FragDataAdapter(FragmentManager fm, String[] datas) {
            super(fm);
            if (datas != null) {
                titles = datas;
            }
        }

        /**
         * Replaces the titles only when the array is non-null, but notifies the pager either way.
         */
        public void setItems(String[] datas) {
            if (datas != null) {
                titles = datas;
            }
            notifyDataSetChanged();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {

            return FragFinanceDate.newInstance(titles[position]);
        }

        @Override
        public int getCount() {
            return titles.length;
        }
    }


}
