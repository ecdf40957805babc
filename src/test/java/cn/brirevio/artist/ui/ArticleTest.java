/*
 * Robolectric tests that drive the article screens end to end: channel tabs on the main screen,
 * article detail with related articles, image and favourites, the RSS feed and keyword search.
 * Each test calls Ui.backend() first, opens an activity, taps views, then polls with Ui.until or
 * waitFor until the screen shows data, and checks the result against rows read from Store. The
 * static helpers take the inner ListView out of a PullToRefreshListView, reduce adapter rows to
 * Article objects, and reach a channel's FragStrategy through the main fragment's nested fragment
 * managers. The one test that trims the articles table puts every row back in a finally block.
 */
package cn.brirevio.artist.ui;

import static cn.brirevio.artist.ui.AccountTest.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.Ui.click;
import static start.Ui.untilToast;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.Json;
import backend.Store;
import cn.brirevio.artist.R;
import cn.brirevio.artist.data.ChannelManage;
import cn.brirevio.artist.data.article.Article;
import cn.brirevio.artist.data.article.search.HotWords;
import cn.brirevio.artist.data.article.rss.RssChannelItem;
import cn.brirevio.artist.ui.frag.FragStrategy;
import cn.brirevio.artist.widget.pulltorefresh.PullToRefreshListView;
import start.Ui;

/** The old app's article jobs (A3) against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class ArticleTest {

    @Before
    public void setUp() {
        // Runs before every test, ahead of any activity the test opens or any Store access.
        Ui.backend();
    }

    /**
     * Inserts a users row for the given id, named "reader" plus the id with password abc123, then
     * logs that member in through AccountTest.logIn. For example, member(70) creates reader70. The
     * tests that need a member use distinct ids (70 and 71).
     */
    private static void member(int id) {
        Store.insert("users", Json.obj("member_id", id, "user_name", "reader" + id, "pwd", "abc123"));
        logIn(id, "reader" + id, "");
    }

    /** Waits while moving the clock on, so delayed refreshes (doPullRefreshing) run. */
    private static void waitFor(java.util.concurrent.Callable<Boolean> condition) {
        // Each poll first advances the clock by 50 ms and then evaluates the condition. A refresh
        // posted 200 ms ahead therefore becomes due on the fourth poll.
        Ui.until(() -> {
            Ui.advance(50);
            return condition.call();
        });
    }

    /**
     * Finds refresh_listview under the root and returns the ListView inside it. A root without
     * that view makes this throw rather than return null.
     */
    private static ListView list(View root) {
        return ((PullToRefreshListView) root.findViewById(R.id.refresh_listview)).getRefreshableView();
    }

    /** The articles a list shows (header rows left out). */
    private static List<Article> articles(ListView lv) {
        List<Article> out = new ArrayList<>();
        ListAdapter a = lv.getAdapter();
        // The a != null check turns a list without an adapter into an empty result. This lets
        // waitFor poll before the adapter has been set.
        for (int i = 0; a != null && i < a.getCount(); i++) {
            // Rows that are not Article objects, such as headers, are skipped. Index 0 of the
            // result is therefore not always adapter position 0.
            if (a.getItem(i) instanceof Article) {
                out.add((Article) a.getItem(i));
            }
        }
        return out;
    }

    private static void clickRow(ListView lv, int position) {
        // Clicks with no view, using the position as the id, then settles so the started activity
        // is ready when the caller asks Ui.next for it.
        lv.performItemClick(null, position, position);
        Ui.settle();
    }

    private static Fragment home(Activity main) {
        // The first fragment of the activity's support manager is taken as the main fragment, and
        // its child tagged "FragHome" is returned. The result is null if that child has not been
        // added yet.
        Fragment fragMain = ((android.support.v4.app.FragmentActivity) main).getSupportFragmentManager().getFragments().get(0);
        return fragMain.getChildFragmentManager().findFragmentByTag("FragHome");
    }

    private static FragStrategy channel(Activity main, int tid) {
        // Scans the home fragment's children for a FragStrategy with the matching tid. It returns
        // null until the pager has created that page, which is why callers poll for a non-null
        // result.
        for (Fragment f : home(main).getChildFragmentManager().getFragments()) {
            if (f instanceof FragStrategy && ((FragStrategy) f).tid == tid) {
                return (FragStrategy) f;
            }
        }
        return null;
    }

    @Test
    public void channelsListTheirArticlesAndOpenOne() {
        Activity main = Ui.open(NewMainActivity.class);
        ViewPager pager = main.findViewById(R.id.viewpager);
        // Selecting page 1 makes the pager create the fragment for tid 1. The wait needs both that
        // fragment and at least one Article row.
        pager.setCurrentItem(1);
        waitFor(() -> channel(main, 1) != null && !articles(list(channel(main, 1).getView())).isEmpty());
        ListView gold = list(channel(main, 1).getView());
        // Every article listed for tid 1 must carry the type name 黄金.
        for (Article a : articles(gold)) {
            assertEquals("黄金", a.getType_name());
        }
        clickRow(gold, 0);
        Activity detail = Ui.next(main);
        // The expected title is read from the same list. The detail screen is then polled until
        // its tv_title matches, because the screen fills after it opens.
        String title = articles(gold).get(0).getTitle();
        Ui.until(() -> title.equals(((TextView) detail.findViewById(R.id.tv_title)).getText().toString()));
    }

    @Test
    public void channelScreenChangesTheTabs() {
        Activity main = Ui.open(NewMainActivity.class);
        ViewPager pager = main.findViewById(R.id.viewpager);
        // The pager starts with 8 tabs. Unchecking rows 6 and 7 and confirming must leave 6 tabs,
        // with 欧元美元 at page 5.
        assertEquals(8, pager.getAdapter().getCount());
        // the last tab is shown when two channels go
        pager.setCurrentItem(7);
        Ui.settle();
        click(main, R.id.button_more_columns);
        // The start-for-result intent is kept so receiveResult can later match the returned code
        // to this request.
        Intent started = shadowOf(main).peekNextStartedActivityForResult().intent;
        ChannelActivity channels = (ChannelActivity) Ui.next(main);
        ListView lv = channels.findViewById(R.id.lv_channel);
        lv.setItemChecked(6, false);
        lv.setItemChecked(7, false);
        // The r2 title icon confirms the choice of channels, and the channel screen must be
        // finishing afterwards.
        click(channels, R.id.widget_title_bar_icn_r2);
        assertTrue(channels.isFinishing());
        // The result is delivered to main by hand, with the channel screen's result code and no
        // data intent. Settling afterwards lets main rebuild its tabs.
        shadowOf(main).receiveResult(started, shadowOf(channels).getResultCode(), null);
        Ui.settle();
        assertEquals(6, pager.getAdapter().getCount());
        assertEquals("欧元美元", pager.getAdapter().getPageTitle(5));
        // Restores the default channel list after this test removed two channels.
        ChannelManage.getManage(main).initDefaultChannel();
    }

    @Test
    public void articleLeadsToRelatedImageAndFavourites() {
        // A logged-in member is needed because collecting needs a login, as
        // collectingWithoutLoginAsksToLogIn shows.
        member(70);
        Intent intent = new Intent().putExtra(DetailArticleActivity.ARTICLE_ID, 3);
        Activity detail = Ui.open(DetailArticleActivity.class, intent);
        TextView related = detail.findViewById(R.id.tv_recommend_first);
        // The first related-article slot fills after the detail loads. Its text becomes the title
        // the second detail screen must show.
        Ui.until(() -> related.getText().length() > 0);
        String title = related.getText().toString();
        click(detail, R.id.tv_recommend_first);
        Activity second = Ui.next(detail);
        Ui.until(() -> title.equals(((TextView) second.findViewById(R.id.tv_title)).getText().toString()));

        click(second, R.id.iv_article_img);
        // getNextStartedActivity consumes the image intent. That intent must carry an image_url
        // extra with the expected prefix, and ImageActivity is then opened with it.
        Intent image = shadowOf(second).getNextStartedActivity();
        assertTrue(image.getStringExtra("image_url").startsWith("http://img."));
        Ui.open(ImageActivity.class, image);

        // The r1 title icon collects the second article. MyFavoriteActivity must then list it
        // first, as an ArticleCollection whose title equals the related title.
        click(second, R.id.widget_title_bar_icn_r1);
        untilToast("收藏成功");
        Activity favourites = Ui.open(MyFavoriteActivity.class);
        Ui.until(() -> !list(favourites.getWindow().getDecorView()).getAdapter().isEmpty());
        Object row = list(favourites.getWindow().getDecorView()).getAdapter().getItem(0);
        assertEquals(title, ((cn.brirevio.artist.data.article.ArticleCollection) row).getArticle_title());
    }

    @Test
    public void anArticleWithFewerThanFiveRelatedOnesShowsThose() {
        // Takes a snapshot of all articles, then keeps only ids up to 3, so article 3 has fewer
        // than five related articles.
        List<JSONObject> all = Store.all("articles");
        Store.remove("articles", a -> a.optInt("id") > 3);
        try {
            Activity detail = Ui.open(DetailArticleActivity.class, new Intent().putExtra(DetailArticleActivity.ARTICLE_ID, 3));
            // The second slot fills while the third stays empty. Tapping the empty fifth slot must
            // start no activity.
            Ui.until(() -> Ui.text(detail, R.id.tv_recommend_second).length() > 0);
            assertEquals("", Ui.text(detail, R.id.tv_recommend_third));
            click(detail, R.id.tv_recommend_five);
            assertNull(shadowOf(detail).getNextStartedActivity());
        } finally {
            // Empties the table and reinserts the snapshot, so later tests see every article even
            // when an assertion above failed.
            Store.remove("articles", a -> true);
            all.forEach(a -> Store.insert("articles", a));
        }
    }

    @Test
    public void collectingWithoutLoginAsksToLogIn() {
        // No member is logged in here. The collect icon shows a dialog, and its positive button
        // must start LoginActivity.
        Activity detail = Ui.open(DetailArticleActivity.class, new Intent().putExtra(DetailArticleActivity.ARTICLE_ID, 1));
        click(detail, R.id.widget_title_bar_icn_r1);
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_positive).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void subscribingToATagFillsTheRssFeed() {
        member(71);
        Activity feed = Ui.open(RssArticleActivity.class);
        // The feed must first show its tv_tip_not_rss tip. Only then does the manage screen open
        // for a result.
        waitFor(() -> feed.findViewById(R.id.tv_tip_not_rss).getVisibility() == View.VISIBLE);
        click(feed, R.id.tv_rss_article_mg);
        Intent started = shadowOf(feed).peekNextStartedActivityForResult().intent;
        Activity manage = Ui.next(feed);
        AdapterView<?> sp = manage.findViewById(R.id.spGridView);
        Ui.until(() -> sp.getAdapter() != null && sp.getAdapter().getCount() > 0);
        // Finds the grid position named 黄金. If the name appears twice, the last match wins.
        int gold = -1;
        for (int i = 0; i < sp.getAdapter().getCount(); i++) {
            if ("黄金".equals(((RssChannelItem) sp.getAdapter().getItem(i)).getName())) {
                gold = i;
            }
        }
        sp.performItemClick(sp.getChildAt(gold), gold, gold);
        // 500 ms on the clock and a settle let the subscription request from the tap finish before
        // the left title icon closes the screen.
        Ui.advance(500);
        Ui.settle();
        click(manage, R.id.widget_title_bar_icn_l);
        Ui.until(manage::isFinishing);
        // Exactly one rss row must exist for member 71 and package 1, so a repeated tap would show
        // up here as a second row.
        assertEquals(1, Store.where("rss", s -> s.optInt("member_id") == 71 && s.optInt("package_id") == 1).size());
        // the thread that saved it ends with the last reply
        Ui.until(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> java.util.Arrays.stream(t.getStackTrace())
                .anyMatch(frame -> frame.getClassName().startsWith(RssChannelActivity.class.getName()))));

        // Hands the manage screen's code and data intent back to the feed. The feed must then list
        // rows and hide the empty tip.
        shadowOf(feed).receiveResult(started, shadowOf(manage).getResultCode(), shadowOf(manage).getResultIntent());
        waitFor(() -> !list(feed.getWindow().getDecorView()).getAdapter().isEmpty());
        assertEquals(View.GONE, feed.findViewById(R.id.tv_tip_not_rss).getVisibility());
        ListView rows = list(feed.getWindow().getDecorView());
        // Row 0 is cast straight to Article. Its title is what the opened detail screen must show.
        String title = ((Article) rows.getAdapter().getItem(0)).getTitle();
        clickRow(rows, 0);
        Activity detail = Ui.next(feed);
        Ui.until(() -> title.equals(((TextView) detail.findViewById(R.id.tv_title)).getText().toString()));
    }

    @Test
    public void keywordSearchListsMatchingArticles() {
        Activity search = Ui.open(KeyWordsSearchActivity.class);
        // An empty keyword box gives the 请输入关键词 toast at once, before any hot words load.
        click(search, R.id.tv_search);
        assertEquals("请输入关键词", ShadowToast.getTextOfLatestToast());
        GridView hot = search.findViewById(R.id.gv_hot_words);
        // Waits for exactly HOTWORDSCOUNT hot words, then walks the adapter to the 白银 entry, which
        // the data must contain.
        Ui.until(() -> hot.getAdapter().getCount() == KeyWordsSearchActivity.HOTWORDSCOUNT);
        int silver = 0;
        while (!"白银".equals(((HotWords) hot.getAdapter().getItem(silver)).getSearch_keyword())) {
            silver++;
        }
        // Tapping the hot word opens the result screen with the word already in et_keyword.
        hot.performItemClick(null, silver, silver);
        Activity result = Ui.next(search);
        assertEquals("白银", ((EditText) result.findViewById(R.id.et_keyword)).getText().toString());
        waitFor(() -> !articles(list(result.getWindow().getDecorView())).isEmpty());
        for (Article a : articles(list(result.getWindow().getDecorView()))) {
            // Each listed article must hold 白银 in its title, summary or type name.
            assertTrue((a.getTitle() + a.getSummary() + a.getType_name()).contains("白银"));
        }
    }

    @Test
    public void aSearchOfTwoWordsFindsTheArticlesHoldingBoth() {
        // Two space-separated keywords must match only articles holding both. With the stored data
        // exactly one title qualifies.
        Activity result = Ui.open(ArticleSearchActivity.class, new Intent().putExtra(KeyWordsSearchActivity.KEYWORDS, "黄金 美联储"));
        waitFor(() -> !articles(list(result.getWindow().getDecorView())).isEmpty());
        List<Article> found = articles(list(result.getWindow().getDecorView()));
        assertEquals(1, found.size());
        assertEquals("黄金中线：美联储议息前保持观望", found.get(0).getTitle());
    }
}
