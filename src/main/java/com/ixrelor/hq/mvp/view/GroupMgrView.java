package com.ixrelor.hq.mvp.view;

import com.ixrelor.hq.bean.GroupBean;

import java.util.List;

/** 分组管理。 */
public interface GroupMgrView {

    void showGroups(List<GroupBean> groups);

    /** operateType 0 新建（重新加载分组），1 改名（重画 index 行）。 */
    void onGroupUpdated(int operateType, int index);

    /**
     * index is the row that was deleted, passed back from deleteGroup.
     */
    void onGroupDeleted(int index);

    /**
     * Receives the error text of any failed group operation.
     */
    void showToast(String msg);
}
