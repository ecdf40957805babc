/*
 * Drives the finance calendar screen. One test opens it from the Mine tab and picks the month's
 * first Wednesday in the calendar popup. It then checks that the day's page lists events of that
 * date, in time order, and that the day tabs and the month label render fully. The other test
 * opens the screen on a fixed date, deselects all countries but one in the chooser, and hands the
 * chooser's result back to the calendar. events finds the pager page whose arguments carry the
 * date and reads its loaded rows; tapDay walks the popup's view tree to the month view and clicks
 * a day through its accessibility provider.
 */
package cn.brirevio.artist.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import cn.brirevio.artist.R;
import cn.brirevio.artist.data.calendar.FinanceCalendar;
import cn.brirevio.artist.ui.frag.FragFinanceDate;
import cn.brirevio.artist.widget.CMenuBarView;
import cn.brirevio.artist.widget.CTitleBar;
import cn.brirevio.artist.widget.pulltorefresh.PullToRefreshListView;
import start.Ui;

/** The old app's finance calendar (A6): a day's events, another day from the calendar, a country filter. */
@RunWith(RobolectricTestRunner.class)
public class FinanceCalendarTest {

    /**
     * Same yyyy-MM-dd form as the pages' FINANCE_DATE arguments, so a formatted pick can be
     * compared with them directly.
     */
    private final SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");

    @Before
    public void setUp() {
        Ui.backend();
        // Both fields are static and outlive a single test in the same run, so they are reset here
        // to keep one test's country selection out of the next.
        FinanceCalenderCountryChooseActivity.items.clear();
        FragFinanceDate.items = null;
    }

    /** The events the page of that date shows, once loaded. */
    private static List<FinanceCalendar> events(FinanceCalenderActivity calendar, String date) {
        // A one-element array lets the lambda store the list it finds, since locals captured by a
        // lambda must be effectively final.
        ListView[] list = new ListView[1];
        Ui.until(() -> {
            // Each poll moves the clock by 50 ms, so delayed loads can run between checks.
            Ui.advance(50);
            for (Fragment f : calendar.getSupportFragmentManager().getFragments()) {
                // The pager keeps neighbouring pages too, so only added fragments with a view and
                // a matching date argument count; a later match overwrites an earlier one.
                if (f.isAdded() && f.getView() != null && date.equals(f.getArguments().getString(FragFinanceDate.FINANCE_DATE))) {
                    list[0] = ((PullToRefreshListView) f.getView().findViewById(R.id.refresh_listview)).getRefreshableView();
                }
            }
            // Done once the page exists and has at least one row; a day with no events would never
            // meet this.
            return list[0] != null && list[0].getCount() > 0;
        });
        List<FinanceCalendar> out = new ArrayList<>();
        for (int i = 0; i < list[0].getCount(); i++) {
            // Items are read through the adapter, so rows that are not laid out on screen are
            // included.
            out.add((FinanceCalendar) list[0].getItemAtPosition(i));
        }
        return out;
    }

    /** Taps a day of the month the calendar popup shows, as a user (or accessibility) would. */
    private static boolean tapDay(View v, int dayOfMonth) {
        // The month view is recognised by its simple class name SimpleMonthView, and only when it
        // is shown and exposes an accessibility node provider.
        if (v.getClass().getSimpleName().equals("SimpleMonthView") && v.isShown()
                && v.getAccessibilityNodeProvider() != null) {
            // The day of month is passed as the virtual view id, so 15 asks the provider to click
            // the 15th; the result says whether the action was handled.
            return v.getAccessibilityNodeProvider().performAction(dayOfMonth, AccessibilityNodeInfo.ACTION_CLICK, null);
        }
        // Otherwise the search goes depth-first through the children and stops at the first month
        // view that handles the tap.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (tapDay(((ViewGroup) v).getChildAt(i), dayOfMonth)) {
                    return true;
                }
            }
        }
        // False when no visible month view took the tap, which the test asserts against.
        return false;
    }

    @Test
    public void theCalendarShowsTheEventsOfTheDayPickedInItsPopup() {
        NewMainActivity main = Ui.open(NewMainActivity.class);
        ((CMenuBarView) main.findViewById(R.id.tabbar)).getChildAt(3).performClick();
        Ui.settle();
        // ll_rili, on the Mine tab just opened, starts the calendar screen.
        main.findViewById(R.id.ll_rili).performClick();
        FinanceCalenderActivity calendar = (FinanceCalenderActivity) Ui.next(main);

        calendar.findViewById(R.id.tv_calender).performClick();
        // Moving the clock lets the popup finish showing before it is fetched.
        Ui.advance(50);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // Starts at the 1st of the current month and steps forward to the first Wednesday. For
        // example, if the 1st is a Saturday, the pick becomes the 5th; it never leaves the month,
        // since a week has seven days.
        Calendar pick = Calendar.getInstance();
        pick.set(Calendar.DAY_OF_MONTH, 1);
        while (pick.get(Calendar.DAY_OF_WEEK) != Calendar.WEDNESDAY) {
            pick.add(Calendar.DAY_OF_MONTH, 1);
        }
        assertTrue(tapDay(popup.getContentView(), pick.get(Calendar.DAY_OF_MONTH)));
        // A handled tap also closes the popup.
        assertFalse(popup.isShowing());

        String date = day.format(pick.getTime());
        List<FinanceCalendar> events = events(calendar, date);
        for (int i = 0; i < events.size(); i++) {
            FinanceCalendar e = events.get(i);
            // Each event's local time string must begin with the picked yyyy-MM-dd date.
            assertTrue(e.getLocalDateTime().startsWith(date));
            assertFalse(e.getForecast().isEmpty());
            // Titles are shown without the country in front.
            assertFalse(e.getTitle().startsWith(e.getCountry()));
            // String comparison of neighbouring local times checks that the list is in
            // non-decreasing order.
            assertTrue(i == 0 || events.get(i - 1).getLocalDateTime().compareTo(e.getLocalDateTime()) <= 0);
        }
        // each day tab shows its week day and, below it, its date
        TextView tab = (TextView) ((ViewGroup) ((ViewGroup) calendar.findViewById(R.id.sliding_tab_strip)).getChildAt(0)).getChildAt(0);
        // The tab text has two lines, week day then date, and its height must hold the whole
        // layout plus padding, so the second line is not cut off.
        assertEquals(2, tab.getLineCount());
        assertTrue(tab.getHeight() >= tab.getLayout().getHeight() + tab.getTotalPaddingTop() + tab.getTotalPaddingBottom());
        // The label shows the picked date's year and month in the pattern yyyy年MM月.
        assertEquals(new SimpleDateFormat("yyyy年MM月").format(pick.getTime()),
                ((TextView) calendar.findViewById(R.id.tv_calender)).getText().toString());
    }

    @Test
    public void choosingOneCountryLeavesOnlyItsEvents() {
        // DATE_KEY opens the screen directly on that day, without the popup.
        Intent open = new Intent().putExtra(FinanceCalenderActivity.DATE_KEY, "2024-05-08");
        FinanceCalenderActivity calendar = Ui.open(FinanceCalenderActivity.class, open);
        List<FinanceCalendar> all = events(calendar, "2024-05-08");
        String country = all.get(0).getCountry();
        int ofCountry = 0;
        for (FinanceCalendar e : all) {
            ofCountry += country.equals(e.getCountry()) ? 1 : 0;
        }
        // The filter can only be checked if that day has events from more than one country.
        assertTrue(ofCountry < all.size());

        ((CTitleBar) calendar.findViewById(R.id.c_titlebar)).getView(CTitleBar.BUTTON_RIGHT_ICON2).performClick();
        // peek reads the request started for a result without removing it; its intent is kept for
        // handing back the chooser's result.
        Intent asked = shadowOf(calendar).peekNextStartedActivityForResult().intent;
        FinanceCalenderCountryChooseActivity choose = (FinanceCalenderCountryChooseActivity) Ui.next(calendar);
        CTitleBar title = choose.findViewById(R.id.c_titlebar);
        // One tap turns the right button's label into 全选, the state from which single countries
        // are then ticked.
        title.getView(CTitleBar.BUTTON_RIGHT_ICON2).performClick();
        assertEquals("全选", ((TextView) title.getView(CTitleBar.BUTTON_RIGHT_ICON2)).getText().toString());
        ListView countries = choose.findViewById(R.id.lv_countries);
        for (int i = 0; i < countries.getCount(); i++) {
            // Each row is built fresh with getView instead of read from the screen, so countries
            // beyond the visible area are reached too.
            View row = countries.getAdapter().getView(i, null, countries);
            if (country.equals(((TextView) row.findViewById(R.id.tv_country_name)).getText().toString())) {
                row.findViewById(R.id.iv_is_selectd).performClick();
            }
        }
        Ui.settle();
        // The back button ends the chooser; its result is then delivered to the calendar by hand
        // through receiveResult.
        title.getView(CTitleBar.BUTTON_LEFT_ICON).performClick();
        assertTrue(choose.isFinishing());
        shadowOf(calendar).receiveResult(asked, Activity.RESULT_OK, shadowOf(choose).getResultIntent());

        List<FinanceCalendar> shown = events(calendar, "2024-05-08");
        // The filtered page must show exactly as many events as that country had on the unfiltered
        // page, and no others.
        assertEquals(ofCountry, shown.size());
        for (FinanceCalendar e : shown) {
            assertEquals(country, e.getCountry());
        }
    }
}
