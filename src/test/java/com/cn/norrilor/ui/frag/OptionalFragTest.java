/*
 * Robolectric tests host the watchlist fragment against the backend replacement. One test waits
 * for the pager's group pages and takes the first page's list. It then waits until a socket tick
 * has filled a row and compares the row's name and formatted price with the adapter's bean. The
 * other test removes the entry ads from the store and logs in so the watchlist reloads. It then
 * expects the entry strip to empty, and restores the ads and logged-out state afterwards.
 */
package com.cn.norrilor.ui.frag;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.brirevio.artist.R;

import com.ixrelor.account.AccountManager;
import com.ixrelor.account.ui.LoginActivity;
import com.ixrelor.base.adapter.BaseFragmentPagerAdapter;
import com.ixrelor.base.ui.view.CustomViewPager;
import com.ixrelor.base.utils.NumberFormatUtils;
import com.ixrelor.hq.adapter.ClassOptionalAdapter;
import com.ixrelor.hq.bean.ClassOptionalInfo;
import com.ixrelor.hq.ui.frag.ClassOptionalFrag;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.Store;
import start.Ui;

/**
 * Each test starts its own backend and fragment, so neither depends on the other's order.
 */
@RunWith(RobolectricTestRunner.class)
public class OptionalFragTest {

    /** N2: the watchlist tab shows the member's groups and tips, and its first group's prices tick in over the quote socket. */
    @Test
    public void watchlistShowsTheGroupsAndLivePrices() {
        Ui.backend();
        OptionalFrag frag = Ui.show(new OptionalFrag());
        CustomViewPager pager = frag.getView().findViewById(R.id.customViewPager);
        // At least three pages means the groups have loaded; page 0 is expected to be titled "全部".
        Ui.until(() -> pager.getAdapter() != null && pager.getAdapter().getCount() >= 3);
        assertEquals("全部", pager.getAdapter().getPageTitle(0));
        // Page 0's fragment holds the list the price assertions read.
        ClassOptionalFrag all = (ClassOptionalFrag) ((BaseFragmentPagerAdapter) pager.getAdapter()).getFragment(0);
        RecyclerView list = all.getView().findViewById(R.id.recycleView);
        ClassOptionalAdapter adapter = (ClassOptionalAdapter) list.getAdapter();
        // Only a tick from the socket sets tm; the row (after the header) shows its price.
        Ui.until(() -> !adapter.getData().isEmpty() && adapter.getData().get(0).tm > 0);
        View row = Ui.row(list, 1);
        ClassOptionalInfo first = adapter.getData().get(0);
        assertEquals(first.getSymbol_cn(), ((TextView) row.findViewById(R.id.item_optional_name)).getText().toString());
        // The expected text is built with the bean's own digits, so a price with 2 digits is shown
        // as for example "1.23".
        assertEquals(NumberFormatUtils.formatDecimal(first.lastPrice, first.getDigits()),
                ((TextView) row.findViewById(R.id.item_optional_new_price)).getText().toString());
        assertEquals(View.VISIBLE, frag.getView().findViewById(R.id.ll_tips).getVisibility());
    }

    @Test
    public void entryStripEmptiesWhenTheAdsAreGoneOnTheNextLoad() {
        Ui.backend();
        OptionalFrag frag = Ui.show(new OptionalFrag());
        RecyclerView strip = frag.getView().findViewById(R.id.optional_enter_recyclerView);
        // Waiting for children first proves the strip showed ads before they are removed.
        Ui.until(() -> strip.getChildCount() > 0);
        // The removed rows are kept in ads so the finally block can insert them again.
        List<JSONObject> ads = Store.where("app_ads", a -> a.optString("position").equals("optional"));
        Store.remove("app_ads", ads::contains);
        // The finally block restores the ads and clears the user even when the wait below fails.
        try {
            // logging in reloads the watchlist, now without entry ads
            Activity login = Ui.open(LoginActivity.class);
            // This switches the login screen to password mode; the account below is the seeded one
            // that password login accepts.
            Ui.click(login, R.id.tv_login_type);
            Ui.type(login, R.id.edit_phone, "13800138000");
            Ui.type(login, R.id.edit_password, "abc123");
            Ui.click(login, R.id.btn_login);
            // Both checks are needed: an empty adapter and no laid-out children, so stale rows are
            // not left on screen.
            Ui.until(() -> strip.getAdapter().getItemCount() == 0 && strip.getChildCount() == 0);
        } finally {
            ads.forEach(a -> Store.insert("app_ads", a));
            AccountManager.getInstance().setUserBean(null);
        }
    }
}
