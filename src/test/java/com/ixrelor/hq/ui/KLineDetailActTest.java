/*
 * Opens the detail screen of CU2501 for member 7001 before every test, then checks its charts,
 * price panel, statistics menu and favourite star against the backend. The chart pages come from
 * the pager's BaseFragmentPagerAdapter, which setUp keeps. candles reads each page's bar list by
 * reflection once that page's request has answered. The favourite test checks both the activity's
 * favorited flag and the hq_optional table.
 */
package com.ixrelor.hq.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brirevio.artist.R;
import cn.ixrelor.quote.ui.frag.FragLineChat;
import cn.ixrelor.quote.ui.frag.FragStickChat;

import com.ixrelor.account.AccountManager;
import com.ixrelor.account.bean.UserBean;
import com.ixrelor.base.adapter.BaseFragmentPagerAdapter;
import com.ixrelor.base.bean.socket.KCandleObj;
import com.ixrelor.base.ui.view.CustomViewPager;
import com.ixrelor.hq.adapter.FeatureAdapter;
import com.ixrelor.hq.adapter.MenuGridAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.List;

import backend.Quotes;
import backend.Store;
import start.Ui;

/** N4: a symbol's detail screen with its charts, price panel, statistics and favourite star. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KLineDetailActTest {
    /**
     * Member id the star writes under; inWatchlist filters on it.
     */
    private static final int MEMBER = 7001;
    private KLineDetailAct act;
    private BaseFragmentPagerAdapter pages;

    @Before
    public void openCopper() {
        Ui.backend();
        UserBean user = new UserBean();
        user.setMember_uuid(MEMBER);
        AccountManager.getInstance().setUserBean(user);
        act = Ui.open(KLineDetailAct.class, new Intent().putExtra("symbol", "CU2501").putExtra("symbolName", "沪铜2501"));
        // Kept so that tests can fetch chart fragments by position without going through the
        // pager.
        pages = (BaseFragmentPagerAdapter) ((CustomViewPager) act.findViewById(R.id.viewpager)).getAdapter();
    }

    @Test
    public void showsLivePriceTimeShareAndKLineOfAnotherPeriod() {
        List<KCandleObj> minutes = candles(pages.getFragment(0));
        assertTrue(pages.getFragment(0) instanceof FragLineChat);
        // Consecutive time-share bars are 60000 ms, one minute, apart.
        assertEquals(60000, minutes.get(1).getCtm() - minutes.get(0).getCtm());
        RecyclerView panel = act.findViewById(R.id.recycleView);
        // The price panel fills in once data arrives; it then holds six cells, the first named 今开.
        Ui.until(() -> panel.getAdapter().getItemCount() == 6);
        assertEquals("今开", ((MenuGridAdapter) panel.getAdapter()).getData().get(0).name);
        // The price comes from the quote socket's ticks, the same function the backend serves.
        TextView price = act.findViewById(R.id.tv_cur_price);
        Ui.until(() -> !"-.-".equals(price.getText().toString()));
        double base = Store.find("hq_symbols", "symbol", "CU2501").optDouble("base");
        // The shown price comes from a tick earlier than this check, so it is compared with
        // Quotes.price at the current time within 0.2% of the symbol's base, for example 140 for a
        // base of 70000.
        assertEquals(Quotes.price("CU2501", base, System.currentTimeMillis()), Double.parseDouble(price.getText().toString()), base * 0.002);

        ((CustomViewPager) act.findViewById(R.id.viewpager)).setCurrentItem(2);
        // Page 2 is the 15-minute candle chart: its bars carry cycle 15 and lie 15 × 60000 =
        // 900000 ms apart.
        List<KCandleObj> bars = candles(pages.getFragment(2));
        assertTrue(pages.getFragment(2) instanceof FragStickChat);
        assertEquals(15, bars.get(0).getCycle());
        assertEquals(15 * 60000, bars.get(1).getCtm() - bars.get(0).getCtm());
        Ui.shoot(act, "n4_kline_detail");
    }

    @Test
    public void addsAndRemovesTheFavourite() {
        // The star has no id; it is the third child of the title view's third child, so any change
        // to the title's layout breaks this lookup.
        View star = ((ViewGroup) ((ViewGroup) act.findViewById(R.id.titleView)).getChildAt(2)).getChildAt(2);
        star.performClick();
        // The first click opens a group picker, and the wait ends once it shows with at least one
        // group listed.
        Ui.until(() -> {
            AlertDialog groups = ShadowAlertDialog.getLatestAlertDialog();
            return groups != null && groups.isShowing() && groups.getListView().getCount() > 0;
        });
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Ui.until(() -> act.favorited);
        assertTrue(inWatchlist());

        // A second click removes the symbol with no dialog, and its row leaves hq_optional.
        star.performClick();
        Ui.until(() -> !act.favorited);
        assertFalse(inWatchlist());
    }

    @Test
    public void showsTheStatisticsOfTheSymbol() {
        act.findViewById(R.id.ll_features).performClick();
        // The features button opens a PopupWindow menu whose first entry is 相关因子.
        ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("相关因子", ((TextView) menu.getChildAt(0)).getText().toString());
        menu.getChildAt(0).performClick();
        FeatureAdapter stats = (FeatureAdapter) ((RecyclerView) act.findViewById(R.id.feature_recyclerView)).getAdapter();
        // Statistics load asynchronously; then the layout is visible and the first entry, the
        // 5-day change, is shown as a percentage.
        Ui.until(() -> !stats.getData().isEmpty());
        assertEquals(View.VISIBLE, act.findViewById(R.id.ll_features_layout).getVisibility());
        assertEquals("5日涨跌幅", stats.getData().get(0).stat.name);
        assertTrue(stats.getData().get(0).stat.text.endsWith("%"));
    }

    private static boolean inWatchlist() {
        // True while any hq_optional row, in any group, links MEMBER to CU2501.
        return !Store.where("hq_optional", o -> o.optInt("member_id") == MEMBER && "CU2501".equals(o.optString("symbol"))).isEmpty();
    }

    /** The bars a chart page holds once its request has answered. */
    @SuppressWarnings("unchecked")
    private static List<KCandleObj> candles(Fragment page) {
        try {
            // candles is a private field of the chart fragment and is read by reflection. The wait
            // needs at least two bars because callers subtract bar 0's time from bar 1's.
            Field f = page.getClass().getDeclaredField("candles");
            f.setAccessible(true);
            Ui.until(() -> f.get(page) != null && ((List<?>) f.get(page)).size() > 1);
            return (List<KCandleObj>) f.get(page);
        } catch (ReflectiveOperationException e) {
            // If the field is absent or cannot be read, the test fails with the reflective cause
            // attached.
            throw new AssertionError(e);
        }
    }
}
