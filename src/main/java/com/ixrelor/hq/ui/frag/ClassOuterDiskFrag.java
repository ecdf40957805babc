/*
 * Shows the symbols of one type and category as a list and lets the user open a symbol's detail
 * page or add or remove it from a watch group. The type, category and group id are put into the
 * arguments by newInstance and read back by readArguments; the first lazy load then asks the
 * presenter for symbols with type and category. The presenter answers through showSymbols, which
 * merges the hot symbols before the rest and puts the result in the adapter. The add button either
 * opens a group picker whose choice goes to presenter.addSymbolToGroup, or removes the symbol from
 * groupId, depending on the row's isSelected flag.
 */
package com.ixrelor.hq.ui.frag;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.ixrelor.base.adapter.BaseRecyclerAdapter;
import com.ixrelor.base.bean.hq.SymbolInfo;
import com.ixrelor.base.rx.RxSchedulers;
import com.ixrelor.base.ui.frag.BaseLazyFrag;
import com.ixrelor.base.ui.view.dialog.InputDialog;
import com.ixrelor.hq.R;
import com.ixrelor.hq.adapter.SymbolAddAdapter;
import com.ixrelor.hq.bean.ClassSymbolBean;
import com.ixrelor.hq.bean.GroupBean;
import com.ixrelor.hq.mvp.AddOptionalPresenter;
import com.ixrelor.hq.mvp.presenter.ClassOuterDiskPresenter;
import com.ixrelor.hq.mvp.view.ClassOuterDiskView;
import com.ixrelor.hq.ui.dialog.SymbolGroupSelectDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.List;

/**
 * 外盘分类Fragment
 */
public class ClassOuterDiskFrag extends BaseLazyFrag<ClassOuterDiskPresenter, AddOptionalPresenter> implements ClassOuterDiskView {

    /**
     * Read from the arguments under "type"; sent to presenter.loadSymbols.
     */
    private int type;

    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    private SymbolAddAdapter adapter;
    private List<SymbolInfo> symbols = new ArrayList<>();
    /**
     * Group the removal branch of onItemAddClick works on; read from the arguments under
     * "groupId".
     */
    private int groupId;
    private long category;
    /**
     * Row position of the latest add tap, read by the picker's listener when a group is chosen.
     */
    private int addPosition;

    /**
     * Both dialogs are built on first use and then reused for later taps.
     */
    private SymbolGroupSelectDialog groupSelectDialog;
    private InputDialog groupNameDialog;

    /**
     * The three keys must match those in readArguments, which reads them with getInt, getInt and
     * getLong.
     */
    public static ClassOuterDiskFrag newInstance(@NonNull int type, @NonNull long category, @NonNull int groupId){
        ClassOuterDiskFrag classOuterDiskFrag = new ClassOuterDiskFrag();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("groupId", groupId);
        bundle.putLong("category", category);
        classOuterDiskFrag.setArguments(bundle);
        return classOuterDiskFrag;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.base_recycler_view;
    }

    @Override
    protected void initView() {
        recycleView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new SymbolAddAdapter(R.layout.item_hq_add_optional);
        adapter.openLoadAnimation(1);
        adapter.isFirstOnly(false);
        recycleView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        adapter.setOnItemChildClickListener(childClickListener);
        adapter.setOnItemClickListener((adapter1, view, position) -> onItemClick(adapter1, view, position));
    }

    /**
     * Created with the fragment, so it already exists when initListener attaches it.
     */
    BaseRecyclerAdapter.OnItemChildClickListener childClickListener = (adapter1, view, position) -> onItemAddClick(adapter1, view, position);

    /**
     * Looks up the row by position in the adapter's data and, for a non-null symbol, routes to the
     * kline detail page with its code and name.
     */
    private void onItemClick(BaseRecyclerAdapter adapter, View view, int position){
        SymbolInfo bean = (SymbolInfo) this.adapter.getData().get(position);
        if (bean != null){
            buildRoute("/hq/kline/detail")
                    .withString("symbol", bean.getSymbol())
                    .withString("symbolName", bean.getSymbolName())
                    .navigation(context, navigationCallback);
        }
    }

    /**
     * Only the item_add child is handled; presenter.selectSymbol is called before the branch,
     * whatever the row's state.
     */
    private void onItemAddClick(BaseRecyclerAdapter adapter, View view, int position){
        if (view.getId() == R.id.item_add){//自选添加按钮
            if (presenter != null) {
                presenter.selectSymbol(((SymbolInfo) this.adapter.getData().get(position)).getSymbol());
            }
            // A row not yet selected opens the group picker. A selected row is removed from
            // groupId at once, with no dialog.
            if (!((SymbolInfo) this.adapter.getData().get(position)).isSelected){//添加
                // The picker is built once and kept. Later clicks only refresh it with the newly
                // tapped symbol. The listener reads the position of the latest tap.
                addPosition = position;
                if (groupSelectDialog == null){
                    groupSelectDialog = new SymbolGroupSelectDialog.Builder(context)
                            .setListener(new SymbolGroupSelectDialog.Listener() {
                                @Override
                                public void onAddGroup() {
                                    showGroupNameDialog();
                                }

                                @Override
                                public void onGroupSelected(String symbol, String id) {
                                    // Uses addPosition, not the position captured when the dialog
                                    // was built, so a reused dialog reports the latest row.
                                    presenter.addSymbolToGroup(id, symbol, addPosition);
                                }
                            }).setSymbol(((SymbolInfo) this.adapter.getData().get(position)).getSymbol()).build();
                } else {
                    groupSelectDialog.refresh(((SymbolInfo) this.adapter.getData().get(position)).getSymbol(), null);
                }
                groupSelectDialog.showDialog();
            } else {//删除
                // Passes the row position with the symbol and groupId.
                presenter.removeSymbol(((SymbolInfo) this.adapter.getData().get(position)).getSymbol(), position, groupId);
            }
        }
    }

    /**
     * Each name entered becomes a new GroupBean that only has its name set, and is handed to
     * presenter.addGroup.
     */
    private void showGroupNameDialog() {
        if (groupNameDialog == null){
            groupNameDialog = new InputDialog.InputDialogBuilder(context).setTitle(getString(R.string.str_enter_group_name)).setListener(new InputDialog.Listener() {
                @Override
                public void onInput(String content) {
                    GroupBean groupBean = new GroupBean();
                    groupBean.setName(content);
                    presenter.addGroup(groupBean);
                }
            }).build();
        }
        groupNameDialog.show();
    }

    @Override
    protected void readArguments() {
        // Bundle getters return 0 for absent keys, so a fragment created without newInstance loads
        // type 0 and category 0.
        type = getArguments().getInt("type");
        groupId = getArguments().getInt("groupId");
        category = getArguments().getLong("category");
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        loadSymbols();
    }

    private void loadSymbols(){
        presenter.loadSymbols(type, category);
    }

    @Override
    public void showSymbols(ClassSymbolBean data) {
        // A null result leaves the list as it was.
        if (data == null) return;
        // A fresh list each time, so a new result replaces the old rows instead of adding to them.
        // Example: 2 hot symbols and 5 others give 7 rows, with the hot ones first.
        symbols = new ArrayList<>();
        if(data.getHot() != null && !data.getHot().isEmpty()){
            symbols.addAll(data.getHot());
        }
        if (data.getSymbolInfos() != null && !data.getSymbolInfos().isEmpty()){
            symbols.addAll(data.getSymbolInfos());
        }
        // The adapter is refreshed for every non-null result, including empty or hot-only ones.
        // The list passes through unchanged on the schedulers chosen by RxSchedulers. The
        // subscriber ends up working on the same list object as the symbols field.
        RxSchedulers.applySchedulers(Observable.just(symbols)
                .flatMap(symbols -> {
                    return wrapList(symbols);
                }))
                .subscribe(symbols -> {
                    updateAdapter(symbols);
                });
    }

    /**
     * Gives the adapter the symbols field; the parameter is not read.
     */
    private void updateAdapter(List symbols) throws Exception {
        adapter.setNewData(this.symbols);
    }

    /**
     * Wraps the list in a one-item Observable so the flatMap in showSymbols emits it unchanged.
     */
    private static ObservableSource<List> wrapList(List list) throws Exception {
        return Observable.just(list);
    }

    @Override
    public void onSuccess(int symbolPos) {

    }

    /**
     * If the picker has not been built yet, the message is dropped.
     */
    @Override
    public void showGroupError(String errorMsg) {
        if (groupSelectDialog != null){
            groupSelectDialog.showError(errorMsg);
        }
    }

    @Override
    public void onError() {

    }

    @Override
    public void onFailure(int symbolPos) {

    }
}
