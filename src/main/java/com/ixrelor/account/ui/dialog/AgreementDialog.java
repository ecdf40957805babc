/*
 * Shows a confirmation dialog built from the dialog_agreement layout, with a title, a checkbox,
 * two agreement links and an agree button. Every one of these reports to an OnActionListener whose
 * methods do nothing unless overridden. The Builder gathers the cancel flags, texts and listener
 * for the private constructor. The dialog itself neither opens the links nor checks the box before
 * confirming; those decisions are left to the listener.
 */
package com.ixrelor.account.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.brirevio.artist.R;

import com.ixrelor.base.config.AppConfig;

/**
 * 协议确认框：标题、说明、“我已阅读并同意《用户协议》和《免责声明》”勾选框（两个协议可点开）
 * 与同意按钮；各操作交给 OnActionListener。
 */
public class AgreementDialog extends Dialog {

    /** 协议全文页。 */
    public static final String AGREEMENT_URL = AppConfig.BASE_URL + "app/page/agreement";
    /**
     * Both URLs are fixed when the class loads, built from AppConfig.BASE_URL. They are only
     * handed to the listener, never opened here.
     */
    public static final String STATEMENT_URL = AppConfig.BASE_URL + "app/page/statement";

    public static class OnActionListener {
        public void onAgreementClick(String url) {
        }

        public void onStatementClick(String url) {
        }

        public void onCheckChanged(boolean isChecked) {
        }

        public void onConfirm() {
        }
    }

    private final CheckBox checkBox;

    private AgreementDialog(Builder b) {
        super(b.context);
        setContentView(R.layout.dialog_agreement);
        setCancelable(b.cancelable);
        setCanceledOnTouchOutside(b.canceledOnTouchOutside);
        // A missing listener is replaced by the do-nothing base class, so the view callbacks never
        // need null checks.
        OnActionListener listener = b.listener != null ? b.listener : new OnActionListener();
        ((TextView) findViewById(R.id.agreement_title)).setText(b.title);
        TextView agreement = findViewById(R.id.agreement_link);
        // The link text and button text change only when the builder set them; otherwise the
        // layout's own text stays.
        if (b.readerAgreementText != null) agreement.setText(b.readerAgreementText);
        TextView confirm = findViewById(R.id.agreement_confirm);
        if (b.clickAgreementText != null) confirm.setText(b.clickAgreementText);
        checkBox = findViewById(R.id.agreement_check);
        // Calls to setChecked also reach onCheckChanged whenever they change the state, because
        // this listener is attached to the same checkbox.
        checkBox.setOnCheckedChangeListener((v, checked) -> listener.onCheckChanged(checked));
        agreement.setOnClickListener(v -> listener.onAgreementClick(AGREEMENT_URL));
        findViewById(R.id.agreement_statement_link).setOnClickListener(v -> listener.onStatementClick(STATEMENT_URL));
        confirm.setOnClickListener(v -> listener.onConfirm());
        // The width is 85% of the screen width in pixels, for example 918 px on a screen 1080 px
        // wide. The height follows the content.
        getWindow().setLayout((int) (b.context.getResources().getDisplayMetrics().widthPixels * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }

    public static class Builder {
        private final Context context;
        /**
         * Both cancel flags default to true, so back presses and outside taps close the dialog
         * unless the builder turns them off.
         */
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private String title;
        private String clickAgreementText;
        private String readerAgreementText;
        private OnActionListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /** 同意按钮上的字。 */
        public Builder setClickAgreementText(String text) {
            clickAgreementText = text;
            return this;
        }

        /** 用户协议链接上的字。 */
        public Builder setReaderAgreementText(String text) {
            readerAgreementText = text;
            return this;
        }

        public Builder setOnActionListener(OnActionListener listener) {
            this.listener = listener;
            return this;
        }

        public AgreementDialog build() {
            return new AgreementDialog(this);
        }
    }
}
