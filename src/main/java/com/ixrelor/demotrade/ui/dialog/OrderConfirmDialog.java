/*
 * Builds a non-cancellable alert telling the user an order was submitted, with text usually made
 * by createOrderInfo, and sends its two buttons to an OrderConfirmListener. The builder collects
 * the context, listener and content, and build creates the AlertDialog once. show only displays
 * that same dialog, so the content must be set before build.
 */
package com.ixrelor.demotrade.ui.dialog;

import android.content.Context;
import android.app.AlertDialog;

/**
 * 报单成功后的提示：委托的内容，“继续交易”（onConfirm）或“查看持仓”（cancel）。
 */
public class OrderConfirmDialog {

    /**
     * Callbacks for the two buttons: onConfirm for the positive "继续交易" button and cancel for the
     * negative "查看持仓" button.
     */
    public interface OrderConfirmListener {
        void onConfirm();

        void cancel();
    }

    private final AlertDialog dialog;

    private OrderConfirmDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }

    /** 一笔委托的说明；withStops 时带上止损、止盈价。 */
    public static String createOrderInfo(String entrustNo, String price, String amount, String stopLoss, String targetProfit, boolean withStops) {
        StringBuilder sb = new StringBuilder()
                .append("委托编号：").append(entrustNo)
                .append("\n委托价格：").append(price)
                .append("\n委托数量：").append(amount).append("手");
        // Without withStops, stopLoss and targetProfit are never read, so they may be null; with
        // it, StringBuilder appends a null value as the text "null".
        if (withStops) sb.append("\n止损价：").append(stopLoss).append("\n止盈价：").append(targetProfit);
        return sb.toString();
    }

    public static class OrderConfirmDialogBuilder {
        private final Context context;
        private OrderConfirmListener listener;
        private String content;

        public OrderConfirmDialogBuilder(Context context) {
            this.context = context;
        }

        public OrderConfirmDialogBuilder setListener(OrderConfirmListener listener) {
            this.listener = listener;
            return this;
        }

        public OrderConfirmDialogBuilder setContent(String content) {
            this.content = content;
            return this;
        }

        public OrderConfirmDialog build() {
            // setCancelable(false) stops the back key and outside taps from closing it, so the
            // user always leaves through a button. Content is read here at build time, but the
            // button lambdas read the builder's listener field when pressed, so a later
            // setListener still takes effect.
            return new OrderConfirmDialog(new AlertDialog.Builder(context)
                    .setTitle("委托已提交")
                    .setMessage(content)
                    .setCancelable(false)
                    .setPositiveButton("继续交易", (d, w) -> {
                        // With no listener the button only closes the dialog.
                        if (listener != null) listener.onConfirm();
                    })
                    .setNegativeButton("查看持仓", (d, w) -> {
                        if (listener != null) listener.cancel();
                    })
                    .create());
        }
    }
}
