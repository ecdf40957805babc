/*
 * Exercises the news features end to end under Robolectric. It covers the strategy tab's paged
 * list and article detail, searching news, collecting an article and finding it in the Me tab's
 * collection, and the login screen opening when a signed-out user collects. setUp starts the test
 * backend and accepts the agreement. Each test then walks real activities and uses Ui.next to take
 * the activity each click starts. The signed-in user is held on the AccountManager singleton, so
 * tearDown clears it and later tests start signed out.
 */
package com.ixrelor.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import cn.brirevio.artist.R;

import com.cn.norrilor.ui.MainActivity;
import com.cn.norrilor.ui.SearchAct;
import com.ixrelor.account.AccountManager;
import com.ixrelor.account.bean.UserBean;
import com.ixrelor.account.prefs.AgreementPrefs;
import com.ixrelor.base.ui.view.MenuBarView;
import com.ixrelor.news.adapter.InformationAdapter;
import com.ixrelor.news.ui.NewsCollectionAct;
import com.ixrelor.news.ui.NewsDetailAct;
import com.ixrelor.news.ui.StrategyDetailAct;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.Ui;

@RunWith(RobolectricTestRunner.class)
public class NewsJobsTest {

    @Before
    public void setUp() {
        Ui.backend();
        // Set before any activity opens, so every test starts with the agreement already accepted.
        AgreementPrefs.setAgreed(true);
    }

    @After
    public void tearDown() {
        // AccountManager is process-wide, so a user set by one test would otherwise still be
        // signed in during the next.
        AccountManager.getInstance().setUserBean((UserBean) null);
    }

    @Test
    public void strategyTabOpensAnArticleAndPagesOnToTheLastStrategy() {
        MainActivity main = Ui.open(MainActivity.class);
        MenuBarView menu = main.findViewById(R.id.menu_bar_view);
        // The menu bar adds its five tab buttons asynchronously. Index 3 is the tab that holds the
        // strategy list.
        Ui.until(() -> menu.getChildCount() == 5);
        menu.getChildAt(3).performClick();
        Ui.until(() -> main.findViewById(R.id.news_recycler) != null);
        RecyclerView list = main.findViewById(R.id.news_recycler);
        InformationAdapter adapter = (InformationAdapter) list.getAdapter();
        // Twenty rows is one full first page. The count has to reach it before the scroll can
        // trigger loading the next page.
        Ui.until(() -> adapter.getData().size() == 20);
        // 26 strategies: the rest (page 1) comes when the end of the first page shows
        list.scrollToPosition(adapter.getItemCount() - 1);
        Ui.until(() -> adapter.getData().size() == 26);
        // Scrolls back to the top and settles, so the row with the target title is laid out before
        // Ui.click looks it up by text.
        list.scrollToPosition(0);
        Ui.settle();
        Ui.click(list, "现货黄金：多头延续，回调做多为主");
        Activity detail = Ui.next(main);
        assertTrue(detail instanceof StrategyDetailAct);
        // Only the URL's shape, ending in a numeric page id, is checked, not which id the article
        // uses.
        assertTrue(shadowOf(find(detail.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl()
                .matches("http://app.api.example/news/page/\\d+"));
    }

    @Test
    public void searchedNewsIsCollectedAndListedUnderCollection() {
        UserBean user = new UserBean();
        // A user with a uuid and an api token is enough to collect. The last test shows that
        // without one, collecting opens login instead.
        user.setMember_uuid(7);
        user.setApi_token("token7");
        AccountManager.getInstance().setUserBean(user);

        SearchAct search = Ui.open(SearchAct.class);
        ViewPager pager = search.findViewById(R.id.view_pager);
        // The search screen has four result pages. After submitting, the test switches to index 2,
        // where the matching news article is listed.
        Ui.until(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        ((EditText) search.findViewById(R.id.et_search)).setText("原油");
        search.findViewById(R.id.optional_cancel).performClick();
        pager.setCurrentItem(2);
        Ui.until(() -> Ui.texts(pager).contains("原油库存意外下降，油价应声走高"));
        Ui.click(pager, "原油库存意外下降，油价应声走高");

        NewsDetailAct detail = (NewsDetailAct) Ui.next(search);
        Ui.click(detail.getWindow().getDecorView(), "收藏");
        // The button's label changing to "已收藏" confirms the backend accepted the collect call.
        Ui.until(() -> Ui.texts(detail.getWindow().getDecorView()).contains("已收藏"));

        // the Me tab's "收藏" (my collection) lists it
        MainActivity main = Ui.open(MainActivity.class);
        MenuBarView menu = main.findViewById(R.id.menu_bar_view);
        Ui.until(() -> menu.getChildCount() == 5);
        menu.getChildAt(4).performClick();
        Ui.until(() -> Ui.texts(main.getWindow().getDecorView()).contains("收藏"));
        Ui.click(main.getWindow().getDecorView(), "收藏");
        Activity collection = Ui.next(main);
        Ui.until(() -> Ui.texts(collection.getWindow().getDecorView()).contains("原油库存意外下降，油价应声走高"));

        // taking it out again empties the collection
        Ui.click(detail.getWindow().getDecorView(), "已收藏");
        // Waiting for the label to return to "收藏" confirms the removal. A freshly opened
        // NewsCollectionAct must then query again and show its empty-state text.
        Ui.until(() -> Ui.texts(detail.getWindow().getDecorView()).contains("收藏"));
        NewsCollectionAct again = Ui.open(NewsCollectionAct.class);
        Ui.until(() -> Ui.texts(again.getWindow().getDecorView()).contains("暂无数据"));
    }

    @Test
    public void collectingWithoutLoginOpensLogin() {
        // Opens the detail directly with an id and url extra while no user is set, since tearDown
        // has cleared it.
        Intent intent = new Intent().putExtra("id", 30).putExtra("url", "http://app.api.example/news/page/30");
        NewsDetailAct detail = Ui.open(NewsDetailAct.class, intent);
        Ui.click(detail.getWindow().getDecorView(), "收藏");
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals("com.ixrelor.account.ui.LoginActivity", next.getComponent().getClassName());
    }

    /**
     * Depth-first search that returns the first view of the given type, starting with the view
     * itself and then each child in order. It returns null when no view of that type exists.
     */
    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }
}
