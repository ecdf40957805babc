/*
 * Serves one category page of the add-optional flow. loadClassSymbols and loadSymbols fetch the
 * same data but report to different callbacks. The four add and remove methods differ only in
 * which view callbacks they pass to change. change reloads the optional list after the write,
 * posts 10000, then runs the success or failure callback.
 */
package com.ixrelor.hq.mvp.presenter;

import com.ixrelor.base.event.EventMessage;
import com.ixrelor.base.mvp.BasePresenter;
import com.ixrelor.hq.bean.GroupBean;
import com.ixrelor.hq.dao.ClassOptionalDao;
import com.ixrelor.hq.mvp.model.AddOptionalModel;
import com.ixrelor.hq.mvp.view.ClassOuterDiskView;

import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加自选的一个分类页：取品种，把品种加入所选分组或移出，新建分组。自选变动后本地记录随之刷新并发 10000。
 */
public class ClassOuterDiskPresenter extends BasePresenter<ClassOuterDiskView, Object> {
    private final AddOptionalModel api = new AddOptionalModel();
    private String selectedSymbol;

    public void selectSymbol(String symbol) {
        selectedSymbol = symbol;
    }

    public void loadClassSymbols(int type, long category) {
        // Failures reach showAddError with their text; loadSymbols below reports failure only
        // through onError.
        api.loadClassSymbols(type, category).subscribe(bean -> {
            if (view != null) view.showClassSymbols(bean);
        }, e -> {
            if (view != null) view.showAddError(e.getMessage());
        });
    }

    public void loadSymbols(int type, long category) {
        api.loadClassSymbols(type, category).subscribe(bean -> {
            if (view != null) view.showSymbols(bean);
        }, e -> {
            if (view != null) view.onError();
        });
    }

    /** groupIds：逗号分隔。 */
    public void addOptional(String groupIds, String symbol, int pos) {
        // pos is passed through unchanged so the view can update the row that was tapped.
        change(api.addOptional(symbol, groupIds), () -> view.onSymbolAdded(pos), msg -> view.showAddError(msg));
    }

    public void addSymbolToGroup(String groupIds, String symbol, int pos) {
        change(api.addOptional(symbol, groupIds), () -> view.onSuccess(pos), msg -> {
            view.showGroupError(msg);
            view.onFailure(pos);
        });
    }

    public void removeOptional(String symbol, int pos, int groupId) {
        change(api.removeOptional(symbol, groupId), () -> view.onSymbolRemoved(pos), msg -> view.showAddError(msg));
    }

    public void removeSymbol(String symbol, int pos, int groupId) {
        // On failure only the row position is reported; the error text is dropped.
        change(api.removeOptional(symbol, groupId), () -> view.onSuccess(pos), msg -> view.onFailure(pos));
    }

    public void addGroup(GroupBean group) {
        api.addGroup(group.getName()).flatMap(body -> api.loadGroups()).subscribe(groups -> {
            ClassOptionalDao.saveGroups(groups);
            if (view != null) view.onGroupCreated();
        }, e -> {
            if (view == null) return;
            view.showAddError(e.getMessage());
            view.showGroupError(e.getMessage());
        });
    }

    /**
     * done and failed call view directly, so the null checks below are what guard them. The 10000
     * event is posted before that check, so it goes out even after the view is detached.
     */
    private void change(Observable<String> call, Action done, Consumer<String> failed) {
        call.flatMap(body -> api.loadOptionalList()).subscribe(rows -> {
            EventBus.getDefault().post(new EventMessage(10000));
            if (view != null) done.run();
        }, e -> {
            if (view != null) failed.accept(e.getMessage());
        });
    }
}
