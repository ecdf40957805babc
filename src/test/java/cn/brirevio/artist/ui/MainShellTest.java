/*
 * Checks the main shell. A returning strategy member passes the splash straight to
 * NewMainActivity, with member tags loaded and the subscription badge visible. The title-bar
 * buttons start different screens on the first two tabs, and on the first tab the left button
 * shows a login dialog. A push message of a known type posts a notification that opens its web
 * page, while an unknown type posts nothing.
 */
package cn.brirevio.artist.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.brirevio.artist.R;
import cn.brirevio.artist.component.PushMessageReceiver;
import cn.brirevio.artist.widget.CMenuBarView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import start.Ui;

@RunWith(RobolectricTestRunner.class)
public class MainShellTest {

    @Before
    public void setUp() {
        Ui.backend();
    }

    @Test
    public void aReturningMemberSkipsTheGuideAndSeesTheMemberTagsAndTheRssBadge() {
        // Reuses DealLiveTest's login, which already waits until the member groups are stored.
        Activity welcome = DealLiveTest.logInAsStrategyMember();
        // The splash shows for three seconds.
        Ui.advance(3000);
        final Activity main = Ui.next(welcome);
        assertTrue(main instanceof NewMainActivity);
        // memberType is a static on NewMainActivity that fills in after a backend answer, so it
        // and the badge are polled together.
        Ui.until(() -> NewMainActivity.memberType != null
                && main.findViewById(R.id.iv_rss_red_circle).getVisibility() == View.VISIBLE);
        assertEquals("member_strategy", NewMainActivity.memberType.getThree());
    }

    @Test
    public void theTitleBarButtonsOpenTheirTabsScreensAndTheRssButtonAsksToLogIn() {
        NewMainActivity main = Ui.open(NewMainActivity.class);
        assertEquals(KeyWordsSearchActivity.class.getName(), titleButton(main, R.id.widget_title_bar_icn_r2));
        // On the first tab the left button starts nothing; it shows the login dialog, which is
        // dismissed before the tab switch.
        assertEquals(null, titleButton(main, R.id.widget_title_bar_icn_l));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        ((CMenuBarView) main.findViewById(R.id.tabbar)).getChildAt(1).performClick();
        // Tab 1 uses the same buttons for its edit and search screens.
        assertEquals(EditOptionalActivity.class.getName(), titleButton(main, R.id.widget_title_bar_icn_l));
        assertEquals(SearchActivity.class.getName(), titleButton(main, R.id.widget_title_bar_icn_r2));
    }

    /** Taps a title-bar button (the bar ignores a tap within 200 ms of the last) and names the screen it started. */
    private static String titleButton(Activity main, int id) {
        // Settling first keeps this tap from falling within the bar's 200 ms guard after the
        // previous tap.
        Ui.settle();
        main.findViewById(id).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // Null when the tap started no activity, for example when it showed a dialog instead.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void aPushMessageShowsANotificationThatOpensItsPage() {
        Context ctx = RuntimeEnvironment.getApplication();
        // The message extra is a JSON string; type activity leads to a web-page notification whose
        // target_url is the tarUrl value.
        Intent push = new Intent(PushMessageReceiver.ACTION_MESSAGE).putExtra(PushMessageReceiver.EXTRA_MESSAGE,
                "{\"type\":\"activity\",\"title\":\"非农数据直播解读\",\"content\":\"今晚八点\","
                        + "\"tarUrl\":\"http://api.chartsite.example/event/12.html\"}");
        // The receiver is called directly with the intent instead of through a broadcast.
        new PushMessageReceiver().onReceive(ctx, push);
        NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        // The pending intent's saved intent shows which screen the notification opens.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(WebActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("http://api.chartsite.example/event/12.html", open.getStringExtra("target_url"));
        // A type the app does not know shows nothing.
        new PushMessageReceiver().onReceive(ctx, push.putExtra(PushMessageReceiver.EXTRA_MESSAGE, "{\"type\":\"other\"}"));
        // Still one: the second message added no notification.
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
    }
}
