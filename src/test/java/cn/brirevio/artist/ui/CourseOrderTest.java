/*
 * Robolectric tests for buying courses and handling orders. They cover course detail and comments,
 * order creation, the pay centre's three channels, the order list with swipe-to-cancel, the course
 * centre with its reminders, and the pay-success receiver. setUp calls Ui.backend(), clears saved
 * user info and opens NewMainActivity into main, which tab() uses to reach screens from the bottom
 * bar. Tests log in through the real LoginActivity as the demo member, act only through views,
 * then check the orders, course_comments and reminds tables in Store. Orders a test inserts take
 * ids from Store.nextId and are removed in finally.
 */
package cn.brirevio.artist.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.Ui.text;
import static start.Ui.untilToast;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Json;
import backend.Store;
import cn.brirevio.artist.R;
import cn.brirevio.artist.config.SharePrefConfig;
import cn.brirevio.artist.data.course.CourseOrder;
import cn.brirevio.artist.widget.CMenuBarView;
import cn.brirevio.artist.widget.slidelistview.PullToRefreshDelSlideListView;
import start.Ui;

/** Courses, orders and payment in the old app (A4) against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class CourseOrderTest {

    /**
     * The main screen opened in setUp. tab(), openCourse() and openOrders() all navigate from it.
     */
    private NewMainActivity main;

    @Before
    public void setUp() {
        Ui.backend();
        // Clearing the saved user info makes every test start logged out. Tests that need a member
        // must call logIn() first.
        SharePrefConfig.clearUserInfo(RuntimeEnvironment.getApplication());
        main = Ui.open(NewMainActivity.class);
    }

    /**
     * Types the seeded phone and password into the login screen and clicks login. The screen
     * finishing is taken as a successful login.
     */
    private static void logIn() {
        LoginActivity login = Ui.open(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_user_name)).setText("13800138000");
        ((EditText) login.findViewById(R.id.et_user_pwd)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        Ui.until(login::isFinishing);
    }

    /**
     * Taps the bottom-bar child at the given index and settles so that tab's view is attached. It
     * then taps the view with the given id and returns the activity that tap started. For example,
     * tab(2, R.id.rl_pic1) opens the course card.
     */
    private Activity tab(int index, int id) {
        ((CMenuBarView) main.findViewById(R.id.tabbar)).getChildAt(index).performClick();
        Ui.settle();
        main.findViewById(id).performClick();
        return Ui.next(main);
    }

    /** The business tab's course card, once the detail has loaded. */
    private DetailCourseActivity openCourse() {
        DetailCourseActivity detail = (DetailCourseActivity) tab(2, R.id.rl_pic1);
        // The detail counts as loaded once tv_title has text. The clock then moves 100 ms further
        // for the rest of the screen.
        Ui.until(() -> text(detail, R.id.tv_title).length() > 0);
        Ui.advance(100);
        return detail;
    }

    /** My orders from the mine tab; the list of its first tab (all orders) once it shows rows. */
    private ListView openOrders() {
        // Index 3 is the mine tab and ll_kecheng its entry for orders.
        MyOrderActivity orders = (MyOrderActivity) tab(3, R.id.ll_kecheng);
        Ui.advance(100);
        // The first fragment in the order screen's manager is taken to be the all-orders tab.
        Fragment all = orders.getSupportFragmentManager().getFragments().get(0);
        ListView list = ((PullToRefreshDelSlideListView) all.getView().findViewById(R.id.refresh_listview))
                .getRefreshableView();
        Ui.until(() -> list.getCount() > 0);
        Ui.advance(50);
        return list;
    }

    /**
     * Finds the order's adapter position, then subtracts the first visible position, because
     * ListView only keeps children for visible rows. For example, position 12 with first visible
     * 10 is child 2. The test fails if the order is not listed, and the returned child is null if
     * the row is off screen.
     */
    private static View row(ListView list, int orderId) {
        for (int i = 0; i < list.getCount(); i++) {
            if (((CourseOrder) list.getItemAtPosition(i)).getOrder_id() == orderId) {
                return list.getChildAt(i - list.getFirstVisiblePosition());
            }
        }
        throw new AssertionError("order " + orderId + " not listed");
    }

    /** An unpaid course order of the demo member (member 1). */
    private static void insertUnpaidOrder(int orderId) {
        // Appending the id to a fixed prefix gives each inserted order its own code. pay_status
        // "1" is the unpaid state that the order list shows as 待支付.
        Store.insert("orders", Json.obj("order_id", orderId, "order_code", "20240601120000" + orderId, "member_id", 1,
                "order_type", 1, "course_id", 1, "month", 0, "order_money", "199.00", "discount_price", "0",
                "order_title", "黄金交易实战课", "pay_status", "1", "create_time", "2024-06-01 12:00:00"));
    }

    /**
     * Content of the latest popup window, such as the comment box that ll_score opens.
     */
    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * Depth-first search for a TextView whose text equals the string. contentEquals compares the
     * view's CharSequence without converting it. If a match's performClick returns false, the
     * search goes on to later views, and the method returns false when nothing is clicked.
     */
    private static boolean clickText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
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

    @Test
    public void aMemberCommentsOnTheCourseBuysItAndFindsTheUnpaidOrder() {
        logIn();
        DetailCourseActivity detail = openCourse();
        assertEquals("黄金交易实战课", text(detail, R.id.tv_title));

        // ll_score opens the comment popup. The sent comment must be stored under the member's
        // name "demo".
        detail.findViewById(R.id.ll_score).performClick();
        ((EditText) popup().findViewById(R.id.et_comment)).setText("止损讲得透彻");
        popup().findViewById(R.id.btn_commit).performClick();
        untilToast("评论成功");
        assertEquals("demo", Store.find("course_comments", "content", "止损讲得透彻").optString("user_name"));

        // Buying opens the confirm screen with the member's phone filled in. Submitting creates
        // the order and opens the pay centre with the new id in ORDER_ID.
        detail.findViewById(R.id.tv_course_buy).performClick();
        Activity confirm = Ui.next(detail);
        assertEquals("13800138000", text(confirm, R.id.et_phone));
        confirm.findViewById(R.id.btn_submit).performClick();
        Ui.until(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        Activity pay = Ui.next(confirm);
        int orderId = pay.getIntent().getIntExtra(PayCenterActivity.ORDER_ID, 0);
        assertEquals("199.00", text(pay, R.id.tv_course_fee));

        // Neither pay stand-in pays: WeChat is not installed, Alipay answers cancelled.
        pay.findViewById(R.id.tv_confirm_pay).performClick();
        untilToast("请先安装微信");
        pay.findViewById(R.id.ll_ali_pay).performClick();
        pay.findViewById(R.id.tv_confirm_pay).performClick();
        untilToast("支付失败");
        // The third channel, ll_zhaohang, opens a WebView page rather than a toast. The order
        // still keeps pay_status "1".
        pay.findViewById(R.id.ll_zhaohang).performClick();
        pay.findViewById(R.id.tv_confirm_pay).performClick();
        Ui.until(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Activity cmb = Ui.next(pay);
        assertTrue(shadowOf((WebView) cmb.findViewById(R.id.wv_zhaohang_pay)).getLastLoadedUrl()
                .startsWith("http://203.0.113.10/PayService/pay/page"));
        JSONObject order = Store.find("orders", "order_id", orderId);
        assertEquals("1", order.optString("pay_status"));

        // The unpaid order must show as 待支付. Tapping it opens a detail with the same order code
        // and a 立即支付 button.
        ListView list = openOrders();
        View row = row(list, orderId);
        assertEquals("待支付", ((TextView) row.findViewById(R.id.tv_pay_status)).getText());
        // getPositionForView supplies the row's real adapter position for the click.
        list.performItemClick(row, list.getPositionForView(row), 0);
        Activity orderDetail = Ui.next((Activity) list.getContext());
        Ui.until(() -> order.optString("order_code").equals(text(orderDetail, R.id.order_code)));
        assertEquals("立即支付", text(orderDetail, R.id.pay_now));
        // The detail is closed before the cancel step acts on the list screen.
        orderDetail.finish();

        // delete_action is the row's slide-out cancel button. Confirming with 确定 must delete the
        // order from Store and from the list.
        row(list, orderId).findViewById(R.id.delete_action).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        untilToast("订单已取消");
        assertNull(Store.find("orders", "order_id", orderId));
        for (int i = 0; i < list.getCount(); i++) {
            assertTrue(((CourseOrder) list.getItemAtPosition(i)).getOrder_id() != orderId);
        }
    }

    @Test
    public void anOrderFarDownTheScrolledListIsCancelled() {
        logIn();
        // Twelve extra unpaid orders make the list long enough to scroll. The ids start at nextId,
        // so the cleanup can remove every id from first upward.
        int first = Store.nextId("orders", "order_id");
        for (int id = first; id < first + 12; id++) {
            insertUnpaidOrder(id);
        }
        try {
            ListView list = openOrders();
            // The second-to-last row is scrolled into view, so row() must map a position well past
            // the first screen to its child.
            int low = list.getCount() - 2;
            list.setSelection(low);
            Ui.settle();
            int orderId = ((CourseOrder) list.getItemAtPosition(low)).getOrder_id();
            row(list, orderId).findViewById(R.id.delete_action).performClick();
            clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
            untilToast("订单已取消");
            assertNull(Store.find("orders", "order_id", orderId));
            // Of the 12 inserted orders, 11 must remain after one is cancelled.
            assertEquals(11, Store.where("orders", o -> o.optInt("order_id") >= first).size());
        } finally {
            Store.remove("orders", o -> o.optInt("order_id") >= first);
        }
    }

    @Test
    public void aStrategySubscriptionIsOrderedUnpaidAtItsDiscountedPrice() {
        logIn();
        CreateOrderActivity subscribe = Ui.open(CreateOrderActivity.class);
        // The subscription starts at ￥519.0, and selectImg4 raises it to ￥1779.0. The pay centre
        // shows the same amount without the ￥ sign.
        Ui.until(() -> "￥519.0".equals(text(subscribe, R.id.order_money)));
        subscribe.findViewById(R.id.selectImg4).performClick();
        Ui.until(() -> "￥1779.0".equals(text(subscribe, R.id.order_money)));
        subscribe.findViewById(R.id.pay_now).performClick();
        Ui.until(() -> shadowOf(subscribe).peekNextStartedActivity() != null);
        Activity pay = Ui.next(subscribe);
        assertEquals("1779.0", text(pay, R.id.tv_course_fee));
        int orderId = pay.getIntent().getIntExtra(PayCenterActivity.ORDER_ID, 0);
        JSONObject order = Store.find("orders", "order_id", orderId);
        // The stored order holds month 12 for that choice and is still unpaid.
        assertEquals(12, order.optInt("month"));
        assertEquals("1", order.optString("pay_status"));

        // The order detail opened straight from the id and pay-status extras must show the same
        // 1779.0.
        OrderDetailActivity detail = Ui.open(OrderDetailActivity.class,
                new android.content.Intent().putExtra("order_id", orderId).putExtra("pay_status", "1"));
        Ui.until(() -> "1779.0".equals(text(detail, R.id.order_money)));
    }

    @Test
    public void theCourseCentreSetsAReminderForAPaidCourseOnceAndOffersNoCancelling() {
        logIn();
        CourseCenterActivity centre = Ui.open(CourseCenterActivity.class);
        Ui.advance(100);
        ListView list = ((PullToRefreshDelSlideListView) centre.findViewById(R.id.refresh_listview)).getRefreshableView();
        Ui.until(() -> list.getCount() > 0);
        // The row is built straight from the adapter, so it exists even when the last position is
        // off screen.
        View paid = list.getAdapter().getView(list.getCount() - 1, null, list);
        // The paid course shows 支付成功, hides the cancel action and offers the reminder button in
        // its place.
        assertEquals("支付成功", ((TextView) paid.findViewById(R.id.tv_pay_status)).getText());
        assertEquals(View.GONE, paid.findViewById(R.id.delete_action).getVisibility());
        assertEquals("听课提示", ((TextView) paid.findViewById(R.id.btn_next)).getText());
        // The first tap sets the reminder and the second is refused, so only one reminds row
        // exists for member 1.
        paid.findViewById(R.id.btn_next).performClick();
        untilToast("设置提醒成功，开课前将通知您");
        paid.findViewById(R.id.btn_next).performClick();
        untilToast("已设置过提醒");
        assertEquals(1, Store.where("reminds", r -> r.optInt("member_id") == 1).size());
    }

    @Test
    public void anOrderTheServerRefusesToCancelStaysInTheCourseCentre() {
        logIn();
        int orderId = Store.nextId("orders", "order_id");
        insertUnpaidOrder(orderId);
        try {
            CourseCenterActivity centre = Ui.open(CourseCenterActivity.class);
            Ui.advance(100);
            ListView list = ((PullToRefreshDelSlideListView) centre.findViewById(R.id.refresh_listview)).getRefreshableView();
            // More than one row means the inserted order has joined the seeded one.
            Ui.until(() -> list.getCount() > 1);
            int count = list.getCount();
            // The stored order turns paid after the list loaded, so the cancel request meets a
            // server that now refuses it.
            Json.put(Store.find("orders", "order_id", orderId), "pay_status", "2");
            row(list, orderId).findViewById(R.id.delete_action).performClick();
            clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
            untilToast("已支付的订单不能取消");
            // The list must keep its count, and row() throws if the order has left it.
            assertEquals(count, list.getCount());
            row(list, orderId);
        } finally {
            Store.remove("orders", o -> o.optInt("order_id") == orderId);
        }
    }

    @Test
    public void closedOrdersScreenNoLongerHearsPayments() {
        logIn();
        // Setting up MyOrderActivity must register exactly one receiver for paySuccessStrategy.
        // Destroying the screen must leave none.
        android.content.Intent paid = new android.content.Intent("paySuccessStrategy");
        org.robolectric.android.controller.ActivityController<MyOrderActivity> orders =
                org.robolectric.Robolectric.buildActivity(MyOrderActivity.class).setup();
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(paid).size());
        orders.pause().stop().destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(paid).isEmpty());
    }

    @Test
    public void buyingWithoutLoginAsksToLogInAndCreatesNoOrder() {
        // Without logIn(), buying shows a dialog. Its 确定 button must start LoginActivity, and the
        // orders table must keep its size.
        int orders = Store.all("orders").size();
        DetailCourseActivity detail = openCourse();
        detail.findViewById(R.id.tv_course_buy).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        clickText(ask.getWindow().getDecorView(), "确定");
        assertEquals(LoginActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertEquals(orders, Store.all("orders").size());
    }

    @Test
    public void anEmptyCommentIsNotSent() {
        logIn();
        int comments = Store.all("course_comments").size();
        DetailCourseActivity detail = openCourse();
        detail.findViewById(R.id.ll_score).performClick();
        // An empty comment is refused with 内容不能为空.
        popup().findViewById(R.id.btn_commit).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        // Settling before the count lets any posted request run, so an unchanged count shows that
        // nothing was sent. The popup must stay open afterwards.
        Ui.settle();
        assertEquals(comments, Store.all("course_comments").size());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }
}
