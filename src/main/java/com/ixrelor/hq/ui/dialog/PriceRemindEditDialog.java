/*
 * Builds a form with three radio conditions and a decimal number field inside an AlertDialog. The
 * radio ids double as the condition codes, so the checked id goes straight into MenuBean.type. On
 * 确定 an empty field only shows a toast; otherwise the listener gets a new bean holding the type
 * and the raw text.
 */
package com.ixrelor.hq.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.ixrelor.base.bean.MenuBean;

/**
 * 修改一条提醒：选条件（type 36 价格涨到，37 价格跌到，38 日涨幅达到）并填数值，
 * “确定”交出 MenuBean（type 为条件，text 为数值）。
 */
public class PriceRemindEditDialog extends MenuDialog {

    public interface Listener {
        void onConfirm(MenuBean menuBean);
    }

    private static final String[] CONDITIONS = {"价格涨到", "价格跌到", "日涨幅达到（%）"};

    private PriceRemindEditDialog(Builder b) {
        Context context = b.context;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // Converts 20 dp to pixels: at density 2 this is 40 px, with half of that at the top.
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        content.setPadding(pad, pad / 2, pad, 0);
        RadioGroup conditions = new RadioGroup(context);
        for (int i = 0; i < CONDITIONS.length; i++) {
            RadioButton option = new RadioButton(context);
            // Ids start at 36, so the buttons get 36, 37 and 38 in CONDITIONS order, and
            // reordering the array changes the codes.
            option.setId(36 + i);
            option.setText(CONDITIONS[i]);
            conditions.addView(option);
        }
        // Preselects the first condition (36), so confirming without touching the radios still
        // sends a condition type.
        conditions.check(36);
        EditText value = new EditText(context);
        value.setHint("提醒数值");
        value.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        content.addView(conditions);
        content.addView(value);
        dialog = new AlertDialog.Builder(context)
                .setTitle("修改提醒")
                .setView(content)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, w) -> {
                    if (TextUtils.isEmpty(value.getText())) {
                        Toast.makeText(context, "设置提醒相数值不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    MenuBean bean = new MenuBean();
                    bean.type = conditions.getCheckedRadioButtonId();
                    // The text is passed as typed, without parsing.
                    bean.text = value.getText().toString();
                    b.listener.onConfirm(bean);
                })
                .create();
    }

    public static class Builder extends MenuDialog.Builder<Listener, PriceRemindEditDialog> {
        public Builder(Context context) {
            super(context);
        }

        @Override
        public PriceRemindEditDialog build() {
            return new PriceRemindEditDialog(this);
        }
    }
}
