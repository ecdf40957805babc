/*
 * Shows a modal drop-down list of period titles under an anchor view and passes the index of the
 * tapped row to a listener. The Builder collects the context, the period items and the listener.
 * build() copies the items' titles once, so items added to the list later do not appear in a
 * picker that is already built.
 */
package com.ixrelor.tradelive.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import com.ixrelor.tradelive.bean.MasterCategoryItemInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 统计周期选择：在锚点下方弹出周期列表，点选后回调其下标
 */
public class DayTypePicker {

    public interface OnSelectListener {
        void onSelect(int index);
    }

    private final ListPopupWindow popup;

    private DayTypePicker(Builder builder) {
        List<String> titles = new ArrayList<>();
        // A null item list gives an empty popup instead of an error.
        if (builder.dayTypes != null) {
            for (MasterCategoryItemInfo item : builder.dayTypes) titles.add(item.getTitle());
        }
        popup = new ListPopupWindow(builder.context);
        popup.setAdapter(new ArrayAdapter<>(builder.context, android.R.layout.simple_list_item_1, titles));
        popup.setModal(true);
        // position indexes titles, which keep dayTypes order, so the index maps back to the same
        // item; with no listener set, a tap does nothing here.
        popup.setOnItemClickListener((parent, view, position, id) -> {
            if (builder.listener != null) builder.listener.onSelect(position);
        });
    }

    public void show(View anchor) {
        // The anchor is set on every show, so one picker can open under different views.
        popup.setAnchorView(anchor);
        popup.show();
    }

    public void dismiss() {
        popup.dismiss();
    }

    public static class Builder {
        private final Context context;
        private List<MasterCategoryItemInfo> dayTypes;
        private OnSelectListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setDayTypes(List<MasterCategoryItemInfo> dayTypes) {
            this.dayTypes = dayTypes;
            return this;
        }

        public Builder setOnSelectListener(OnSelectListener listener) {
            this.listener = listener;
            return this;
        }

        public DayTypePicker build() {
            return new DayTypePicker(this);
        }
    }
}
