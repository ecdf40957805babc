/*
 * Shows a drop-down list of demo accounts under an anchor view, one row per account, and puts the
 * selected icon on the rows whose margin id equals the builder's marginId. The Builder collects
 * the context, current marginId, accounts and listener. The private constructor builds every row
 * at once, so later changes to the accounts do not reach a built popup, while the listener is read
 * from the builder on each tap. Tapping a row dismisses the window before the listener gets that
 * row's account.
 */
package com.ixrelor.demotrade.ui.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixrelor.demotrade.AppResources;
import com.ixrelor.demotrade.bean.BindDemoAccountInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 标题下弹出的模拟账户列表，当前账户带勾；点一个账户即选中并收起。
 */
public class AccountSelectPopup {

    public interface OnAccountSelectListener {
        void onAccountSelect(BindDemoAccountInfo info);
    }

    private final PopupWindow window;

    private AccountSelectPopup(Builder b) {
        LinearLayout list = new LinearLayout(b.context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(b.context.getResources().getColor(AppResources.DemoTradeColors.white));
        // The last argument makes the window focusable; it spans the full width and is as tall as
        // its rows.
        window = new PopupWindow(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set so outside taps can dismiss the window; colour 0 keeps it
        // transparent.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setOutsideTouchable(true);
        // Converts 14 dp to pixels, e.g. density 3 gives 42 px of padding on every side.
        int pad = (int) (14 * b.context.getResources().getDisplayMetrics().density);
        // An empty list gives an empty popup; setAccounts must not be given null, since the loop
        // iterates the list directly.
        for (BindDemoAccountInfo info : b.accounts) {
            TextView row = new TextView(b.context);
            row.setText(info.getAccoutDesc() + "  " + info.getMarginId());
            row.setPadding(pad, pad, pad, pad);
            row.setGravity(Gravity.CENTER_VERTICAL);
            // With the default marginId of 0 and no account whose id is 0, no row is marked.
            row.setCompoundDrawablesWithIntrinsicBounds(0, 0, info.getMarginId() == b.marginId
                    ? AppResources.DemoTradeMipmaps.ic_account_be_selected : AppResources.DemoTradeMipmaps.ic_account_unselected, 0);
            row.setOnClickListener(v -> {
                // Dismissing first means the popup is already closed whatever the listener does.
                window.dismiss();
                if (b.listener != null) b.listener.onAccountSelect(info);
            });
            list.addView(row);
        }
    }

    public boolean isShowing() {
        return window.isShowing();
    }

    public void show(View anchor) {
        window.showAsDropDown(anchor);
    }

    public static class Builder {
        private final Context context;
        /**
         * Stays 0 when setMarginId is never called.
         */
        private long marginId;
        private List<BindDemoAccountInfo> accounts = new ArrayList<>();
        private OnAccountSelectListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMarginId(long marginId) {
            this.marginId = marginId;
            return this;
        }

        public Builder setAccounts(List<BindDemoAccountInfo> accounts) {
            this.accounts = accounts;
            return this;
        }

        public Builder setOnAccountSelectListener(OnAccountSelectListener listener) {
            this.listener = listener;
            return this;
        }

        public AccountSelectPopup build() {
            return new AccountSelectPopup(this);
        }
    }
}
