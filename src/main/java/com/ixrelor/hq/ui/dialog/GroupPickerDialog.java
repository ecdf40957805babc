/*
 * Filters the builder's groups down to those a move may target and shows them as an unticked
 * multi-choice list. Results reach the caller through three listener callbacks. Ticks live in a
 * local boolean array indexed like the filtered list, so 确定 maps positions back to GroupBean
 * objects. Each show() rebuilds both lists from whatever the builder holds at that moment.
 */
package com.ixrelor.hq.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import com.ixrelor.hq.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 选出要移入的分组：列出给定分组中当前分组与 "内盘"、"外盘" 以外的，可多选；"新建分组" 与 "取消" 交给监听者。
 */
public class GroupPickerDialog {

    public interface OnGroupSelectListener {
        void onGroupsSelected(List<GroupBean> groups);

        void onAddGroup();

        void onCancel();
    }

    private final Builder b;

    private GroupPickerDialog(Builder b) {
        this.b = b;
    }

    public void show() {
        List<GroupBean> shown = new ArrayList<>();
        for (GroupBean g : b.groups) {
            // Example: groups with ids 1, 2 and 3, where 2 is named 内盘, and currentGroupId 1 leave
            // only group 3. An unset currentGroupId is 0, so a group with id 0 is then hidden as
            // well.
            if (g.getId() != b.currentGroupId && !"内盘".equals(g.getName()) && !"外盘".equals(g.getName())) shown.add(g);
        }
        String[] names = new String[shown.size()];
        boolean[] checked = new boolean[shown.size()];
        for (int i = 0; i < names.length; i++) names[i] = shown.get(i).getName();
        new AlertDialog.Builder(b.context)
                .setTitle("移动到分组")
                .setMultiChoiceItems(names, checked, (d, which, isChecked) -> checked[which] = isChecked)
                .setNeutralButton("取消", (d, w) -> b.listener.onCancel())
                .setNegativeButton("新建分组", (d, w) -> b.listener.onAddGroup())
                .setPositiveButton("确定", (d, w) -> {
                    List<GroupBean> selected = new ArrayList<>();
                    for (int i = 0; i < checked.length; i++) if (checked[i]) selected.add(shown.get(i));
                    // An empty selection only shows a toast and the listener is not called. The
                    // dialog still closes, as AlertDialog buttons do by default.
                    if (selected.isEmpty()) Toast.makeText(b.context, "请选择分组", Toast.LENGTH_SHORT).show();
                    else b.listener.onGroupsSelected(selected);
                })
                .show();
    }

    public static class Builder {
        private final Context context;
        private OnGroupSelectListener listener;
        private int currentGroupId;
        /**
         * Defaults to an empty list, so show() without setGroups lists nothing.
         */
        private List<GroupBean> groups = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(OnGroupSelectListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setCurrentGroupId(int currentGroupId) {
            this.currentGroupId = currentGroupId;
            return this;
        }

        public Builder setGroups(List<GroupBean> groups) {
            this.groups = groups;
            return this;
        }

        public GroupPickerDialog build() {
            return new GroupPickerDialog(this);
        }
    }
}
