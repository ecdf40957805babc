/*
 * Manages groups. Loading stores the groups locally before showing them. Add and rename report
 * success with the operation type and row index. When add or rename fails, the list is reloaded
 * from the server.
 */
package com.ixrelor.hq.mvp.presenter;

import com.ixrelor.base.mvp.BasePresenter;
import com.ixrelor.hq.bean.GroupBean;
import com.ixrelor.hq.dao.ClassOptionalDao;
import com.ixrelor.hq.mvp.model.AddOptionalModel;
import com.ixrelor.hq.mvp.view.GroupMgrView;

import java.util.List;

/** 分组管理：新建、改名、删除、排序。 */
public class GroupMgrPresenter extends BasePresenter<GroupMgrView, Object> {
    private final AddOptionalModel api = new AddOptionalModel();

    public void loadGroups() {
        api.loadGroups().subscribe(groups -> {
            // Stored before being shown, so local group data matches what the view displays.
            ClassOptionalDao.saveGroups(groups);
            if (view != null) view.showGroups(groups);
        }, this::fail);
    }

    public void refreshGroups() {
        loadGroups();
    }

    /** operateType 0 新建 group，否则把 group 改为其现名；失败时重新加载分组。 */
    public void saveGroup(GroupBean group, int operateType, int index) {
        (operateType == 0 ? api.addGroup(group.getName()) : api.renameGroup(group.getId(), group.getName()))
                .subscribe(body -> {
                    if (view != null) view.onGroupUpdated(operateType, index);
                }, e -> {
                    // Reloads after the error message so the list goes back to the server's state
                    // after a failed add or rename.
                    fail(e);
                    loadGroups();
                });
    }

    public void deleteGroup(GroupBean group, int index, boolean deleteSymbols) {
        api.deleteGroup(group.getId(), deleteSymbols).subscribe(body -> {
            if (view != null) view.onGroupDeleted(index);
        }, this::fail);
    }

    public void updateGroupOrder(List<GroupBean> groups) {
        StringBuilder ids = new StringBuilder();
        // Joins the ids in display order, for example ids 4, 2 and 7 give "4,2,7".
        for (GroupBean g : groups) ids.append(ids.length() > 0 ? "," : "").append(g.getId());
        // Success needs no action because the view already shows the new order. A failure only
        // shows a toast.
        api.sortGroups(ids.toString()).subscribe(body -> {
        }, this::fail);
    }

    private void fail(Throwable e) {
        if (view != null) view.showToast(e.getMessage());
    }
}
