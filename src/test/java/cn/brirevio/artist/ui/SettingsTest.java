/*
 * Drives the settings area of the app through Robolectric: each test opens NewMainActivity,
 * reaches a settings screen by tapping the same controls a user would, acts on it, and checks
 * toasts, stored preferences, backend records and whether the screen finishes. The shared main
 * field holds the activity the current test opened, and openSettings reads it, so a test must
 * assign it first. Confirmation dialogs are answered through confirm, which needs the dialog to be
 * the latest one shown.
 */
package cn.brirevio.artist.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import backend.Store;
import cn.brirevio.artist.R;
import cn.brirevio.artist.config.SharePrefConfig;
import cn.brirevio.artist.ui.frag.FragMain;
import cn.brirevio.artist.ui.frag.FragMineNew;
import cn.brirevio.artist.widget.CMenuBarView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import start.Ui;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {

    /**
     * Set by each test before openSettings is called; openSettings starts its taps from this
     * screen and passes it to Ui.next.
     */
    private NewMainActivity main;

    @Before
    public void setUp() {
        Ui.backend();
    }

    @Test
    public void settingsClearTheCacheAndLogOut() {
        // The session must exist before the main screen opens, so the settings page starts logged
        // in and the later isLogined check has a login to clear.
        DealLiveTest.logInAsStrategyMember();
        main = Ui.open(NewMainActivity.class);
        Activity settings = openSettings();
        Ui.shoot(settings, "settings");
        settings.findViewById(R.id.ll_clean_cache).performClick();
        assertEquals("清理缓存成功", ShadowToast.getTextOfLatestToast());
        // Logout asks for confirmation first; the stored login flag clears and the settings screen
        // finishes only after the positive button is tapped.
        settings.findViewById(R.id.ll_login_out).performClick();
        confirm();
        assertFalse(SharePrefConfig.isLogined(settings));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void pushSwitchesAreStoredOnceConfirmed() {
        main = Ui.open(NewMainActivity.class);
        main.findViewById(R.id.ll_push_setting).performClick();
        Activity push = Ui.next(main);
        // One tap toggles the switch; nothing is stored until the title bar's save button is
        // tapped and its dialog is confirmed.
        push.findViewById(R.id.cb_waihui_switch).performClick();
        Ui.shoot(push, "push-settings");
        // The title bar ignores a tap within 200 ms of the one before.
        Ui.settle();
        push.findViewById(R.id.widget_title_bar_icn_r2).performClick();
        confirm();
        boolean[] stored = SharePrefConfig.getPushSetting(push);
        assertTrue(stored[0]);
        assertFalse(stored[1]);
        assertTrue(push.isFinishing());
    }

    @Test
    public void feedbackIsStoredByTheBackendAndAnEmptyOneIsNotSent() {
        main = Ui.open(NewMainActivity.class);
        main.findViewById(R.id.ll_feedback).performClick();
        Activity feedback = Ui.next(main);
        // Counted before sending so the final check shows exactly one record was added: the empty
        // send stored nothing, and the filled one stored its text at index before.
        int before = Store.all("feedback").size();
        feedback.findViewById(R.id.btn_sent).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.et_suggest_content)).setText("行情页希望增加夜间模式");
        Ui.shoot(feedback, "feedback");
        feedback.findViewById(R.id.btn_sent).performClick();
        // The submission completes later, so the test waits for the success toast before reading
        // the store.
        Ui.until(() -> "提交成功,感谢你的反馈".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before + 1, Store.all("feedback").size());
        assertEquals("行情页希望增加夜间模式", Store.all("feedback").get(before).optString("content"));
    }

    @Test
    public void aboutFindsNoUpdateAndShowsTheDeclaration() {
        main = Ui.open(NewMainActivity.class);
        main.findViewById(R.id.ll_about_us).performClick();
        Activity about = Ui.next(main);
        Ui.shoot(about, "about");
        about.findViewById(R.id.ll_update).performClick();
        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
        about.findViewById(R.id.ll_declaration).performClick();
        assertTrue(Ui.next(about) instanceof DeclarationActivity);
    }

    /** A member who has just registered has no member data stored; the main screen closing and the logout both pass over its push tags. */
    @Test
    public void aMemberWhoHasJustRegisteredLogsOut() {
        AccountTest.logIn(90001, "newbie90001", "13712390001");
        ActivityController<NewMainActivity> home = Robolectric.buildActivity(NewMainActivity.class).setup();
        // Waits for the main screen to load the member type, so the teardown below runs on a fully
        // started screen.
        Ui.until(() -> NewMainActivity.memberType != null);
        main = home.get();
        Activity settings = openSettings();
        // The main screen is destroyed before logout, so both its own teardown and the logout run
        // with no member data stored.
        home.pause().stop().destroy();
        settings.findViewById(R.id.ll_login_out).performClick();
        confirm();
        assertFalse(SharePrefConfig.isLogined(settings));
        assertTrue(settings.isFinishing());
    }

    /** Mine tab, then its settings button. */
    private Activity openSettings() {
        ((CMenuBarView) main.findViewById(R.id.tabbar)).getChildAt(3).performClick();
        // Lets the tab switch finish, so the mine fragment can be found by its tag under
        // FragMain's child fragment manager.
        Ui.settle();
        Fragment mine = ((FragMain) main.getSupportFragmentManager().findFragmentById(R.id.ll_home))
                .getChildFragmentManager().findFragmentByTag(FragMineNew.TAG);
        mine.getView().findViewById(R.id.iv_setting).performClick();
        return Ui.next(main);
    }

    private static void confirm() {
        // Fails the test if the latest dialog is not showing, then taps its positive button;
        // callers rely on this to accept the logout and the push save.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.custom_dialog_positive).performClick();
    }
}
