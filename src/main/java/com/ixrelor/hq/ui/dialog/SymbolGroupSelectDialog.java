/*
 * Each show() rebuilds the visible groups, the preticks and a new AlertDialog from the current
 * symbol and group list, and first dismisses any dialog still open. The group list is the one set
 * through setSymbol or setGroups, or ClassOptionalDao.getAllGroups() when that is null. The groups
 * that already hold the symbol come from ClassOptionalCache. Ticks live in a local array indexed
 * like the filtered list, and 确定 joins the ticked ids into the string the listener receives.
 * refresh() switches back to the local groups and redraws only while a dialog is open.
 */
package com.ixrelor.hq.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import com.ixrelor.hq.bean.GroupBean;
import com.ixrelor.hq.dao.ClassOptionalCache;
import com.ixrelor.hq.dao.ClassOptionalDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 把一个品种加入自选分组：列出本地分组（"内盘"、"外盘" 按品种自动归入，不列出），已含该品种的分组
 * 预先勾选，新品种预先勾选第一个分组；"确定" 交出所勾分组的编号（逗号分隔），"新建分组" 交给监听者。
 * 每次显示时按当前的品种与分组重建。
 */
public class SymbolGroupSelectDialog {

    /** 各页按自己的叫法覆盖其中一组方法；未覆盖的方法转给同义的另一个。 */
    public abstract static class Listener {
        /** 点了“新建分组”。 */
        public void onAddGroup() {
            // Chain: onAddGroup calls onCreateGroup, which calls onCancel, so a subclass that
            // overrides any one of the three sees 新建分组.
            onCreateGroup();
        }

        public void onCreateGroup() {
            onCancel();
        }

        public void onCancel() {
        }

        /** 点了“确定”：ids 为所勾分组的编号，逗号分隔。 */
        public void onGroupSelected(String symbol, String ids) {
            // Chain: onGroupSelected calls onConfirm, which calls onSelectGroup; the last takes
            // the arguments swapped, as (ids, symbol).
            onConfirm(symbol, ids);
        }

        public void onConfirm(String symbol, String ids) {
            onSelectGroup(ids, symbol);
        }

        public void onSelectGroup(String ids, String symbol) {
        }
    }

    public abstract static class Callback extends Listener {
    }

    public abstract static class OnGroupSelectListener extends Listener {
    }

    private final Context context;
    private final Listener listener;
    private String symbol;
    private List<GroupBean> groups;
    private AlertDialog dialog;

    private SymbolGroupSelectDialog(Builder b) {
        context = b.context;
        listener = b.listener;
        symbol = b.symbol;
    }

    public void show() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        List<GroupBean> shown = new ArrayList<>();
        for (GroupBean g : groups != null ? groups : ClassOptionalDao.getAllGroups()) {
            if (!"内盘".equals(g.getName()) && !"外盘".equals(g.getName())) shown.add(g);
        }
        // Groups are matched by getId(), not by object identity, so cached groups tick the listed
        // groups with the same id.
        List<GroupBean> having = ClassOptionalCache.getFavoriteGroups(symbol);
        String[] names = new String[shown.size()];
        boolean[] checked = new boolean[shown.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = shown.get(i).getName();
            for (GroupBean g : having) checked[i] |= g.getId() == shown.get(i).getId();
        }
        // Example: a symbol that is in no group preticks only the first listed group; with no
        // listed groups nothing is preticked.
        if (having.isEmpty() && checked.length > 0) checked[0] = true;
        dialog = new AlertDialog.Builder(context)
                .setTitle("添加到自选分组")
                .setMultiChoiceItems(names, checked, (d, which, isChecked) -> checked[which] = isChecked)
                .setNegativeButton("新建分组", (d, w) -> listener.onAddGroup())
                .setPositiveButton("确定", (d, w) -> {
                    StringBuilder ids = new StringBuilder();
                    for (int i = 0; i < checked.length; i++) {
                        // Example: ticked groups with ids 3 and 7 give "3,7", because the
                        // separator is added only after the first id.
                        if (checked[i]) ids.append(ids.length() > 0 ? "," : "").append(shown.get(i).getId());
                    }
                    // With nothing ticked, a toast appears instead of the listener being called.
                    if (ids.length() == 0) showError("请选择分组");
                    else listener.onGroupSelected(symbol, ids.toString());
                })
                .create();
        dialog.show();
    }

    public void showDialog() {
        show();
    }

    public void show(String symbol, List<GroupBean> groups) {
        setSymbol(symbol, groups);
        show();
    }

    /** groups 为 null 时显示本地分组。 */
    public void setSymbol(String symbol, List<GroupBean> groups) {
        this.symbol = symbol;
        this.groups = groups;
    }

    public void refresh(String symbol, List<GroupBean> groups) {
        setSymbol(symbol, groups);
    }

    public void setGroups(List<GroupBean> groups) {
        this.groups = groups;
    }

    /** 改用本地分组（如新建分组之后）。 */
    public void refresh() {
        // Null makes the next show() load the local groups again.
        groups = null;
        if (dialog != null && dialog.isShowing()) show();
    }

    public void refreshGroups() {
        refresh();
    }

    public void reset() {
        refresh();
    }

    public void showError(String msg) {
        if (msg != null) Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public void showMessage(String msg) {
        showError(msg);
    }

    public static class Builder {
        private final Context context;
        private Listener listener;
        private String symbol;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(Listener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setCallback(Callback callback) {
            return setListener(callback);
        }

        public Builder setSymbol(String symbol) {
            this.symbol = symbol;
            return this;
        }

        public SymbolGroupSelectDialog build() {
            return new SymbolGroupSelectDialog(this);
        }
    }
}
