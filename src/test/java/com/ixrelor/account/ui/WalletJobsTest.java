/*
 * Robolectric tests run the wallet screens against the backend replacement, with a user seeded
 * through AccountJobsTest.logIn. The withdrawal helper opens the wallet, waits for the balance
 * text and follows its first row to the withdrawal screen. The tests pick amounts by row index and
 * check the toasts, the balances shown and stored, and the detail list. A last test opens the
 * screens that start empty and looks for their placeholder text.
 */
package com.ixrelor.account.ui;

import static com.ixrelor.account.ui.AccountJobsTest.clickRow;
import static com.ixrelor.account.ui.AccountJobsTest.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static start.Ui.click;
import static start.Ui.text;
import static start.Ui.untilToast;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Store;
import cn.brirevio.artist.R;
import start.Ui;

/** The modular app's wallet jobs (N6): balance, withdrawal, detail; the empty pages. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

    @Before
    public void setUp() {
        Ui.backend();
    }

    /** Opens the withdrawal page from the wallet. */
    private static Activity withdrawal(String balance) {
        // Waiting for the balance text makes sure the wallet has loaded before its first row opens
        // the withdrawal screen.
        Activity wallet = Ui.open(WalletAct.class);
        Ui.until(() -> balance.equals(text(wallet, R.id.tv_user_balance_value)));
        clickRow(wallet, R.id.recyclerView, 0);
        return Ui.next(wallet);
    }

    @Test
    public void withdrawPartOfTheWalletAndSeeItInTheDetail() {
        logIn(30001, "13700000101", 80, "pay30001@mail.example");
        Activity withdraw = withdrawal("80.00");
        assertEquals("pay30001@mail.example", text(withdraw, R.id.tv_zfb_account));
        // Row 2 is a 50 amount: from a balance of 80 it leaves "30.00" and shows as "-50.00" in
        // the detail.
        clickRow(withdraw, R.id.recyclerView, 2);
        click(withdraw, R.id.btn_withdrawal);
        untilToast("提现申请已提交");
        Ui.until(() -> "30.00".equals(text(withdraw, R.id.tv_user_balance_value)));

        click(withdraw, R.id.tv_wallet_detail);
        Activity detail = Ui.next(withdraw);
        RecyclerView rows = detail.findViewById(R.id.recyclerView);
        Ui.until(() -> rows.getChildCount() == 1);
        assertEquals("提现到支付宝", ((TextView) rows.getChildAt(0).findViewById(R.id.account_row_name)).getText().toString());
        assertEquals("-50.00", ((TextView) rows.getChildAt(0).findViewById(R.id.account_row_value)).getText().toString());
    }

    @Test
    public void withdrawalAboveTheBalanceOrWithoutAlipayIsRefused() {
        logIn(30002, "13700000102", 20, "");
        Activity withdraw = withdrawal("20.00");
        click(withdraw, R.id.btn_withdrawal);
        // With no amount chosen, the refusal toast is shown at once.
        assertEquals("请选择提现金额", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        clickRow(withdraw, R.id.recyclerView, 0);
        click(withdraw, R.id.btn_withdrawal);
        // Row 0 is chosen but the user has no Alipay account, so the backend refuses.
        untilToast("请先绑定支付宝账号");

        // The Alipay account is set straight on the stored row, so the next attempt fails only on
        // the amount: 50 against a balance of 20.
        backend.Json.put(Store.find("acct_users", "member_uuid", 30002), "alipay_account", "13700000102");
        clickRow(withdraw, R.id.recyclerView, 2);
        click(withdraw, R.id.btn_withdrawal);
        untilToast("余额不足");
        // The stored balance stays 20.0 after the refusal.
        assertEquals(20.0, Store.find("acct_users", "member_uuid", 30002).optDouble("balance"), 1e-9);
    }

    @Test
    public void pagesWithNothingYetSayIt() {
        assertTrue(hasText(Ui.open(CouponsAct.class), "暂无优惠券"));
        assertTrue(hasText(Ui.open(OrderInfoAct.class), "暂无订单"));
        assertTrue(hasText(Ui.open(SubscriptionAct.class), "暂无订阅"));
        assertTrue(hasText(Ui.open(IntegralAct.class), "暂无积分记录"));
        assertTrue(hasText(Ui.open(CompetitionAct.class), "暂无比赛"));
        assertTrue(hasText(Ui.open(ManyCommunitiesAct.class), "暂无社区"));
    }

    /**
     * hasText searches the whole window for a view whose text equals text exactly.
     */
    static boolean hasText(Activity a, String text) {
        return AccountJobsTest.findText(a.getWindow().getDecorView(), text) != null;
    }
}
