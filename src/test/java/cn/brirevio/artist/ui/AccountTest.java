/*
 * Drives the login, registration, password and profile screens through Robolectric: it types into
 * fields and clicks buttons through the Ui helpers, then checks toasts, activity results, saved
 * preferences and the backend users table through Store. Tests that need an existing member either
 * insert a users row or mark one as logged in with logIn. Ui.until and untilToast wait for
 * asynchronous replies before anything is asserted.
 */
package cn.brirevio.artist.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.Ui.click;
import static start.Ui.type;
import static start.Ui.untilToast;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Outbox;
import backend.Store;
import cn.brirevio.artist.R;
import cn.brirevio.artist.config.SharePrefConfig;
import cn.brirevio.artist.utils.SharePrefUtils;
import start.Ui;

/** The old app's account jobs (A2) against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Application context, used to read the saved member id from the user_info preferences.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Ui.backend();
    }

    /**
     * Marks a member as logged in by writing name, phone and id straight into preferences,
     * skipping the login screen; ArticleTest imports it too, so its signature is shared.
     */
    static void logIn(int memberId, String name, String phone) {
        SharePrefConfig.saveUserInfo(RuntimeEnvironment.getApplication(), name, phone, null, memberId);
    }

    @Test
    public void registerByPhoneLogsInTheNewMember() {
        Activity login = Ui.open(LoginActivity.class);
        click(login, R.id.tv_register);
        Activity register = Ui.next(login);
        type(register, R.id.et_register_user_name, "newbie01");
        type(register, R.id.et_register_phone_or_email, "13712345678");
        click(register, R.id.tv_register_get_security_code);
        untilToast("验证码正在发送中");
        // The code is read from Outbox for the same phone and the register purpose, so the request
        // click above must come first.
        type(register, R.id.et_register_security_code, Outbox.last("13712345678", "register"));
        type(register, R.id.et_register_login_password, "abc123");
        type(register, R.id.et_register_confirm_password, "abc124");
        click(register, R.id.btn_register_now);
        // A mismatched confirmation is rejected at once on the client, so the latest toast is
        // checked without waiting.
        assertEquals("输入的密码不一致,请重新输入", ShadowToast.getTextOfLatestToast());

        type(register, R.id.et_register_confirm_password, "abc123");
        click(register, R.id.btn_register_now);
        Ui.until(register::isFinishing);
        // The new member's id must be above 2, since members 1 and 2 are the accounts the other
        // tests log in as, and the same id must be saved as the logged-in member.
        int id = Store.find("users", "member_mobile", "13712345678").optInt("member_id");
        assertTrue(id > 2);
        assertEquals(id, SharePrefUtils.getInt(app, "user_info", "member_id"));
    }

    @Test
    public void loginShowsTheNameOnTheMinePage() {
        Activity main = Ui.open(NewMainActivity.class);
        ViewGroup tabs = main.findViewById(R.id.tabbar);
        // Child 3 of the tab bar opens the mine page; settle lets the page switch finish before
        // the name view is read.
        tabs.getChildAt(3).performClick();
        Ui.settle();
        TextView name = main.findViewById(R.id.tv_user_name);
        assertEquals("请登录账号", name.getText().toString());
        name.performClick();
        Activity login = Ui.next(main);
        type(login, R.id.et_user_name, "demo@chartsite.example");
        type(login, R.id.et_user_pwd, "123456");
        click(login, R.id.btn_login);
        Ui.until(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());

        // A fresh main activity is opened so the name and member level shown must come from the
        // stored login, not from the first instance.
        Activity again = Ui.open(NewMainActivity.class);
        ((ViewGroup) again.findViewById(R.id.tabbar)).getChildAt(3).performClick();
        Ui.settle();
        assertEquals("demo", ((TextView) again.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_member_level).getVisibility());
    }

    @Test
    public void wrongPasswordIsRefusedAndThenNeedsThePictureCode() {
        Activity login = Ui.open(LoginActivity.class);
        type(login, R.id.et_user_name, "13900139000");
        click(login, R.id.btn_login);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_user_pwd, "wrong1");
        click(login, R.id.btn_login);
        untilToast("账号或密码错误");
        // After one failed attempt the picture-code row appears, so the next attempt with the
        // right password is still refused until the code from Outbox.picCode() is typed.
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_pic_code).getVisibility());

        type(login, R.id.et_user_pwd, "abc123");
        click(login, R.id.btn_login);
        untilToast("请输入图形验证码");
        type(login, R.id.et_register_confirm_code, Outbox.picCode());
        click(login, R.id.btn_login);
        Ui.until(login::isFinishing);
        // The phone used here belongs to member 2.
        assertEquals(2, SharePrefUtils.getInt(app, "user_info", "member_id"));
    }

    @Test
    public void thirdPartyLoginReportsTheMissingClients() {
        Activity login = Ui.open(LoginActivity.class);
        click(login, R.id.iv_wx_login);
        // No third-party client is present under Robolectric, so each button only shows an error
        // toast and the login screen stays open.
        assertEquals("微信的版本过低或没有安装微信客户端", ShadowToast.getTextOfLatestToast());
        click(login, R.id.iv_qq_login);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("未安装QQ客户端"));
        click(login, R.id.iv_sina_login);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Auth exception"));
        assertTrue(!login.isFinishing());
    }

    @Test
    public void forgotPasswordSetsANewOne() {
        // The member has only an email, so recovery goes through the email path.
        Store.insert("users", backend.Json.obj("member_id", 51, "user_name", "forgetful", "member_email",
                "lost@chartsite.example", "pwd", "old123"));
        Activity login = Ui.open(LoginActivity.class);
        click(login, R.id.tv_find_pwd);
        Activity confirm = Ui.next(login);
        type(confirm, R.id.et_phone_or_email_num, "lost@chartsite.example");
        click(confirm, R.id.btn_confirm_next);
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        click(confirm, R.id.btn_get_code);
        // The code is sent asynchronously, so the test waits until Outbox holds it before typing
        // it.
        Ui.until(() -> Outbox.last("lost@chartsite.example", "findpwd") != null);
        type(confirm, R.id.et_code, Outbox.last("lost@chartsite.example", "findpwd"));
        click(confirm, R.id.btn_confirm_next);

        Activity update = Ui.next(confirm);
        // When reached through recovery, the update screen hides the old-password row.
        assertEquals(View.GONE, update.findViewById(R.id.ll_old_pwd).getVisibility());
        type(update, R.id.et_new_pwd, "new123");
        type(update, R.id.et_confirm_new_pwd, "new123");
        click(update, R.id.btn_update_pwd);
        Ui.until(update::isFinishing);
        // The new password is checked in the stored users row, not by logging in again.
        assertEquals("new123", Store.find("users", "member_id", 51).optString("pwd"));
    }

    @Test
    public void changePasswordChecksTheOldOne() {
        Store.insert("users", backend.Json.obj("member_id", 50, "user_name", "changer", "member_mobile",
                "13600000050", "pwd", "old123"));
        logIn(50, "changer", "13600000050");
        Activity update = Ui.open(UpdatePwdActivity.class);
        type(update, R.id.et_old_pwd, "bad123");
        type(update, R.id.et_new_pwd, "new456");
        type(update, R.id.et_confirm_new_pwd, "new457");
        click(update, R.id.btn_update_pwd);
        // The new-password mismatch is caught before the old password is ever checked.
        assertEquals("输入新密码不一致", ShadowToast.getTextOfLatestToast());

        type(update, R.id.et_confirm_new_pwd, "new456");
        click(update, R.id.btn_update_pwd);
        untilToast("原密码错误");
        type(update, R.id.et_old_pwd, "old123");
        click(update, R.id.btn_update_pwd);
        Ui.until(update::isFinishing);
        assertEquals("new456", Store.find("users", "member_id", 50).optString("pwd"));
    }

    @Test
    public void profileIsShownAndSaved() {
        logIn(1, "demo", "13800138000");
        Activity edit = Ui.open(EditBaseInfoActivity.class);
        // Waits until the profile loaded from the backend fills the position field, so the save
        // does not race the load.
        Ui.until(() -> "交易员".equals(((EditText) edit.findViewById(R.id.et_position)).getText().toString()));
        type(edit, R.id.et_sign, "长线持有");
        click(edit, R.id.widget_title_bar_icn_r2);
        untilToast("保存成功");
        assertEquals("长线持有", Store.find("users", "member_id", 1).optString("sign"));
    }
}
