/*
 * Robolectric tests for the Me-tab fragments and the pages they open. Most tests first log in a
 * member through AccountJobsTest.logIn, then host a fragment with host() or open an activity with
 * Ui.open. They drive views, wait with Ui.until or untilToast, and check the results. They assert
 * on shown texts, on intents taken from the Robolectric shadows, and on rows read back through
 * Store. setUp calls Ui.backend before every test.
 */
package com.ixrelor.account.ui;

import static com.ixrelor.account.ui.AccountJobsTest.clickText;
import static com.ixrelor.account.ui.AccountJobsTest.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.Ui.click;
import static start.Ui.text;
import static start.Ui.untilToast;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.ixrelor.account.ui.frag.FindFrag;
import com.ixrelor.account.ui.frag.SettingFrag;
import com.ixrelor.account.ui.frag.ZdUsFrag;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import backend.Store;
import cn.brirevio.artist.R;
import start.Ui;

/** The modular app's Me tab (N7) and the pages it opens: sign-in, member centre, feedback, downloads. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    /**
     * Runs before each test, so every test begins from whatever state Ui.backend sets up.
     */
    @Before
    public void setUp() {
        Ui.backend();
    }

    /** The fragment in a plain host, as MainActivity hosts its tabs. */
    private static FragmentActivity host(Fragment fragment) {
        // setup() takes the bare activity through create, start and resume, so a fragment can be
        // committed to a live host.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow runs the transaction at once instead of posting it, so the fragment's view
        // exists when host returns; android.R.id.content is the window's content container.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        Ui.settle();
        return host;
    }

    @Test
    public void meTabShowsTheUserAndSignsInForPoints() {
        // Logs in member 40001 with no points, so the header is expected to show zero points and
        // the nickname built from that id.
        logIn(40001, "13700000201", 0, "");
        FragmentActivity host = host(new SettingFrag());
        Ui.until(() -> "积分 0".equals(text(host, R.id.tv_user_integral)));
        assertEquals("用户40001", text(host, R.id.tv_user_nick));

        // The first tap signs in and the shown points go from 0 to 10; a second tap the same day
        // only gets the already-signed-in toast.
        click(host, R.id.ll_single);
        untilToast("签到成功，积分+10");
        Ui.until(() -> "积分 10".equals(text(host, R.id.tv_user_integral)));
        click(host, R.id.ll_single);
        untilToast("今日已签到");

        // getNextStartedActivity removes the intent it returns, so the next call sees only the
        // activity started by the next click.
        RecyclerView menus = host.findViewById(R.id.setting_menu_recyclerView);
        menus.getChildAt(0).performClick();
        assertEquals(WalletAct.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        RecyclerView funcs = host.findViewById(R.id.recyclerView1);
        // Waits for the function grid to hold its two items before tapping the first one.
        Ui.until(() -> funcs.getChildCount() == 2);
        funcs.getChildAt(0).performClick();
        assertEquals(IntegralAct.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedOutMeTabAsksForLogin() {
        // With no logIn call, the tab shows the logged-out nickname and starts LoginActivity by
        // itself.
        FragmentActivity host = host(new SettingFrag());
        Ui.until(() -> "未登录".equals(text(host, R.id.tv_user_nick)));
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pointTasksOpenTheTaskPage() {
        logIn(40002, "13700000202", 0, "");
        FragmentActivity host = host(new SettingFrag());
        // The left icon is clicked only after it turns visible, once the logged-in header has
        // loaded.
        Ui.until(() -> host.findViewById(R.id.iv_left).getVisibility() == android.view.View.VISIBLE);
        click(host, R.id.iv_left);
        Intent task = shadowOf(host).getNextStartedActivity();
        assertEquals(PointTaskAct.class.getName(), task.getComponent().getClassName());
        assertEquals("http://app.api.example/account/page/tasks", task.getStringExtra("url"));
    }

    @Test
    public void feedbackIsSentWithAPicture() throws Exception {
        logIn(40003, "13700000203", 0, "");
        // Grants camera and storage permissions up front, so choosing a picture is not held up by
        // a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Writes a 40x30 PNG into the cache dir to act as the picture the gallery returns.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity feedback = Ui.open(FeedbackActivity.class);
        ((EditText) feedback.findViewById(R.id.et_suggest_content)).setText("K线能否加上成交量");
        click(feedback, R.id.iv_add);
        clickText(ShadowDialog.getLatestDialog(), "从相册选择");
        Intent pick = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // receiveResult hands the file Uri back to the feedback page as if the user had picked it
        // in the gallery.
        shadowOf(feedback).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        click(feedback, R.id.btn_sent);
        untilToast("感谢您的反馈");
        assertTrue(feedback.isFinishing());
        // The stored feedback row for member 40003 must hold the typed text, and a non-empty
        // img_requestid shows the picture went with it.
        JSONObject row = Store.find("acct_feedback", "member_uuid", 40003);
        assertEquals("K线能否加上成交量", row.optString("content"));
        assertFalse(row.optString("img_requestid").isEmpty());
    }

    @Test
    public void alternateDownloadsAreListed() {
        Activity downloads = Ui.open(AlternateDownloadActivity.class);
        // findFirst searches inside the pull-to-refresh view for its RecyclerView.
        RecyclerView list = AccountJobsTest.findFirst(downloads.findViewById(R.id.pull_to_refreshview), RecyclerView.class);
        Ui.until(() -> list.getChildCount() == 2);
        assertTrue(WalletJobsTest.hasText(downloads, "备用安装包"));
    }

    @Test
    public void simpleMeTabAndFindTab() {
        logIn(40004, "13700000204", 0, "");
        FragmentActivity us = host(new ZdUsFrag());
        RecyclerView menus = us.findViewById(R.id.recyclerView);
        Ui.until(() -> menus.getChildCount() == 2);
        assertEquals("用户40004", text(us, R.id.tv_nick_name));
        menus.getChildAt(0).performClick();
        assertEquals(AboutUsActivity.class.getName(), shadowOf(us).getNextStartedActivity().getComponent().getClassName());
        // taken off and put back, the tab builds its list again
        Fragment tab = us.getSupportFragmentManager().getFragments().get(0);
        us.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
        us.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
        RecyclerView again = us.findViewById(R.id.recyclerView);
        Ui.until(() -> again.getChildCount() == 2);

        FindFrag find = new FindFrag();
        FragmentActivity findHost = host(find);
        // shadowOfWeb is null until the fragment's WebView exists, so both checks wait for the
        // find page URL to be loaded.
        Ui.until(() -> shadowOfWeb(find) != null && shadowOfWeb(find).contains("account/page/find?&"));
        assertTrue(shadowOfWeb(find).contains("member_uuid=40004"));
        // a link to another site leaves the page, with its bridge, for the browser
        String page = shadowOfWeb(find);
        android.webkit.WebView web = AccountJobsTest.findFirst(find.getView(), android.webkit.WebView.class);
        // shouldOverrideUrlLoading returning true, with the last loaded URL unchanged, shows the
        // outside link was not loaded in the WebView; an ACTION_VIEW intent for it is expected
        // instead.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://elsewhere.example/page"));
        assertEquals(page, shadowOfWeb(find));
        Intent out = shadowOf(findHost).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("http://elsewhere.example/page", out.getDataString());
    }

    /**
     * Returns the URL last loaded by the first WebView that findFirst finds under the fragment's
     * view, or null when it finds none.
     */
    private static String shadowOfWeb(FindFrag find) {
        android.webkit.WebView web = AccountJobsTest.findFirst(find.getView(), android.webkit.WebView.class);
        return web == null ? null : shadowOf(web).getLastLoadedUrl();
    }
}
