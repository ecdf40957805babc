/*
 * Backs the demo-account screen: a page contract plus a presenter that loads the user's bound
 * accounts, loads one account's margin figures, or creates demo accounts through
 * DemoTradePresenter. Account info that is fetched or created is stored in DemoTradeManager before
 * the view is touched. After that the presenter hides loading and shows the result. Every failure
 * goes through fail, which hides loading and toasts the error text. The view's default
 * subscribeQuote walks the hosting activity's fragments and asks each trade list page to renew its
 * quote subscriptions.
 */
package com.ixrelor.demotrade.contract;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.ixrelor.base.event.MessageEvent;
import com.ixrelor.base.mvp.BasePresenter;
import com.ixrelor.demotrade.DemoTradeManager;
import com.ixrelor.demotrade.bean.MarginLevelInfo;
import com.ixrelor.demotrade.bean.TbjBindAccountInfo;
import com.ixrelor.demotrade.mvp.DemoTradePresenter;
import com.ixrelor.demotrade.mvp.TradeContract;

/**
 * 模拟账户页：用户的账户、所选账户的资金、开户。
 */
public interface DemoTradeContract {

    interface AccountView {
        void showBindAccountInfo(TbjBindAccountInfo accountInfo);

        void showMarginInfo(MarginLevelInfo marginInfo);

        void showCreateAccountDialog();

        void onEvent(MessageEvent event);

        void showLoading();

        void hideLoading();

        void showToast(String msg);

        /** 让页内的持仓、挂单页重新订阅它们品种的行情；all 为 false 时只限当前可见的页。 */
        default void subscribeQuote(boolean all) {
            // Only a FragmentActivity has a fragment manager to walk, so any other implementer
            // makes this a no-op.
            if (!(this instanceof FragmentActivity)) return;
            for (Fragment f : ((FragmentActivity) this).getSupportFragmentManager().getFragments()) {
                // When all is false, fragments whose user-visible hint is false are skipped, so
                // only the tab on screen resubscribes.
                if (!all && !f.getUserVisibleHint()) continue;
                if (f instanceof TradeContract.TradeListView) ((TradeContract.TradeListView) f).subscribeSymbols();
                else if (f instanceof TradeContract.PendingView) ((TradeContract.PendingView) f).subscribeSymbols();
                else if (f instanceof TradeContract.View2) ((TradeContract.View2) f).cacheSymbols();
            }
        }
    }

    class AccountPresenter extends BasePresenter<AccountView, DemoTradePresenter> {

        public void loadBindAccountInfo() {
            view.showLoading();
            model.loadBindAccounts().subscribe(info -> {
                // This runs before the view null check, so the manager stays current even if the
                // page detached while the request ran.
                DemoTradeManager.getInstance().setBindAccountInfo(info);
                if (view == null) return;
                view.hideLoading();
                view.showBindAccountInfo(info);
            }, this::fail);
        }

        /**
         * This never calls showLoading; it only hides a spinner that an earlier call such as
         * loadBindAccountInfo showed.
         */
        public void loadMarginInfo(long marginId) {
            model.loadMarginInfo(marginId).subscribe(info -> {
                if (view == null) return;
                view.hideLoading();
                view.showMarginInfo(info);
            }, this::fail);
        }

        /** 与账户页的三个子页按位置对应。 */
        public String[] getTabTitles(MarginLevelInfo info) {
            // Titles are positional: CFD accounts get positions, pending orders and history, while
            // other accounts get positions, entrusts and deals.
            return info.isCFD() ? new String[]{"持仓", "挂单", "历史"} : new String[]{"持仓", "委托", "成交"};
        }

        /** 开差价合约与期货模拟账户各一个，开好后与取到账户一样显示。 */
        public void createDemoAccount() {
            view.showLoading();
            model.createAccounts().subscribe(info -> {
                DemoTradeManager.getInstance().setBindAccountInfo(info);
                if (view == null) return;
                view.hideLoading();
                view.showBindAccountInfo(info);
            }, this::fail);
        }

        /**
         * This is the shared error path for all three requests, so the spinner never stays up
         * after a failure.
         */
        private void fail(Throwable e) {
            if (view == null) return;
            view.hideLoading();
            view.showToast(e.getMessage());
        }
    }
}
