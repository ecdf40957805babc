/*
 * Shows the symbols of one quote category, with a side list of contract types that jumps to the
 * matching group. requestData asks the presenter once for the category's data. showClassSymbols
 * then fills the type list, merges hot and regular symbols, sorts them by futu type and gives them
 * to infoAdapter. Tapping a type scrolls the list to the first symbol of that type, and tapping a
 * symbol opens its K-line detail. The add button either removes the symbol from the watchlist or
 * opens a group picker, which can open a name dialog to create a group. Presenter callbacks report
 * back into these dialogs.
 */
package com.ixrelor.hq.ui.frag;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.ixrelor.base.adapter.BaseRecyclerAdapter;
import com.ixrelor.base.bean.hq.SymbolInfo;
import com.ixrelor.base.rx.RxSchedulers;
import com.ixrelor.base.ui.frag.BaseFrag;
import com.ixrelor.base.ui.view.dialog.InputDialog;
import com.ixrelor.base.ui.view.pagerrecyclerview.scroller.PositionSmoothScroller;
import com.ixrelor.hq.HqResources;
import com.ixrelor.hq.R2;
import com.ixrelor.hq.adapter.ClassTitleAdapter;
import com.ixrelor.hq.adapter.SymbolAddAdapter;
import com.ixrelor.hq.bean.ClassSymbolBean;
import com.ixrelor.hq.bean.ContractTypesBean;
import com.ixrelor.hq.bean.GroupBean;
import com.ixrelor.hq.mvp.AddOptionalPresenter;
import com.ixrelor.hq.mvp.presenter.ClassOuterDiskPresenter;
import com.ixrelor.hq.mvp.view.ClassOuterDiskView;
import com.ixrelor.hq.ui.dialog.SymbolGroupSelectDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 功能:分类页面
 */
public class ClassInvolFrag extends BaseFrag<ClassOuterDiskPresenter, AddOptionalPresenter> implements ClassOuterDiskView {

    @BindView(R2.id.title_recyclerView)
    RecyclerView titleRecyclerView;
    @BindView(R2.id.info_recyclerView)
    RecyclerView infoRecyclerView;

    private SymbolAddAdapter infoAdapter;
    private ClassTitleAdapter titleAdapter;
    /**
     * Kept as a field because scrollToPosition starts the smooth scroll through it.
     */
    private LinearLayoutManager infoLayoutManager;
    private int type;
    private long categoryId;
    /**
     * Holds the merged hot and regular symbols; this same list object is what infoAdapter is
     * given.
     */
    private List<SymbolInfo> symbols = new ArrayList<>();
    private SymbolGroupSelectDialog addDialog;
    private InputDialog inputDialog;
    private int groupId;
    /**
     * The row whose add button opened the picker. The picker is built only once, so its callback
     * reads this field to get the latest row rather than the row that first created it.
     */
    private int addPosition;
    private PositionSmoothScroller smoothScroller;

    @Override
    protected int getLayoutId() {
        return HqResources.layout.frag_class_invol;
    }

    @Override
    protected void initView() {
        smoothScroller = new PositionSmoothScroller(activity);
        titleRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        infoLayoutManager = new LinearLayoutManager(activity);
        infoRecyclerView.setLayoutManager(infoLayoutManager);
        titleAdapter = new ClassTitleAdapter(HqResources.layout.item_hq_invol_class);
        titleAdapter.openLoadAnimation(1);
        titleAdapter.isFirstOnly(false);
        infoAdapter = new SymbolAddAdapter(HqResources.layout.item_hq_add_optional);
        infoAdapter.openLoadAnimation(1);
        infoAdapter.isFirstOnly(false);
        titleRecyclerView.setAdapter(titleAdapter);
        infoRecyclerView.setAdapter(infoAdapter);
    }

    @Override
    protected void initData() {
        type = getArguments().getInt("type");
        groupId = getArguments().getInt("groupId");
        // Read with getLong to match the putLong in newInstance.
        categoryId = getArguments().getLong("category");
        requestData();
    }

    @Override
    protected void initListener() {
        if (titleAdapter != null) {
            titleAdapter.setOnItemClickListener(titleClickListener);
        }
        if (infoAdapter != null) {
            infoAdapter.setOnItemClickListener((adapter, view, position) -> onInfoItemClick(adapter, view, position));
            infoAdapter.setOnItemChildClickListener(itemChildClickListener);
        }
    }

    /**
     * 点击查看具体的产品行情
     */
    private void onInfoItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        // position indexes the list that showClassSymbols last gave the adapter.
        SymbolInfo info = infoAdapter.getData().get(position);
        if (info != null) {
            buildRoute("/hq/kline/detail")
                    .withString("symbol", info.getSymbol())
                    .withString("symbolName", info.getSymbolName())
                    .navigation(activity, navigationCallback);
        }
    }

    private BaseRecyclerAdapter.OnItemClickListener titleClickListener = (adapter, view, position) -> onTitleItemClick(adapter, view, position);

    /**
     * 点击分类标题
     */
    private void onTitleItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        // The tapped type is highlighted before scrolling, so the selection shows even when no
        // symbol of that type is found.
        if (titleAdapter != null) {
            titleAdapter.setSelectedPosition(position);
        }
        scrollToContractType(position);
    }

    /**
     * 滑动到某一属性
     */
    private void scrollToContractType(int position) {
        RxSchedulers.applySchedulers(Observable.just("")
                .flatMap(o -> findTypePosition(position, o)))
                .subscribe(o -> scrollToPosition(o));
    }

    /**
     * 查找分类位置
     */
    private ObservableSource findTypePosition(int position, String o) throws Exception {
        // Stays 0, the top of the list, when either list is empty or no symbol has the tapped
        // type.
        int result = 0;
        if (titleAdapter != null && titleAdapter.getData() != null && !titleAdapter.getData().isEmpty()) {
            ContractTypesBean bean = titleAdapter.getData().get(position);
            if (infoAdapter != null && infoAdapter.getData() != null && !infoAdapter.getData().isEmpty()) {
                for (int i = 0; i < infoAdapter.getData().size(); i++) {
                    // The match ignores case, and symbols are sorted by futu type, so the first
                    // hit starts that type's group. With types A and B and symbols typed A, A, B,
                    // tapping B gives 2.
                    if (bean.getFutuType().equalsIgnoreCase(infoAdapter.getData().get(i).getSymbolFutuType())) {
                        result = i;
                        break;
                    }
                }
            }
        }
        return Observable.just(result);
    }

    /**
     * 滑动到指定分类
     */
    private void scrollToPosition(Object o) throws Exception {
        // The cast relies on findTypePosition always emitting a boxed int.
        smoothScroller.setTargetPosition((int) o);
        infoLayoutManager.startSmoothScroll(smoothScroller);
    }

    /**
     * 添加自选点击
     */
    private void onItemChildClick(BaseRecyclerAdapter adapter, View view, int position) {
        // Only the add button reacts; other child views are ignored, as is any tap while there is
        // no presenter.
        if (view.getId() == HqResources.id.item_add && presenter != null) {
            // The symbol goes to the presenter on every add-button tap, before the add or remove
            // decision.
            presenter.selectSymbol(infoAdapter.getData().get(position).getSymbol());
            // isSelected marks a symbol already on the watchlist. An unselected symbol opens the
            // group picker; a selected one is removed within groupId.
            if (!infoAdapter.getData().get(position).isSelected) {//未加自选
                addPosition = position;
                // The picker is built on the first add and reused afterwards, with only its symbol
                // swapped.
                if (addDialog == null) {
                    addDialog = new SymbolGroupSelectDialog.Builder(activity)
                            .setCallback(new SymbolGroupSelectDialog.Callback() {
                                @Override
                                public void onCreateGroup() {
                                    showGroupNameDialog();
                                }

                                @Override
                                public void onGroupSelected(String groupName, String symbol) {
                                    presenter.addOptional(symbol, groupName, addPosition);
                                }
                            }).setSymbol(infoAdapter.getData().get(position).getSymbol()).build();
                } else {
                    addDialog.setSymbol(infoAdapter.getData().get(position).getSymbol(), null);
                }
                addDialog.show();
            } else {//取消自选
                presenter.removeOptional(infoAdapter.getData().get(position).getSymbol(), position, groupId);
            }
        }
    }

    /**
     * 弹出添加自选分组dialog
     */
    private void showGroupNameDialog() {
        // Built on first use. Each entered name becomes a GroupBean for the presenter, and the
        // result comes back through onGroupCreated.
        if (inputDialog == null) {
            inputDialog = new InputDialog.InputDialogBuilder(activity)
                    .setTitle(getString(HqResources.string.str_enter_group_name))
                    .setListener(new InputDialog.Listener() {
                        @Override
                        public void onInput(String name) {
                            GroupBean obj = new GroupBean();
                            obj.setName(name);
                            presenter.addGroup(obj);
                        }
                    }).build();
        }
        inputDialog.show();
    }

    /**
     * 获取分类列表并刷新
     */
    boolean loaded = false;
    /**
     * Because of the loaded flag, the category is requested at most once per fragment instance,
     * even if initData runs again.
     */
    private void requestData() {
        if (!loaded) {
            presenter.loadClassSymbols(type, categoryId);
        }
        loaded = true;
    }

    @Override
    public void showClassSymbols(ClassSymbolBean classSymbolBean) {
        // Nothing is shown if the fragment is detached or the response is null.
        if (!isAdded() || classSymbolBean == null) {
            return;
        }
        // A missing or empty type list hides the type column.
        if (classSymbolBean.getContractTypes() != null && !classSymbolBean.getContractTypes().isEmpty()) {
            if (titleAdapter != null) {
                titleAdapter.setNewData(classSymbolBean.getContractTypes());
            }
            titleRecyclerView.setVisibility(View.VISIBLE);
        } else {
            titleRecyclerView.setVisibility(View.GONE);
        }

        // Hot symbols are added before regular ones. Collections.sort is stable, so within each
        // futu type the hot entries stay ahead.
        if (classSymbolBean.getHot() != null && !classSymbolBean.getHot().isEmpty()) {
            symbols.addAll(classSymbolBean.getHot());
        }
        if (classSymbolBean.getSymbolInfos() != null && !classSymbolBean.getSymbolInfos().isEmpty()) {
            symbols.addAll(classSymbolBean.getSymbolInfos());
        }
        // With neither hot nor regular symbols, the list is left as it is.
        if (symbols == null || symbols.isEmpty()) {
            return;
        }
        Collections.sort(symbols,(o1, o2) -> compareByFutuType(o1,o2));
        // The sorted list passes through an Observable and ends in refreshInfoList, which hands
        // infoAdapter the symbols field itself.
        RxSchedulers.applySchedulers(Observable.just(symbols)
                .flatMap(list -> buildSymbolList(list)))
                .subscribe(list -> refreshInfoList(list));
    }

    /**
     * 按期货类型排序，类型相同返回0
     */
    private static int compareByFutuType(SymbolInfo o1,SymbolInfo o2){
        // A null symbol or a missing futu type is treated as an empty type and sorts first;
        // otherwise the types are compared as strings, so equal types end up grouped together.
        String t1 = (o1 == null || TextUtils.isEmpty(o1.getSymbolFutuType())) ? "" : o1.getSymbolFutuType();
        String t2 = (o2 == null || TextUtils.isEmpty(o2.getSymbolFutuType())) ? "" : o2.getSymbolFutuType();
        return t1.compareTo(t2);
    }

    /**
     * 直接返回当前的行情列表
     */
    private ObservableSource<List<SymbolInfo>> buildSymbolList(List<SymbolInfo> list) throws Exception {
        return Observable.just(symbols);
    }


    /**
     * 刷新行情列表
     */
    private void refreshInfoList(List<SymbolInfo> symbols) throws Exception {
        infoAdapter.setNewData(this.symbols);
    }


    @Override
    public void onSymbolAdded(int pos) {
    }

    @Override
    public void onSymbolRemoved(int pos) {
    }

    @Override
    public void onGroupCreated() {
        // Runs after a group is created from the name dialog, which can only be opened from the
        // picker, so addDialog already exists. It shows the picker again and reloads its groups so
        // the new group can be chosen.
        addDialog.show();
        addDialog.refreshGroups();
    }

    @Override
    public void showAddError(String errorMessage) {
        // Add errors are shown in the picker only if it has been built.
        if (addDialog != null) {
            addDialog.showError(errorMessage);
        }
    }

    /**
     * These keys must match the ones read in initData; the category id is stored as a long.
     */
    public static ClassInvolFrag newInstance(@NonNull int type, @NonNull long categoryId, @NonNull int groupId) {
        ClassInvolFrag fragment = new ClassInvolFrag();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("groupId", groupId);
        bundle.putLong("category", categoryId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private BaseRecyclerAdapter.OnItemChildClickListener itemChildClickListener = (adapter, view, position) -> onItemChildClick(adapter, view, position);
}
