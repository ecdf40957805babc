/*
 * Robolectric tests for the weipan trading screens. They cover registration, login, token refresh,
 * password reset, building and closing positions, the money log, withdrawal, winner tickets and
 * paging of transaction records. openWeiPan reaches WeiPanMainActivity from NewMainActivity's
 * third tab and keeps its controller in main, so tests can pause and resume it. Users register
 * through the UI with a clock-based phone and the SMS code read from Outbox, are funded with
 * OldWeipanApi.deposit, and are checked through the wp_users and wp_orders rows in Store. Private
 * helpers look up views under an Activity or a View and walk view trees for dialog buttons and the
 * stick chart.
 */
package cn.brirevio.artist.ui.weipan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.Ui.type;
import static start.Ui.untilToast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Json;
import backend.OldWeipanApi;
import backend.Outbox;
import backend.Store;
import cn.brirevio.artist.R;
import cn.brirevio.artist.component.WeiPanLoginRefreshSerivice;
import cn.brirevio.artist.config.ApiConfig;
import cn.brirevio.artist.config.SharePrefConfig;
import cn.brirevio.artist.data.weipan.Product;
import cn.brirevio.artist.ui.NewMainActivity;
import cn.brirevio.artist.ui.frag.weipan.FragWeiPanMyWinnerSecurities;
import cn.brirevio.artist.ui.frag.weipan.FragWeiPanTransactionRecords;
import cn.brirevio.artist.utils.SharePrefUtils;
import cn.brirevio.artist.widget.dialog.CustomDialog;
import cn.brirevio.artist.widget.pulltorefresh.PullToRefreshListView;
import cn.brirevio.artist.widget.quote.chart.WPTopAreaLineChat;
import cn.brirevio.artist.widget.quote.chart.WeipanTopStickGridChart;
import start.Ui;

@RunWith(RobolectricTestRunner.class)
public class WeiPanTradingTest {

    /**
     * Controller of the weipan main screen created by openWeiPan. It is null in tests that never
     * call it and is replaced each time openWeiPan runs.
     */
    private ActivityController<WeiPanMainActivity> main;

    @Before
    public void setUp() {
        Ui.backend();
    }

    @Test
    public void fromTheAppsStartAUserRegistersTradesClosesAndWithdraws() {
        openWeiPan();
        // A clock-based number keeps this registration apart from those made by earlier tests.
        String phone = phone();
        main.get().findViewById(R.id.username).performClick();
        Activity login = Ui.next(main.get());
        login.findViewById(R.id.tv_register).performClick();
        Activity reg = register(Ui.next(login), phone);
        // Finishing registration must start WeiPanLoginRefreshSerivice.
        assertEquals(WeiPanLoginRefreshSerivice.class.getName(),
                shadowOf(reg).getNextStartedService().getComponent().getClassName());
        // The deposit is made outside the app. Pausing and resuming the main screen must then show
        // the new user's phone.
        OldWeipanApi.deposit(phone, 1000);
        main.pause().resume();
        assertEquals(phone, text(main.get(), R.id.username));

        // build: up, one lot
        ListView products = (ListView) main.get().findViewById(R.id.trade_list_view);
        // Two products are listed. trade_up on a row built from the adapter opens the build screen
        // for the first product.
        Ui.until(() -> products.getCount() == 2);
        products.getAdapter().getView(0, null, products).findViewById(R.id.trade_up).performClick();
        Activity build = Ui.next(main.get());
        build.findViewById(R.id.buildPosition).performClick();
        untilToast("建仓成功");
        // After the success toast, btnOK on the dialog must finish the build screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOK).performClick();
        assertTrue(build.isFinishing());
        main.pause().resume();

        // positions: the order with its profit; stop-loss 50% set on its page
        ListView positions = list(main.get(), R.id.refresh_listview);
        Ui.advance(100);
        Ui.until(() -> positions.getCount() == 1);
        // This row view is built once and reused later for its liquidate button.
        View row = positions.getAdapter().getView(0, null, positions);
        // Profit is a signed decimal, such as -1.25 or 3.40.
        assertTrue(text(row, R.id.profitOrLoss).matches("-?\\d+\\.\\d+"));
        positions.performItemClick(null, 0, 0);
        Activity detail = Ui.next(main.get());
        // Five taps on the stop-loss add button must reach 50%. The r2 title button then saves it,
        // and the order must hold stopLoss 0.5.
        for (int i = 0; i < 5; i++) {
            detail.findViewById(R.id.tvStopLoss).findViewById(R.id.tv_right_add).performClick();
        }
        assertEquals("50%", text(detail.findViewById(R.id.tvStopLoss), R.id.tv_middle_content));
        title(detail, R.id.widget_title_bar_icn_r2);
        Ui.until(detail::isFinishing);
        JSONObject order = Store.find("wp_orders", "userId", user(phone).optInt("id"));
        assertEquals(0.5, order.optDouble("stopLoss"), 1e-9);

        // close it
        row.findViewById(R.id.liquidate).performClick();
        // Confirming liquidate with btnOK closes the order. After a refresh the tvUnfind empty
        // view must show.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOK).performClick();
        untilToast("平仓成功");
        Ui.advance(100);
        Ui.until(() -> main.get().findViewById(R.id.tvUnfind).getVisibility() == View.VISIBLE);

        // history and statistics
        tab(2);
        // The history tab must list one record, with count 1 and the closed order's product name.
        View records = main.get().findViewById(R.id.frag_weipan_hsitory_record);
        Ui.until(() -> list(records, R.id.refresh_listview).getCount() == 1 && "1".equals(text(records, R.id.count)));
        assertEquals(order.optString("productName"), text(list(records, R.id.refresh_listview)
                .getAdapter().getView(0, null, null), R.id.productName));

        // balance and money log: deposit, build, close
        tab(3);
        // The stored balance is formatted to two decimals, so 873.5 becomes 873.50. The money log
        // must then list three entries.
        String balance = String.format("%.2f", user(phone).optDouble("balance"));
        Ui.until(() -> balance.equals(text(main.get(), R.id.tvUseableBalance)));
        main.get().findViewById(R.id.llAccountMoneyLog).performClick();
        Activity log = Ui.next(main.get());
        Ui.advance(100);
        Ui.until(() -> list(log, R.id.refresh_listview).getCount() == 3);

        // withdraw part of it
        main.get().findViewById(R.id.withdraw).performClick();
        // Withdrawing 100 must lower the stored balance by exactly that amount.
        withdraw(Ui.next(main.get()), "100");
        untilToast("提现成功");
        assertEquals(Double.parseDouble(balance) - 100, user(phone).optDouble("balance"), 1e-6);

        main.get().findViewById(R.id.llRules).performClick();
        assertTrue(text(Ui.next(main.get()), R.id.tv_content).contains("交易时间"));

        // reopened, the screen starts on its products again
        openWeiPan();
        // openWeiPan gives a new controller, whose product list must be visible again with both
        // products.
        ListView again = (ListView) main.get().findViewById(R.id.trade_list_view);
        Ui.until(() -> again.isShown() && again.getCount() == 2);
    }

    @Test
    public void productsShowLiveQuotesAndBothCharts() {
        openWeiPan();
        WeiPanMainActivity m = main.get();
        // Waits until both products are listed and latestPrice holds a decimal, then until the
        // line chart's first line has data.
        Ui.until(() -> ((ListView) m.findViewById(R.id.trade_list_view)).getCount() == 2
                && text(m, R.id.latestPrice).matches("\\d+\\.\\d+"));
        assertEquals("粤银1千克", text(((ListView) m.findViewById(R.id.trade_list_view)).getAdapter()
                .getView(0, null, null), R.id.productName));
        WPTopAreaLineChat line = (WPTopAreaLineChat) m.findViewById(R.id.line_chat);
        Ui.until(() -> line.getLines() != null && !line.getLines().get(0).getLineData().isEmpty());

        ((ViewPager) m.findViewById(R.id.inner_view).findViewById(R.id.viewpager)).setCurrentItem(1);
        // Page 1 of the inner pager holds the stick chart, which must end up with 100 sticks.
        Ui.until(() -> {
            WeipanTopStickGridChart k = findStick(m.findViewById(R.id.inner_view));
            return k != null && k.getStickData() != null && k.getStickData().size() == 100;
        });
    }

    @Test
    public void wrongPasswordIsRefusedAndTheRightOneLogsIn() {
        String phone = phone();
        register(Ui.open(WeiPanRegisterActivity.class), phone);
        // Clearing the weipan info logs out. A wrong password gives 登录失败 and no login, and abc123
        // then logs in.
        SharePrefConfig.clearWeiPanInfo(RuntimeEnvironment.getApplication());
        Activity login = Ui.open(WeiPanLoginActivity.class);
        type(login, R.id.et_login_phone, phone);
        type(login, R.id.et_login_pwd, "wrong1");
        login.findViewById(R.id.btn_login).performClick();
        untilToast("登录失败");
        assertFalse(SharePrefConfig.isWeiPanLogined(login));
        type(login, R.id.et_login_pwd, "abc123");
        login.findViewById(R.id.btn_login).performClick();
        Ui.until(login::isFinishing);
        assertTrue(SharePrefConfig.isWeiPanLogined(login));
    }

    @Test
    public void refreshServiceRenewsTheTokenAndTimesOutWhenItIsRefused() {
        register(Ui.open(WeiPanRegisterActivity.class), phone());
        String old = pref("access_token");
        // The service is started directly. After one REFRESH_INTERVAL the stored access_token must
        // differ from the one saved at registration.
        Robolectric.buildService(WeiPanLoginRefreshSerivice.class).create().startCommand(0, 1);
        Ui.advance(WeiPanLoginRefreshSerivice.REFRESH_INTERVAL);
        Ui.until(() -> !old.equals(pref("access_token")));
        assertTrue(SharePrefConfig.isWeiPanLogined(RuntimeEnvironment.getApplication()));

        // Saving the current token with "revoked" as the second value makes the next refresh fail,
        // and the login must then count as timed out.
        SharePrefConfig.saveWeiPanInfo(RuntimeEnvironment.getApplication(), pref("access_token"), "revoked");
        Ui.advance(WeiPanLoginRefreshSerivice.REFRESH_INTERVAL);
        Ui.until(() -> SharePrefConfig.isWeiPanLoginTimeOut(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void forgottenPasswordIsResetWithAnSmsCode() {
        String phone = phone();
        register(Ui.open(WeiPanRegisterActivity.class), phone);
        Activity reset = Ui.open(WeiPanforgetPwdActivity.class);
        type(reset, R.id.et_register_phone, phone);
        reset.findViewById(R.id.btn_register_get_code).performClick();
        // The reset code is read from Outbox under wp_reset. The new password must be stored on
        // the user row.
        Ui.until(() -> Outbox.last(phone, "wp_reset") != null);
        type(reset, R.id.et_register_code, Outbox.last(phone, "wp_reset"));
        type(reset, R.id.et_register_password, "new456");
        reset.findViewById(R.id.btn_register_now).performClick();
        Ui.until(reset::isFinishing);
        assertEquals("new456", user(phone).optString("password"));
    }

    @Test
    public void buildingAboveTheBalanceOffersARechargeThatStaysUnpaid() {
        openWeiPan();
        String phone = phone();
        register(Ui.open(WeiPanRegisterActivity.class), phone);
        // The newly registered user has balance 0, so building shows a CustomDialog. 确定 opens the
        // recharge page with the access token appended.
        Activity build = openBuild(1);
        build.findViewById(R.id.buildPosition).performClick();
        Ui.until(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        Activity recharge = Ui.next(build);
        WebView page = (WebView) recharge.findViewById(R.id.rechage_wv);
        assertEquals(ApiConfig.WEIPAN_API_RECHARGE + "?access_token=" + pref("access_token"), shadowOf(page).getLastLoadedUrl());
        // The balance stays 0 and no wp_orders row exists for the user.
        assertEquals(0.0, user(phone).optDouble("balance"), 0);
        assertEquals(null, Store.find("wp_orders", "userId", user(phone).optInt("id")));
    }

    @Test
    public void aUserWhoRegistersFromTheBuildScreenThenBuildsThere() {
        openWeiPan();
        Activity build = openBuild(1);
        // With no login, the build dialog offers 登录. The user registers from the login screen, is
        // funded, and the same build screen then succeeds.
        build.findViewById(R.id.buildPosition).performClick();
        Ui.until(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "登录");
        Activity login = Ui.next(build);
        login.findViewById(R.id.tv_register).performClick();
        String phone = phone();
        register(Ui.next(login), phone);
        OldWeipanApi.deposit(phone, 1000);
        build.findViewById(R.id.buildPosition).performClick();
        untilToast("建仓成功");
        assertNotNull(Store.find("wp_orders", "userId", user(phone).optInt("id")));
    }

    @Test
    public void aWinnerTicketPaysAnOrderAndIsListedAsUsed() {
        openWeiPan();
        String phone = phone();
        register(Ui.open(WeiPanRegisterActivity.class), phone);
        Activity build = openBuild(5);
        // use_juan becomes enabled once the user's tickets load. Using a ticket must bring
        // totalMoney to "0".
        Ui.until(() -> build.findViewById(R.id.use_juan).isEnabled());
        build.findViewById(R.id.use_juan).performClick();
        assertEquals("0", text(build, R.id.totalMoney));
        build.findViewById(R.id.buildPosition).performClick();
        untilToast("建仓成功");

        WeiPanMyWinnerSecuritiesActivity tickets = Ui.open(WeiPanMyWinnerSecuritiesActivity.class);
        ((ViewPager) tickets.findViewById(R.id.viewpager)).setCurrentItem(1);
        // The fragment whose TYPE argument is 2 must list the one ticket just used.
        Ui.advance(100);
        Ui.until(() -> {
            for (Fragment f : tickets.getSupportFragmentManager().getFragments()) {
                if (f.getArguments().getInt(FragWeiPanMyWinnerSecurities.TYPE) == 2 && f.getView() != null) {
                    return list(f.getView(), R.id.refresh_listview).getCount() == 1;
                }
            }
            return false;
        });
    }

    @Test
    public void withdrawNeedsEveryFieldAndAnAmountWithinTheBalance() {
        String phone = phone();
        register(Ui.open(WeiPanRegisterActivity.class), phone);
        OldWeipanApi.deposit(phone, 100);
        Activity w = Ui.open(WeiPanWithdrawActivity.class);
        // Submitting with every field empty gives 请完善信息. With 100 deposited, 500 gives
        // invalid_amount and 1 gives amount_must_great_2, and the balance stays 100.
        w.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请完善信息", ShadowToast.getTextOfLatestToast());
        withdraw(w, "500");
        untilToast(w.getString(R.string.invalid_amount));
        type(w, R.id.etExtractAmount, "1");
        w.findViewById(R.id.btnSubmit).performClick();
        untilToast(w.getString(R.string.amount_must_great_2));
        assertEquals(100.0, user(phone).optDouble("balance"), 0);
    }

    @Test
    public void aPullUpPastTheLastRecordAsksForThatPageAgainLater() {
        openWeiPan();
        String phone = phone();
        register(Ui.open(WeiPanRegisterActivity.class), phone);
        // Five closed orders fill the first page, so a pull-up with loadData(false) finds nothing
        // more. A sixth order pushes the oldest onto page 2, and the next pull-up must bring the
        // list to 6.
        for (int i = 0; i < 5; i++) {
            closedOrder(phone, i);
        }
        tab(2);
        FragWeiPanTransactionRecords records = (FragWeiPanTransactionRecords) main.get().getSupportFragmentManager()
                .findFragmentByTag(FragWeiPanTransactionRecords.TAG);
        ListView rows = list(records.getView(), R.id.refresh_listview);
        Ui.until(() -> rows.getCount() == 5);
        records.loadData(false);
        untilToast("没有更多数据");
        // a sixth record puts the oldest on page 2
        closedOrder(phone, 5);
        records.loadData(false);
        Ui.until(() -> rows.getCount() == 6);
    }

    private static void closedOrder(String phone, int i) {
        // Close times go back (10 - i) minutes from now, so i = 0 is 10 minutes old and i = 5 is 5
        // minutes old. orderNo reuses the timestamp to stay distinct.
        long at = System.currentTimeMillis() - (10 - i) * 60000L;
        Store.insert("wp_orders", Json.obj("userId", user(phone).optInt("id"), "state", "closed",
                "orderNo", "R" + at, "productName", "粤银1千克", "amount", 1, "tradeDeposit", 100, "tradeFee", 1,
                "buildPositionTime", at, "liquidateTime", at + 1000, "profitOrLoss", 5));
    }

    /** Opens the weipan screen the way the app does: main screen, third tab, title button. */
    private void openWeiPan() {
        Activity home = Ui.open(NewMainActivity.class);
        ((ViewGroup) home.findViewById(R.id.tabbar)).getChildAt(2).performClick();
        Ui.settle();
        // title() waits out the title bar's click window before tapping r2.
        title(home, R.id.widget_title_bar_icn_r2);
        // The intent the home screen tried to start is passed to buildActivity, so
        // WeiPanMainActivity gets the extras the app gave it. setup() then runs it up to resume.
        main = Robolectric.buildActivity(WeiPanMainActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        Ui.settle();
    }

    /**
     * Requests a wp_register code and polls Outbox until it arrives. It then types the code and
     * abc123 twice and waits for the screen to finish. The stored weipan user_name must then equal
     * the phone, and the finished screen is returned so callers can check what it started.
     */
    private Activity register(Activity reg, String phone) {
        type(reg, R.id.et_register_phone, phone);
        reg.findViewById(R.id.btn_register_get_code).performClick();
        Ui.until(() -> Outbox.last(phone, "wp_register") != null);
        type(reg, R.id.et_register_code, Outbox.last(phone, "wp_register"));
        type(reg, R.id.et_register_password, "abc123");
        type(reg, R.id.et_register_confirm_password, "abc123");
        reg.findViewById(R.id.btn_register_now).performClick();
        Ui.until(reg::isFinishing);
        assertEquals(phone, pref("user_name"));
        return reg;
    }

    private Activity openBuild(int productId) {
        // Opens the build screen directly with TYPE 1, a latest price of 6500.00 and the
        // wp_products row turned into a Product through Gson.
        Intent intent = new Intent().putExtra(WeiPanBuildPositionActivity.TYPE, 1)
                .putExtra(WeiPanBuildPositionActivity.LATEST_PRICE, "6500.00")
                .putExtra(WeiPanBuildPositionActivity.PRODUCT, new Gson().fromJson(
                        Store.find("wp_products", "id", productId).toString(), Product.class));
        return Ui.open(WeiPanBuildPositionActivity.class, intent);
    }

    private void withdraw(Activity w, String amount) {
        // Bank, province and city come from picker dialogs. The typed fields and the amount
        // follow, then the form is submitted.
        pick(w, R.id.ivBank, R.id.tvBankName);
        pick(w, R.id.ivProvince, R.id.tvProvince);
        pick(w, R.id.ivCity, R.id.tvCity);
        type(w, R.id.etBankBranch, "天河支行");
        type(w, R.id.etCardNum, "6222020000000000");
        type(w, R.id.etCardName, "张三");
        type(w, R.id.etExtractAmount, amount);
        w.findViewById(R.id.btnSubmit).performClick();
    }

    /** Opens a picker and takes its first row, once its list has loaded. */
    private void pick(Activity w, int button, int shown) {
        // Each poll taps the button again and confirms only a showing dialog. This retries until
        // the picker's list has loaded and the target text view holds a choice.
        Ui.until(() -> {
            w.findViewById(button).performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            if (d.isShowing()) {
                clickText(d.getWindow().getDecorView(), "确定");
            }
            return text(w, shown).length() > 0;
        });
    }

    private void tab(int index) {
        ((ViewGroup) main.get().findViewById(R.id.tabbar)).getChildAt(index).performClick();
        // 100 ms on the clock and a settle let the chosen tab's fragment load.
        Ui.advance(100);
        Ui.settle();
    }

    private static void title(Activity a, int button) {
        try {
            Thread.sleep(250); // the title bar drops clicks within 200 ms of the last one
        } catch (InterruptedException e) {
            // An interrupt fails the test instead of clicking inside the click window.
            throw new AssertionError(e);
        }
        a.findViewById(button).performClick();
    }

    /**
     * Depth-first search for a TextView whose text is exactly the string. If a match's
     * performClick returns false, the search continues with later views.
     */
    private static boolean clickText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v.performClick();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Depth-first search that returns the first stick chart under v, or null.
     */
    private static WeipanTopStickGridChart findStick(View v) {
        if (v instanceof WeipanTopStickGridChart) {
            return (WeipanTopStickGridChart) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WeipanTopStickGridChart k = findStick(((ViewGroup) v).getChildAt(i));
                if (k != null) {
                    return k;
                }
            }
        }
        return null;
    }

    private static ListView list(Object root, int id) {
        // Resolves the id under either an Activity or a View. It returns null when the id is
        // absent, and any view found must be a PullToRefreshListView.
        View v = root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
        return v == null ? null : ((PullToRefreshListView) v).getRefreshableView();
    }

    private static String text(Object root, int id) {
        // There is no null check, so a missing id throws instead of returning empty text.
        View v = root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    private static String pref(String key) {
        // Reads a key, such as access_token or user_name, from the SP_WEIPAN_INFO preferences.
        return SharePrefUtils.getString(RuntimeEnvironment.getApplication(), SharePrefConfig.SP_WEIPAN_INFO, key);
    }

    private static JSONObject user(String phone) {
        // The wp_users row for the phone, looked up again on every call.
        return Store.find("wp_users", "mobile", phone);
    }

    private static String phone() {
        // Appends eight digits, the microsecond clock modulo 100000000, to 139. For example,
        // nanoTime 12345678901234 gives 12345678901, whose remainder is 45678901, and %08d pads a
        // remainder of 42 to 00000042.
        return String.format("139%08d", System.nanoTime() / 1000 % 100000000L);
    }
}
