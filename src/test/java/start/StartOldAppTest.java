/*
 * Runs the old app from WelcomeActivity through NaviActivity to NewMainActivity, then clicks each
 * of FragMain's bottom tabs. After each click it waits until that tab's child fragment shows
 * backend content, as judged by shows(). Each tab's screenshot is written in a finally block, so a
 * timed-out wait still leaves a picture of what was on screen. It ends by opening the side menu
 * with a hand-driven scroll and shooting that too.
 */
package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.brirevio.artist.R;
import cn.brirevio.artist.ui.NaviActivity;
import cn.brirevio.artist.ui.NewMainActivity;
import cn.brirevio.artist.ui.WelcomeActivity;
import cn.brirevio.artist.ui.frag.FragBusiness;
import cn.brirevio.artist.ui.frag.FragMain;
import cn.brirevio.artist.ui.frag.FragMineNew;
import cn.brirevio.artist.widget.CMenuBarView;
import cn.brirevio.artist.widget.SideMenuView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the old app as a first run: splash, guide, main screen, then each bottom tab, printing the
 * screens reached and writing a PNG of each to target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartOldAppTest {

    /**
     * Only names the screenshot files, but its length, 4, sets how many tab bar children are
     * clicked and matches the fragment count asserted after the loop; i = 0 writes
     * old-03-main-home and i = 3 writes old-06-main-mine.
     */
    private static final String[] TABS = {"home", "quotes", "business", "mine"};

    @Test
    public void firstRunReachesTheMainScreenAndEachTabShowsTheBackendsContent() {
        Ui.backend();
        Activity welcome = Ui.open(WelcomeActivity.class);
        Ui.shoot(welcome, "old-01-welcome");
        Activity navi = Ui.next(welcome);
        assertTrue(navi instanceof NaviActivity);
        Ui.shoot(navi, "old-02-navi");
        navi.findViewById(R.id.tv_in).performClick();
        final NewMainActivity main = (NewMainActivity) Ui.next(navi);
        final FragMain fragMain = (FragMain) main.getSupportFragmentManager().findFragmentById(R.id.ll_home);
        CMenuBarView tabs = (CMenuBarView) main.findViewById(R.id.tabbar);
        for (int i = 0; i < TABS.length; i++) {
            tabs.getChildAt(i).performClick();
            // Lets the tab's delayed first refresh fall due.
            Ui.advance(500);
            // The tag ties the clicked tab to its child fragment in FragMain's child manager and
            // also picks which check shows() applies.
            final String tag = fragMain.getFragTagByIndex(i);
            try {
                Ui.until(() -> {
                    Fragment tab = fragMain.getChildFragmentManager().findFragmentByTag(tag);
                    // Early polls may find no fragment or no view yet. Null is treated as not
                    // ready rather than as an error, because an exception thrown inside until
                    // fails the wait at once.
                    return tab != null && tab.getView() != null && shows(tab.getView(), tag);
                });
                Ui.settle();
            } finally {
                Ui.shoot(main, "old-0" + (3 + i) + "-main-" + TABS[i]);
            }
        }
        // Visiting every tab leaves all four child fragments in the manager, so choosing one tab
        // must not remove another.
        assertEquals(4, fragMain.getChildFragmentManager().getFragments().size());
        // The side menu, as a swipe from the left shows it.
        SideMenuView side = (SideMenuView) main.findViewById(R.id.side_menu_view);
        side.openPane();
        // computeScroll is called by hand, because nothing draws the view here; it runs up to 60
        // steps of 16 ms, about 960 ms of looper time, before isOpen is asserted.
        for (int frame = 0; frame < 60 && !side.isOpen(); frame++) {
            side.computeScroll();
            Ui.advance(16);
        }
        assertTrue(side.isOpen());
        Ui.shoot(main, "old-07-side-menu");
    }

    /**
     * The tab's content from the backend: the article and quote lists have rows, the business tab
     * has the course's enrolment; logged out, the mine tab asks to log in.
     */
    private static boolean shows(View v, String tag) {
        if (tag.equals(FragBusiness.TAG)) {
            // text() gives an empty string for a missing view, so these checks read false and the
            // wait keeps polling instead of throwing.
            return text(v, R.id.enroll_num).startsWith("已报名");
        }
        if (tag.equals(FragMineNew.TAG)) {
            return text(v, R.id.tv_user_name).equals("请登录账号");
        }
        return hasRows(v);
    }

    private static String text(View v, int id) {
        TextView t = (TextView) v.findViewById(id);
        return t == null ? "" : t.getText().toString();
    }

    private static boolean hasRows(View v) {
        // A ListView's adapter count includes its header and footer views, so rows exist only when
        // the count exceeds their sum: 1 header, 0 footers and a count of 3 mean 2 data rows. A
        // ListView that is not shown is not counted, but its children are still searched.
        if (v instanceof ListView && v.isShown()) {
            ListView l = (ListView) v;
            return l.getAdapter() != null && l.getAdapter().getCount() > l.getHeaderViewsCount() + l.getFooterViewsCount();
        }
        if (v instanceof ViewGroup) {
            // Depth first, and the first ListView with rows ends the search.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasRows(((ViewGroup) v).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
