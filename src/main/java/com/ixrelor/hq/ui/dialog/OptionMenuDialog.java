/*
 * Builds a PopupWindow of text rows from the given MenuBeans above an anchor view and routes row
 * taps through select(). show() rebuilds the rows from the current items every time, so changes
 * made through setItems or to isOpen appear on the next show(). select() updates the flags, closes
 * the popup and then calls the listener with the menu type. buildItems also supplies the item
 * lists for the package's other menu dialogs.
 */
package com.ixrelor.hq.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixrelor.base.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 详情页底栏上方弹出的菜单，居中于给定的横坐标。type 100（画线工具）点一项即交给监听者；
 * 其他菜单为开关，点一项切换它的 isOpen（同时关掉其余项）后交给监听者。
 */
public class OptionMenuDialog {
    private static final String[] DRAW_TOOLS = {"直线", "射线", "轨道线", "水平线", "垂直线", "收盘价斐波纳契", "最高价/最低价斐波纳契", "自由尺", "清除画线"};
    private static final String[] FEATURES = {"相关因子", "相关文章"};

    public interface Listener {
        void onSelect(MenuBean bean, int type);
    }

    private final Context context;
    private final Listener listener;
    private final int type;
    private List<MenuBean> items;
    /**
     * Null until the first show(), and isShowing() treats that as not showing.
     */
    private PopupWindow popup;

    private OptionMenuDialog(Builder b) {
        context = b.context;
        listener = b.listener;
        type = b.type;
        items = b.items;
    }

    /** 100 画线工具（type 1～9），101 功能（1 相关因子，2 相关文章） */
    public static List<MenuBean> buildItems(Context context, int type) {
        return MenuDialogs.items(type == 100 ? DRAW_TOOLS : FEATURES);
    }

    public void setItems(List<MenuBean> items) {
        this.items = items;
    }

    public void show(View anchor, int centerX) {
        dismiss();
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        for (MenuBean item : items) {
            // Type 100 rows are plain text; every other type uses a checkable row whose tick
            // mirrors isOpen.
            int layout = type == 100 ? android.R.layout.simple_list_item_1 : android.R.layout.simple_list_item_checked;
            TextView row = (TextView) LayoutInflater.from(context).inflate(layout, content, false);
            row.setText(item.name);
            if (row instanceof CheckedTextView) ((CheckedTextView) row).setChecked(item.isOpen);
            row.setOnClickListener(v -> select(item));
            content.addView(row);
        }
        // The popup is focusable, has a background and is outside-touchable, so a tap outside it
        // or back closes it.
        popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popup.setOutsideTouchable(true);
        // Measuring before showing gives the content width, which is needed to centre the popup on
        // centerX.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Example: centerX 300 with a 200-pixel-wide menu puts the left edge at 200, and a centre
        // closer to the left than half the width clamps to 0. With BOTTOM gravity the y offset of
        // the anchor's height lifts the popup that far above the window bottom.
        popup.showAtLocation(anchor, Gravity.BOTTOM | Gravity.START, Math.max(0, centerX - content.getMeasuredWidth() / 2), anchor.getHeight());
    }

    private void select(MenuBean item) {
        if (type != 100) {
            // Read before the loop clears every flag, so tapping an open item closes it and
            // tapping another item leaves only that one open.
            boolean open = !item.isOpen;
            for (MenuBean other : items) other.isOpen = false;
            item.isOpen = open;
        }
        // The popup closes before the listener runs, so a listener that calls show() again is not
        // undone by this dismiss.
        dismiss();
        if (listener != null) listener.onSelect(item, type);
    }

    public boolean isShowing() {
        return popup != null && popup.isShowing();
    }

    public void dismiss() {
        if (isShowing()) popup.dismiss();
    }

    public static class Builder {
        private final Context context;
        private Listener listener;
        private List<MenuBean> items = new ArrayList<>();
        private int type;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(Listener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setItems(List<MenuBean> items) {
            this.items = items;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public OptionMenuDialog build() {
            return new OptionMenuDialog(this);
        }
    }
}
