/*
 * Callbacks for ClassOptionalPresenter. removeItems follows a successful delete, and
 * notifyDataRefresh follows a move or a new group.
 */
package com.ixrelor.hq.mvp.view;

import com.ixrelor.hq.bean.ClassOptionalInfo;

import java.util.List;

/** 一个分组的自选列表（浏览或编辑）。 */
public interface ClassOptionalView {

    void showOptionalList(List<ClassOptionalInfo> optionalList);

    /** 这些品种已从本组删除。 */
    void removeItems(List<ClassOptionalInfo> removedList);

    /** 分组或其品种有了变化，所在页需重新加载。 */
    void notifyDataRefresh();

    /** 订阅当前可见品种的行情。 */
    void subscribeData();

    void onRetry();

    /**
     * Called after both successful and failed loads, so a refresh indicator always stops.
     */
    void onLoadFinish();

    void showToast(String msg);
}
