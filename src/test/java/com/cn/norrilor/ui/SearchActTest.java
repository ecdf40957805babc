/*
 * Robolectric tests drive the search screen opened on its second page (index 1), with the backend
 * replacement started first. The setup waits until the pager has an adapter and sits on that page.
 * Each test then acts through the real views: it types and submits a word, or fires the keyboard
 * search action. It checks the quote fragment's adapter, the search-history store, the next
 * started activity and the latest toast.
 */
package com.cn.norrilor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import cn.brirevio.artist.R;

import com.ixrelor.base.adapter.BaseFragmentPagerAdapter;
import com.ixrelor.base.ui.view.pulltorefresh.PullToRefreshCustomRecyclerView;
import com.ixrelor.hq.adapter.SearchAdapter;
import com.ixrelor.hq.bean.SearchHistoryBean;
import com.ixrelor.hq.dao.SearchHistoryDao;
import com.ixrelor.hq.ui.frag.HQSearchFrag;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import start.Ui;

/** The search screen's quote page (N3). */
@RunWith(RobolectricTestRunner.class)
public class SearchActTest {
    /**
     * Both fields are set fresh by the setup before every test, and the tests read the pager's
     * fragments through pages.
     */
    private SearchAct search;
    private ViewPager pages;

    @Before
    public void openOnTheQuotePage() {
        Ui.backend();
        // Index 1 in searchIndexKey selects the quote page, which the wait below and
        // getFragment(1) both rely on.
        search = Ui.open(SearchAct.class, new Intent().putExtra(SearchAct.searchIndexKey, 1));
        pages = search.findViewById(R.id.view_pager);
        // The pager gets its adapter and page later, so reading it before this wait could meet a
        // null adapter or the wrong page.
        Ui.until(() -> pages.getAdapter() != null && pages.getCurrentItem() == 1);
    }

    @Test
    public void findsSymbolsByCodeKeepsTheWordAndOpensAResult() {
        ((EditText) search.findViewById(R.id.et_search)).setText("au");
        // With a word in the field, this click starts the search; the assertions below show it
        // both loads results and records history.
        search.findViewById(R.id.optional_cancel).performClick();
        HQSearchFrag quotes = (HQSearchFrag) ((BaseFragmentPagerAdapter) pages.getAdapter()).getFragment(1);
        RecyclerView list = ((PullToRefreshCustomRecyclerView) quotes.getView().findViewById(R.id.pull_to_refreshview)).getCustomRecycleView();
        SearchAdapter adapter = (SearchAdapter) list.getAdapter();
        // Results arrive asynchronously, so the assertions wait for the first non-empty data.
        Ui.until(() -> !adapter.getData().isEmpty());
        assertTrue(adapter.getData().stream().anyMatch(b -> "XAUUSD".equals(b.getSymbol())));
        // The symbol is lower-cased before matching, so for example "XAUUSD" becomes "xauusd" and
        // contains "au"; Chinese names are matched as they are.
        assertTrue(adapter.getData().stream().allMatch(b -> b.getSymbol().toLowerCase().contains("au") || b.getSymbol_cn().contains("au")));
        List<SearchHistoryBean> history = SearchHistoryDao.loadAll();
        assertEquals("au", history.get(history.size() - 1).getName());

        // The symbol is taken before the click so it can be compared with the extra on the started
        // intent.
        String symbol = adapter.getData().get(0).getSymbol();
        Ui.row(list, 0).performClick();
        Intent opened = shadowOf(search).getNextStartedActivity();
        assertEquals("com.ixrelor.hq.ui.KLineDetailAct", opened.getComponent().getClassName());
        assertEquals(symbol, opened.getStringExtra("symbol"));
    }

    @Test
    public void anEmptySearchOnlyAsksForAWord() {
        ((EditText) search.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The toast is checked at once, without waiting, so the empty-word refusal happens
        // synchronously and the default view stays visible.
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_def_search_view).getVisibility());
    }
}
