/*
 * Drives the quotes tab under Robolectric against the test backend that Ui.backend() starts. It
 * checks that a category page fills its quote list and shows its hot grid, that tapping a row
 * starts the K-line screen with that row's symbol, and that hot-cell prices follow later ticks.
 * Both tests reach the category page through firstDomesticCategory, which waits for the outer
 * two-tab pager and then the nested pager before reading fragments from their adapters. Every step
 * polls with Ui.until because the pagers and lists fill asynchronously.
 */
package com.ixrelor.hq.ui.frag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.brirevio.artist.R;

import com.ixrelor.base.adapter.BaseFragmentPagerAdapter;
import com.ixrelor.base.bean.hq.SymbolInfo;
import com.ixrelor.base.utils.NumberFormatUtils;
import com.ixrelor.hq.adapter.HotQuoteAdapter;
import com.ixrelor.hq.adapter.QuoteListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import start.Ui;

@RunWith(RobolectricTestRunner.class)
public class HQFragTest {

    /** N3: the quotes tab shows the categories; a category page lists its symbols (hot ones in a grid) and a row opens the K-line screen. */
    @Test
    public void quotesTabListsACategorysSymbolsAndOpensOne() {
        Ui.backend();
        HQFrag hq = Ui.show(new HQFrag());
        HQCategoryItemFrag category = firstDomesticCategory(hq);
        RecyclerView quotes = category.getView().findViewById(R.id.rv_recyclerView);
        QuoteListAdapter adapter = (QuoteListAdapter) quotes.getAdapter();
        // The adapter is attached before it has data and is filled when the backend replies, so
        // the assertions wait for the first items.
        Ui.until(() -> !adapter.getData().isEmpty());
        assertEquals(View.VISIBLE, category.getView().findViewById(R.id.hot_recycleView).getVisibility());

        // The symbol is captured before the click so the started intent can be matched against the
        // row that was actually tapped.
        String symbol = adapter.getData().get(0).getSymbol();
        Ui.row(quotes, 0).performClick();
        Intent opened = shadowOf(hq.getActivity()).getNextStartedActivity();
        assertEquals("com.ixrelor.hq.ui.KLineDetailAct", opened.getComponent().getClassName());
        assertEquals(symbol, opened.getStringExtra("symbol"));
    }

    @Test
    public void hotSymbolsPricesTickInOverTheQuoteSocket() {
        Ui.backend();
        HQCategoryItemFrag category = firstDomesticCategory(Ui.show(new HQFrag()));
        RecyclerView hot = category.getView().findViewById(R.id.hot_recycleView);
        HotQuoteAdapter adapter = (HotQuoteAdapter) hot.getAdapter();
        Ui.until(() -> adapter.getItemCount() == 3);
        Ui.row(hot, 0);
        List<String> loaded = Ui.texts(hot);
        // The prices move with time, so a later tick shows a new price in some hot cell.
        Ui.until(() -> Ui.row(hot, 0) != null && !Ui.texts(hot).equals(loaded));

        // Each hot cell must show formatDecimal(lastPrice, digits) of the adapter item at the same
        // index, so view order and data order must agree. A tm above zero shows that a tick has
        // really arrived for that symbol.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            SymbolInfo symbol = adapter.getData().get(i);
            assertTrue(symbol.tm > 0);
            assertEquals(NumberFormatUtils.formatDecimal(symbol.lastPrice, symbol.getDigits()),
                    ((TextView) Ui.row(hot, i).findViewById(R.id.item_optional_new_price)).getText().toString());
        }
    }

    /** The first category page of the first (domestic) tab of the quotes tab, once both are built. */
    private static HQCategoryItemFrag firstDomesticCategory(HQFrag hq) {
        ViewPager types = hq.getView().findViewById(R.id.viewpager);
        // The outer pager gets its adapter after its view exists. Waiting for exactly two pages
        // means both tabs are built before page 0 is read.
        Ui.until(() -> types.getAdapter() != null && types.getAdapter().getCount() == 2);
        Fragment domestic = page(types, 0);
        // The nested category pager lives inside the domestic fragment's view, which stays null
        // until that fragment has been created.
        Ui.until(() -> domestic.getView() != null);
        HQCategoryItemFrag category = (HQCategoryItemFrag) page(domestic.getView().findViewById(R.id.viewpager), 0);
        return category;
    }

    /**
     * The cast to BaseFragmentPagerAdapter is needed because a plain pager adapter cannot hand
     * back the fragment at a position.
     */
    private static Fragment page(ViewPager pager, int position) {
        return ((BaseFragmentPagerAdapter) pager.getAdapter()).getFragment(position);
    }
}
