/*
 * Exercises the quote tab. The tests cover adding a searched symbol to the self-select list and
 * checking its price and its candle and time-share charts, and opening the A-share losers ranking
 * and one stock's charts. They also cover reordering and deleting in the edit screen, removing an
 * already-listed symbol from its chart, and keeping the search history when nothing matches. setUp
 * empties the stored self-select rows, resets two static flags and opens the main screen on tab 1.
 * The helpers find fragments at any nesting depth, open title-bar screens, wait for list rows and
 * locate a symbol's row by code.
 */
package cn.brirevio.artist.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;


import cn.brirevio.artist.R;
import cn.brirevio.artist.base.MemoneyManager;
import cn.brirevio.artist.data.hq.Optional;
import cn.brirevio.artist.data.hq.SearchInfo;
import cn.brirevio.artist.data.hq.StockInfo;
import cn.brirevio.artist.db.dao.OptionalDao;
import cn.brirevio.artist.ui.frag.FragFinancesLineChat;
import cn.brirevio.artist.ui.frag.FragFinancesStickChat;
import cn.brirevio.artist.ui.frag.FragHSLineChat;
import cn.brirevio.artist.ui.frag.FragHSStickChat;
import cn.brirevio.artist.ui.frag.FragHQ;
import cn.brirevio.artist.ui.frag.FragOptinal;
import cn.brirevio.artist.ui.frag.FragStockHS;
import cn.brirevio.artist.widget.CMenuBarView;
import cn.brirevio.artist.widget.CTitleBar;
import cn.brirevio.artist.widget.pulltorefresh.PullToRefreshListView;
import cn.brirevio.artist.widget.quote.chart.StickGridChart;
import cn.brirevio.artist.widget.quote.chart.TimeLineChart;
import cn.brirevio.artist.widget.quote.chart.TopAreaLineChat;
import cn.brirevio.artist.widget.quote.chart.TopStickGridChart;
import start.Ui;

/** Quotes in the old app (A5): self-select list, search, charts and A-share rankings. */
@RunWith(RobolectricTestRunner.class)
public class QuoteTest {

    private NewMainActivity main;

    @Before
    public void setUp() {
        Ui.backend();
        // The app keeps one database for the run: each test starts from the default list again.
        OptionalDao dao = new OptionalDao(RuntimeEnvironment.getApplication());
        // Every stored row is deleted; the static flags are reset here as well, because statics
        // keep one test's state into the next.
        List<Optional> kept = dao.queryByMobile();
        dao.deleteList(kept);
        FragOptinal.isNeedLoadFromDb = true;
        FinanceChatActivity.isFenshi = false;
        main = Ui.open(NewMainActivity.class);
        ((CMenuBarView) main.findViewById(R.id.tabbar)).getChildAt(1).performClick();
        // Settling and 50 ms of clock let the quote tab's fragments attach and make their first
        // load.
        Ui.settle();
        Ui.advance(50);
    }

    /**
     * Searches the manager's fragments and, depth-first, their child managers, returning the first
     * instance of type or null; fragments whose getHost is null are not searched into.
     */
    static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T inner = f.getHost() == null ? null : find(f.getChildFragmentManager(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /**
     * Taps a button of the main screen's title bar and returns the activity it started.
     */
    private Activity titleButton(int button) {
        ((CTitleBar) main.findViewById(R.id.c_titlebar)).getView(button).performClick();
        return Ui.next(main);
    }

    private static ListView rows(PullToRefreshListView refresh) {
        // Waits for the first row, then advances 50 ms more before the list is handed back.
        Ui.until(() -> refresh.getRefreshableView().getCount() > 0);
        Ui.advance(50);
        return refresh.getRefreshableView();
    }

    private static int position(ListView list, String code) {
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            // Self-select rows hold Optional items with a code; search and history rows hold
            // SearchInfo items with a symbol. Any other item type would fail the cast, and the
            // match ignores case.
            String c = item instanceof Optional ? ((Optional) item).getCode() : ((SearchInfo) item).getSymbol();
            if (code.equalsIgnoreCase(c)) {
                return i;
            }
        }
        // -1 when the code is absent; callers test for >= 0.
        return -1;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private SearchActivity search(String keyword) {
        // Setting the keyword is what starts the search; no submit is tapped.
        SearchActivity search = (SearchActivity) titleButton(CTitleBar.BUTTON_RIGHT_ICON2);
        ((EditText) search.findViewById(R.id.et_keyword)).setText(keyword);
        return search;
    }

    @Test
    public void aSearchedSymbolJoinsTheSelfSelectListWithItsLivePriceAndCharts() {
        SearchActivity search = search("AUD");
        ListView results = search.findViewById(R.id.listview);
        Ui.until(() -> position(results, "AUDUSD") >= 0);
        Ui.advance(50);
        // getChildAt counts only laid-out rows, so the adapter position is shifted by the first
        // visible one; for example, position 7 with first visible 5 is child 2.
        View row = results.getChildAt(position(results, "AUDUSD") - results.getFirstVisiblePosition());
        row.findViewById(R.id.iv_add_optinal).performClick();
        // After the add, the row shows its listed label and MemoneyManager reports the symbol.
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_optinal).getVisibility());
        assertNotNull(MemoneyManager.isOptional("AUDUSD"));
        search.finish();

        PullToRefreshListView refresh = find(main.getSupportFragmentManager(), FragOptinal.class)
                .getView().findViewById(R.id.refresh_listview);
        // A manual pull refresh makes the list load again, now with the added symbol.
        refresh.doPullRefreshing(false, 0);
        ListView list = rows(refresh);
        // A change cell ending in % means quote data, not just the stored row, has arrived.
        Ui.until(() -> position(list, "AUDUSD") >= 0
                && text(list.getAdapter().getView(position(list, "AUDUSD"), null, list), R.id.btn_zd).endsWith("%"));
        int at = position(list, "AUDUSD");
        Optional aud = (Optional) list.getItemAtPosition(at);
        View shown = list.getAdapter().getView(at, null, list);
        assertTrue(aud.getPrice() > 0 && aud.getClose() > 0);
        // The price cell must show exactly the double's String.valueOf text.
        assertEquals(String.valueOf(aud.getPrice()), text(shown, R.id.tv_price));

        // Opens the chart screen for the symbol; because it is already listed, the toggle reads
        // 删除自选.
        list.performItemClick(shown, at, at);
        FinanceChatActivity chart = (FinanceChatActivity) Ui.next(main);
        assertEquals("删除自选", text(chart.getWindow().getDecorView(), R.id.tv_optinal));
        Ui.until(() -> text(chart.getWindow().getDecorView(), R.id.tv_price).length() > 0);
        TopStickGridChart kLine = find(chart.getSupportFragmentManager(), FragFinancesStickChat.class)
                .getView().findViewById(R.id.stick_chat);
        Ui.until(() -> kLine.getStickData() != null && !kLine.getStickData().isEmpty());
        // Exactly 500 candles are loaded for this chart.
        assertEquals(500, kLine.getStickData().size());
        // index 0 is drawn at the right edge: the newest bar
        assertTrue(kLine.getStickData().get(0).getEnd_formatted().compareTo(kLine.getStickData().get(1).getEnd_formatted()) > 0);

        // iv_switch moves to the time-share chart, whose fragment then attaches after settling.
        chart.findViewById(R.id.iv_switch).performClick();
        Ui.settle();
        TopAreaLineChat timeShare = find(chart.getSupportFragmentManager(), FragFinancesLineChat.class)
                .getView().findViewById(R.id.line_chat);
        Ui.until(() -> timeShare.getLines() != null && !timeShare.getLines().isEmpty());
        // The first time-share line holds 360 points.
        assertEquals(360, timeShare.getLines().get(0).getLineData().size());
    }

    @Test
    public void theAShareRankingsOpenAStockWithItsTimeShareAndDayKLine() {
        FragHQ hq = find(main.getSupportFragmentManager(), FragHQ.class);
        ((ViewPager) hq.getView().findViewById(R.id.viewpager)).setCurrentItem(3, false);
        // Page 3 of the quote pager holds the A-share rankings; it is switched without animation,
        // and settling lets FragStockHS attach.
        Ui.settle();
        FragStockHS hs = find(main.getSupportFragmentManager(), FragStockHS.class);
        Ui.advance(50);
        ListView gainers = hs.getView().findViewById(R.id.listview_zfb);
        // More than one gainer means the rankings have loaded before the losers screen is opened.
        Ui.until(() -> gainers.getCount() > 1);

        hs.getView().findViewById(R.id.tv_dfb).performClick();
        Activity losers = Ui.next(main);
        assertEquals("跌幅榜", text(losers.getWindow().getDecorView(), R.id.widget_title_bar_title_txt));
        Ui.advance(50);
        ListView ranked = rows((PullToRefreshListView) losers.findViewById(R.id.refresh_listview));
        // Each neighbouring pair is checked, so the losers must be in ascending zdf order, with
        // the largest drop first.
        for (int i = 1; i < ranked.getCount(); i++) {
            assertTrue(((StockInfo) ranked.getItemAtPosition(i - 1)).getZdf() <= ((StockInfo) ranked.getItemAtPosition(i)).getZdf());
        }
        StockInfo first = (StockInfo) ranked.getItemAtPosition(0);
        ranked.performItemClick(ranked.getChildAt(0), 0, 0);
        FinanceHSActivity stock = (FinanceHSActivity) Ui.next(losers);
        TimeLineChart minutes = find(stock.getSupportFragmentManager(), FragHSLineChat.class)
                .getView().findViewById(R.id.line_chat);
        Ui.until(() -> minutes.getLines() != null && !minutes.getLines().isEmpty());
        assertTrue(minutes.getLines().get(0).getLineData().size() > 0);
        // The stock screen's shown price must equal the ranking's zxj within 0.001.
        assertEquals(first.getZxj(), Double.parseDouble(text(stock.getWindow().getDecorView(), R.id.tv_price)), 0.001);

        ((ViewPager) stock.findViewById(R.id.viewpager)).setCurrentItem(1, false);
        // Pager page 1 of the stock screen holds the day K-line.
        Ui.settle();
        StickGridChart days = find(stock.getSupportFragmentManager(), FragHSStickChat.class)
                .getView().findViewById(R.id.stick_chat);
        Ui.until(() -> days.getStickData() != null && !days.getStickData().isEmpty());
        // The day K-line must bring more than 100 bars.
        assertTrue(days.getStickData().size() > 100);
    }

    @Test
    public void editingTheSelfSelectListMovesOneToTheTopAndDeletesTheChecked() {
        EditOptionalActivity edit = (EditOptionalActivity) titleButton(CTitleBar.BUTTON_LEFT_ICON);
        ListView list = edit.findViewById(R.id.lv_edit_optional);
        Ui.advance(50);
        // The default list must have at least three items; the third one is moved to the top.
        String third = ((Optional) list.getItemAtPosition(2)).getCode();
        list.getChildAt(2).findViewById(R.id.tv_edit_top).performClick();
        Ui.advance(50);
        // After 50 ms both the screen's list and the shared MemoneyManager.optionals put that
        // symbol first.
        assertEquals(third, ((Optional) list.getItemAtPosition(0)).getCode());
        assertEquals(third, MemoneyManager.optionals.get(0).getCode());

        // Ticks the moved symbol, now row 0; the delete label counts the ticked rows, here one.
        list.getChildAt(0).findViewById(R.id.cb_edit_optional).performClick();
        assertEquals("删除(1)", text(edit.getWindow().getDecorView(), R.id.tv_edit_delete));
        edit.findViewById(R.id.tv_edit_delete).performClick();
        // Deleting removes the symbol from memory and from the list, and the database row count
        // matches what the list still shows.
        assertNull(MemoneyManager.isOptional(third));
        assertEquals(-1, position(list, third));
        assertEquals(list.getCount(), new OptionalDao(RuntimeEnvironment.getApplication()).queryByMobile().size());
    }

    @Test
    public void aSymbolAlreadyInTheListCannotBeAddedAgainAndTheChartRemovesIt() {
        // XAUUSD is in the default list, so its search row hides the add icon and shows the listed
        // label.
        SearchActivity search = search("XAU");
        ListView results = search.findViewById(R.id.listview);
        Ui.until(() -> position(results, "XAUUSD") >= 0);
        Ui.advance(50);
        View row = results.getChildAt(position(results, "XAUUSD") - results.getFirstVisiblePosition());
        assertEquals(View.GONE, row.findViewById(R.id.iv_add_optinal).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_optinal).getVisibility());

        // Tapping the row opens the chart from the search screen itself, so Ui.next is asked of
        // search.
        results.performItemClick(row, position(results, "XAUUSD"), 0);
        FinanceChatActivity chart = (FinanceChatActivity) Ui.next(search);
        TextView toggle = chart.findViewById(R.id.tv_optinal);
        assertEquals("删除自选", toggle.getText().toString());
        // The toggle removes the symbol, shows a toast and flips its label to 添加自选.
        toggle.performClick();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("添加自选", toggle.getText().toString());
        assertNull(MemoneyManager.isOptional("XAUUSD"));
    }

    @Test
    public void aSearchWithoutMatchesKeepsShowingTheHistory() {
        SearchActivity search = search("XAU");
        ListView results = search.findViewById(R.id.listview);
        Ui.until(() -> position(results, "XAUUSD") >= 0);
        // A null view with a valid position still fires the item click, which puts XAUUSD into the
        // history checked below.
        results.performItemClick(null, position(results, "XAUUSD"), 0);
        search.finish();

        // Opened with no keyword, the list shows the search history, which now includes XAUUSD.
        SearchActivity again = search("");
        ListView history = again.findViewById(R.id.listview);
        int shown = history.getCount();
        assertTrue(position(history, "XAUUSD") >= 0);
        ((EditText) again.findViewById(R.id.et_keyword)).setText("没有这个品种");
        Ui.settle();
        Ui.advance(50);
        // A keyword that matches nothing leaves the history in place: the count is unchanged and
        // the first row still carries the history tag.
        assertEquals(shown, history.getCount());
        assertEquals(View.VISIBLE, history.getChildAt(0).findViewById(R.id.iv_history_tag).getVisibility());
    }
}
