/*
 * Drives the main trading screen: a header of fund-account figures, a collapsible opportunity
 * list, and three child pages (TradeHoldFrag, TradeEntustFrag, TradeTodayFrag) in a swipeable
 * pager. loadData builds the child pages and the pager. onRefresh then asks the presenter for data
 * and refreshes only the visible page, and the presenter answers through showFundAccount,
 * showOpportunities and onLoadComplete. The latest account is cached in fundAccountInfo, and
 * updateFundInfo derives total equity, available margin and today's profit from it. EventBus
 * messages can patch the floating income in place, trigger a full refresh, or reload the
 * opportunities.
 */
package com.ixrelor.trade.ui.frag;

import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixrelor.base.adapter.BaseRecyclerAdapter;
import com.ixrelor.base.event.EventMessage;
import com.ixrelor.base.ui.frag.BaseFrag;
import com.ixrelor.base.ui.view.CustomViewPager;
import com.ixrelor.base.ui.view.TitleView;
import com.ixrelor.base.ui.view.dialog.ConfirmDialog;
import com.ixrelor.base.ui.view.pulltorefresh.PullToRefreshAdapterView;
import com.ixrelor.base.ui.view.slidingtab.SlidingTabLayout;
import com.ixrelor.base.utils.NumberFormatUtils;
import com.ixrelor.trade.AccountManager;
import com.ixrelor.trade.ResourceIds;
import com.ixrelor.trade.adapter.OpportunityAdapter;
import com.ixrelor.trade.mvp.TradeModule;
import com.ixrelor.trade.mvp.presenter.TradePresenter;
import com.ixrelor.trade.mvp.view.TradeFragmentView;
import com.ixrelor.trade.bean.OpportunityBean;
import com.ixrelor.trade.bean.TradeFundAccountInfo;
import com.ixrelor.trade.bean.TradeInfo;
import com.ixrelor.trade.util.StatementUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**交易主页面
 */

public class TradeFragment extends BaseFrag<TradePresenter,TradeModule> implements TradeFragmentView{
  /**
   * Whether the opportunity list is shown. It starts collapsed and flips on every tap of the
   * opportunity bar.
   */
  boolean opportunityExpanded = false;
  private String[] tabTitles;
  @BindView(ResourceIds.id.tv_todayProfitLoass)
  TextView tvTodayProfitLoass;
  @BindView(ResourceIds.id.tv_today_ProfitLoss_percent)
  TextView tvTodayProfitLossPercent;
  @BindView(ResourceIds.id.tv_holdMarginValue)
  TextView tvHoldMarginValue;
  @BindView(ResourceIds.id.tv_entrustMarginValue)
  TextView tvEntrustMarginValue;
  @BindView(ResourceIds.id.tv_actual_fund_value)
  TextView tvActualFundValue;
  @BindView(ResourceIds.id.tv_margin_can_use_value)
  TextView tvMarginCanUseValue;
  @BindView(ResourceIds.id.tv_total_ProfitLoss)
  TextView tvTotalProfitLoss;
  @BindView(ResourceIds.id.tv_total_ProfitLoss_value)
  TextView tvTotalProfitLossValue;

  @BindView(ResourceIds.id.titleView)
  TitleView titleView;

  @BindView(ResourceIds.id.appBarLayout)
  AppBarLayout appBarLayout;
  @BindView(ResourceIds.id.rl_opportunity_bar)
  RelativeLayout rlOpportunityBar;
  @BindView(ResourceIds.id.ll_opportunity)
  LinearLayout llOpportunity;
  @BindView(ResourceIds.id.rl_silver_phase_transfer)
  RelativeLayout rlSilverPhaseTransfer;
  @BindView(ResourceIds.id.rl_trade_history)
  RelativeLayout rlTradeHistory;
  @BindView(ResourceIds.id.slidingTabLayout)
  SlidingTabLayout slidingTabLayout;
  @BindView(ResourceIds.id.customViewPager)
  CustomViewPager customViewPager;
  @BindView(ResourceIds.id.pullRefreshView)
  PullToRefreshAdapterView pullRefreshView;

  @BindView(ResourceIds.id.opportunity_guide)
  ImageView opportunityGuide;
  @BindView(ResourceIds.id.opportunity_recyclerView)
  RecyclerView opportunityRecyclerView;

  /**
   * Child pages in tab order, rebuilt by loadData. TabPagerAdapter and refreshCurrentPage both
   * index into this list with the pager position, so its order must match the tab order.
   */
  private List<BaseFrag> fragments;

  private TabPagerAdapter pagerAdapter;

  /**
   * The last account received from the presenter; null until the first load. The 10002 event
   * overwrites its two income fields.
   */
  private TradeFundAccountInfo fundAccountInfo;

  private OpportunityAdapter opportunityAdapter;

  /**
   * The last list given to showOpportunities, kept so onLoadComplete can decide whether to
   * suppress the empty view.
   */
  private List<OpportunityBean> opportunities;

  @Override
  protected int getLayoutId() {
    return ResourceIds.layout.frag_trade;
  }

  @Override
  protected void initView() {
    titleView.setBackgroundColor(context.getResources().getColor(ResourceIds.color.transparent));
    titleView.setVisibility(4,false);
    titleView.setVisibility(0,false);

    opportunityRecyclerView.setLayoutManager(new LinearLayoutManager(context));
    opportunityAdapter = new OpportunityAdapter();
    opportunityRecyclerView.setAdapter(opportunityAdapter);

  }

  @Override
  protected void loadData() {
    titleView.setTitle(AccountManager.getInstance().getAccountNo());
    titleView.setTitleDesc("示例公司");

    tabTitles = getResources().getStringArray(ResourceIds.array.str_trade_tab);
    if(fragments == null)fragments = new ArrayList<>();

    // The page list is emptied and refilled each time loadData runs, while the pager adapter is
    // created only once and reused.
    fragments.clear();
    fragments.add(new TradeHoldFrag());
    fragments.add(new TradeEntustFrag());
    fragments.add(new TradeTodayFrag());

    if(pagerAdapter == null) pagerAdapter = new TabPagerAdapter(getChildFragmentManager());

    // Pages are added before the adapter is attached, so getCount already reports three.
    customViewPager.setAdapter(pagerAdapter);
    slidingTabLayout.setViewPager(customViewPager);

    // Keeps all three pages alive offscreen, so switching tabs does not tear down a page that
    // refreshCurrentPage may call.
    customViewPager.setOffscreenPageLimit(fragments.size());
    onRefresh();
  }

  @Override
  protected void bindListeners() {
    customViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }
      @Override
      public void onPageSelected(int position) {
        // Refreshing on selection reloads a page every time it becomes visible, not only on the
        // first visit.
        refreshCurrentPage();
      }
      @Override
      public void onPageScrollStateChanged(int state) { }
    });
    appBarLayout.addOnOffsetChangedListener((layout, offset) -> onAppBarOffsetChanged(layout, offset));

    titleView.setOnTitleViewOnClickListener(which -> showExitConfirm(which));

    rlOpportunityBar.setOnClickListener(view -> onViewClick(view));
    rlSilverPhaseTransfer.setOnClickListener(view -> onViewClick(view));
    rlTradeHistory.setOnClickListener(view -> onViewClick(view));

    pullRefreshView.setRefreshListener(() -> refreshData());

    opportunityAdapter.setOnItemChildClickListener((adapter,view,position) -> onOpportunityItemClick(adapter,view,position));
  }

  private void onAppBarOffsetChanged(AppBarLayout layout,int verticalOffset){
    // Pull-to-refresh is allowed only while the header is fully expanded, at offset 0. Once the
    // header collapses, refresh is turned off if the list is at its top.
    if(verticalOffset == 0) {
      //head展开状态
      pullRefreshView.setCanRefresh(true);
    }else{
      if(pullRefreshView.isAtTop()) {
        pullRefreshView.setCanRefresh(false);
      }
    }
  }

  /**
   * 退出当前账号
   */
  private void showExitConfirm(int i) {
    // Only the title-bar action reported as 1 opens the logout dialog; other values are ignored.
    // Confirming logs out through AccountManager and then posts an EventMessage with code 100001.
    if (i == 1) {
      new ConfirmDialog.Builder(context).setTitle(getResources().getString(ResourceIds.string.tips)).setMessage("是否确认退出").setListener(new ConfirmDialog.Listener() {
        @Override
        public void onConfirm() {
          super.onConfirm();
          AccountManager.getInstance().logout();
          EventBus.getDefault().post(new EventMessage(100001));
        }
      }).build().show();
    }
  }

  private void refreshData(){
    onRefresh();
  }

  private void onOpportunityItemClick(BaseRecyclerAdapter adapter,View v,int position){
    // Only child clicks on the item_trade view navigate. The row's contract is passed as symbol
    // and its symbol_name as symbolName.
    if (v.getId()== ResourceIds.id.item_trade) {
      //实质是跳转行情的项目k线图
      ARouter.getInstance().build("/hq/kline/detail")
          .withString("symbol",opportunityAdapter.getItem(position).getContract())
          .withString("symbolName", opportunityAdapter.getItem(position).getSymbol_name())
          .navigation(context,navigationCallback);

    }
  }

  @Override
  public void onResume() {
    super.onResume();
    //判断是否需要确认结算单
    if (!StatementUtil.isStatementConfirmed(StatementUtil.getStatementDate())) {
      // Runs on every resume. The confirmation route therefore opens again each time until
      // isStatementConfirmed returns true for the date from getStatementDate.
      buildRoute("/trade/statement/confirm").navigation(context,navigationCallback);
    }
  }


  @Override
  public void onRefresh() {
    // The title is reset from AccountManager on every refresh, not only in loadData. Only the
    // visible child page is refreshed here; the other pages reload when they are selected.
    super.onRefresh();
    titleView.setTitle(AccountManager.getInstance().getAccountNo());
    titleView.setTitleDesc("示例公司");
    if(presenter != null) {
      presenter.loadData();
    }
    refreshCurrentPage();
  }



  private void refreshCurrentPage(){
    // Returns early if loadData has not yet built the pages. Otherwise the pager's current index
    // picks the page, so index 1 refreshes the second tab's fragment.
    if (fragments == null || fragments.isEmpty()){
      return;
    }
    fragments.get(customViewPager.getCurrentItem()).onRefresh();

  }


  private void onViewClick(View view){
    // Views are matched by reference against the bound fields, not by id.
    if (view == rlSilverPhaseTransfer){
      //出入金界面
      buildRoute("/trade/bank/trf").navigation(context,navigationCallback);
    }else if (view == rlTradeHistory){
      //交易历史界面
      buildRoute("/trade/history").navigation(context,navigationCallback);
    }else if (view == rlOpportunityBar){
      //伸缩下拉机会列表
      opportunityExpanded = !opportunityExpanded;
      opportunityGuide.setSelected(opportunityExpanded);
      if (opportunityExpanded) {
        opportunityRecyclerView.setVisibility(View.VISIBLE);
      } else {
        opportunityRecyclerView.setVisibility(View.GONE);
      }
    }
  }

  @Override
  public void onLoadComplete() {
    super.onLoadComplete();
    // Ends the pull animation only if one is running, because loads also start from loadData and
    // from events.
    if (pullRefreshView != null && pullRefreshView.isRefreshing()) {
      pullRefreshView.refreshComplete();
    }
    if(opportunityAdapter != null) {
      opportunityAdapter.notifyDataSetChanged();
      // With no opportunities loaded, the adapter's empty view is turned off so no placeholder
      // shows.
      if(opportunities == null || opportunities.isEmpty())opportunityAdapter.setShowEmpty(false);
    }
  }

  @Override
  public void showFundAccount(TradeFundAccountInfo data) {
    fundAccountInfo = data;
    updateFundInfo();
  }

  /**
   * 刷新资金账户信息显示
   */
  public void updateFundInfo(){
    // While no account is loaded, every header value falls back to the str_none_line string.
    String nullValue = getResources().getString(ResourceIds.string.str_none_line);

    tvTotalProfitLossValue.setText(fundAccountInfo == null ? nullValue : NumberFormatUtils.formatDecimal(fundAccountInfo.getHold_income_float(),2));
    tvHoldMarginValue.setText(fundAccountInfo == null ? nullValue : "" + NumberFormatUtils.formatDecimal(fundAccountInfo.getHold_margin(),2));
    tvEntrustMarginValue.setText(fundAccountInfo == null ? nullValue : "" + NumberFormatUtils.formatDecimal(fundAccountInfo.getPre_entrust_balance(),2));
    //可用保证金 = 总权益 - 挂单保证金 - 持仓保证金 - 冻结资金 + 解冻资金
    double available = fundAccountInfo == null ? 0 : calcTotalEquity() - fundAccountInfo.getPre_entrust_balance() - fundAccountInfo.getHold_margin() - fundAccountInfo.getFrozen_balance() + fundAccountInfo.getUnfrozen_balance();

    tvActualFundValue.setText(fundAccountInfo == null ? nullValue :NumberFormatUtils.formatDecimal(calcTotalEquity(),2));
    // Available margin example: total equity 10000, entrust balance 500, hold margin 2000, frozen
    // 100 and unfrozen 50 give 10000 − 500 − 2000 − 100 + 50 = 7450.
    tvMarginCanUseValue.setText(fundAccountInfo == null ? nullValue : "" + NumberFormatUtils.formatDecimal(available,2));

    if(fundAccountInfo == null) {
      tvTodayProfitLoass.setText(nullValue);
      tvTodayProfitLossPercent.setText(nullValue);

    }else{
      //今日收益和今日收益率为 持仓收益加上平仓盈亏
      double todayV = fundAccountInfo.getHold_income()+fundAccountInfo.getDrop_income();
      // Example: hold income 120 and drop income 30 give a today value of 150. With a begin equity
      // balance of 10000, the rate is 150 × 100 / 10000 = 1.5, shown to two decimals with a
      // percent sign. A begin balance of 0 makes this double division yield Infinity or NaN rather
      // than throw.
      tvTodayProfitLoass.setText(NumberFormatUtils.formatSigned(todayV, 2));
      tvTodayProfitLossPercent.setText(NumberFormatUtils.formatSigned(todayV*100/fundAccountInfo.getBegin_equity_balance(), 2)+"%");
    }
  }


  /**
   * Delivered on the main thread, so the handlers can update views directly.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(EventMessage o){
    if (10002==o.getCode()){
      // Events with code 10002 are ignored until an account has loaded. When one carries a
      // TradeInfo, its today float replaces hold_income and its total float replaces
      // hold_income_float. The header is then recomputed from these patched values without a new
      // request. hold_income feeds both total equity and today's profit.
      if(fundAccountInfo == null) return;
      if (o.getData() != null && o.getData() instanceof TradeInfo) {
        TradeInfo info = (TradeInfo) o.getData();
        fundAccountInfo.setHold_income(info.getTodayFloat());
        fundAccountInfo.setHold_income_float(info.getTotalFloat());
        updateFundInfo();
      }
    }else if (100003==o.getCode()){
      // Code 100003 runs a full refresh. Code 100004 reloads only the opportunities, passing 0 to
      // the presenter.
      onRefresh();
    }else if (100004==o.getCode()){
      if(presenter!= null)
        presenter.loadOpportunities(0);
    }
  }

  @Override
  public void showOpportunities(List<OpportunityBean> opportunities) {
    // The list is stored before the view check, so onLoadComplete can still see it. A null or
    // empty list hides the whole opportunity section and leaves the adapter untouched.
    this.opportunities = opportunities;
    if(llOpportunity == null)return;
    if(opportunities == null || opportunities.isEmpty()){
      llOpportunity.setVisibility(View.GONE);
      return;
    }
    llOpportunity.setVisibility(View.VISIBLE);
    opportunityAdapter.setData(opportunities);
  }

  /**
   * Inner class that reads the outer fragments and tabTitles fields, so it always reflects the
   * list rebuilt by loadData.
   */
  public class TabPagerAdapter extends FragmentPagerAdapter {

    public TabPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public Fragment getItem(int position) {
      // Casts each BaseFrag to the support Fragment type the pager requires.
      return (Fragment)getFragment(position);
    }

    public BaseFrag getFragment(int position){
      return fragments == null?null:fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {

      // Without titles it defers to the superclass default. A position past the end of the array
      // yields an empty title because the exception is caught.
      if(tabTitles == null||tabTitles.length == 0)return super.getPageTitle(position);
      try{
        return tabTitles[position];
      }catch(Exception e){
        return "";
      }
    }

    @Override
    public int getCount() {
      // Reports zero pages until loadData creates the list.
      return fragments == null?0:fragments.size();
    }
  }

  /**
   * 计算当前总权益
   */
  private double calcTotalEquity(){

    if(fundAccountInfo == null)return 0;

    // Starts from the opening equity and adds the day's movements. Example: begin equity 10000, in
    // balance 1000, out balance 200, business fare 10, hold income 120, drop income 30, and every
    // impawn and premium value 0 give 10000 + 1000 − 200 − 10 + 120 + 30 = 10940. Each impawn pair
    // swaps the opening value for the current one.
    return fundAccountInfo.getBegin_equity_balance() - fundAccountInfo.getBegin_futu_impawn_balance() + fundAccountInfo.getFutu_impawn_balance()
        + fundAccountInfo.getIn_balance() - fundAccountInfo.getOut_balance() - fundAccountInfo.getBegin_in_impawn_balance() + fundAccountInfo.getIn_impawn_balance()
        - fundAccountInfo.getBusiness_fare() + fundAccountInfo.getIn_premium() - fundAccountInfo.getOut_premium() + fundAccountInfo.getHold_income() + fundAccountInfo.getDrop_income();
  }

  @Override
  protected boolean isLazyLoad() {
    return true;
  }
}
