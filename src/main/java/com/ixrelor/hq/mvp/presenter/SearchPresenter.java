/*
 * Runs paged symbol search and optional changes from search results. keyword keeps the last search
 * so change can run it again. Each add or remove reloads the optional records, posts 10000, shows
 * a toast, and searches page 0 again so each row's optional state is redrawn.
 */
package com.ixrelor.hq.mvp.presenter;

import com.ixrelor.base.event.EventMessage;
import com.ixrelor.base.mvp.BasePresenter;
import com.ixrelor.hq.bean.GroupBean;
import com.ixrelor.hq.dao.ClassOptionalDao;
import com.ixrelor.hq.mvp.model.AddOptionalModel;
import com.ixrelor.hq.mvp.view.SearchView;

import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;

/**
 * 行情搜索：按关键词分页取品种；加入或移出自选后重新搜索，使各行的自选状态随之更新。
 */
public class SearchPresenter extends BasePresenter<SearchView, Object> {
    /**
     * A full page means more may follow.
     */
    private static final int PAGE_SIZE = 20;
    private final AddOptionalModel api = new AddOptionalModel();
    private String keyword;
    private String selectedSymbol;

    public void selectSymbol(String symbol) {
        selectedSymbol = symbol;
    }

    /** page 从 0 开始。 */
    public void searchSymbols(String keyword, int page, boolean refresh) {
        // Stored for change, which searches this keyword again after an add or remove.
        this.keyword = keyword;
        api.searchSymbols(keyword, page).subscribe(result -> {
            if (view == null) return;
            // For example 20 results give hasNextPage true and 19 give false. Exactly 20 on the
            // last page still gives true, and the next request returns an empty list.
            view.showResults(result, result.getList().size() >= PAGE_SIZE);
            view.onLoadFinished();
        }, e -> {
            if (view == null) return;
            view.showToast(e.getMessage());
            view.onLoadFinished();
        });
    }

    /** groupIds：逗号分隔。 */
    public void addToGroup(String groupIds, String symbol, int pos) {
        change(api.addOptional(symbol, groupIds), "已添加到自选");
    }

    public void removeSymbol(String symbol, int pos) {
        // Group 0 removes the symbol from every group.
        change(api.removeOptional(symbol, 0), "已删除自选");
    }

    public void addGroup(GroupBean group) {
        api.addGroup(group.getName()).flatMap(body -> api.loadGroups()).subscribe(groups -> {
            ClassOptionalDao.saveGroups(groups);
            if (view != null) view.onGroupAdded();
        }, e -> {
            if (view != null) view.onGroupCreateError(e.getMessage());
        });
    }

    private void change(Observable<String> call, String done) {
        call.flatMap(body -> api.loadOptionalList()).subscribe(rows -> {
            // Posted before the view check, so other pages refresh even if this one is gone.
            EventBus.getDefault().post(new EventMessage(10000));
            if (view == null) return;
            view.showToast(done);
            // Always goes back to page 0, so results already loaded from later pages are replaced.
            searchSymbols(keyword, 0, true);
        }, e -> {
            if (view != null) view.showToast(e.getMessage());
        });
    }
}
