/*
 * Runs a paged symbol search through SearchPresenter and shows the rows in a pull-to-refresh list.
 * search stores the keyword and asks for page 0. Pull-to-refresh repeats that request, and
 * load-more asks for the adapter's next page with the same keyword. The presenter answers through
 * showResults and onLoadFinished. Tapping a row's child control either removes its symbol or opens
 * a group picker, which can lead to a group-name input dialog whose outcome returns through
 * onGroupAdded or onGroupCreateError. Tapping the row itself opens the symbol's detail route.
 */
package com.ixrelor.hq.ui.frag;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.ixrelor.account.bean.HqSearchBean;
import com.ixrelor.base.adapter.BaseRecyclerAdapter;
import com.ixrelor.base.net.http.bean.BaseList;
import com.ixrelor.base.rx.RxSchedulers;
import com.ixrelor.base.ui.frag.BaseFrag;
import com.ixrelor.base.ui.view.dialog.InputDialog;
import com.ixrelor.base.ui.view.pulltorefresh.PullToRefreshCustomRecyclerView;
import com.ixrelor.hq.HqResources;
import com.ixrelor.hq.R2;
import com.ixrelor.hq.adapter.SearchAdapter;
import com.ixrelor.hq.bean.ClassOptionalInfo;
import com.ixrelor.hq.bean.GroupBean;
import com.ixrelor.hq.mvp.AddOptionalPresenter;
import com.ixrelor.hq.mvp.presenter.SearchPresenter;
import com.ixrelor.hq.mvp.view.SearchView;
import com.ixrelor.hq.dao.ClassOptionalCache;
import com.ixrelor.hq.ui.dialog.SymbolGroupSelectDialog;

import io.reactivex.Observable;

import java.util.List;

/**
 * 搜索
 */

public class HQSearchFrag extends BaseFrag<SearchPresenter,AddOptionalPresenter> implements SearchView {

    @BindView(R2.id.pull_to_refreshview)
    PullToRefreshCustomRecyclerView pullToRefreshview;

    /**
     * Created in initView, so requestNextPage checks it for null in case paging is asked for
     * before the view exists.
     */
    SearchAdapter searchAdapter;

    /**
     * Last non-empty keyword accepted by search, reused by refresh and paging; it stays null until
     * the first accepted search, so a refresh before that goes to the empty-input toast.
     */
    private String keyword;

    /**
     * Built on the first add click and reused for later clicks and for the results of group
     * creation.
     */
    private SymbolGroupSelectDialog addToGroupDialog;

    /**
     * The dialog listener is created only once, so it reads this field; this makes a confirm apply
     * to the most recently clicked row rather than the row that first built the dialog.
     */
    private int addPosition;



    /**
     * Holds the page most recently passed to showResults, including null.
     */
    private BaseList<HqSearchBean> searchResult;

    @Override
    protected int getLayoutId() {
        return HqResources.layout.frag_hq_search;
    }

    @Override
    protected void initView() {

        searchAdapter=new SearchAdapter();
        pullToRefreshview.getCustomRecycleView().setAdapter(searchAdapter);
        searchAdapter.setEmptyView(emptyView);
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void initListeners() {
        // Refresh reruns the stored keyword from page 0, while load-more continues it from the
        // adapter's next page.
        pullToRefreshview.setRefreshListener(this::onRefreshSearch);
        searchAdapter.setLoadMoreListener(this::loadMore,pullToRefreshview.getCustomRecycleView());
        searchAdapter.setOnItemChildClickListener(this::onItemAddClick);
        searchAdapter.setOnItemClickListener(this::onItemDetailClick);
    }

    /**
     * 搜索
     */
    private void onRefreshSearch(){
        search(keyword);
    }

    /**
     * 加载更多
     */
    private void loadMore(){
        requestNextPage();
    }


    private void onItemAddClick(BaseRecyclerAdapter adapter, View view, int position) {
        // The symbol is selected on the presenter before branching, so both the remove path and
        // the add path act on it.
        presenter.selectSymbol(searchAdapter.getData().get(position).getSymbol());
        // isAdded makes the tap a toggle; removal passes the position so the presenter can refer
        // back to that row.
        if (searchAdapter.getData().get(position).isAdded){
            presenter.removeSymbol(searchAdapter.getData().get(position).getSymbol(), position);
        }else{
            addPosition=position;
            // The first click passes the symbol to the builder; later clicks point the existing
            // dialog at the new symbol with show(symbol, null).
            if (addToGroupDialog == null){
                addToGroupDialog=
                        new SymbolGroupSelectDialog.Builder(context).setListener(new SymbolGroupSelectDialog.Listener() {
                            @Override
                            public void onCancel() {//创建新的自选分组
                                showGroupNameDialog();
                            }

                            @Override
                            public void onConfirm(String symbol, String groupid) {//添加到指定分组
                                presenter.addToGroup(groupid, symbol,addPosition);
                            }
                        }).setSymbol(searchAdapter.getData().get(position).getSymbol()).build();
            }else{
                addToGroupDialog.show(searchAdapter.getData().get(position).getSymbol(), null);
            }
            addToGroupDialog.show();

        }




    }


    private void onItemDetailClick(BaseRecyclerAdapter adapter, View view, int position) {
            HqSearchBean searchBean=searchAdapter.getData().get(position);
            if (searchBean!=null&&!TextUtils.isEmpty(searchBean.getSymbol())){
                buildRoute("/hq/kline/detail")
                        .withString("symbol",searchBean.getSymbol())
                        .withString("symbolName",searchBean.getSymbol_cn())
                        .navigation(context,navigationCallback);
            }
    }

    /**
     * 创建分组
     */
    private void showGroupNameDialog(){
        // The entered name is wrapped in a GroupBean and sent to presenter.addGroup; success comes
        // back as onGroupAdded and failure as onGroupCreateError.
        new InputDialog.InputDialogBuilder(context)
                .setTitle(getString(HqResources.string.str_enter_group_name))
                .setListener(new InputDialog.Listener(){
                    @Override
                    public void onInput(String input) {
                        GroupBean group=new GroupBean();
                        group.setName(input);
                        presenter.addGroup(group);
                    }
                }).build().show();
    }


    @Override
    public void search(String keyword) {
        // Null or empty input only shows a toast, leaving the previous keyword and results in
        // place.
        if (TextUtils.isEmpty(keyword)){
            showToast("请输入搜索内容");
            return;
        }
        this.keyword=keyword;
        // Always starts from page 0 with the flag true; requestNextPage passes false instead.
        presenter.searchSymbols(keyword,0,true);
    }

    public void requestNextPage() {
        if (searchAdapter==null){
            return;
        }
        // The page number comes from the adapter, so paging depends on what the adapter has
        // already loaded for the stored keyword.
        presenter.searchSymbols(keyword,searchAdapter.getNextPage(),false);
    }

    @SuppressLint("CheckResult")
    @Override
    public void showResults(BaseList<HqSearchBean> data, boolean hasNextPage) {
        this.searchResult=data;
        // A null page or an empty list goes to the adapter directly (null when data is null) and
        // skips the background step.
        if (data==null||data.getList()==null||data.getList().isEmpty()){
            searchAdapter.setData(data == null ? null : data.getList(),hasNextPage);
            return;
        }
        // A non-empty list passes through an Observable wrapped by RxSchedulers.applySchedulers,
        // and the subscriber gives data.getList() to the adapter along with hasNextPage.
        RxSchedulers.applySchedulers(Observable.just(data.getList()).flatMap(hqSearchBeans -> {
            List<ClassOptionalInfo> storeInfos= ClassOptionalCache.getAll();
            if (storeInfos!=null&&!storeInfos.isEmpty()){
                for (int i=0;i<storeInfos.size();i++){
                    for (int j=0;j<data.getList().size();j++){
                        if (storeInfos.get(i).getSymbol().equals(data.getList().get(j).getSymbol())){

                        }
                    }
                }
            }
            return Observable.just(data.getList());
        })).subscribe(hqSearchBeans -> {
            searchAdapter.setData(data.getList(),hasNextPage);
        });
    }

    @Override
    public void onGroupAdded() {
        // After a new group is created, the picker is shown again and reset, which brings the user
        // back to group selection.
        addToGroupDialog.show();
        addToGroupDialog.reset();
    }

    @Override
    public void onPageSelected(int position) {
        if (searchAdapter==null||searchAdapter.getData()==null||searchAdapter.getData().isEmpty()){
            return;
        }

    }

    @Override
    public void onPageChanged(int newPage) {
        if (searchAdapter==null||searchAdapter.getData()==null||searchAdapter.getData().isEmpty()){
            return;
        }
    }

    @Override
    public void onGroupCreateError(String message) {
        // Creation errors show inside the picker only when it has been built.
        if (addToGroupDialog!=null){
            addToGroupDialog.showError(message);
        }
    }

    @Override
    public void onLoadFinished() {
        // Completes the refresh only when one is in progress, so the load-more path leaves the
        // header untouched.
        if (pullToRefreshview!=null&&pullToRefreshview.isRefreshing()){
            pullToRefreshview.refreshComplete();
        }
        // If nothing is listed after loading, the empty view is switched to state 6.
        if (searchAdapter.getData()==null||searchAdapter.getData().isEmpty()){
            emptyView.setEmptyState(6);
        }
    }
}
