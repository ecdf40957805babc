/*
 * Robolectric tests run the account screens against the backend replacement: register, login,
 * password reset and change, phone, email and Alipay binding, profile edits, logout and wallet
 * teardown. logIn seeds a backend user row and puts a matching user bean on the device, so screens
 * start logged in without going through login. SMS and email codes are read from Outbox by address
 * and purpose after waiting for them to arrive. The static helpers clickRow, findFirst, findText
 * and clickText are also used by the other account test classes.
 */
package com.ixrelor.account.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static start.Ui.click;
import static start.Ui.type;
import static start.Ui.untilToast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.ixrelor.account.AccountManager;
import com.ixrelor.account.bean.UserBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Json;
import backend.Outbox;
import backend.Store;
import cn.brirevio.artist.R;
import start.Ui;

/** The modular app's account jobs (N5) against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Before
    public void setUp() {
        // Every test starts the backend replacement before it opens any screen.
        Ui.backend();
    }

    /** Clicks row i of a list on the screen once it is laid out. */
    static void clickRow(Activity a, int listId, int i) {
        // clickRow waits until row i is laid out (childCount greater than i), clicks it, then
        // settles so the click's work runs before the caller checks anything.
        RecyclerView list = a.findViewById(listId);
        Ui.until(() -> list.getChildCount() > i);
        list.getChildAt(i).performClick();
        Ui.settle();
    }

    /** A user made in the backend and logged in on the device. */
    static UserBean logIn(long uuid, String mobile, double balance, String alipay) {
        // The token is derived from the uuid, so uuid 20001 gives "t20001", and the backend row
        // and device bean carry the same token.
        String token = "t" + uuid;
        // The stored password "abc123" is what the password screens check against, and the
        // nickname "用户" + uuid matches the bean's, e.g. "用户40001" asserted by the Me tab test.
        Store.insert("acct_users", Json.obj("member_uuid", uuid, "api_token", token, "mobile", mobile,
                "password", "abc123", "nick_name", "用户" + uuid, "sex", 0, "alipay_account", alipay,
                "balance", balance, "points", 0));
        // The bean mirrors the backend row's identity fields; setting it on AccountManager is what
        // makes the app count as logged in.
        UserBean u = new UserBean();
        u.setMember_uuid(uuid);
        u.setApi_token(token);
        u.setMobile(mobile);
        u.setNick_name("用户" + uuid);
        u.setAlipay_account(alipay);
        AccountManager.getInstance().setUserBean(u);
        return u;
    }

    static UserBean user() {
        return AccountManager.getInstance().getUser();
    }

    @Test
    public void registerWithSmsCodeLogsTheNewUserIn() {
        // TYPE_REGISTER puts the shared register/reset screen in register mode; opened without the
        // extra, as in the reset test, it resets the password.
        Activity reg = Ui.open(ForgotPassordOrRegisterAct.class,
                new Intent().putExtra(ForgotPassordOrRegisterAct.PAGE_TYPE_KEY, ForgotPassordOrRegisterAct.TYPE_REGISTER));
        type(reg, R.id.edit_phone, "13700000001");
        click(reg, R.id.send_sms_code);
        // The code lands in Outbox keyed by mobile and purpose, so the test waits for it before
        // typing it.
        Ui.until(() -> Outbox.last("13700000001", "register") != null);
        type(reg, R.id.edit_sms_code, Outbox.last("13700000001", "register"));
        type(reg, R.id.edit_password, "abc123");
        // A mismatched confirmation ("abc124") must be refused; the toast is read at once, so the
        // check runs before any request.
        type(reg, R.id.edit_confirm_password, "abc124");
        click(reg, R.id.btn_register_or_reset);
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());

        type(reg, R.id.edit_confirm_password, "abc123");
        click(reg, R.id.btn_register_or_reset);
        // The screen finishing is the sign that registration succeeded.
        Ui.until(reg::isFinishing);
        assertEquals("13700000001", user().getMobile());
        assertEquals("abc123", Store.find("acct_users", "mobile", "13700000001").optString("password"));
    }

    @Test
    public void loginByCodeRefusesAWrongCodeAndByPasswordWorks() {
        Activity login = Ui.open(LoginActivity.class);
        type(login, R.id.edit_phone, "13800138000");
        click(login, R.id.send_sms_code);
        Ui.until(() -> Outbox.last("13800138000", "login") != null);
        // In code mode the password field takes the code, and "000000x" is not the sent code, so
        // the backend refuses it asynchronously.
        type(login, R.id.edit_password, "000000x");
        click(login, R.id.btn_login);
        untilToast("验证码错误");
        assertFalse(AccountManager.getInstance().isLogin());

        // Switching the login type shows the forgot-password link and makes the field a password.
        click(login, R.id.tv_login_type);
        assertEquals(View.VISIBLE, login.findViewById(R.id.tv_forgot_password).getVisibility());
        type(login, R.id.edit_password, "abc123");
        click(login, R.id.btn_login);
        Ui.until(login::isFinishing);
        // 13800138000 with "abc123" is the seeded account with uuid 10001 and nickname "演示用户".
        assertEquals(10001, user().getMember_uuid());
        assertEquals("演示用户", user().getNick_name());
    }

    @Test
    public void thirdPartySignInReportsTheMissingClient() {
        Activity login = Ui.open(LoginActivity.class);
        click(login, R.id.wx_auth);
        // The toast is read at once and the screen stays open, so the missing WeChat client is
        // reported before any sign-in starts.
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void forgotPasswordSetsANewOne() {
        logIn(20001, "13700000002", 0, "");
        // The backend row stays but the device user is cleared, so the reset runs logged out.
        AccountManager.getInstance().setUserBean(null);
        Activity reset = Ui.open(ForgotPassordOrRegisterAct.class);
        type(reset, R.id.edit_phone, "13700000002");
        click(reset, R.id.send_sms_code);
        Ui.until(() -> Outbox.last("13700000002", "reset") != null);
        type(reset, R.id.edit_sms_code, Outbox.last("13700000002", "reset"));
        type(reset, R.id.edit_password, "new456");
        type(reset, R.id.edit_confirm_password, "new456");
        click(reset, R.id.btn_register_or_reset);
        Ui.until(reset::isFinishing);
        assertEquals("new456", Store.find("acct_users", "member_uuid", 20001).optString("password"));
    }

    @Test
    public void changingThePasswordChecksTheOldOne() {
        logIn(20002, "13700000003", 0, "");
        Activity change = Ui.open(ResetPasswordAct.class);
        type(change, R.id.edit_old_password, "bad123");
        type(change, R.id.edit_new_password, "new789");
        type(change, R.id.edit_new_confirm_password, "new789");
        click(change, R.id.btn_submit);
        // The old password is checked by the backend, so the toast is waited for rather than read
        // at once.
        untilToast("原密码错误");
        // Only the old password is retyped; the new-password fields keep "new789".
        type(change, R.id.edit_old_password, "abc123");
        click(change, R.id.btn_submit);
        Ui.until(change::isFinishing);
        assertEquals("new789", Store.find("acct_users", "member_uuid", 20002).optString("password"));
    }

    @Test
    public void newPhoneIsBoundAfterTheOldOneIsVerified() {
        logIn(20003, "13700000004", 0, "");
        Activity validate = Ui.open(PhoneValidationAct.class);
        // No phone is typed: the validation code goes to the logged-in mobile 13700000004.
        click(validate, R.id.send_sms_code);
        Ui.until(() -> Outbox.last("13700000004", "validate") != null);
        type(validate, R.id.edit_sms_code, Outbox.last("13700000004", "validate"));
        click(validate, R.id.btn_bind_now);
        Ui.until(validate::isFinishing);

        // Ui.next returns the bind screen that the validation screen started before finishing.
        Activity bind = Ui.next(validate);
        type(bind, R.id.edit_phone, "13700000005");
        click(bind, R.id.send_sms_code);
        Ui.until(() -> Outbox.last("13700000005", "bind") != null);
        // On the bind screen the code goes into the field with id edit_password.
        type(bind, R.id.edit_password, Outbox.last("13700000005", "bind"));
        click(bind, R.id.btn_bind);
        Ui.until(bind::isFinishing);
        assertEquals("13700000005", user().getMobile());
    }

    @Test
    public void emailAndAlipayAreBound() {
        logIn(20004, "13700000006", 0, "");
        Activity email = Ui.open(BindEmailAct.class);
        type(email, R.id.edit_email, "me@mail.example");
        click(email, R.id.send_sms_code);
        Ui.until(() -> Outbox.last("me@mail.example", "email") != null);
        type(email, R.id.edit_sms_code, Outbox.last("me@mail.example", "email"));
        click(email, R.id.btn_bind_now);
        Ui.until(email::isFinishing);
        assertEquals("me@mail.example", user().getEmail());

        Activity zfb = Ui.open(BindZFBAct.class);
        type(zfb, R.id.edit_zfb_account, "pay@mail.example");
        type(zfb, R.id.edit_zfb_name, "李四");
        click(zfb, R.id.btn_bind_now);
        // Without a code the bind is refused at once; the code is then sent to the account's
        // mobile, not to the Alipay account.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        click(zfb, R.id.send_sms_code);
        Ui.until(() -> Outbox.last("13700000006", "zfb") != null);
        type(zfb, R.id.edit_sms_code, Outbox.last("13700000006", "zfb"));
        click(zfb, R.id.btn_bind_now);
        Ui.until(zfb::isFinishing);
        assertEquals("pay@mail.example", user().getAlipay_account());
    }

    @Test
    public void profileNicknameGenderAndAreaAreSaved() {
        logIn(20005, "13700000007", 0, "");
        Activity info = Ui.open(SetUserInfoAct.class);
        // Rows 1, 2 and 3 are nickname, gender and area; each opens a dialog that is confirmed
        // with "确定".
        clickRow(info, R.id.recyclerView, 1);
        Dialog nameDialog = ShadowDialog.getLatestDialog();
        EditText input = findFirst(nameDialog.getWindow().getDecorView(), EditText.class);
        input.setText("小明");
        clickText(nameDialog, "确定");
        Ui.until(() -> "小明".equals(user().getNick_name()));

        clickRow(info, R.id.recyclerView, 2);
        Dialog gender = ShadowDialog.getLatestDialog();
        // Picker value 1 is saved as sex 2, as the wait below checks.
        findFirst(gender.getWindow().getDecorView(), NumberPicker.class).setValue(1);
        clickText(gender, "确定");
        Ui.until(() -> user().getSex() == 2);

        clickRow(info, R.id.recyclerView, 3);
        // The area dialog is confirmed unchanged, and its default is 北京 / 海淀, which reaches both
        // the device user and the backend row.
        clickText(ShadowDialog.getLatestDialog(), "确定");
        Ui.until(() -> "海淀".equals(user().getCity_title()));
        assertEquals("北京", Store.find("acct_users", "member_uuid", 20005).optString("province_title"));
        // Row 3 shows province and city joined by a space.
        Ui.until(() -> "北京 海淀".equals(((TextView) ((RecyclerView) info.findViewById(R.id.recyclerView))
                .getChildAt(3).findViewById(R.id.account_row_value)).getText().toString()));
    }

    @Test
    public void logoutFromTheSettings() {
        logIn(20006, "13700000008", 0, "");
        Activity settings = Ui.open(SettingAct.class);
        RecyclerView list = settings.findViewById(R.id.recyclerView);
        // The settings list has five rows; row 4, the last, logs out and finishes the screen
        // synchronously.
        Ui.until(() -> list.getChildCount() == 5);
        clickRow(settings, R.id.recyclerView, 4);
        assertTrue(settings.isFinishing());
        assertFalse(AccountManager.getInstance().isLogin());
    }

    @Test
    public void closingTheWalletBeforeItsTwoRequestsAnswer() {
        logIn(20007, "13700000009", 50, "");
        // The wallet is destroyed right after resuming, before its two requests answer; the test
        // passes if their late answers, run by settle, throw nothing.
        ActivityController<WalletAct> wallet = Robolectric.buildActivity(WalletAct.class).create().start().resume();
        wallet.pause().stop().destroy();
        Ui.settle();
        assertTrue(wallet.get().isDestroyed());
    }

    /**
     * findFirst searches depth-first, checking a view before its children, and returns the first
     * match or null; a null root also gives null.
     */
    static <T extends View> T findFirst(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = findFirst(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * clickText fails with the wanted text as the message when no view shows it, then clicks and
     * settles.
     */
    static void clickText(Dialog dialog, String text) {
        View v = findText(dialog.getWindow().getDecorView(), text);
        assertNotNull(text, v);
        v.performClick();
        Ui.settle();
    }

    /**
     * findText matches the whole text exactly, so "确定" does not match a longer label containing
     * it.
     */
    static View findText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
