/*
 * Robolectric tests of the futures trade flows: login, statement confirmation, orders, positions,
 * cancels, bank transfers and password change. They run against backend tables reached through
 * Store. logIn seeds an account, a bank card and a session and logs the device in, and most tests
 * start from it. Tests then open screens with Ui.open, drive them with the helpers, and check the
 * Store rows the backend changed. tearDown clears both the trade login and the account user, so no
 * test inherits another's session. The package-visible static helpers can be reused by other tests
 * in the package.
 */
package com.ixrelor.trade.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.cn.norrilor.ui.MainActivity;
import com.ixrelor.account.bean.UserBean;
import com.ixrelor.account.prefs.AgreementPrefs;
import com.ixrelor.account.ui.AccountSettingAct;
import com.ixrelor.base.bean.hq.AppCacheDataContext;
import com.ixrelor.base.ui.view.MenuBarView;
import com.ixrelor.hq.ui.KLineDetailAct;
import com.ixrelor.trade.AccountManager;
import com.ixrelor.trade.bean.TradeAccountInfo;
import com.ixrelor.trade.bean.TradeHoldInfo;
import com.ixrelor.trade.ui.frag.TradeEntustFrag;
import com.ixrelor.trade.util.StatementUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Json;
import backend.Store;
import cn.brirevio.artist.R;
import start.Ui;

/** The modular app's real trade (N9) against the backend's futures account. */
@RunWith(RobolectricTestRunner.class)
public class TradeJobsTest {

    @Before
    public void setUp() {
        Ui.backend();
        // Marks the agreement as accepted before every test.
        AgreementPrefs.setAgreed(true);
    }

    @After
    public void tearDown() {
        // Two different AccountManager classes are reset: the trade one here, and the account one
        // from the account package on the next line.
        AccountManager.getInstance().logout();
        com.ixrelor.account.AccountManager.getInstance().setUserBean((UserBean) null);
    }

    /** A fresh account in the backend (300000 equity, an ICBC card), logged in on the device. */
    static String logIn(String no) {
        // Seeds a fund account with 300000 starting equity, trade password 123456 and fund
        // password 666666; tests enter these values, or wrong ones such as 000000, on purpose.
        Store.insert("trade_accounts", Json.obj("fund_account", no, "password", "123456", "fund_password", "666666",
                "client_name", "测试客户", "begin_equity_balance", 300000));
        // Bank password 888888 and card number ending 2222 are what the transfer test types and
        // later finds masked as ****2222.
        Store.insert("trade_bank_cards", Json.obj("fund_account", no, "bank_no", "1", "bank_name", "工商银行",
                "bank_account", "6222000011112222", "bank_password", "888888", "bank_balance", 500000));
        // The session token is "t" plus the account number, and the same token is put in the
        // TradeAccountInfo below, so the device's token matches a backend session.
        Store.insert("trade_sessions", Json.obj("user_token", "t" + no, "fund_account", no));
        TradeAccountInfo info = new TradeAccountInfo();
        info.setFund_account(no);
        info.setUser_token("t" + no);
        AccountManager.getInstance().login(no, info);
        // Marks the statement confirmed for this account. Tests that call logIn therefore skip the
        // statement step, which the UI login test must pass by hand.
        StatementUtil.setConfirmed(no, true);
        return no;
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Settles after the click so work posted by the click handler runs before the next step.
     */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        Ui.settle();
    }

    static void untilToast(String text) {
        // Only the latest toast is compared, so the wait ends as soon as the newest toast carries
        // this text.
        Ui.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static void untilShows(Activity a, String text) {
        Ui.until(() -> Ui.texts(root(a)).contains(text));
    }

    /** The order page once a quote has filled its price; set to buy or sell at the limit price. */
    static TradeOrderAct atMarket(TradeOrderAct order) {
        // The price field may not exist yet or may still be empty before a quote arrives. The
        // market-price button is pressed only after the price is filled.
        Ui.until(() -> order.findViewById(R.id.et_buy_price) != null
                && !((TextView) order.findViewById(R.id.et_buy_price)).getText().toString().isEmpty());
        click(order, R.id.btn_market_price);
        return order;
    }

    static List<JSONObject> positions(String no) {
        // Positions with amount 0 are left out, so an empty list means every position of the
        // account has been closed.
        return Store.where("trade_positions", p -> p.optString("fund_account").equals(no) && p.optDouble("amount") > 0);
    }

    static MainActivity tradeTab() {
        MainActivity main = Ui.open(MainActivity.class);
        MenuBarView menu = main.findViewById(R.id.menu_bar_view);
        // Waits for the menu bar's five items; index 2, the third, is the one clicked as the trade
        // tab.
        Ui.until(() -> menu.getChildCount() == 5);
        menu.getChildAt(2).performClick();
        Ui.settle();
        return main;
    }

    @Test
    public void logsInFromTheTradeTabConfirmsTheStatementAndSeesFunds() {
        MainActivity main = tradeTab();
        untilShows(main, "期货账户登录");
        // This test logs in through the UI instead of logIn. The first attempt with password
        // 111111 must be refused with the error toast before the right password is tried.
        Ui.click(root(main), "期货账户登录");
        TradeLoginAct login = (TradeLoginAct) Ui.next(main);
        type(login, R.id.edit_trade_account, "880001");
        type(login, R.id.edit_trade_password, "111111");
        click(login, R.id.checkbox);
        click(login, R.id.iv_trade_login);
        untilToast("资金账号或交易密码错误");
        type(login, R.id.edit_trade_password, "123456");
        click(login, R.id.iv_trade_login);
        Ui.until(login::isFinishing);
        assertTrue(AccountManager.getInstance().isTradeLogin());

        // the tab turns into the trade page, which first asks for today's statement
        Ui.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        StatementConfirmAct statement = (StatementConfirmAct) Ui.next(main);
        untilShows(statement, "确认结算单");
        Ui.until(() -> ((TextView) statement.findViewById(R.id.tv_content)).getText().toString().contains("资金账号：880001"));
        click(statement, R.id.btn_confirm);
        Ui.until(statement::isFinishing);
        assertTrue(StatementUtil.isStatementConfirmed(StatementUtil.getStatementDate()));
        // Once the statement is confirmed, the trade page shows the 300000 equity with two
        // decimals and the account number as its title.
        untilShows(main, "300000.00");
        assertEquals("880001", ((TextView) main.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void readingTheRiskAndDisclaimerPagesTicksTheAgreementAndLetsTheUserLogIn() {
        // Waits until the account config has loaded before opening the login page.
        Ui.until(() -> com.ixrelor.account.AccountManager.getInstance().getConfig() != null);
        TradeLoginAct login = Ui.open(TradeLoginAct.class);
        for (int link : new int[]{R.id.tv_reader, R.id.tv_reader_1}) {
            click(login, link);
            // peekNextStartedActivityForResult leaves the request queued, so Ui.next can still
            // open the page. The kept intent is then used to deliver the page's result code back
            // to login after pressing back.
            Intent asked = shadowOf(login).peekNextStartedActivityForResult().intent;
            Activity page = Ui.next(login);
            page.onBackPressed();
            shadowOf(login).receiveResult(asked, shadowOf(page).getResultCode(), null);
            Ui.settle();
        }
        // After reading both pages, the agreement checkbox is expected to be ticked without being
        // clicked.
        assertTrue(((CheckBox) login.findViewById(R.id.checkbox)).isChecked());
        type(login, R.id.edit_trade_account, "880001");
        type(login, R.id.edit_trade_password, "123456");
        click(login, R.id.iv_trade_login);
        Ui.until(login::isFinishing);
        assertTrue(AccountManager.getInstance().isTradeLogin());
    }

    @Test
    public void orderFillsShowsUnderPositionsAndDealsClosesFromHoldDetailAndIsInHistory() {
        String no = logIn("880101");
        KLineDetailAct quote = Ui.open(KLineDetailAct.class, new Intent().putExtra("symbol", "M2501").putExtra("symbolName", "豆粕2501"));
        click(quote, R.id.go_trade);
        Ui.until(() -> shadowOf(quote).peekNextStartedActivity() != null);
        TradeOrderAct order = atMarket((TradeOrderAct) Ui.next(quote));
        // A filled buy shows a dialog; its negative button sends the user to MainActivity, and
        // exactly one open position must exist.
        click(order, R.id.confirm_buy);
        Ui.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        done.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Ui.until(() -> shadowOf(order).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(order).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, positions(no).size());

        MainActivity main = tradeTab();
        untilShows(main, "M2501");
        assertTrue(Ui.texts(root(main)).contains("多"));
        ViewPager pages = main.findViewById(R.id.custom_viewPager);
        // Page 2 of the trade pager lists the deals, where the buy-to-open label must appear.
        pages.setCurrentItem(2);
        Ui.until(() -> Ui.texts(root(main)).contains("买多"));

        // the position's detail closes it at the market
        pages.setCurrentItem(0);
        Ui.settle();
        Ui.click(root(main), "M2501");
        TradeHoldDetailAct detail = (TradeHoldDetailAct) Ui.next(main);
        Ui.settle();
        click(detail, R.id.tv_sell);
        TradeOrderAct close = atMarket((TradeOrderAct) Ui.next(detail));
        // The close order taken from the position's detail is prefilled with the single lot held.
        assertEquals("1", ((TextView) close.findViewById(R.id.et_buy_number)).getText().toString());
        click(close, R.id.confirm_buy);
        Ui.until(() -> positions(no).isEmpty());

        TradeHistoryAct history = Ui.open(TradeHistoryAct.class);
        untilShows(history, "卖平");
        assertTrue(Ui.texts(root(history)).contains("买多"));
        // The deal number shown in the history must equal the business_id of one of this account's
        // trade_deals rows; the number is the failure message.
        String shownDeal = ((TextView) root(history).findViewById(R.id.tv_buss_no)).getText().toString();
        assertTrue(shownDeal, Store.where("trade_deals", d -> no.equals(d.optString("fund_account")))
                .stream().anyMatch(d -> shownDeal.equals(d.optString("business_id"))));
    }

    @Test
    public void reverseClosesTheLongAndOpensAShort() {
        String no = logIn("880102");
        // Seeds a long position (entrust_bs "1") of 2 lots at 3100. The TradeHoldInfo passed to
        // the detail page mirrors it, with futures account "20" plus the fund account.
        Store.insert("trade_positions", Json.obj("fund_account", no, "futu_code", "M2501", "entrust_bs", "1",
                "amount", 2, "today_amount", 2, "avg_price", 3100));
        TradeHoldInfo hold = new TradeHoldInfo();
        hold.setFutu_code("M2501");
        hold.setFutu_exch_type("F2");
        hold.setFutures_account("20" + no);
        hold.setEntrust_bs("1");
        hold.setEnable_amount(2);
        hold.setReal_amount("2");
        TradeHoldDetailAct detail = Ui.open(TradeHoldDetailAct.class, new Intent().putExtra("symbolEntity", hold));
        // The reverse needs a price, so it waits until the tick for M2501 is cached.
        Ui.until(() -> AppCacheDataContext.getTickInfo("M2501") != null);
        click(detail, R.id.ll_reset);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        untilToast("加仓委托成功");
        List<JSONObject> held = positions(no);
        assertEquals(1, held.size());
        // After reversing, the only open position has entrust_bs "2" and 2 lots: the long closed
        // and a short of the same size opened.
        assertEquals("2", held.get(0).optString("entrust_bs"));
        assertEquals(2, held.get(0).optInt("amount"));
    }

    @Test
    public void marginAboveTheFundsIsRefused() {
        String no = logIn("880103");
        // Twenty lots of AU2412 at the market price must need more margin than the account's
        // funds, so the order is refused and no position opens.
        TradeOrderAct order = atMarket(Ui.open(TradeOrderAct.class, new Intent().putExtra("symbol", "AU2412")));
        type(order, R.id.et_buy_number, "20");
        click(order, R.id.confirm_buy);
        untilToast("可用资金不足");
        assertTrue(positions(no).isEmpty());
    }

    @Test
    public void pendingOrderCancelsButAFilledOneCannot() {
        String no = logIn("880104");
        // Seeds entrust "91" with status "2", nothing filled, at 2900, and entrust "92" with
        // status "8", 1 lot filled, at 3100; both dated today at 09:30:00.
        for (String[] o : new String[][]{{"1", "2", "2900"}, {"2", "8", "3100"}}) {
            Store.insert("trade_entrusts", Json.obj("fund_account", no, "entrust_no", "9" + o[0], "futu_code", "M2501",
                    "entrust_bs", "1", "futures_direction", "1", "entrust_amount", "1", "business_amount", o[1].equals("8") ? "1" : "0",
                    "futu_entrust_price", Double.parseDouble(o[2]), "entrust_status", o[1], "init_date", StatementUtil.getStatementDate(),
                    "entrust_time", "093000"));
        }
        TradeEntustFrag entrusts = Ui.show(new TradeEntustFrag());
        Activity host = entrusts.getActivity();
        untilShows(host, "已报  09:30:00");
        // rows are newest first: the filled order, then the pending one
        android.support.v7.widget.RecyclerView list = host.findViewById(R.id.recycleView);
        Ui.row(list, 0).performClick();
        // Tapping the filled order must not show a cancel dialog.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        Ui.row(list, 1).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ((AlertDialog) ask).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        untilToast("已取消");
        untilShows(host, "已撤  09:30:00");
        // After the confirmed cancel, entrust 91's stored status becomes "6".
        assertEquals("6", Store.find("trade_entrusts", "entrust_no", "91").optString("entrust_status"));
    }

    @Test
    public void transfersInAndOutCheckThePasswordsAndShowInTheRecords() {
        String no = logIn("880105");
        TradeBankTrfrAct bank = Ui.open(TradeBankTrfrAct.class);
        untilShows(bank, "工商银行");
        ViewPager pages = bank.findViewById(R.id.viewPager);
        // instantiateItem returns the pager's fragment for page 0, the transfer-in form, whose
        // view is filled directly.
        View in = ((android.support.v4.app.Fragment) pages.getAdapter().instantiateItem(pages, 0)).getView();
        ((EditText) in.findViewById(R.id.edit_money_number)).setText("20000");
        ((EditText) in.findViewById(R.id.c_edt_capital_pwd)).setText("666666");
        ((EditText) in.findViewById(R.id.c_edt_bank_card_pwd)).setText("888888");
        in.findViewById(R.id.btn_confirm).performClick();
        Ui.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        pages.setCurrentItem(1);
        Ui.settle();
        View out = ((android.support.v4.app.Fragment) pages.getAdapter().instantiateItem(pages, 1)).getView();
        ((EditText) out.findViewById(R.id.edit_money_number)).setText("5000");
        ((EditText) out.findViewById(R.id.c_edt_capital_pwd)).setText("000000");
        ((EditText) out.findViewById(R.id.c_edt_bank_card_pwd)).setText("888888");
        out.findViewById(R.id.btn_confirm).performClick();
        // The transfer out is first tried with fund password 000000, which must be refused before
        // the right one is typed.
        untilToast("资金密码错误");
        ((EditText) out.findViewById(R.id.c_edt_capital_pwd)).setText("666666");
        out.findViewById(R.id.btn_confirm).performClick();
        JSONObject account = Store.find("trade_accounts", "fund_account", no);
        // Waits until out_balance reads 5000, then checks that the earlier transfer-in left
        // in_balance at 20000.
        Ui.until(() -> account.optDouble("out_balance") == 5000);
        assertEquals(20000, account.optDouble("in_balance"), 0);

        pages.setCurrentItem(2);
        untilShows(bank, "期货转银行  成功");
        pages.setCurrentItem(3);
        Ui.until(() -> Ui.texts(root(bank)).contains("银行转取") && Ui.texts(root(bank)).contains("****2222"));
        View record = root(bank).findViewById(R.id.tv_init_time);
        // The records page must show the time as HH:MM:SS, the date as eight digits, and money
        // type "0".
        assertTrue(((TextView) record).getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"));
        assertTrue(((TextView) root(bank).findViewById(R.id.tv_init_date)).getText().toString().matches("\\d{8}"));
        assertEquals("0", ((TextView) root(bank).findViewById(R.id.tv_money_type)).getText().toString());
    }

    @Test
    public void resetsTheTradePasswordWithTheOldOne() {
        String no = logIn("880106");
        UserBean user = new UserBean();
        user.setMember_uuid(6);
        user.setMobile("13800000006");
        // Sets an account user, which the account settings page is opened with.
        com.ixrelor.account.AccountManager.getInstance().setUserBean(user);
        AccountSettingAct settings = Ui.open(AccountSettingAct.class);
        Ui.click(root(settings), "修改交易密码");
        ResetTradePasswordAct reset = (ResetTradePasswordAct) Ui.next(settings);
        // A wrong old password is tried first; only with the seeded 123456 does the stored
        // password change to 112233.
        type(reset, R.id.edit_old_password, "654321");
        type(reset, R.id.edit_new_password, "112233");
        type(reset, R.id.edit_new_confirm_password, "112233");
        click(reset, R.id.btn_submit);
        untilToast("原密码错误");
        type(reset, R.id.edit_old_password, "123456");
        click(reset, R.id.btn_submit);
        Ui.until(reset::isFinishing);
        assertEquals("112233", Store.find("trade_accounts", "fund_account", no).optString("password"));
    }

    @Test
    public void openAccountPageLeadsToTheOpeningSdkAndTheBillConfirmShowsTheStatement() {
        // Grants audio and camera permissions up front, so the opening flow is not stopped by a
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        UserBean user = new UserBean();
        user.setMember_uuid(9);
        user.setMobile("13800000009");
        com.ixrelor.account.AccountManager.getInstance().setUserBean(user);
        OpenAccountAct open = Ui.open(OpenAccountAct.class);
        untilShows(open, "身份证");
        untilShows(open, "常见问题");
        click(open, R.id.open_account_now);
        Intent sdk = shadowOf(open).getNextStartedActivity();
        assertEquals(FutuOpenAct.class.getName(), sdk.getComponent().getClassName());
        // The opening page passes the logged-in user's mobile to FutuOpenAct as the mobile extra.
        assertEquals("13800000009", sdk.getStringExtra("mobile"));

        logIn("880107");
        TransactionConfirmActivity bill = Ui.open(TransactionConfirmActivity.class);
        android.webkit.WebView web = findWeb(root(bill));
        // The statement is loaded with loadDataWithBaseURL, so the test waits for that call and
        // checks that its data holds the account number.
        Ui.until(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("资金账号：880107"));
        click(bill, R.id.btn_confirm);
        assertTrue(bill.isFinishing());
    }

    /**
     * Depth-first search that returns the first WebView in child order, or null when the tree has
     * none.
     */
    private static android.webkit.WebView findWeb(View v) {
        if (v instanceof android.webkit.WebView) return (android.webkit.WebView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.webkit.WebView w = findWeb(((android.view.ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }
}
