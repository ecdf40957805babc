/*
 * Robolectric tests for the live trading account screen and its position, order and history
 * details, run in native graphics mode so the first test can save screenshots through Ui.shoot.
 * logInAsStrategyMember saves user info for member 1 and waits until WelcomeActivity has stored
 * the member data. Only then is DealLiveActivity opened, and openRow pages its ViewPager, waits
 * for that tab's list and taps the first row. The detail screens' handler and runnable fields show
 * whether a timed reload is pending.
 */
package cn.brirevio.artist.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.Ui.text;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import cn.brirevio.artist.R;
import cn.brirevio.artist.config.SharePrefConfig;
import cn.brirevio.artist.ui.frag.FragDealLiveCurrentPositions;
import cn.brirevio.artist.ui.frag.FragDealLiveHistory;
import cn.brirevio.artist.ui.frag.FragDealLiveOrder;
import cn.brirevio.artist.utils.SharePrefUtils;
import cn.brirevio.artist.utils.Utils;
import cn.brirevio.artist.widget.pulltorefresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import start.Ui;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DealLiveTest {

    @Before
    public void setUp() {
        Ui.backend();
    }

    /** The seeded member 1 (strategy member) returns: the splash stores the groups the backend answers. */
    static Activity logInAsStrategyMember() {
        final Context ctx = RuntimeEnvironment.getApplication();
        // The app version name is saved before the user info for member 1. The helper returns once
        // WelcomeActivity has written member_data into the user_info preferences.
        SharePrefConfig.saveAppVersionName(ctx, Utils.getAppVersionName(ctx));
        SharePrefConfig.saveUserInfo(ctx, "demo", "13800138000", null, 1);
        Activity welcome = Ui.open(WelcomeActivity.class);
        Ui.until(() -> SharePrefUtils.getSet(ctx, "user_info", "member_data") != null);
        return welcome;
    }

    @Test
    public void memberSeesTheAccountAndOpensAPositionAnOrderAndAHistoryDetail() {
        logInAsStrategyMember();
        DealLiveActivity live = Ui.open(DealLiveActivity.class);
        // The account header must show the teacher name, the follow state 已跟随 and an initial
        // capital of 100000.00.
        Ui.until(() -> text(live, R.id.tv_teacher_name).equals("布林格实盘"));
        assertEquals("已跟随", text(live, R.id.tv_add_attention));
        assertEquals("100000.00", text(live, R.id.tv_initial_capital));

        // Page 0's first row is position ticket 80013 (欧元美元), page 1's is an order for 现货白银, and
        // page 2's is a history entry closed at 83.90.
        openRow(live, FragDealLiveCurrentPositions.class, 0);
        Activity position = Ui.next(live);
        assertTrue(position instanceof DealLivePositonsTypeDetailActivity);
        Ui.until(() -> text(position, R.id.product_name).length() > 0);
        assertEquals("80013", position.getIntent().getStringExtra("ticket"));
        assertEquals("欧元美元", text(position, R.id.product_name));
        Ui.shoot(live, "deal-live");
        Ui.shoot(position, "deal-live-position");

        openRow(live, FragDealLiveOrder.class, 1);
        Activity order = Ui.next(live);
        assertTrue(order instanceof DealLiveOrderDetailActivity);
        Ui.until(() -> text(order, R.id.product_name).equals("现货白银"));
        Ui.shoot(order, "deal-live-order");

        openRow(live, FragDealLiveHistory.class, 2);
        Activity history = Ui.next(live);
        assertTrue(history instanceof DealLiveHistoryDetailActivity);
        Ui.until(() -> text(history, R.id.tv_closeprice).length() > 0);
        assertEquals("83.90", text(history, R.id.tv_closeprice));
        Ui.shoot(history, "deal-live-history");

        // Following the strategy means subscribing to it.
        live.findViewById(R.id.tv_add_attention).performClick();
        // For a logged-in member, tapping tv_add_attention starts CreateOrderActivity directly.
        Intent next = shadowOf(live).getNextStartedActivity();
        assertEquals(CreateOrderActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void followingWithoutLoginAsksToLogInFirst() {
        // With no saved login the same tap shows a dialog and starts nothing.
        DealLiveActivity live = Ui.open(DealLiveActivity.class);
        live.findViewById(R.id.tv_add_attention).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(live).getNextStartedActivity());
    }

    @Test
    public void detailRefreshReloadsAndLeavingStopsTheTimedReload() {
        logInAsStrategyMember();
        // The position detail must have its timed reload pending after a refresh and none after
        // destroy. For the order detail only the state after destroy is checked.
        ActivityController<DealLivePositonsTypeDetailActivity> position = Robolectric.buildActivity(
                DealLivePositonsTypeDetailActivity.class, new Intent().putExtra("ticket", "80013")).setup();
        reloadsOnRefresh(position.get(), "欧元美元");
        assertTrue(position.get().handler.hasCallbacks(position.get().runnable));
        position.pause().stop().destroy();
        assertFalse(position.get().handler.hasCallbacks(position.get().runnable));

        ActivityController<DealLiveOrderDetailActivity> order = Robolectric.buildActivity(
                DealLiveOrderDetailActivity.class, new Intent().putExtra("ticket", "80015")).setup();
        reloadsOnRefresh(order.get(), "现货白银");
        order.pause().stop().destroy();
        assertFalse(order.get().handler.hasCallbacks(order.get().runnable));
    }

    private static void reloadsOnRefresh(Activity detail, String product) {
        // Waits for the first load before clearing product_name. After the tap on iv_refresh, the
        // name can only come back through a new load.
        Ui.until(() -> text(detail, R.id.product_name).equals(product));
        ((TextView) detail.findViewById(R.id.product_name)).setText("");
        detail.findViewById(R.id.iv_refresh).performClick();
        Ui.until(() -> text(detail, R.id.product_name).equals(product));
    }

    /** Shows the tab, waits for its rows and taps the first. */
    private static void openRow(final DealLiveActivity live, final Class<? extends Fragment> tab, int page) {
        ((ViewPager) live.findViewById(R.id.viewpager)).setCurrentItem(page);
        // Settling after the page change lets the pager create that tab's fragment.
        Ui.settle();
        // Both checks are needed, because list() returns null until a fragment of the tab's class
        // has a view.
        Ui.until(() -> list(live, tab) != null && list(live, tab).getAdapter().getCount() > 0);
        ListView list = list(live, tab);
        list.performItemClick(list.getChildAt(0), 0, 0);
    }

    /**
     * Returns the list of the first fragment of the given class that has a view, or null while
     * none does.
     */
    private static ListView list(DealLiveActivity live, Class<? extends Fragment> tab) {
        for (Fragment f : live.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f) && f.getView() != null) {
                return ((PullToRefreshListView) f.getView().findViewById(R.id.refresh_listview)).getRefreshableView();
            }
        }
        return null;
    }
}
