/*
 * Shows one group's saved symbols as a checkable, draggable list and lets the user delete them,
 * move them to other groups, create a group or reorder them. initView reads the group from the
 * fragment arguments, and lazyLoad then asks the presenter for that group's list, which comes back
 * through showOptionalList. Taps on the bottom views and on row children flip the adapter's
 * checked flags and refresh the select-all box and the delete count. Each reorder, by drag or by
 * the top button, hands the adapter's whole current order and the group id to presenter.saveSort.
 * Presenter results come back through removeItems and notifyDataRefresh, which post EventBus
 * messages.
 */
package com.ixrelor.hq.ui.frag;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixrelor.base.adapter.BaseRecyclerAdapter;
import com.ixrelor.base.adapter.holder.BaseViewHolder;
import com.ixrelor.base.callback.ItemTouchCallback;
import com.ixrelor.base.event.EventMessage;
import com.ixrelor.base.listener.ItemDragCallback;
import com.ixrelor.base.ui.frag.BaseLazyFrag;
import com.ixrelor.base.ui.view.dialog.ConfirmDialog;
import com.ixrelor.base.ui.view.dialog.InputDialog;
import com.ixrelor.base.utils.LogUtils;
import com.ixrelor.hq.HqResources;
import com.ixrelor.hq.R2;
import com.ixrelor.hq.adapter.ClassOptionalEditAdapter;
import com.ixrelor.hq.bean.ClassOptionalInfo;
import com.ixrelor.hq.bean.GroupBean;
import com.ixrelor.hq.dao.ClassOptionalDao;
import com.ixrelor.hq.mvp.AddOptionalPresenter;
import com.ixrelor.hq.mvp.presenter.ClassOptionalPresenter;
import com.ixrelor.hq.mvp.view.ClassOptionalView;
import com.ixrelor.hq.ui.dialog.GroupPickerDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Desc:分类自选编辑
 */
@SuppressLint("ValidFragment")
public class ClassOptionalEditFrag extends BaseLazyFrag<ClassOptionalPresenter, AddOptionalPresenter> implements ClassOptionalView {


    @BindView(R2.id.recycleView)
    RecyclerView recycleView;
    @BindView(R2.id.checkbox)
    ImageView checkbox;
    @BindView(R2.id.tvAll)
    TextView tvAll;
    @BindView(R2.id.tvDel)
    TextView tvDel;

    @BindView(R2.id.tvMoveGroup)
    TextView tvMoveGroup;
    @BindView(R2.id.tv2)
    TextView tv2;
    @BindView(R2.id.tv1)
    TextView tv1;
    private ClassOptionalEditAdapter adapter;
    private GroupBean group;
    /**
     * Toggle state for the select-all box. The box click flips it, and row checkbox taps reset it
     * from adapter.isAllSelected(), so the next box click starts from the list's real state.
     */
    private boolean allSelected = false;
    /**
     * Built on first use and then reused, so every later add-group request shows the same dialog
     * with the same listener.
     */
    private InputDialog inputDialog;
    private GroupPickerDialog groupPicker;

    /**
     * Set by the delete dialog's check box and read when the user confirms; it only matters for
     * user groups, because the box is hidden for default groups.
     */
    public boolean deleteFromOtherGroups = false;

    /**
     * Stores the group under the key "GroupBean", which initView reads back, so the fragment
     * should be created through this method.
     */
    public static ClassOptionalEditFrag newInstance(GroupBean groupBean) {
        ClassOptionalEditFrag frag = new ClassOptionalEditFrag();
        Bundle arguments = new Bundle();
        arguments.putParcelable("GroupBean", groupBean);
        frag.setArguments(arguments);
        return frag;
    }

    @Override
    protected int getLayoutId() {
        return HqResources.layout.frag_class_optinal_edit;
    }

    @Override
    protected void initView() {
        tv1.setText(getResources().getString(HqResources.string.str_sort));
        tv2.setText(getResources().getString(HqResources.string.str_top));
        tvDel.setText(getResources().getString(HqResources.string.str_del_number, "0"));
        checkbox.setSelected(false);

        // group must be set here, before lazyLoad and any click, because requestGroupData, the
        // dialogs and saveSort all read its id or name.
        group = getArguments().getParcelable("GroupBean");
        recycleView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ClassOptionalEditAdapter(new ArrayList<>());
        adapter.openLoadAnimation(1);
        // The touch helper attached to the list drives row movement, and enableDragItem gives the
        // adapter that same helper so rows can start a drag.
        ItemTouchCallback mCallback = new ItemTouchCallback(adapter);
        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(mCallback);
        mItemTouchHelper.attachToRecyclerView(recycleView);
        mCallback.setDirectionFlags(ItemTouchHelper.START | ItemTouchHelper.END);
        adapter.enableDragItem(mItemTouchHelper);
        recycleView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void lazyLoad() {
        requestGroupData();
    }

    @Override
    protected void initListener() {
        tvMoveGroup.setOnClickListener(view -> onViewClick(view));
        tvDel.setOnClickListener(view -> onViewClick(view));
        adapter.setItemDragCallback(dragListener);
        adapter.setOnItemChildClickListener(itemClickListener);
        checkbox.setOnClickListener(view -> onViewClick(view));
    }


    private void onViewClick(View view) {
        if (view == tvMoveGroup) {
            // Moving needs at least one checked row; with none, a toast is shown and no picker
            // opens.
            if (adapter == null || adapter.getSelectedItems().isEmpty()) {
                showToast("未选中品种");
                return;
            } else {
                // The picker is rebuilt on each open, so the current group id and
                // ClassOptionalDao.getAllGroups() are read afresh and a newly added group shows.
                groupPicker = new GroupPickerDialog.Builder(context)
                        .setListener(new GroupPickerDialog.OnGroupSelectListener() {
                            @Override
                            public void onGroupsSelected(List<GroupBean> data) {
                                // Reads the checked rows when the user confirms, not when the
                                // picker opened.
                                presenter.moveToGroups(adapter.getSelectedItems(), data);
                            }

                            @Override
                            public void onAddGroup() {
                                showInputDialog();
                            }

                            @Override
                            public void onCancel() {
                            }
                        })
                        .setCurrentGroupId(group.getId())
                        .setGroups(ClassOptionalDao.getAllGroups())
                        .build();
                groupPicker.show();
            }
        } else if (view == tvDel) {
            if (group == null) return;

            // Reset before each delete dialog so a tick from an earlier dialog does not carry
            // over.
            deleteFromOtherGroups = false;
            new ConfirmDialog.Builder(context)
                    .setListener(new ConfirmDialog.Listener() {
                        @Override
                        public void onCheckChanged(boolean checked) {
                            super.onCheckChanged(checked);
                            deleteFromOtherGroups = checked;
                        }

                        @Override
                        public void onConfirm() {
                            super.onConfirm();
                            // The id sent is 0 for a default group or when the box is ticked,
                            // otherwise the current group id. For example, a user group with id 5
                            // and the box unticked sends 5, and with the box ticked sends 0.
                            presenter.deleteItems(adapter.getSelectedItems(), !isDefaultGroup() && !deleteFromOtherGroups ? group.getId() : 0);
                        }
                    })
                    .setCheckVisible(!isDefaultGroup())
                    .setMessage(isDefaultGroup() ? "确认从所有分组中删除以选品种？" : "确认从该组中删除已选品种？")
                    .setCheckText("其他分组内也同时删除")
                    .build()
                    .show();
        } else if (view == checkbox) {
            // Applies the flipped value to every row. The box then shows the adapter's own result
            // rather than the flag.
            allSelected = !allSelected;
            adapter.setAllChecked(allSelected);
            checkbox.setSelected(adapter.isAllSelected());
            tvDel.setText(getResources().getString(HqResources.string.str_del_number, adapter.getSelectedCount()));
        }
    }

    private void showInputDialog() {
        // Skipped when the fragment is not attached, because getString needs an attached fragment.
        if (isAdded()) {
            if (inputDialog == null) {
                inputDialog = new InputDialog.InputDialogBuilder(context)
                        .setHint(getString(HqResources.string.str_enter_group_name))
                        .setListener(new InputDialog.Listener() {
                            @Override
                            public void onInput(String newName) {
                                // The new GroupBean carries only the typed name.
                                GroupBean group = new GroupBean();
                                group.setName(newName);
                                presenter.addGroup(group);
                            }
                        })
                        .build();
            }
            inputDialog.show();
        }
    }


    @Override
    public void subscribeData() {

    }

    @Override
    public void onRetry() {

    }

    /**
     * Default groups are recognised by exact comparison with three fixed names; any other name
     * counts as a user group. group must not be null here.
     */
    private boolean isDefaultGroup() {
        return group.getName().equals("全部") || group.getName().equals("内盘") || group.getName().equals("外盘");
    }


    /**
     * 子条目点击事件
     */
    private BaseRecyclerAdapter.OnItemChildClickListener itemClickListener = (adapter, view, position) -> {
        onItemChildClick(adapter, view, position);
    };


    /**
     * Both branches use this.adapter, the fragment's field, which the parameter of the same name
     * hides.
     */
    private void onItemChildClick(BaseRecyclerAdapter adapter, View view, int position) {
        int id = view.getId();
        if (id == HqResources.id.item_optional_edit_checkbox) {
            this.adapter.getData().get(position).isChecked = !this.adapter.getData().get(position).isChecked;
            this.adapter.notifyItemChanged(position);
            // Resynced from the adapter so the box matches the rows. For example, after every row
            // is ticked by hand, the box shows selected and its next tap clears all.
            allSelected = this.adapter.isAllSelected();
            checkbox.setSelected(allSelected);
            tvDel.setText(getResources().getString(HqResources.string.str_del_number, this.adapter.getSelectedCount()));
        } else if (id == HqResources.id.iv_optional_top) {
            // moveToTop reorders the adapter data first, so saveSort stores the new order for this
            // group.
            this.adapter.moveToTop(position);
            presenter.saveSort(this.adapter.getData(), group.getId());
        }
    }

    /**
     * Only the end of a drag saves the order; the start and move callbacks just log.
     */
    private ItemDragCallback dragListener = new ItemDragCallback() {
        @Override
        public void onItemDragEnd(RecyclerView.ViewHolder holder, int position) {
            LogUtils.debug(TAG, "onItemDragEnd" + adapter.getData().get(position).toString());
            presenter.saveSort(adapter.getData(), group.getId());
        }

        @Override
        public void onItemDragMoving(RecyclerView.ViewHolder srcHolder, int srcPosition, RecyclerView.ViewHolder targetHolder, int targetPosition) {
            LogUtils.debug(TAG, "onItemDragMoving");
        }

        @Override
        public void onItemDragStart(RecyclerView.ViewHolder srcHolder, int srcPosition) {
            BaseViewHolder itemHolder = (BaseViewHolder) srcHolder;
            LogUtils.debug(TAG, "onItemDragStart" + adapter.getData().get(srcPosition).toString());
        }
    };


    @Override
    public void showOptionalList(List<ClassOptionalInfo> optionalList) {
        // A null or empty result leaves the current rows and the counters as they are.
        if (optionalList == null || optionalList.isEmpty()) return;

        // The views and the adapter are null-checked because results can arrive when they are not
        // set.
        if (adapter != null) adapter.setNewData(optionalList);
        if (checkbox != null) checkbox.setSelected(adapter.isAllSelected());
        if (tvDel != null)
            tvDel.setText(getResources().getString(HqResources.string.str_del_number, adapter.getSelectedCount()));
    }

    @Override
    public void removeItems(List<ClassOptionalInfo> removedList) {
        if (adapter != null) {
            if (adapter.getData() != null && !adapter.getData().isEmpty()) {
                // Removes each row whose symbol equals a symbol in removedList; the match is by
                // symbol, not by object identity. For example, rows A, B, C with [B] removed leave
                // A, C.
                Iterator<ClassOptionalInfo> iterator = adapter.getData().iterator();
                while (iterator.hasNext()) {
                    ClassOptionalInfo next = iterator.next();
                    for (int i = 0; i < removedList.size(); i++) {
                        if (next.getSymbol().equals(removedList.get(i).getSymbol())) {
                            iterator.remove();
                        }
                    }
                }
                // A full refresh, because the removed rows can be anywhere in the list.
                adapter.notifyDataSetChanged();

                // Posted only when there were rows to scan.
                org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage(10000));
            }

            // Runs even for an empty list, so the box and the delete count always match the
            // adapter.
            checkbox.setSelected(adapter.isAllSelected());
            tvDel.setText(getResources().getString(HqResources.string.str_del_number, adapter.getSelectedCount()));
        }
    }

    @Override
    public void notifyDataRefresh() {
        org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage(10003));
    }

    private void requestGroupData() {
        // Does nothing while the presenter is null.
        if (presenter != null) {
            presenter.getOptionalList(group);
        }
    }

}
