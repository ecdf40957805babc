/*
 * Drives the combined search screen. It runs a keyword search through the model and hands the
 * result to ComprehensiveView, and it changes the user's optional list by sending requests to
 * hq/optional paths. Add and remove share changeOptional, which on success posts an EventMessage
 * on the default EventBus and shows a message. Creating a group sends the add request, then
 * reloads the group list and stores it through ClassOptionalDao before telling the view. Every
 * callback checks view for null because the view can be detached before a response arrives, and
 * errors reach the view as the exception message.
 */
package com.ixrelor.news.mvp.presenter;

import com.ixrelor.base.event.EventMessage;
import com.ixrelor.base.mvp.BasePresenter;
import com.ixrelor.hq.bean.GroupBean;
import com.ixrelor.hq.bean.request.DelOptionalSymbolReq;
import com.ixrelor.hq.bean.request.OptionalRequest;
import com.ixrelor.hq.bean.request.OptionalSymbolRequest;
import com.ixrelor.hq.dao.ClassOptionalDao;
import com.ixrelor.news.mvp.ComprehensivePresenter;
import com.ixrelor.news.mvp.view.ComprehensiveView;

import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;

/**
 * 综合搜索：资讯与品种的搜索，以及把命中的品种加入或移出自选分组（自选接口与行情模块相同）。
 */
public class GroupPresenter extends BasePresenter<ComprehensiveView, ComprehensivePresenter> {

    /** page 从 0 开始。 */
    public void search(String keyword, int page) {
        // onDataLoaded runs on both success and failure, so the view can end its loading state
        // either way.
        model.searchAll(keyword, page).subscribe(result -> {
            if (view == null) return;
            view.showSearchResult(result);
            view.onDataLoaded();
        }, e -> {
            if (view != null) view.onDataLoaded();
        });
    }

    /** 取最新的分组存入本地，供分组选择框显示。 */
    public void loadGroups(String symbol) {
        // Both callbacks are empty, so a failure is silent and the only effect is the save done
        // inside fetchGroups.
        fetchGroups().subscribe(ok -> {
        }, e -> {
        });
    }

    public void addOptional(String groupId, String symbol) {
        OptionalSymbolRequest req = new OptionalSymbolRequest();
        req.symbol = symbol;
        req.optional_grouping_ids = groupId;
        changeOptional("hq/optional/add", req, "已添加到自选");
    }

    public void removeOptional(String symbol) {
        DelOptionalSymbolReq req = new DelOptionalSymbolReq();
        req.symbol = symbol;
        changeOptional("hq/optional/remove", req, "已删除自选");
    }

    public void createGroup(GroupBean group) {
        OptionalRequest req = new OptionalRequest();
        req.name = group.getName();
        // The group list is fetched only after the add request succeeds (flatMap), so
        // onAddOptionalFinished sees the list as saved after the add; a failure in either step
        // goes to the error branch.
        model.send("hq/optional/group/add", req)
                .flatMap(body -> fetchGroups())
                .subscribe(ok -> {
                    if (view != null) view.onAddOptionalFinished();
                }, e -> {
                    if (view != null) view.showGroupMessage(e.getMessage());
                });
    }

    private void changeOptional(String path, Object req, String done) {
        // Shared by add and remove: path picks the endpoint and done is the text shown on success.
        model.send(path, req).subscribe(body -> {
            // 自选变动：自选页刷新列表
            EventBus.getDefault().post(new EventMessage(10000));
            if (view != null) view.showGroupMessage(done);
        }, e -> {
            if (view != null) view.showGroupMessage(e.getMessage());
        });
    }

    private Observable<Boolean> fetchGroups() {
        // Saves the loaded groups as a side effect and maps them to true, so subscribers only
        // learn that the save happened; nothing is fetched or saved until someone subscribes.
        return model.loadGroups().map(groups -> {
            ClassOptionalDao.saveGroups(groups);
            return true;
        });
    }
}
