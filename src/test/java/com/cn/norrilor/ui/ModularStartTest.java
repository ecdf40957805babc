/*
 * Robolectric tests of the app's startup and routing: the splash screen, SchameFilterAct turning
 * norrilor links into screens, the main screen's tabs, and the user-agreement dialog. setUp grants
 * the storage permissions before each test. Two tests first clear AccountManager's static instance
 * so that it behaves as in a fresh process, which is when the configuration they check gets
 * loaded. Results are read from the intents Robolectric records instead of following them, except
 * where Ui.next is used to continue on the started screen.
 */
package com.cn.norrilor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import cn.brirevio.artist.R;

import com.ixrelor.account.AccountManager;
import com.ixrelor.account.prefs.AgreementPrefs;
import com.ixrelor.account.ui.PointTaskAct;
import com.ixrelor.base.config.AppConfig;
import com.ixrelor.hq.ui.frag.HQFrag;
import com.ixrelor.news.ui.NewsDetailAct;
import com.ixrelor.news.ui.StrategyDetailAct;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import start.Ui;

@RunWith(RobolectricTestRunner.class)
public class ModularStartTest {

    @Before
    public void setUp() {
        Ui.backend();
        // Granted up front so that no permission prompt stands between the tests and the screens
        // they check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** As in a new process: the next caller gets a new AccountManager, with no configuration loaded. */
    private static void forgetTheAccountManager() throws ReflectiveOperationException {
        Field account = AccountManager.class.getDeclaredField("instance");
        account.setAccessible(true);
        // A null receiver is allowed here because the field is static.
        account.set(null, null);
    }

    /** Also loads the app's configuration, so that the first tap on a page it names (here the points rules) opens it. */
    @Test
    public void laterLaunchesGoStraightToMain() throws Exception {
        forgetTheAccountManager();
        // Called once, with its result unused, before the splash opens; the splash must then route
        // to MainActivity and finish itself.
        AppConfig.getInstance().isFirstLaunch();
        SplashAct splash = Ui.open(SplashAct.class);
        // peek does not consume the recorded intent, so getNextStartedActivity below can still
        // read it.
        Ui.until(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        PointTaskAct tasks = Ui.open(PointTaskAct.class);
        // Tapping the rules text must start H5Act with the tasks page URL taken from the loaded
        // configuration.
        Ui.click(tasks.getWindow().getDecorView(), "积分规则");
        Intent rules = shadowOf(tasks).getNextStartedActivity();
        assertEquals(H5Act.class.getName(), rules.getComponent().getClassName());
        assertEquals("http://app.api.example/account/page/tasks", rules.getStringExtra("url"));
    }

    /** A link can start the process too: it also loads the configuration for the watchlist's customer-service icon. */
    @Test
    public void aLinkToAMainTabOpensThatTab() throws Exception {
        forgetTheAccountManager();
        AgreementPrefs.setAgreed(true);
        // index=1 selects the second main tab, which the wait checks through HQFrag being visible
        // and the menu bar's second child being selected.
        Uri link = Uri.parse("norrilor://app/ixrelor/main?index=1");
        SchameFilterAct filter = Ui.open(SchameFilterAct.class, new Intent(Intent.ACTION_VIEW, link));
        MainActivity main = (MainActivity) Ui.next(filter);
        Ui.until(() -> main.getSupportFragmentManager().findFragmentByTag(HQFrag.class.getSimpleName()) != null
                && main.getSupportFragmentManager().findFragmentByTag(HQFrag.class.getSimpleName()).isVisible());
        assertTrue(((ViewGroup) main.findViewById(R.id.menu_bar_view)).getChildAt(1).isSelected());

        ((ViewGroup) main.findViewById(R.id.menu_bar_view)).getChildAt(0).performClick();
        // The customer-service icon is waited for after switching to the first tab, then tapped to
        // start H5Act with the agreement URL.
        Ui.until(() -> main.findViewById(R.id.optional_customer_service) != null);
        Ui.click(main, R.id.optional_customer_service);
        Intent service = shadowOf(main).getNextStartedActivity();
        assertEquals(H5Act.class.getName(), service.getComponent().getClassName());
        assertEquals("http://app.api.example/app/page/agreement", service.getStringExtra("url"));
    }

    @Test
    public void tappingTheSplashAdOpensMainWhichFollowsTheAdLink() {
        AgreementPrefs.setAgreed(true);
        SplashAct splash = Ui.open(SplashAct.class);
        // The skip button appearing marks the ad as shown; tapping the ad itself must start
        // MainActivity, which then starts the strategy article from the ad's link.
        Ui.until(() -> splash.findViewById(R.id.jump_out).getVisibility() == View.VISIBLE);
        splash.findViewById(R.id.splash_view).performClick();
        Activity main = Ui.next(splash);
        assertSame(MainActivity.class, main.getClass());
        Ui.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent article = shadowOf(main).getNextStartedActivity();
        assertEquals(StrategyDetailAct.class.getName(), article.getComponent().getClassName());
        assertEquals("http://app.api.example/news/page/1", article.getStringExtra("url"));
    }

    @Test
    public void deepLinkOpensTheRoutedScreenWithItsParameters() {
        Uri link = Uri.parse("norrilor://app/news/detail?id=3&url=http%3A%2F%2Fapp.api.example%2Fnews%2Fpage%2F3");
        SchameFilterAct filter = Ui.open(SchameFilterAct.class, new Intent(Intent.ACTION_VIEW, link));
        Intent detail = shadowOf(filter).getNextStartedActivity();
        assertEquals(NewsDetailAct.class.getName(), detail.getComponent().getClassName());
        assertEquals(3, detail.getIntExtra("id", 0));
        assertEquals("http://app.api.example/news/page/3", detail.getStringExtra("url"));
        assertTrue(filter.isFinishing());
    }

    @Test
    public void agreementNeedsTheTickAndIsAskedOnlyOnce() {
        Ui.open(MainActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming without the tick keeps the dialog open and shows the reminder toast; only
        // after the tick does confirm dismiss it and store the agreement.
        dialog.findViewById(R.id.agreement_confirm).performClick();
        assertTrue(dialog.isShowing());
        assertEquals("请勾选并阅读协议", ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.agreement_check).performClick();
        dialog.findViewById(R.id.agreement_confirm).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(AgreementPrefs.isAgreed());

        Ui.open(MainActivity.class);
        // A second MainActivity shows no new dialog, so the latest dialog is still the first
        // instance.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }
}
