/*
 * Checks price reminders for member 7002: setting one from the XAUUSD detail screen, finding and
 * deleting it in the reminder list, refusing a rise below the last price, and moving a crossed
 * reminder to the history. Reminders are seeded and read in the backend's hq_reminds table,
 * filtered by uid. lastPrice waits for the screen's live price before a test derives values from
 * it. add opens the popup panel, types a value and confirms it, and list reaches the RecyclerView
 * inside one pull-to-refresh page of PriceRemindAct.
 */
package com.ixrelor.hq.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.brirevio.artist.R;

import com.ixrelor.account.AccountManager;
import com.ixrelor.account.bean.UserBean;
import com.ixrelor.base.adapter.BaseFragmentPagerAdapter;
import com.ixrelor.base.ui.view.pulltorefresh.PullToRefreshCustomRecyclerView;
import com.ixrelor.hq.adapter.PriceRemindAdapter2;
import com.ixrelor.hq.adapter.PriceRemindHisAdapter;
import com.ixrelor.hq.bean.PriceHisRemindInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Json;
import backend.Quotes;
import backend.Store;
import start.Ui;

/** N4: price reminders set from a symbol's detail screen, listed, deleted, and triggered by the backend. */
@RunWith(RobolectricTestRunner.class)
public class PriceRemindTest {
    /**
     * uid under which reminders are stored; every check of hq_reminds filters on it.
     */
    private static final int MEMBER = 7002;

    @Before
    public void logIn() {
        Ui.backend();
        UserBean user = new UserBean();
        user.setMember_uuid(MEMBER);
        AccountManager.getInstance().setUserBean(user);
    }

    @Test
    public void setsAReminderFindsItInTheListAndDeletesIt() {
        KLineDetailAct detail = Ui.open(KLineDetailAct.class, new Intent().putExtra("symbol", "XAUUSD").putExtra("symbolName", "现货黄金"));
        detail.findViewById(R.id.iv_prices_early_warning).performClick();
        Activity remind = Ui.next(detail);
        double last = lastPrice(remind);
        // Sets a rise reminder 50 above the live price, rounded to a whole number: 2034.6 gives
        // 2085.
        add(remind, R.id.et_price_up, String.valueOf(Math.round(last + 50)));
        RecyclerView mine = remind.findViewById(R.id.lv_remind_list);
        Ui.until(() -> mine.getAdapter().getItemCount() == 1);
        assertEquals("设置提醒成功", ShadowToast.getTextOfLatestToast());

        PriceRemindAct all = Ui.open(PriceRemindAct.class);
        RecyclerView list = list(all, 0);
        PriceRemindAdapter2 rows = (PriceRemindAdapter2) list.getAdapter();
        // One reminder gives two list entries: entry 0 carries the symbol's info, and row 1 shows
        // the reminder with its value to two decimals, for example 价格涨到 2085.00.
        Ui.until(() -> rows.getData().size() == 2);
        assertEquals("现货黄金", rows.getData().get(0).symbolInfo.getSymbolName());
        View row = Ui.row(list, 1);
        assertEquals("价格涨到 " + Math.round(last + 50) + ".00", ((TextView) row.findViewById(R.id.tv_remind)).getText().toString());
        row.findViewById(R.id.iv_del).performClick();
        // Deleting asks for confirmation; afterwards the list is empty and no row is left for the
        // member.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Ui.until(() -> rows.getData().isEmpty());
        assertTrue(Store.where("hq_reminds", o -> o.optInt("uid") == MEMBER).isEmpty());
    }

    @Test
    public void refusesARisePriceBelowTheLastPrice() {
        Activity remind = Ui.open(PriceToRemindActivity.class, new Intent().putExtra("symbol", "XAUUSD").putExtra("symbolcn", "现货黄金"));
        // A rise value 50 below the live price must be refused with a toast and never stored.
        add(remind, R.id.et_price_up, String.valueOf(Math.round(lastPrice(remind) - 50)));
        Ui.until(() -> "提醒价格须高于最新价".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Store.where("hq_reminds", o -> o.optInt("uid") == MEMBER).isEmpty());
    }

    @Test
    public void aReminderThePriceHasCrossedMovesToTheHistory() {
        // Set two days ago, halfway between that moment's price and the highest price since.
        JSONObject gold = Store.find("hq_symbols", "symbol", "XAUUSD");
        // then is exactly two days before now: 2 × 24 × 3600000 ms.
        long now = System.currentTimeMillis(), then = now - 2 * 24 * 3600000L;
        double start = Quotes.round(Quotes.price("XAUUSD", gold.optDouble("base"), then), 2), high = start;
        // Scans the quote formula minute by minute from then to now to find the highest price
        // since the reminder was set.
        for (long t = then; t < now; t += Quotes.MINUTE) high = Math.max(high, Quotes.price("XAUUSD", gold.optDouble("base"), t));
        // The midpoint lies between the starting price and that high, so the price must have risen
        // through it; start 2000 and high 2010 give 2005. If the price never rose, high equals
        // start and the value is the start price itself.
        double value = Quotes.round((start + high) / 2, 2);
        // Inserted directly with its created time set to then, so it is judged against the prices
        // since then.
        Store.insert("hq_reminds", Json.obj("id", "900", "uid", MEMBER, "symbol", "XAUUSD", "type", 1, "direction", 0, "value", value, "created", then));

        PriceRemindAct all = Ui.open(PriceRemindAct.class);
        ((ViewPager) all.findViewById(R.id.viewPager)).setCurrentItem(1);
        PriceRemindHisAdapter history = (PriceRemindHisAdapter) list(all, 1).getAdapter();
        Ui.until(() -> !history.getData().isEmpty());
        PriceHisRemindInfo done = history.getData().get(0);
        // The history keeps the exact value that was set and a trigger price at or above it, and
        // the reminder has left the active table.
        assertEquals(value, done.getValue(), 0);
        assertTrue(done.getPrice() >= value);
        assertTrue(Store.where("hq_reminds", o -> o.optInt("uid") == MEMBER).isEmpty());
    }

    private static double lastPrice(Activity remind) {
        TextView price = remind.findViewById(R.id.tv_price);
        // -.- is the placeholder shown until a quote arrives.
        Ui.until(() -> !"-.-".equals(price.getText().toString()));
        return Double.parseDouble(price.getText().toString());
    }

    /** Opens the add panel, types the value into the field and confirms. */
    private static void add(Activity remind, int field, String value) {
        remind.findViewById(R.id.rl_add_price_remind).performClick();
        // The add panel is a PopupWindow found through the application's shadow; btn_true confirms
        // it.
        View panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) panel.findViewById(field)).setText(value);
        panel.findViewById(R.id.btn_true).performClick();
        // Settles so the caller sees the toast and list that the save produced.
        Ui.settle();
    }

    private static RecyclerView list(PriceRemindAct all, int page) {
        ViewPager pager = all.findViewById(R.id.viewPager);
        // Each page's pull-to-refresh view wraps the RecyclerView that holds its rows.
        return ((PullToRefreshCustomRecyclerView) ((BaseFragmentPagerAdapter) pager.getAdapter()).getFragment(page).getView()
                .findViewById(R.id.pull_to_refreshview)).getCustomRecycleView();
    }
}
