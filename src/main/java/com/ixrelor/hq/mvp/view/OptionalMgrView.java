/*
 * Receives the stored groups, then onLoadFinished whether loading succeeded or failed.
 */
package com.ixrelor.hq.mvp.view;

import com.ixrelor.hq.bean.GroupBean;

import java.util.List;

/** 自选管理：每个分组一页。 */
public interface OptionalMgrView {

    void showGroups(List<GroupBean> groups);

    void onLoadFinished();
}
