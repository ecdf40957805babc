/*
 * Lists the user's watch groups and lets the user add, rename, delete, reorder and fill them. The
 * first lazy load calls presenter.loadGroups; the first showGroups result builds the adapter,
 * attaches drag support and binds listeners, and later results only replace the data. The
 * presenter reports edits through onGroupUpdated and deletions through onGroupDeleted. Both of
 * these, and every time the fragment turns invisible, save the adapter's list with
 * ClassOptionalDao and post it on EventBus as message 10001. When a drag ends, the whole reordered
 * list is passed to presenter.updateGroupOrder.
 */
package com.ixrelor.hq.ui.frag;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.ixrelor.base.adapter.BaseRecyclerAdapter;
import com.ixrelor.base.callback.ItemTouchCallback;
import com.ixrelor.base.event.EventMessage;
import com.ixrelor.base.listener.ItemDragCallback;
import com.ixrelor.base.ui.frag.BaseFrag;
import com.ixrelor.base.ui.frag.BaseLazyFrag;
import com.ixrelor.base.ui.view.dialog.ConfirmDialog;
import com.ixrelor.base.ui.view.dialog.InputDialog;
import com.ixrelor.base.utils.LogUtils;
import com.ixrelor.hq.R;
import com.ixrelor.hq.adapter.GroupAdapter;
import com.ixrelor.hq.bean.GroupBean;
import com.ixrelor.hq.dao.ClassOptionalDao;
import com.ixrelor.hq.mvp.AddOptionalPresenter;
import com.ixrelor.hq.mvp.presenter.GroupMgrPresenter;
import com.ixrelor.hq.mvp.view.GroupMgrView;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 分组管理
 */
public class GroupMgrFrag extends BaseLazyFrag<GroupMgrPresenter, AddOptionalPresenter> implements GroupMgrView {

    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.ll_add_optional_group)
    RelativeLayout llAddOptionalGroup;

    private GroupAdapter groupAdapter;

    /**
     * Extra key under which the tapped group is passed to the add-optional route.
     */
    public static final String ADD_GROUP_OPTIONAL_KEY = "add_group_optional";

    public GroupMgrFrag() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_hq_group_mgr;
    }

    @Override
    protected void initView() {
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * groupAdapter is null until the first showGroups, so a call before then binds only the
     * add-group click; showGroups calls this again once the adapter exists.
     */
    @Override
    protected void initListener() {
        if (groupAdapter != null) {
            groupAdapter.setItemDragCallback(dragCallback);
            groupAdapter.setOnItemClickListener(itemClickListener);
            groupAdapter.setOnItemChildClickListener(itemChildClickListener);
        }
        llAddOptionalGroup.setOnClickListener(view -> onAddGroupClick(view));
    }


    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        presenter.loadGroups();
    }

    private BaseRecyclerAdapter.OnItemClickListener itemClickListener = (adapter, view, position) -> onItemClick(adapter, view, position);

    private static void onItemClick(BaseRecyclerAdapter adapter, View view, int position){

    }

    /**
     * Builds a new input dialog on every click. The name goes to saveGroup with operation 0 and
     * index 0, while rename uses 1 and the row; onGroupUpdated branches on 0 versus any other
     * value.
     */
    private void onAddGroupClick(View view){
        if (view == llAddOptionalGroup){
            InputDialog.InputDialogBuilder builder = new InputDialog.InputDialogBuilder(getActivity());
            builder.setTitle(getString(R.string.str_enter_group_name));
            builder.setListener(new InputDialog.Listener() {
                @Override
                public void onInput(String content) {
                    GroupBean groupBean = new GroupBean();
                    groupBean.setName(content);
                    presenter.saveGroup(groupBean, 0, 0);
                }
            });
            InputDialog groupDialog = builder.build();
            if (!groupDialog.isShowing()){
                groupDialog.show();
            }
        }
    }

    /**
     * Written by the confirm dialog's checkbox and read on confirm. It is reset to false each
     * time a delete dialog is opened.
     */
    public boolean deleteInOtherGroups = false;

    /**
     * 列表项子控件点击回调
     */
    private BaseRecyclerAdapter.OnItemChildClickListener itemChildClickListener = (adapter, view, position) -> onItemChildClick(adapter, view, position);
    /**
     * Each branch reads the row's GroupBean from the adapter passed to the listener, by the
     * position captured at click time.
     */
    private void onItemChildClick(BaseRecyclerAdapter adapter, View view, int position){
        int id = view.getId();
        if(id == R.id.iv_optional_del){//删除分组
            deleteInOtherGroups = false;
            ConfirmDialog.Builder builder = new ConfirmDialog.Builder(getActivity());
            builder.setMessage(getResources().getString(R.string.str_confirm_del_group_and_sy));
            builder.setCheckText(getResources().getString(R.string.str_del_same_in_other_group));
            builder.setListener(new ConfirmDialog.Listener() {
                @Override
                public void onCheckChanged(boolean checked) {
                    deleteInOtherGroups = checked;
                }

                @Override
                public void onConfirm() {
                    // The position and checkbox state are read when the user confirms; the row is
                    // taken out of the list later, in onGroupDeleted.
                    presenter.deleteGroup((GroupBean) adapter.getData().get(position), position, deleteInOtherGroups);
                }
            });
            ConfirmDialog alertDialog = builder.build();
            if (!alertDialog.isShowing()){
                alertDialog.show();
            }

        } else if (id == R.id.iv_optional_edit_group_name){
            InputDialog.InputDialogBuilder builder = new InputDialog.InputDialogBuilder(getActivity());
            builder.setTitle(getString(R.string.str_enter_group_name));
            builder.setListener(new InputDialog.Listener() {
                @Override
                public void onInput(String content) {
                    // Renames the bean in place and puts it back at the same index before saving,
                    // with operation 1 so only that row is redrawn.
                    GroupBean bean = (GroupBean) adapter.getData().get(position);
                    bean.setName(content);
                    adapter.getData().set(position, bean);
                    presenter.saveGroup(bean, 1, position);
                }
            });
            InputDialog groupDialog = builder.build();
            if (!groupDialog.isShowing()){
                groupDialog.show();
            }

        } else if (id == R.id.iv_optional_add){
            // Opens the add-optional route with the tapped group as a Parcelable under
            // ADD_GROUP_OPTIONAL_KEY.
            GroupBean bean = (GroupBean) adapter.getData().get(position);
            buildRoute("/hq/add/optional").withParcelable(ADD_GROUP_OPTIONAL_KEY, bean).navigation(context, navigationCallback);
        }
    }

    @Override
    public void showGroups(List<GroupBean> groups) {
        if (groupAdapter == null) {
            // First result: the adapter is created here, and listeners and drag support are set up
            // once.
            groupAdapter = new GroupAdapter(groups);
            // bind listener
            initListener();
            // attach drag support to the RecyclerView
            ItemTouchCallback callback = new ItemTouchCallback(groupAdapter);
            ItemTouchHelper helper = new ItemTouchHelper(callback);
            helper.attachToRecyclerView(recycleView);
            // Drag directions are START and END.
            callback.setDirectionFlags(ItemTouchHelper.START | ItemTouchHelper.END);
            groupAdapter.enableDragItem(helper);
            recycleView.setAdapter(groupAdapter);
        } else {
            // Later results replace the adapter's data and keep the drag helper.
            groupAdapter.setNewData(groups);
        }
    }

    @Override
    public void onGroupUpdated(int operateType, int index) {
        // Operation 0, the add from onAddGroupClick, reloads the whole list through the presenter;
        // any other value redraws only the row at index.
        if (operateType == 0){
            presenter.refreshGroups();
        } else {
            groupAdapter.notifyItemChanged(index);
        }
        ClassOptionalDao.saveGroups(groupAdapter.getData());
        EventBus.getDefault().post(new EventMessage(10001, groupAdapter.getData()));
    }

    @Override
    public void onGroupDeleted(int index) {
        // Removes the row by index and redraws the whole list. Example: with 3 groups, deleting
        // index 1 saves and posts the 2 that remain.
        groupAdapter.getData().remove(index);
        groupAdapter.notifyDataSetChanged();
        ClassOptionalDao.saveGroups(groupAdapter.getData());
        EventBus.getDefault().post(new EventMessage(10001, groupAdapter.getData()));
    }

    // item drag callback
    private ItemDragCallback dragCallback = new ItemDragCallback() {
        @Override
        public void onItemDragStart(RecyclerView.ViewHolder source, int from) {
            LogUtils.debug(BaseFrag.TAG, "onItemDragStart" + ((GroupBean) groupAdapter.getData().get(from)).toString());
        }

        @Override
        public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
            LogUtils.debug(BaseFrag.TAG, "onItemDragMoving");
        }

        @Override
        public void onItemDragEnd(RecyclerView.ViewHolder target, int to) {
            LogUtils.debug(BaseFrag.TAG, "onItemDragEnd" + ((GroupBean) groupAdapter.getData().get(to)).toString());
            // Sends the full list in its new order, not just the moved item.
            presenter.updateGroupOrder(groupAdapter.getData());
        }
    };

    @Override
    public void onInvisible() {
        super.onInvisible();
        ClassOptionalDao.saveGroups(groupAdapter.getData());
        EventBus.getDefault().post(new EventMessage(10001, groupAdapter.getData()));
    }

    @Override
    protected void readArguments() {

    }
}
