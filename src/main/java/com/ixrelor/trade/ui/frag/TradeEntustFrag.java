/*
 * Shows the account's entrusted orders in a list and lets the user cancel one after confirming in
 * a dialog. A refresh asks the presenter to load the orders, which arrive in showEntrusts and go
 * to the adapter. Tapping a row whose status allows cancelling opens the dialog, and confirming
 * passes that row's entrust number to the presenter. A successful cancel posts a sticky EventBus
 * event, shows a toast and reloads the list. initView must run before bindListeners, because the
 * click listener is attached to the adapter that initView creates.
 */
package com.ixrelor.trade.ui.frag;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ixrelor.base.adapter.BaseRecyclerAdapter;
import com.ixrelor.base.event.EventMessage;
import com.ixrelor.base.ui.frag.BaseFrag;
import com.ixrelor.base.ui.view.dialog.ConfirmDialog;
import com.ixrelor.trade.ResourceIds;
import com.ixrelor.trade.adapter.TradeEntrustAdapter2;
import com.ixrelor.trade.mvp.TradeModule;
import com.ixrelor.trade.mvp.presenter.TradeEntrustPresenter;
import com.ixrelor.trade.mvp.view.TradeEntrustView;
import com.ixrelor.trade.bean.TradeEntrustInfo;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**委托列表页
 */

public class TradeEntustFrag extends BaseFrag<TradeEntrustPresenter,TradeModule> implements TradeEntrustView{
  @BindView(ResourceIds.id.recycleView)
  RecyclerView recyclerView;
  @BindView(ResourceIds.id.tab)
  TextView tab;
  @BindView(ResourceIds.id.tab1)
  TextView tab1;
  @BindView(ResourceIds.id.tab2)
  TextView tab2;

  /**
   * Created in initView. The row-click handler, canCancel and the presenter callbacks all share
   * it.
   */
  TradeEntrustAdapter2 adapter;

  private ConfirmDialog confirmDialog;
  private String[] tabTitles;

  @Override
  protected int getLayoutId() {
    return ResourceIds.layout.frag_trade_child;
  }

  @Override
  protected void initView() {
    initTabs();
    recyclerView.setLayoutManager(new LinearLayoutManager(context));
    adapter = new TradeEntrustAdapter2();
    adapter.setEmptyView(emptyView);
    recyclerView.setAdapter(adapter);
  }

  @Override
  protected void loadData() {
    onRefresh();
  }

  @Override
  protected void bindListeners() {

    // The lambda parameter named adapter shadows the field. onItemClick receives the adapter that
    // fired the click.
    adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
  }

  private void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
    //可以取消
    if(canCancel(position)){
      confirmDialog = new ConfirmDialog.Builder(context).setCancelable(false).setListener(new ConfirmDialog.Listener() {
        @Override
        public void onConfirm() {
          super.onConfirm();
          // TradeEntustFrag.this.adapter reaches the field past the shadowing parameter. The row
          // is read at the position captured when the dialog was opened.
          presenter.cancelEntrust(TradeEntustFrag.this.adapter.getData().get(position).getEntrust_no());
        }
      }).setTitle("温馨提示").setMessage("是否需要取消委托").build();
      confirmDialog.show();
    }
  }
  /**
   * Returns false when there are no rows. Otherwise a row can be cancelled unless its entrust
   * status equals "6", "8" or "9". The position must lie inside the data list.
   */
  public boolean canCancel(int position){
    if (adapter == null||adapter.getData() == null||adapter.getData().isEmpty()) return false;
    return (!adapter.getData().get(position).getEntrust_status().equals("6")
        && !adapter.getData().get(position).getEntrust_status().equals("8")
        && !adapter.getData().get(position).getEntrust_status().equals("9"));
  }



  @Override
  public void onRefresh() {
    super.onRefresh();

    if(presenter != null) {
      presenter.loadEntrusts();
    }
  }

  @Override
  public void showEntrusts(List<TradeEntrustInfo> data) {
    // Reverses the presenter's list in place, so rows appear in the opposite of the received
    // order. That same list object then becomes the adapter's data.
    Collections.reverse(data);
    adapter.setData(data);
  }

  @Override
  public void onCancelSuccess() {
    // Posted sticky, so a subscriber that registers later still receives code 10002.
    // TradeFragment's handler acts on this code only when the event carries a TradeInfo.
    EventBus.getDefault().postSticky(new EventMessage(10002));
    showToast("已取消");
    onRefresh();
  }

  @Override
  public void onLoadComplete() {
    super.onLoadComplete();
    // The empty view is switched to state 0 only once loading has finished, and only if the
    // adapter holds no rows.
    if (adapter!=null&&adapter.getData().isEmpty()){
      emptyView.setEmptyState(0);
    }
  }

  private void initTabs(){
    // The str_en_tab array must hold at least three titles, or indexing throws
    // ArrayIndexOutOfBoundsException.
    tabTitles = getResources().getStringArray(ResourceIds.array.str_en_tab);
    tab.setText(tabTitles[0]);
    tab1.setText(tabTitles[1]);
    tab2.setText(tabTitles[2]);
  }

}
