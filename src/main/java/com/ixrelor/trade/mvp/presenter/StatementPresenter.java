/*
 * Fetches the statement text and, in a separate call, confirms it; each result goes to view
 * callbacks only.
 */
package com.ixrelor.trade.mvp.presenter;

import com.ixrelor.trade.mvp.view.StatementView;

/** 当日结算单：取其文字，确认。 */
public class StatementPresenter extends TradeBasePresenter<StatementView> {

    public void loadStatement() {
        request(api().loadStatement(), content -> {
            // The same text goes to two callbacks, display first.
            view.showStatement(content);
            view.onContentReceived(content);
        });
    }

    public void confirmStatement() {
        request(api().confirmStatement(), msg -> {
            view.onConfirmResult(msg);
            view.onSubmitSuccess();
            view.onSuccess();
        }, e -> view.onSubmitFailed(e.getMessage()), null);
    }
}
