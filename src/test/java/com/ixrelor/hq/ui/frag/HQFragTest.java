package com.ixrelor.hq.ui.frag;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.brirevio.artist.R;

import com.ixrelor.base.adapter.BaseFragmentPagerAdapter;
import com.ixrelor.hq.adapter.QuoteListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.Ui;

@RunWith(RobolectricTestRunner.class)
public class HQFragTest {

    /** N3: the quotes tab shows the categories; a category page lists its symbols (hot ones in a grid) and a row opens the K-line screen. */
    @Test
    public void quotesTabListsACategorysSymbolsAndOpensOne() {
        Ui.backend();
        HQFrag hq = Ui.show(new HQFrag());
        ViewPager types = hq.getView().findViewById(R.id.viewpager);
        Ui.until(() -> types.getAdapter() != null && types.getAdapter().getCount() == 2);
        Fragment domestic = page(types, 0);
        Ui.until(() -> domestic.getView() != null);
        HQCategoryItemFrag category = (HQCategoryItemFrag) page(domestic.getView().findViewById(R.id.viewpager), 0);
        RecyclerView quotes = category.getView().findViewById(R.id.rv_recyclerView);
        QuoteListAdapter adapter = (QuoteListAdapter) quotes.getAdapter();
        Ui.until(() -> !adapter.getData().isEmpty());
        assertEquals(View.VISIBLE, category.getView().findViewById(R.id.hot_recycleView).getVisibility());

        String symbol = adapter.getData().get(0).getSymbol();
        Ui.row(quotes, 0).performClick();
        Intent opened = shadowOf(hq.getActivity()).getNextStartedActivity();
        assertEquals("com.ixrelor.hq.ui.KLineDetailAct", opened.getComponent().getClassName());
        assertEquals(symbol, opened.getStringExtra("symbol"));
    }

    private static Fragment page(ViewPager pager, int position) {
        return ((BaseFragmentPagerAdapter) pager.getAdapter()).getFragment(position);
    }
}
