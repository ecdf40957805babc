/*
 * Walks the modular app from a cold start to every tab with native graphics, so each Ui.shoot
 * writes real pixels. Each step depends on the one before: the splash must show its skip control
 * and start an activity, and the guide must be paged to its end before its start button is
 * clicked. The agreement dialog must then close before the tabs are checked, and each
 * backend-driven text is awaited before its shot.
 */
package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.brirevio.artist.R;

import com.cn.norrilor.ui.GuideAct;
import com.cn.norrilor.ui.MainActivity;
import com.cn.norrilor.ui.SplashAct;
import com.ixrelor.base.ui.view.MenuBarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The modular app's start: splash (ads, permissions), the first-launch guide, the agreement,
 * then MainActivity and each of its five tabs, with a PNG of each screen in target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartModularAppTest {

    @Test
    public void startsFromSplashThroughGuideToEachTab() {
        Ui.backend();
        // Granted before SplashAct is built, so its permission step finds both storage permissions
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

        SplashAct splash = Ui.open(SplashAct.class);
        Ui.until(() -> splash.findViewById(R.id.jump_out).getVisibility() == View.VISIBLE);
        Ui.shoot(splash, "modular-01-splash");
        // peek leaves the started intent queued, because Ui.next pops it with
        // getNextStartedActivity and would fail if this wait had consumed it.
        Ui.until(() -> shadowOf(splash).peekNextStartedActivity() != null);

        GuideAct guide = (GuideAct) Ui.next(splash);
        Ui.shoot(guide, "modular-02-guide");
        ViewPager pager = guide.findViewById(R.id.guide_pager);
        // Jumps straight to the last page instead of swiping; settle lets the page change finish
        // before guide_start is clicked.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        Ui.settle();
        guide.findViewById(R.id.guide_start).performClick();

        MainActivity main = (MainActivity) Ui.next(guide);
        // The most recent dialog Robolectric has seen, which is the one shown while Ui.next set up
        // MainActivity.
        Dialog agreement = ShadowDialog.getLatestDialog();
        Ui.shoot(agreement, "modular-03-agreement");
        agreement.findViewById(R.id.agreement_check).performClick();
        agreement.findViewById(R.id.agreement_confirm).performClick();
        assertTrue(!agreement.isShowing());

        MenuBarView menu = main.findViewById(R.id.menu_bar_view);
        // Waits rather than asserts, because the five items may be added after setup; each child
        // is then cast to TextView to read its label.
        Ui.until(() -> menu.getChildCount() == 5);
        String[] expected = {"自选", "行情", "交易", "策略", "我的"};
        for (int i = 0; i < 5; i++) {
            assertEquals(expected[i], ((TextView) menu.getChildAt(i)).getText().toString());
        }
        // tab 0: the watchlist's entries come from the backend
        Ui.until(() -> Ui.texts(main.getWindow().getDecorView()).contains("策略周报"));
        Ui.shoot(main, "modular-04-tab0-optional");
        // Names for tabs 1 to 4, read at names[i - 1]: i = 1 writes modular-05-tab1-hq and i = 4
        // writes modular-08-tab4-me.
        String[] names = {"hq", "trade", "strategy", "me"};
        for (int i = 1; i < 5; i++) {
            menu.getChildAt(i).performClick();
            Ui.settle();
            // Only tab 3 waits for a backend text before its shot; the other tabs are shot after
            // settle alone.
            if (i == 3) {
                Ui.until(() -> Ui.texts(main.getWindow().getDecorView()).contains("现货黄金：多头延续，回调做多为主"));
            }
            Ui.shoot(main, "modular-0" + (4 + i) + "-tab" + i + "-" + names[i - 1]);
        }
    }
}
