/*
 * Robolectric tests that drive the trade-live master screens against the in-app backend. They
 * cover the master ranking pager, a master's detail pages, subscribing with a coupon, the payment
 * screen, and the signed-out case. Each test starts from `setUp`, which calls `Ui.backend()`.
 * Screens are then opened with `Ui.open`, and each next activity is reached with `Ui.next`. Order
 * rows are read from or written to `Store`'s "live_orders" table. Tests that need a user call
 * `logIn` first, because the subscribe and pay flows depend on the account held by
 * `AccountManager`.
 */
package com.ixrelor.tradelive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.brirevio.artist.R;

import com.ixrelor.account.AccountManager;
import com.ixrelor.account.bean.UserBean;
import com.ixrelor.base.adapter.BaseFragmentPagerAdapter;
import com.ixrelor.base.ui.view.pulltorefresh.PullToRefreshCustomRecyclerView;
import com.ixrelor.tradelive.bean.MasterDetailInfo;
import com.ixrelor.tradelive.bean.MasterOrderInfo;
import com.ixrelor.tradelive.ui.PayAct;
import com.ixrelor.tradelive.ui.PayResultAct;
import com.ixrelor.tradelive.ui.TradeMasterDetailAct;
import com.ixrelor.tradelive.ui.TradeMasterListAct;
import com.ixrelor.tradelive.ui.TradeSubscribeAct;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

import backend.Json;
import backend.NewTradeLiveApi;
import backend.Store;
import start.Ui;

/** Trade-live masters (N11): ranking by type and period, a master's detail, subscribing and paying. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TradeLiveJobsTest {

    /**
     * Runs before every test, so every test starts from a fresh `Ui.backend()` call.
     */
    @Before
    public void setUp() {
        Ui.backend();
    }

    /**
     * Reads the text of a `TextView` by id; the view must exist under `root` and be a `TextView`,
     * or the cast or the null view throws.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Searches the whole window through the decor view, so ids are found anywhere in the
     * activity's layout.
     */
    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The list inside the pager page at position. */
    private static RecyclerView page(Activity a, int pagerId, int position) {
        // Passing `false` switches pages without smooth scrolling, so the page is current before
        // `Ui.settle()` lets its fragment lay out.
        ViewPager pager = a.findViewById(pagerId);
        pager.setCurrentItem(position, false);
        Ui.settle();
        View v = ((BaseFragmentPagerAdapter) pager.getAdapter()).getFragment(position).getView();
        // A page's view is either the list itself or a pull-to-refresh wrapper, whose inner list
        // is reached through `R.id.refresh_layout`.
        return v instanceof RecyclerView ? (RecyclerView) v : ((PullToRefreshCustomRecyclerView) v.findViewById(R.id.refresh_layout)).getCustomRecycleView();
    }

    /**
     * Member uuid 10001 matches the `member_uuid` that
     * `anOrderThePaymentProviderReportsPaidOpensTheResult` writes into its order row, so that
     * order belongs to this user.
     */
    private static void logIn() {
        UserBean u = new UserBean();
        u.setMember_uuid(10001);
        u.setApi_token("t10001demo");
        AccountManager.getInstance().setUserBean(u);
    }

    @Test
    public void ranksMastersByTypeAndPeriodAndOpensOnesDetail() {
        Activity list = Ui.open(TradeMasterListAct.class);
        // The pager must hold its three type pages before page 0 can be fetched.
        Ui.until(() -> ((ViewPager) list.findViewById(R.id.viewpager)).getAdapter().getCount() == 3);
        RecyclerView all = page(list, R.id.viewpager, 0);
        Ui.until(() -> all.getAdapter().getItemCount() == 4);
        assertEquals("短线快刀", text(Ui.row(all, 0), R.id.tv_first_master_name));
        assertEquals("期货阿杰", text(Ui.row(all, 0), R.id.tv_second_master_name));

        // Opening the period chooser on the first row and picking item 1 reorders the ranking, so
        // the expected first master changes and the period label updates.
        Ui.row(all, 0).findViewById(R.id.tv_day_type).performClick();
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(1);
        Ui.until(() -> "期货阿杰".equals(text(Ui.row(all, 0), R.id.tv_first_master_name)));
        assertEquals("近一月", text(Ui.row(all, 0), R.id.tv_day_type));

        RecyclerView aggressive = page(list, R.id.viewpager, 2);
        // A row count of 1 alone is not enough; the third name must also be filled before its text
        // is asserted.
        Ui.until(() -> aggressive.getAdapter().getItemCount() == 1 && !text(Ui.row(aggressive, 0), R.id.tv_third_master_name).isEmpty());
        assertEquals("短线快刀", text(Ui.row(aggressive, 0), R.id.tv_first_master_name));
        assertEquals("趋势猎手", text(Ui.row(aggressive, 0), R.id.tv_second_master_name));
        assertEquals("量化小队", text(Ui.row(aggressive, 0), R.id.tv_third_master_name));

        // Returning to page 0, the period picked earlier is still in force, so the reordered first
        // master is expected again.
        RecyclerView month = page(list, R.id.viewpager, 0);
        Ui.until(() -> month.getAdapter().getItemCount() == 4 && "期货阿杰".equals(text(Ui.row(month, 0), R.id.tv_first_master_name)));
        // The name is taken from the list row so the detail screen can be checked against the same
        // master.
        String name = text(Ui.row(month, 1), R.id.tv_master_item_name);
        Ui.row(month, 1).performClick();
        Activity detail = Ui.next(list);
        assertTrue(detail instanceof TradeMasterDetailAct);
        Ui.until(() -> ((ViewPager) detail.findViewById(R.id.viewpager)).getAdapter() != null);
        Ui.until(() -> name.equals(text(detail.findViewById(R.id.viewpager), R.id.tv_master_name)));
        assertTrue(text(detail.findViewById(R.id.viewpager), R.id.tv_win_rate).endsWith("%"));
        // the page's master info goes through a parcel when the page is restored; its figures stay
        android.support.v4.app.Fragment desc = ((BaseFragmentPagerAdapter) ((ViewPager) detail.findViewById(R.id.viewpager))
                .getAdapter()).getItem(0);
        // Writing the fragment arguments to a parcel and rewinding to position 0 reproduces a
        // restore. Reading needs `MasterDetailInfo`'s class loader to rebuild the parcelable.
        android.os.Parcel parcel = android.os.Parcel.obtain();
        parcel.writeBundle(desc.getArguments());
        parcel.setDataPosition(0);
        MasterDetailInfo shown = desc.getArguments().getParcelable("detailInfo");
        MasterDetailInfo restored = parcel.readBundle(MasterDetailInfo.class.getClassLoader()).getParcelable("detailInfo");
        // A delta of 0 requires the order counts to come back exactly equal after the parcel round
        // trip.
        assertEquals(shown.getWin_order_num(), restored.getWin_order_num(), 0);
        assertEquals(shown.getCount_order_num(), restored.getCount_order_num(), 0);
        assertEquals(shown.getProfit_rate(), restored.getProfit_rate());
        assertEquals(shown.getVirtual_nums(), restored.getVirtual_nums());

        RecyclerView history = page(detail, R.id.viewpager, 2);
        Ui.until(() -> history.getAdapter().getItemCount() > 1);
        Ui.shoot(detail, "tradelive_master_history");
        assertTrue(text(Ui.row(history, 0), R.id.item_tv_price).contains("→"));
    }

    @Test
    public void subscribesWithACouponAndTheOrderStaysUnpaid() {
        logIn();
        MasterDetailInfo master = new MasterDetailInfo();
        master.setId("101");
        // Only the master id is set; products and coupons for master "101" come from the backend.
        Activity subscribe = Ui.open(TradeSubscribeAct.class, new Intent().putExtra(TradeSubscribeAct.MASTER_INFO, master));
        RecyclerView coupons = subscribe.findViewById(R.id.couponsRecyclerView);
        Ui.until(() -> coupons.getAdapter().getItemCount() == 1);
        assertEquals("订阅立减券", text(Ui.row(coupons, 0), R.id.tv_coupon_title));
        Ui.row(coupons, 0).performClick();
        Ui.settle();
        // Choosing the single coupon brings the payable amount to 179, shown without decimals
        // here. The pay screen shows the same value as "¥179.00".
        assertEquals("179", text(subscribe, R.id.tv_amount_payable));

        subscribe.findViewById(R.id.btnSubmit).performClick();
        Ui.until(() -> shadowOf(subscribe).peekNextStartedActivity() != null);
        Activity pay = Ui.next(subscribe);
        assertTrue(pay instanceof PayAct);
        Ui.until(() -> text(pay, R.id.tv_but_the).endsWith("待支付"));
        assertEquals("¥179.00", text(pay, R.id.tv_price));
        String sn = ((MasterOrderInfo) pay.getIntent().getParcelableExtra(PayAct.ORDER_INFO)).getOrder_sn();
        // The submitted order row in `Store` keeps the chosen coupon's number, found by the order
        // number carried in `PayAct`'s intent.
        assertEquals("C1001", Store.find("live_orders", "order_sn", sn).optString("coupon_no"));

        RecyclerView ways = pay.findViewById(R.id.recyclerView);
        // Payment way 1 fails at once with a toast. Way 0 fails later, hence `Ui.until` rather
        // than a plain settle.
        Ui.row(ways, 1).performClick();
        pay.findViewById(R.id.btn_pay_now).performClick();
        Ui.settle();
        assertEquals("未安装微信客户端", ShadowToast.getTextOfLatestToast());
        Ui.row(ways, 0).performClick();
        pay.findViewById(R.id.btn_pay_now).performClick();
        Ui.until(() -> "未安装支付宝，支付已取消".equals(ShadowToast.getTextOfLatestToast()));
        Ui.settle();
        Ui.shoot(pay, "tradelive_pay_unpaid");
        assertTrue(text(pay, R.id.tv_but_the).endsWith("待支付"));
        // After both failures the order row keeps status 0 and no activity was started, so the
        // order stays unpaid.
        assertEquals(0, Store.find("live_orders", "order_sn", sn).optInt("status"));
        assertNull(shadowOf(pay).getNextStartedActivity());
    }

    @Test
    public void aDiscountCouponTakesTenthsOfThePrice() {
        logIn();
        MasterDetailInfo master = new MasterDetailInfo();
        master.setId("103");
        Activity subscribe = Ui.open(TradeSubscribeAct.class, new Intent().putExtra(TradeSubscribeAct.MASTER_INFO, master));
        RecyclerView products = subscribe.findViewById(R.id.recyclerView);
        RecyclerView coupons = subscribe.findViewById(R.id.couponsRecyclerView);
        Ui.until(() -> products.getAdapter().getItemCount() == 3);
        // Product 2 is picked first, because the coupon list is only checked for two entries after
        // that choice.
        Ui.row(products, 2).performClick();
        Ui.until(() -> coupons.getAdapter().getItemCount() == 2);
        Ui.row(coupons, 1).performClick();
        Ui.settle();
        // With the discount coupon on product 2 the payable amount is 1350.4, and the pay screen
        // formats it to two places as "¥1350.40".
        assertEquals("1350.4", text(subscribe, R.id.tv_amount_payable));
        subscribe.findViewById(R.id.btnSubmit).performClick();
        Ui.until(() -> shadowOf(subscribe).peekNextStartedActivity() != null);
        Activity pay = Ui.next(subscribe);
        assertEquals("¥1350.40", text(pay, R.id.tv_price));
    }

    @Test
    public void anOrderThePaymentProviderReportsPaidOpensTheResult() {
        logIn();
        // The row is inserted unpaid (status 0, `pay_money` 199) and then passed to
        // `NewTradeLiveApi.paid` before `PayAct` opens.
        JSONObject row = Store.insert("live_orders", Json.obj("order_sn", "TLTEST1", "member_uuid", 10001, "assign_id", "101",
                "product_evkey", "month_1", "coupon_no", "", "money", 199, "discount_money", 0, "pay_money", 199, "status", 0));
        NewTradeLiveApi.paid(row.optString("order_sn"));
        MasterOrderInfo order = new MasterOrderInfo();
        order.setOrder_sn("TLTEST1");
        order.setPay_money(199);
        Activity pay = Ui.open(PayAct.class, new Intent().putExtra(PayAct.ORDER_INFO, order));
        // No button is pressed, so `PayAct` must start the next activity by itself after checking
        // the order.
        Ui.until(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Activity result = Ui.next(pay);
        assertTrue(result instanceof PayResultAct);
        // `PayAct` finishes itself once it opens `PayResultAct`.
        assertTrue(pay.isFinishing());
    }

    @Test
    public void withoutSignInThereAreNoCouponsAndNoOrder() {
        // A null user bean leaves no one signed in for this test.
        AccountManager.getInstance().setUserBean(null);
        MasterDetailInfo master = new MasterDetailInfo();
        master.setId("101");
        Activity subscribe = Ui.open(TradeSubscribeAct.class, new Intent().putExtra(TradeSubscribeAct.MASTER_INFO, master));
        // Without a user the coupon area shows the empty-coupon text instead of a list.
        Ui.until(() -> "暂无优惠券".equals(text(subscribe, R.id.coupons)));
        subscribe.findViewById(R.id.btnSubmit).performClick();
        Ui.until(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // Submitting while signed out only shows the sign-in toast; no pay screen is started.
        assertNull(shadowOf(subscribe).getNextStartedActivity());
    }
}
