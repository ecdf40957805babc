/*
 * Checks two lists that open from the main screen. The side menu's events entry opens a list of
 * three events, and the first of them opens a WebActivity showing its title and page. The Mine
 * tab's bell opens the system notices, and the first row opens its message. Both tests go through
 * rows, which moves the clock so the screen's first refresh runs, then waits until the adapter has
 * rows.
 */
package cn.brirevio.artist.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import cn.brirevio.artist.R;
import cn.brirevio.artist.ui.frag.FragMain;
import cn.brirevio.artist.ui.frag.FragMineNew;
import cn.brirevio.artist.widget.CMenuBarView;
import cn.brirevio.artist.widget.pulltorefresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import start.Ui;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EventsAndNoticesTest {

    private NewMainActivity main;

    @Before
    public void setUp() {
        Ui.backend();
        // Opened after Ui.backend, so the screens it starts load their data from that backend.
        main = Ui.open(NewMainActivity.class);
    }

    @Test
    public void theSideMenusEventsOpenAnEventsPage() {
        main.findViewById(R.id.ll_activity).performClick();
        Activity events = Ui.next(main);
        assertTrue(events instanceof HDActivty);
        ListView list = rows(events);
        Ui.shoot(events, "events");
        // The backend answers with exactly three events; the first one is the row checked below.
        assertEquals(3, list.getAdapter().getCount());
        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity page = Ui.next(events);
        assertTrue(page instanceof WebActivity);
        Ui.shoot(page, "event-page");
        assertEquals("新用户注册送赢家券", ((TextView) page.findViewById(R.id.widget_title_bar_title_txt)).getText().toString());
        assertEquals("http://api.chartsite.example/event/11.html",
                shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void theMinePagesBellListsSystemMessagesAndOpensOne() {
        ((CMenuBarView) main.findViewById(R.id.tabbar)).getChildAt(3).performClick();
        Ui.settle();
        FragMain fragMain = (FragMain) main.getSupportFragmentManager().findFragmentById(R.id.ll_home);
        // FragMineNew sits in FragMain's child fragment manager under its TAG, not in the
        // activity's own manager.
        Fragment mine = fragMain.getChildFragmentManager().findFragmentByTag(FragMineNew.TAG);
        mine.getView().findViewById(R.id.iv_notification).performClick();
        Activity notices = Ui.next(main);
        assertTrue(notices instanceof SystemNoticesActivity);
        ListView list = rows(notices);
        Ui.shoot(notices, "system-notices");
        // Two seeded notices; the first row's message title is checked next.
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity message = Ui.next(notices);
        Ui.shoot(message, "system-message");
        assertEquals("系统维护通知", ((TextView) message.findViewById(R.id.tvTitle)).getText().toString());
    }

    /** Lets the screen's first refresh fall due and waits for its rows. */
    private static ListView rows(Activity a) {
        // 100 ms of clock lets the delayed first refresh run before the list is read.
        Ui.advance(100);
        final ListView list = ((PullToRefreshListView) a.findViewById(R.id.refresh_listview)).getRefreshableView();
        // The wait ends at the first row; later rows are not waited for.
        Ui.until(() -> list.getAdapter().getCount() > 0);
        return list;
    }
}
