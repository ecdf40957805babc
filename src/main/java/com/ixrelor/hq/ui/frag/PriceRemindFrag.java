/*
 * Lists price alerts grouped by symbol, with quotes kept live. presenter.loadRemindList replies
 * through showRemindInfos, which sorts the alerts and flattens them into symbol header rows (type
 * 0) each followed by that symbol's alert rows (type 1). The rows are then set on the adapter, and
 * syncSymbols sends the set of header symbols through RequestManager. While the fragment is
 * visible, tick events rewrite the prices on matching header rows. Edit and delete on alert rows
 * go to the presenter, and a successful add or delete reloads the list.
 */
package com.ixrelor.hq.ui.frag;

import android.annotation.SuppressLint;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.ixrelor.base.adapter.BaseRecyclerAdapter;
import com.ixrelor.base.bean.MenuBean;
import com.ixrelor.base.bean.hq.SymbolInfo;
import com.ixrelor.base.bean.hq.TickInfo;
import com.ixrelor.base.event.EventMessage;
import com.ixrelor.base.net.request.RequestManager;
import com.ixrelor.base.rx.RxSchedulers;
import com.ixrelor.base.ui.frag.BaseLazyFrag;
import com.ixrelor.base.ui.view.dialog.ConfirmDialog;
import com.ixrelor.base.ui.view.pulltorefresh.PullToRefreshCustomRecyclerView;
import com.ixrelor.hq.HqResources;
import com.ixrelor.hq.R2;
import com.ixrelor.hq.adapter.PriceRemindAdapter2;
import com.ixrelor.hq.bean.MultiPriceRemindBean;
import com.ixrelor.hq.bean.PriceRemindInfo;
import com.ixrelor.hq.mvp.AddOptionalPresenter;
import com.ixrelor.hq.mvp.presenter.PriceRemindPresenter;
import com.ixrelor.hq.mvp.view.PriceRemindView;
import com.ixrelor.hq.ui.dialog.PriceRemindEditDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 提醒设置页面
 */
@SuppressLint("CheckResult")
public class PriceRemindFrag extends BaseLazyFrag<PriceRemindPresenter, AddOptionalPresenter> implements PriceRemindView {


    @BindView(R2.id.pull_to_refreshview)
    PullToRefreshCustomRecyclerView pullToRefreshview;

    /**
     * Rows mix header and alert items, and the click positions index this mixed list.
     */
    private PriceRemindAdapter2 adapter;
    @Override
    protected int getLayoutId() {
        return HqResources.layout.frag_remind;
    }

    @Override
    protected void initView() {

        adapter = new PriceRemindAdapter2();
        adapter.setEmptyView(emptyView);
        pullToRefreshview.getCustomRecycleView().setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        onRefresh();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Subscriptions are re-sent on every visibility, so the header rows get fresh ticks after
        // the user returns.
        syncSymbols();
    }

    private void reloadData(){
        onRefresh();
    }

    @Override
    protected void initListeners() {
        pullToRefreshview.setRefreshListener(this::reloadData);
        adapter.setOnItemChildClickListener(this::onItemChildClick);
    }


    private void onItemChildClick(BaseRecyclerAdapter baseAdapter, View view, int position) {
        int id=view.getId();
        // Edit opens a menu dialog, and the chosen MenuBean is applied to the clicked row through
        // updateRemind.
        if (id==HqResources.id.iv_edit){
            new PriceRemindEditDialog.Builder(context).setListener(menuBean -> updateRemind(position,menuBean)).build().show();
        }else if (id==HqResources.id.iv_del){
            // Delete asks for confirmation in a non-cancelable dialog, then sends the id and
            // symbol of the alert at the clicked position.
            new ConfirmDialog.Builder(context).setCancelable(false).setMessage("你确定要删除该条提醒").setListener(new ConfirmDialog.Listener() {
                @Override
                public void onConfirm() {
                    super.onConfirm();
                    presenter.deleteRemind(adapter.getData().get(position).priceRemindInfo.getId(),adapter.getData().get(position).priceRemindInfo.getSymbol());
                }
            }).build().show();
        }
    }

    /**
     * 更新提醒
     */
    private void updateRemind(int position,MenuBean menuBean) {
        // Maps the menu type to the presenter's arguments: 36 gives (1, 0), 37 gives (1, 1), and
        // 38 or 39 gives remindType 2 with buyRemind left at 0; any other type keeps the defaults
        // (1, 0).
        int remindType=1;
        int buyRemind=0;
        if (menuBean.type==36){
            remindType=1;
            buyRemind=0;
        }else if (menuBean.type==37){
            remindType=1;
            buyRemind=1;
        }else if (menuBean.type==38
                ||menuBean.type==39){
            remindType=2;
        }
        // The menu item's text is sent together with the alert's symbol and id.
        presenter.updateRemind(adapter.getData().get(position).priceRemindInfo.getSymbol(), remindType, buyRemind,adapter.getData().get(position).priceRemindInfo.getId(), menuBean.text);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        presenter.loadRemindList();
    }


    @Override
    public void syncSymbols() {
        if (adapter == null || adapter.getData() == null || adapter.getData().isEmpty()) {
            return;
        }
        Set<String> subscribeList = new HashSet<>();
        if (adapter.getData() == null || adapter.getData().isEmpty()) return;
        for (int i = 0; i < adapter.getData().size(); i++) {
            // Only header rows add symbols, and the set keeps each symbol once.
            if (adapter.getData().get(i).getItemType()==0){
                subscribeList.add(adapter.getData().get(i).symbolInfo.getSymbol());
            }
        }
        if (subscribeList == null || subscribeList.isEmpty()) return;
        // The symbols go out as a JSON array string with request code 2.
        RequestManager.getInstance().send(2, JSONObject.toJSONString(subscribeList));
    }

    @Override
    public void showRemindInfos(final List<PriceRemindInfo> infoList) {
        // An empty ArrayList, not null, is set here, so onLoadFinished sees no rows and shows the
        // empty state.
        if (infoList == null || infoList.isEmpty()) {
            adapter.setData(new ArrayList<>());
            return;
        }
        // Grouping runs through RxSchedulers.applySchedulers, and showRemindList receives the
        // flattened rows.
        RxSchedulers.applySchedulers(Observable.just(infoList).flatMap(priceRemindInfos -> buildRemindItems(priceRemindInfos))).subscribe(o -> showRemindList(o));

    }

    /**
     * Sorts the list in place by PriceRemindInfo's own ordering, then starts a new header whenever
     * the symbol differs from the previous alert; sorted A, A, B becomes [header A, alert A, alert
     * A, header B, alert B]. The sort must keep equal symbols adjacent, otherwise a symbol would
     * get more than one header.
     */
    private static ObservableSource buildRemindItems(List<PriceRemindInfo> priceRemindInfos) throws Exception {
        Collections.sort(priceRemindInfos);
        List<MultiPriceRemindBean> list=new ArrayList<>();
        for (int i=0;i<priceRemindInfos.size();i++){
            if (i!=0&&priceRemindInfos.get(i).getSymbol().equals(priceRemindInfos.get(i-1).getSymbol())){
                list.add(new MultiPriceRemindBean(1, priceRemindInfos.get(i)));
            }else{
                SymbolInfo info=new SymbolInfo();
                info.setSymbol(priceRemindInfos.get(i).getSymbol());
                info.setSymbolName(priceRemindInfos.get(i).getSymbolName());
                list.add(new MultiPriceRemindBean(0,info));
                list.add(new MultiPriceRemindBean(1, priceRemindInfos.get(i)));
            }
        }
        return Observable.just(list);
    }

    private void showRemindList(Object o) throws Exception {
        // Subscriptions are synced right after the rows are set, so they follow the symbols now
        // listed.
        adapter.setData((List<MultiPriceRemindBean>) o);
        syncSymbols();
    }

    @Override
    public void onLoadFinished() {
        super.onLoadFinished();
        if (pullToRefreshview != null) {
            pullToRefreshview.refreshComplete();
        }
        if (adapter != null && (adapter.getData() == null || adapter.getData().isEmpty())) {
            // An empty list after loading switches the empty view to state 0.
            emptyView.setEmptyState(0);
        }
    }

    @Override
    public void onAddSuccess() {
        onRefresh();
    }

    @Override
    public void onDeleteSuccess() {
        onRefresh();
    }

    /**
     * 推送行情更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage message) {
        EventMessage<List<TickInfo>> msg = message;
        // Pushed ticks are ignored while the fragment is not visible.
        if (isFragmentVisible()) {
            if (2002 == msg.getCode()) {//行情推送
                if (msg.getData()==null||msg.getData().isEmpty()){
                    return;
                }
                for (TickInfo bean : msg.getData()) {
                    applyTickUpdate(bean);
                }
            }
        }
    }

    /**
     * Scans every row and updates each header whose symbol matches the tick. Digits change only
     * when the tick supplies them, and the last price always changes. Yesterday's close changes
     * only when it is non-null and above 0, so a tick carrying 0 keeps the stored value. Each
     * changed row is redrawn on its own.
     */
    private void applyTickUpdate(TickInfo tickInfo) {
        if (adapter == null || adapter.getData() == null || adapter.getData().isEmpty()) return;
        for (int i = 0; i < adapter.getData().size(); i++) {
            MultiPriceRemindBean remindBean=adapter.getData().get(i);
            if (remindBean.getItemType()==0){
                if (tickInfo.getSymbol().equals(remindBean.symbolInfo.getSymbol())) {
                    if (tickInfo.getDigits()!=null){
                        remindBean.symbolInfo.setDigits(tickInfo.getDigits());
                    }
                    remindBean.symbolInfo.lastPrice=tickInfo.getLastPrice();
                    if (tickInfo.getYesterdayClose()!=null&&tickInfo.getYesterdayClose()>0){
                        remindBean.symbolInfo.yestodayPrice=tickInfo.getYesterdayClose();
                    }
                    adapter.notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * Returns true to turn on the base class's lazy loading for this fragment.
     */
    @Override
    protected boolean isLazyLoadEnabled() {
        return true;
    }
}
