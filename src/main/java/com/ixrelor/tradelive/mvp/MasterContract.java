/*
 * Groups the view interfaces and presenters of the master screens. Each presenter calls one
 * TradeLiveModel request and passes either the reply or the error message to its view. Every
 * callback checks view first, because the reply can arrive after the view is gone.
 * HistoryPresenter also remembers the last loaded page so that later calls can ask for the next
 * one.
 */
package com.ixrelor.tradelive.mvp;

import com.ixrelor.base.mvp.BasePresenter;
import com.ixrelor.tradelive.bean.MasterCategoryInfo;
import com.ixrelor.tradelive.bean.MasterDetailInfo;
import com.ixrelor.tradelive.bean.MasterListItemInfo;
import com.ixrelor.tradelive.bean.MasterProfitInfo;
import com.ixrelor.tradelive.bean.MasterTradeHistoryInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 投资大师：列表页（分类）、排行、详情、简介、历史成交
 */
public interface MasterContract {

    interface MasterListView {
        void showMasterCategory(MasterCategoryInfo masterCategoryInfo);

        void showToast(String msg);
    }

    class MasterListPresenter extends BasePresenter<MasterListView, TradeLiveModel> {
        public void getMasterCategory() {
            model.getMasterCategory().subscribe(info -> {
                if (view != null) view.showMasterCategory(info);
            }, e -> {
                if (view != null) view.showToast(e.getMessage());
            });
        }
    }

    interface ListView {
        void showTopThree(List<MasterListItemInfo> topThrees);

        void showList(List<MasterListItemInfo> datas);

        void hideLoading();

        void showToast(String msg);
    }

    /** 排行前三名放在头部，其余进列表 */
    class ListPresenter extends BasePresenter<ListView, TradeLiveModel> {
        public void loadMasterList(String type, String dayType) {
            model.loadMasterList(type, dayType).subscribe(list -> {
                if (view == null) return;
                // Copies are made because subList is a view of the reply. For example, 5 masters
                // put 0..3 in the header and 3..5 in the list, while 2 masters go entirely to the
                // header and leave the list empty.
                int top = Math.min(3, list.size());
                view.showTopThree(new ArrayList<>(list.subList(0, top)));
                view.showList(new ArrayList<>(list.subList(top, list.size())));
                // Loading is hidden only after both parts are shown.
                view.hideLoading();
            }, e -> {
                if (view == null) return;
                view.hideLoading();
                view.showToast(e.getMessage());
            });
        }
    }

    interface MasterDetailView {
        void showMasterDetail(MasterDetailInfo masterDetailInfo);

        void showToast(String msg);
    }

    class MasterDetailPresenter extends BasePresenter<MasterDetailView, TradeLiveModel> {
        public void getMasterDetail(String masterId) {
            model.getMasterDetail(masterId).subscribe(info -> {
                if (view != null) view.showMasterDetail(info);
            }, e -> {
                if (view != null) view.showToast(e.getMessage());
            });
        }
    }

    interface DescView {
        void showProfitList(List<MasterProfitInfo> datas);
    }

    class DescPresenter extends BasePresenter<DescView, TradeLiveModel> {
    }

    interface HistoryView {
        /** datas 为 null 表示加载失败 */
        void showHistory(boolean pullToRefresh, List<MasterTradeHistoryInfo> datas);

        void showToast(String msg);
    }

    /** 历史成交分页：刷新取第 1 页，否则取下一页 */
    class HistoryPresenter extends BasePresenter<HistoryView, TradeLiveModel> {
        /**
         * The last page that loaded successfully. It stays 0 until the first success, so the first
         * non-refresh call asks for page 1.
         */
        private int page;
        /**
         * Set on the first success and never reset, so a caller can tell whether any page has come
         * back.
         */
        private boolean loaded;

        public boolean hasLoaded() {
            return loaded;
        }

        public void loadHistory(String masterId, boolean pullToRefresh) {
            // page advances only on success, so a failed load-more retries the same page. After
            // page 2 loads and the next call fails, page stays 2 and the following call asks for 3
            // again.
            int next = pullToRefresh ? 1 : page + 1;
            model.loadHistory(masterId, next).subscribe(list -> {
                loaded = true;
                page = next;
                if (view != null) view.showHistory(pullToRefresh, list);
            }, e -> {
                if (view == null) return;
                // A null list is how the failure reaches showHistory; the message is shown after
                // it.
                view.showHistory(pullToRefresh, null);
                view.showToast(e.getMessage());
            });
        }
    }
}
