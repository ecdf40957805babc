/*
 * Connects both reminder pages to KLineModel. Reads and writes report through PriceRemindView
 * callbacks, whose defaults forward to each other. symbol remembers the last symbol whose price
 * was requested so it can be refreshed later. Every failure goes to fail, which shows the message
 * and ends loading.
 */
package com.ixrelor.hq.mvp.presenter;

import com.ixrelor.base.mvp.BasePresenter;
import com.ixrelor.hq.mvp.model.KLineModel;
import com.ixrelor.hq.mvp.view.PriceRemindView;

/**
 * 价格提醒的增删改查（按当前用户，服务端在行情穿过设定值时触发并移入历史）与品种最新价。
 * type 1 价格、2 日涨跌幅；direction 0 涨、1 跌。
 */
public class PriceRemindPresenter extends BasePresenter<PriceRemindView, Object> {
    private final KLineModel api = new KLineModel();
    /**
     * Set only by requestLastPrice. null means no price has been requested yet.
     */
    private String symbol;

    /** 全部提醒 */
    public void loadRemindList() {
        // A null symbol asks for all of the current user's reminders.
        api.loadReminds(null).subscribe(list -> {
            if (view == null) return;
            view.showRemindInfos(list);
            view.onLoadFinished();
        }, this::fail);
    }

    /** 一个品种的提醒 */
    public void requestRemindList(String symbol) {
        api.loadReminds(symbol).subscribe(list -> {
            if (view != null) view.showRemindList(list);
        }, this::fail);
    }

    public void requestLastPrice(String symbol) {
        this.symbol = symbol;
        api.loadLastPrice(symbol).subscribe(info -> {
            if (view == null) return;
            view.updateLastPrice(info);
            // Quotes are subscribed only after the last price has been shown.
            view.subscribeQuote();
        }, this::fail);
    }

    /** 新提醒保存后：重取最新价，提醒随之重取。 */
    public void refreshRemindState() {
        // Does nothing until requestLastPrice has run at least once.
        if (symbol != null) requestLastPrice(symbol);
    }

    public void addRemind(String symbol, int type, int direction, String value) {
        // A null id makes saveRemind use the add path, and the new reminder's id is passed on.
        api.saveRemind(null, symbol, type, direction, value).subscribe(id -> {
            if (view != null) view.onRemindSaved(id);
        }, this::fail);
    }

    public void updateRemind(String symbol, int type, int direction, String id, String value) {
        api.saveRemind(id, symbol, type, direction, value).subscribe(saved -> {
            if (view != null) view.onRemindUpdated();
        }, this::fail);
    }

    public void deleteRemind(String id, String symbol) {
        api.deleteRemind(id).subscribe(body -> {
            if (view != null) view.onDeleteSuccess();
        }, this::fail);
    }

    private void fail(Throwable e) {
        if (view == null) return;
        view.showMessage(e.getMessage());
        // Loading is ended on failure too, so a spinner stops even on screens whose success path
        // never calls onLoadFinished.
        view.onLoadFinished();
    }
}
