/*
 * Drives the demo-trading screens end to end under Robolectric, against an in-process backend
 * whose tables are seeded and read through Store. setUp registers a fresh member in acct_users and
 * logs the same member into AccountManager, so every request the screens make resolves to rows
 * this test created; tearDown logs out again. Tests seed demo accounts with account, load them
 * into DemoTradeManager with demoAccountsLoaded, and reach the order page through demoTab. demoTab
 * has to run before any order is placed, because it switches to the demo tab and fills in the
 * volume. Assertions check the screens' text and the rows the backend wrote to demo_positions,
 * demo_orders and demo_lots.
 */
package com.ixrelor.demotrade.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cn.norrilor.ui.MainActivity;
import com.ixrelor.account.AccountManager;
import com.ixrelor.account.bean.UserBean;
import com.ixrelor.account.prefs.AgreementPrefs;
import com.ixrelor.base.bean.hq.AppCacheDataContext;
import com.ixrelor.base.bean.hq.DetailSymbolInfo;
import com.ixrelor.base.ui.view.MenuBarView;
import com.ixrelor.base.ui.view.pulltorefresh.PullToRefreshCustomRecyclerView;
import com.ixrelor.demotrade.DemoTradeManager;
import com.ixrelor.demotrade.bean.MarginLevelInfo;
import com.ixrelor.demotrade.util.DoubleParseUtils;
import com.ixrelor.hq.ui.KLineDetailAct;
import com.ixrelor.trade.ui.TradeOrderAct;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Json;
import backend.Store;
import cn.brirevio.artist.R;
import start.Ui;

/** The modular app's demo trade (N10) against the backend's demo accounts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DemoTradeJobsTest {

    /**
     * Member id of the user created in setUp; every seeded row and every Store query in this class
     * is keyed to it.
     */
    private long member;

    @Before
    public void setUp() {
        // Starts the backend first so that the inserts below and the app's own requests reach the
        // same store.
        Ui.backend();
        AgreementPrefs.setAgreed(true);
        // DemoTradeManager is a singleton, so a demo account bound by an earlier test would
        // otherwise survive; clearing it makes demoAccountsLoaded wait for this member's accounts.
        DemoTradeManager.getInstance().setBindAccountInfo(null);
        // Member ids are at least 30001, and above that nextId gives the next unused member_uuid,
        // so tests never share a member. The token and mobile derive from the id: member 30001
        // gets token tk30001 and mobile 13930001.
        member = Math.max(30001, Store.nextId("acct_users", "member_uuid"));
        Store.insert("acct_users", Json.obj("member_uuid", member, "api_token", "tk" + member, "mobile", "139" + member));
        // The logged-in user copies the stored row's id and token, so the backend treats the app's
        // requests as coming from this member.
        UserBean u = new UserBean();
        u.setMember_uuid(member);
        u.setApi_token("tk" + member);
        AccountManager.getInstance().setUserBean(u);
    }

    @After
    public void tearDown() {
        // Logs out so that the singleton does not carry this member into the next test.
        AccountManager.getInstance().setUserBean((UserBean) null);
    }

    /** A demo account of the user in the backend (CFD or Futures) with the given cash. */
    long account(String type, double cash) {
        // Like member ids, marginIds are at least 60001 and otherwise take the next free value.
        long id = Math.max(60001, Store.nextId("demo_accounts", "marginId"));
        // A fresh account with no trades: balance and totalIn both equal the cash, totalOut is
        // zero, and login equals the member id.
        Store.insert("demo_accounts", Json.obj("member_uuid", member, "login", member, "marginId", id, "tradeProperty", type,
                "totalIn", cash, "totalOut", 0, "balance", cash));
        return id;
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /**
     * Waits for a view whose whole text equals the given string, whereas shows below matches any
     * part of a text.
     */
    static void untilShows(Activity a, String text) {
        Ui.until(() -> Ui.texts(root(a)).contains(text));
    }

    static boolean shows(Activity a, String part) {
        for (String t : Ui.texts(root(a))) if (t.contains(part)) return true;
        return false;
    }

    static void press(int which) {
        // Dialogs open asynchronously, so this waits for one that is actually showing before
        // reading it.
        Ui.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        // The screens use both support and framework AlertDialogs, so the current dialog's class
        // decides the cast; which is one of the DialogInterface.BUTTON_ constants.
        if (d instanceof android.support.v7.app.AlertDialog) ((android.support.v7.app.AlertDialog) d).getButton(which).performClick();
        else ((android.app.AlertDialog) d).getButton(which).performClick();
        // Lets the work started by the button finish before the caller checks the store.
        Ui.settle();
    }

    /**
     * Builds the symbol info that the order page receives as an extra. leverage goes into the
     * margin divider, and the price step is one unit of the last digit: digits 0 gives a step of
     * 1, digits 2 gives 0.01.
     */
    static DetailSymbolInfo symbol(String code, String name, String type, String exch, double size, double leverage,
                                   double minVolume, int digits) {
        DetailSymbolInfo s = new DetailSymbolInfo(code, name);
        s.setTradeProperty(type);
        s.setExchageType(exch);
        s.setContractSize(size);
        s.setMarginDivider(leverage);
        s.setMinVolume(minVolume);
        s.setDigits(digits);
        s.setPriceStep(Math.pow(10, -digits));
        return s;
    }

    /** The user's demo accounts as the app loads them on login. */
    static void demoAccountsLoaded() {
        // onLogin fetches the member's demo accounts. The wait ends only once an account is bound,
        // and demoTab relies on that to find the account's label.
        DemoTradeManager.getInstance().onLogin();
        Ui.until(() -> DemoTradeManager.getInstance().hasBindAccountInfo());
    }

    /** The order page (/hq/tradeorder) switched to its demo tab, once a quote and the account's margin have come. */
    static TradeOrderAct demoTab(TradeOrderAct order, long marginId) {
        // The tab label carries the marginId, so waiting for it proves the bound account is the
        // one this test created. The real-account label reads -- because the member has no real
        // account.
        untilShows(order, "模拟账号:" + marginId);
        assertTrue(Ui.texts(root(order)).contains("真实账户:--"));
        Ui.click(root(order), "模拟账号:" + marginId);
        // Item 1 of the order container is the demo page.
        assertEquals(1, ((ViewPager) order.findViewById(R.id.trade_order_container)).getCurrentItem());
        // Waits for a non-empty ask price and the free-margin line so that a later confirm acts on
        // a loaded quote and margin, then sets the volume to one lot, which every order in this
        // class uses.
        Ui.until(() -> order.findViewById(R.id.buy_up_value) != null
                && !((TextView) order.findViewById(R.id.buy_up_value)).getText().toString().isEmpty()
                && shows(order, "可用保证金"));
        ((EditText) order.findViewById(R.id.et_buy_number)).setText("1");
        return order;
    }

    /**
     * Opens the order page directly with a built symbol, loading the demo accounts first because
     * demoTab waits on the bound account.
     */
    static TradeOrderAct orderPage(DetailSymbolInfo s, long marginId) {
        demoAccountsLoaded();
        return demoTab(Ui.open(TradeOrderAct.class, new Intent().putExtra("symbol", s.getSymbol()).putExtra("symbolInfo", s)), marginId);
    }

    List<JSONObject> open(long marginId) {
        // Open positions of one account: rows not marked closed, where a row with no closed flag
        // counts as open.
        return Store.where("demo_positions", p -> p.optLong("marginId") == marginId && !p.optBoolean("closed"));
    }

    /**
     * Walks from the main screen's trade tab into the demo accounts screen. Confirming the
     * first-time dialog leaves the member with two demo accounts, and the test reads the first as
     * the CFD one and the second as the futures one.
     */
    @Test
    public void opensDemoAccountsFromTheTradeTab() {
        MainActivity main = Ui.open(MainActivity.class);
        MenuBarView menu = main.findViewById(R.id.menu_bar_view);
        // The menu bar fills in asynchronously; entry 2 of its five is the one leading to the demo
        // trade item.
        Ui.until(() -> menu.getChildCount() == 5);
        menu.getChildAt(2).performClick();
        untilShows(main, "模拟交易");
        Ui.click(root(main), "模拟交易");
        DemoTradeAccountAct accounts = (DemoTradeAccountAct) Ui.next(main);
        press(DialogInterface.BUTTON_POSITIVE);
        // 100,000.00 is the first account's opening cash, so this wait also proves the account
        // screen has loaded it.
        untilShows(accounts, "100,000.00");
        List<JSONObject> made = Store.where("demo_accounts", a -> a.optLong("member_uuid") == member);
        assertEquals(2, made.size());
        assertEquals("练习账号：" + made.get(0).optLong("marginId"), ((TextView) accounts.findViewById(R.id.tv_account_no)).getText());
        assertTrue(Ui.texts(root(accounts)).containsAll(java.util.Arrays.asList("持仓", "挂单", "历史", "总盈亏")));
        Ui.shoot(accounts, "demotrade_accounts");

        // the title lists both accounts; picking the futures one shows it
        accounts.findViewById(R.id.title).performClick();
        // The account picker is a PopupWindow rather than a dialog, so it is found through the
        // application's shadow.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Each picker entry is a label and a marginId separated by two spaces; the futures account
        // is the second row in made.
        Ui.click(popup, "期货模拟  " + made.get(1).optLong("marginId"));
        // The futures account opens with 1,000,000.00, and its screen shows futures columns
        // instead of the CFD ones.
        untilShows(accounts, "1,000,000.00");
        assertTrue(Ui.texts(root(accounts)).containsAll(java.util.Arrays.asList("今日盈亏", "委托", "成交")));
    }

    /**
     * Places a CFD market buy from the quote screen, then a limit buy, and follows the position
     * through the account screen's holdings, detail and history pages.
     */
    @Test
    public void cfdOrderAndPendingOrderHoldingProfitFollowsTicksCloseGoesToHistory() {
        long id = account("CFD", 100000);
        demoAccountsLoaded();
        KLineDetailAct quote = Ui.open(KLineDetailAct.class, new Intent().putExtra("symbol", "EURUSD").putExtra("symbolName", "欧元美元"));
        Ui.settle();
        quote.findViewById(R.id.go_trade).performClick();
        // go_trade starts the order page through an intent, so the test waits until Robolectric
        // records that intent before Ui.next picks it up.
        Ui.until(() -> shadowOf(quote).peekNextStartedActivity() != null);
        TradeOrderAct order = demoTab((TradeOrderAct) Ui.next(quote), id);
        // Lets one second of ticks pass before the margin estimate is read.
        Ui.advance(1000);
        Ui.shoot(order, "demotrade_order");
        String need = ((TextView) order.findViewById(R.id.tv_holding_margin)).getText().toString();
        // Keeps only the digits and dots of the margin text, so 1,100.00 becomes 1100.00.
        double estimate = Double.parseDouble(need.replaceAll("[^0-9.]", ""));
        order.findViewById(R.id.confirm_buy).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, open(id).size());
        // cmd 0 is the market buy; the pending limit buy below is stored with cmd 2.
        assertEquals(0, open(id).get(0).optInt("cmd"));
        // the order page's margin is the one the account is charged
        JSONObject spec = Store.find("demo_cfd_specs", "symbol", "EURUSD");
        // Recomputes the margin from the stored open price and the backend's contract spec. For
        // example, open price 1.1 with size 100000 and leverage 100 gives 1100, and the estimate
        // may differ by 1% (11) to allow for price movement between the estimate and the fill.
        double charged = open(id).get(0).optDouble("openPrice") * spec.optDouble("size") / spec.optDouble("leverage");
        assertEquals(charged, estimate, charged * 0.01);

        // a buy limit below the market waits as a pending order
        order.findViewById(R.id.btn_now_price).performClick();
        // Sets the buy price to the current quote and steps it once. The exact price typed next is
        // the ask minus 0.002, formatted in a US locale so the decimal separator is a dot: ask
        // 1.10000 gives 1.09800.
        order.findViewById(R.id.btn_buy_price_reduce).performClick();
        double ask = Double.parseDouble(((TextView) order.findViewById(R.id.buy_up_value)).getText().toString());
        ((EditText) order.findViewById(R.id.et_buy_price)).setText(String.format(java.util.Locale.US, "%.5f", ask - 0.002));
        order.findViewById(R.id.confirm_buy).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        // Pending orders are this account's rows with status 0.
        List<JSONObject> pending = Store.where("demo_orders", o -> o.optLong("marginId") == id && o.optInt("status") == 0);
        assertEquals(1, pending.size());
        assertEquals(2, pending.get(0).optInt("cmd"));

        // Page 1 of the account screen must list the limit buy before the holdings on page 0 are
        // checked.
        DemoTradeAccountAct accounts = Ui.open(DemoTradeAccountAct.class, new Intent().putExtra("marginId", id));
        ViewPager pages = accounts.findViewById(R.id.custom_viewPager);
        pages.setCurrentItem(1);
        Ui.until(() -> Ui.texts(root(accounts)).contains("限价买涨"));
        pages.setCurrentItem(0);
        untilShows(accounts, "欧元美元");
        Ui.shoot(accounts, "demotrade_cfd_holdings");
        // The floating profit is read once and then awaited until it changes, which proves it
        // follows the ticks.
        String first = ((TextView) Ui.row(holdings(accounts), 0).findViewById(R.id.tv_floating)).getText().toString();
        Ui.until(() -> !first.equals(((TextView) Ui.row(holdings(accounts), 0).findViewById(R.id.tv_floating)).getText().toString()));

        Ui.row(holdings(accounts), 0).performClick();
        HoldingDetailActivity detail = (HoldingDetailActivity) Ui.next(accounts);
        // The storage field turning to 0.00 marks the detail screen as loaded.
        Ui.until(() -> "0.00".equals(((TextView) detail.findViewById(R.id.tv_storage)).getText().toString()));
        detail.findViewById(R.id.tv_sell).performClick();
        // The close confirmation is a plain Dialog with a custom submit view rather than an
        // AlertDialog, so press is not used here.
        Dialog close = ShadowDialog.getLatestDialog();
        close.findViewById(R.id.tv_submit).performClick();
        Ui.until(() -> "平仓成功".equals(ShadowToast.getTextOfLatestToast()));
        // Once closed, the position no longer counts as open.
        assertTrue(open(id).isEmpty());

        // Page 2 holds the history; the test waits for a text containing an arrow, then checks
        // that the buy label is listed.
        pages.setCurrentItem(2);
        Ui.until(() -> shows(accounts, "→"));
        assertTrue(Ui.texts(root(accounts)).contains("买涨"));
    }

    /**
     * Futures trades are stored as lots in demo_lots. The buy has to appear on the holdings page
     * and on pages 1 and 2, and it is closed by going back through the order page.
     */
    @Test
    public void futuresOrderShowsInHoldingsEntrustsAndDealsClosesFromDetailAndIsInHistory() {
        long id = account("Futures", 1000000);
        // Contract size 10, margin divider 12.5, minimum volume 1 and no decimals, so prices step
        // by 1.
        TradeOrderAct order = orderPage(symbol("M2501", "豆粕2501", "Futures", "F2", 10, 12.5, 1, 0), id);
        order.findViewById(R.id.confirm_buy).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, Store.where("demo_lots", t -> t.optLong("marginId") == id).size());

        DemoTradeAccountAct accounts = Ui.open(DemoTradeAccountAct.class, new Intent().putExtra("marginId", id));
        untilShows(accounts, "M2501");
        assertTrue(shows(accounts, "浮动盈亏："));
        ViewPager pages = accounts.findViewById(R.id.custom_viewPager);
        // Both page 1 and page 2 must list the same buy-open order.
        for (int page = 1; page <= 2; page++) {
            pages.setCurrentItem(page);
            Ui.until(() -> Ui.texts(root(accounts)).contains("买开"));
        }
        pages.setCurrentItem(0);
        Ui.settle();

        Ui.row(holdings(accounts), 0).performClick();
        FutuHoldDetailAct detail = (FutuHoldDetailAct) Ui.next(accounts);
        // Waits for a cached tick for M2501 so that the close has a current price.
        Ui.until(() -> AppCacheDataContext.getTickInfo("M2501") != null);
        detail.findViewById(R.id.tv_sell).performClick();
        TradeOrderAct close = (TradeOrderAct) Ui.next(detail);
        // Closing from the detail reopens the order page on its demo tab, in close mode and with
        // the held volume of 1 already filled in.
        assertEquals(1, ((ViewPager) close.findViewById(R.id.trade_order_container)).getCurrentItem());
        Ui.until(() -> shows(close, "确认平仓") && !((TextView) close.findViewById(R.id.et_buy_price)).getText().toString().isEmpty());
        assertEquals("1", ((TextView) close.findViewById(R.id.et_buy_number)).getText().toString());
        close.findViewById(R.id.confirm_buy).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        // No lots remain once the close is confirmed.
        assertTrue(Store.where("demo_lots", t -> t.optLong("marginId") == id).isEmpty());

        // History is opened directly with the marginId and login, and it must list both the
        // sell-close and the earlier buy-open.
        DemoTradeHisAct history = Ui.open(DemoTradeHisAct.class, new Intent().putExtra("marginId", id).putExtra("login", member));
        untilShows(history, "卖平");
        assertTrue(Ui.texts(root(history)).contains("买开"));
        Ui.shoot(history, "demotrade_history");
    }

    /**
     * Seeds two entrusts for one account: i = 0 gives entrustNo 7000 with status 0, and i = 1
     * gives 7001 with status 1, timed one millisecond later.
     */
    @Test
    public void aReportedEntrustCancelsButAFilledOneCannot() {
        long id = account("Futures", 1000000);
        long now = System.currentTimeMillis();
        for (int i = 0; i < 2; i++) {
            Store.insert("demo_orders", Json.obj("marginId", id, "entrustNo", 7000 + i, "symbol", "M2501", "cmd", 0, "direction", 1,
                    "price", 2000, "volume", 1, "business", i, "status", i, "time", now + i));
        }
        FutuEntustFragHost host = new FutuEntustFragHost(id);
        android.support.v7.widget.RecyclerView list = host.list();
        Ui.row(list, 0).performClick();   // newest first: the filled one
        // Clicking the filled entrust opens no dialog, so no cancel is offered for it.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        // The older entrust 7000 sits in row 1; its click opens a confirmation, and confirming it
        // moves its status from 0 to 2.
        Ui.row(list, 1).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        Ui.until(() -> Store.find("demo_orders", "entrustNo", 7000).optInt("status") == 2);
    }

    /**
     * With 1000 of cash and one XAUUSD lot at size 100 over divider 100, the margin equals one
     * lot's price. The test expects that price to exceed the free margin, so the order must be
     * refused with a toast and nothing opened.
     */
    @Test
    public void marginBeyondTheFreeMarginIsRefused() {
        long id = account("CFD", 1000);
        TradeOrderAct order = orderPage(symbol("XAUUSD", "现货黄金", "CFD", "", 100, 100, 0.01, 2), id);
        order.findViewById(R.id.confirm_buy).performClick();
        Ui.until(() -> "可用保证金不足".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(open(id).isEmpty());
    }

    /**
     * Feeds a hand-made margin level straight into the header. Each expected figure has one
     * arithmetic reading: 10500 + 200 − 10000 = 700.00, then 500 / 10000 = 5.00%, then 10500 + 200
     * = 10,700.00.
     */
    @Test
    public void headerShowsTotalProfitAndRiskFromTheMarginLevel() {
        long id = account("CFD", 10000);
        DemoTradeAccountAct accounts = Ui.open(DemoTradeAccountAct.class, new Intent().putExtra("marginId", id));
        // Waits until the screen's own load of the 10,000 balance has finished before the values
        // below are set.
        untilShows(accounts, "10,000.00");
        MarginLevelInfo info = new MarginLevelInfo();
        info.setTradeProperty("CFD");
        info.setMarginId(id);
        info.setBalance(10500);
        info.setProfit(200);
        info.setTotalIn(10000);
        info.setPositionMargin(500);
        info.setEquity(10000);
        accounts.updateInfoView(info);
        assertEquals("700.00", ((TextView) accounts.findViewById(R.id.today_profit_loss_value)).getText().toString());
        assertEquals("5.00%", ((TextView) accounts.findViewById(R.id.tv_risk_factor_value)).getText().toString());
        assertEquals("10,700.00", ((TextView) accounts.findViewById(R.id.actual_fund_value)).getText().toString());
    }

    /**
     * A move from 1.1 to 1.101 on volume 1 and 100000 units is 0.001 × 100000 = 100 in size; cmd 0
     * keeps the sign, while cmd 1 and cmd 3 turn it into a loss.
     */
    @Test
    public void profitFollowsTheDirection() {
        assertEquals(100, DoubleParseUtils.calcProfit(1.1, 1.101, 0, 1, 100000, null), 1e-6);
        assertEquals(-100, DoubleParseUtils.calcProfit(1.1, 1.101, 1, 1, 100000, null), 1e-6);
        assertEquals(-100, DoubleParseUtils.calcProfit(1.1, 1.101, 3, 1, 100000, null), 1e-6);
    }

    /** The futures entrust page shown alone for an account. */
    static class FutuEntustFragHost {
        /**
         * Kept so that list can read the fragment's view after the constructor's wait.
         */
        final com.ixrelor.demotrade.ui.frag.futu.FutuEntustFrag frag;

        FutuEntustFragHost(long marginId) {
            // Shows the entrust fragment in a host activity and blocks until both seeded entrusts
            // are in the adapter; the test's row indices assume exactly two.
            frag = Ui.show(com.ixrelor.demotrade.ui.frag.futu.FutuEntustFrag.newInstance(0, marginId));
            Ui.until(() -> list().getAdapter().getItemCount() == 2);
        }

        android.support.v7.widget.RecyclerView list() {
            // The pull-to-refresh wrapper holds the inner RecyclerView that carries the rows.
            return ((PullToRefreshCustomRecyclerView) frag.getView().findViewById(R.id.ptr_recyclerView)).getCustomRecycleView();
        }
    }

    /** The holdings list of the account screen's first page. */
    static android.support.v7.widget.RecyclerView holdings(DemoTradeAccountAct accounts) {
        ViewPager pages = accounts.findViewById(R.id.custom_viewPager);
        // For a page that already exists, instantiateItem returns the existing fragment, so this
        // reads the page currently shown instead of creating one.
        View page = ((android.support.v4.app.Fragment) pages.getAdapter().instantiateItem(pages, pages.getCurrentItem())).getView();
        return ((PullToRefreshCustomRecyclerView) page.findViewById(R.id.ptr_recyclerView)).getCustomRecycleView();
    }
}
