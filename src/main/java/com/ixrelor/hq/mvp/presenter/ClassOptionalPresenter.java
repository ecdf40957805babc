/*
 * Drives one group's optional list. getOptionalList stores the group that moveToGroups later
 * reads. Every write is chained with flatMap into loadOptionalList, so the local records are
 * refreshed before the view or EventBus is told. A failure at any step reaches fail, which only
 * shows a toast.
 */
package com.ixrelor.hq.mvp.presenter;

import com.ixrelor.base.event.EventMessage;
import com.ixrelor.base.mvp.BasePresenter;
import com.ixrelor.hq.bean.ClassOptionalInfo;
import com.ixrelor.hq.bean.GroupBean;
import com.ixrelor.hq.dao.ClassOptionalDao;
import com.ixrelor.hq.mvp.model.AddOptionalModel;
import com.ixrelor.hq.mvp.view.ClassOptionalView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 一个分组的自选：列表（自选记录整体取回存入本地，显示本组的），删除、移动到其他分组、排序，新建分组。
 * 自选变动后发 10000（自选页刷新），分组变动发 10001。
 */
public class ClassOptionalPresenter extends BasePresenter<ClassOptionalView, Object> {
    /**
     * Groups with these names are never emptied by moveToGroups: items moved out of them stay
     * there as well.
     */
    private static final List<String> DEFAULT_GROUPS = Arrays.asList("全部", "内盘", "外盘");
    private final AddOptionalModel api = new AddOptionalModel();
    private GroupBean group;

    public void getOptionalList(GroupBean group) {
        // Kept for moveToGroups. Until this runs, group is null and moveToGroups only adds, never
        // removes.
        this.group = group;
        api.loadOptionalList().subscribe(rows -> {
            if (view == null) return;
            List<ClassOptionalInfo> list = new ArrayList<>();
            for (ClassOptionalInfo row : rows) {
                // Rows for every group are fetched and cached, but only those whose grouping id
                // equals this group's id are shown.
                if (row.getOptional_grouping_id() == group.getId()) list.add(row);
            }
            view.showOptionalList(list);
            view.onLoadFinish();
        }, e -> {
            if (view == null) return;
            view.showToast(e.getMessage());
            view.onLoadFinish();
        });
    }

    /** groupId 为 0 时从所有分组删除。 */
    public void deleteItems(List<ClassOptionalInfo> items, int groupId) {
        // Copied before the call, so removeItems gets exactly the items that were sent even if the
        // caller changes its list meanwhile.
        List<ClassOptionalInfo> removed = new ArrayList<>(items);
        // removeItems runs only after both the delete and the reload succeed. The reload's rows
        // are not used here.
        api.removeOptional(symbols(removed), groupId).flatMap(body -> api.loadOptionalList()).subscribe(rows -> {
            if (view != null) view.removeItems(removed);
        }, this::fail);
    }

    /** 加入所选分组；本组不是默认分组且不在所选之列时，从本组移出。 */
    public void moveToGroups(List<ClassOptionalInfo> items, List<GroupBean> groups) {
        StringBuilder ids = new StringBuilder();
        // Example: the current group is named "A" with id 5. Selecting groups 3 and 5 gives ids
        // "3,5", keep is true and nothing is removed. Selecting only 3 gives from = 5, so after
        // adding to group 3 the symbols are removed from group 5.
        boolean keep = group == null || DEFAULT_GROUPS.contains(group.getName());
        for (GroupBean g : groups) {
            ids.append(ids.length() > 0 ? "," : "").append(g.getId());
            keep |= group != null && g.getId() == group.getId();
        }
        String symbols = symbols(items);
        // -1 marks "no removal". When group is null, keep is already true, so getId is never
        // called on null.
        int from = keep ? -1 : group.getId();
        // Adding runs before removing, so if the add fails the items are still in their original
        // group.
        api.addOptional(symbols, ids.toString())
                .flatMap(body -> from < 0 ? api.loadOptionalList() : api.removeOptional(symbols, from).flatMap(b -> api.loadOptionalList()))
                .subscribe(rows -> changed(), this::fail);
    }

    public void saveSort(List<ClassOptionalInfo> list, int groupId) {
        // Posts 10000 straight after the sort call, without reloading the optional records.
        api.saveSort(symbols(list), groupId).subscribe(body -> EventBus.getDefault().post(new EventMessage(10000)), this::fail);
    }

    public void addGroup(GroupBean group) {
        api.addGroup(group.getName()).flatMap(body -> api.loadGroups()).subscribe(groups -> {
            // The groups are stored before the 10001 event carries the same list to its listeners.
            ClassOptionalDao.saveGroups(groups);
            EventBus.getDefault().post(new EventMessage<>(10001, groups));
            if (view != null) view.notifyDataRefresh();
        }, this::fail);
    }

    private void changed() {
        EventBus.getDefault().post(new EventMessage(10000));
        if (view != null) view.notifyDataRefresh();
    }

    private void fail(Throwable e) {
        if (view != null) view.showToast(e.getMessage());
    }

    private static String symbols(List<ClassOptionalInfo> items) {
        StringBuilder sb = new StringBuilder();
        // Joins symbols with commas, for example A and B become "A,B". An empty list gives "".
        for (ClassOptionalInfo info : items) sb.append(sb.length() > 0 ? "," : "").append(info.getSymbol());
        return sb.toString();
    }
}
