/*
 * Shows one symbol's quote detail screen: a price header fed by live ticks, a pager of chart tabs
 * (FragLineChat at position 0, FragStickChat elsewhere), and a bottom toolbar that opens menus for
 * drawing tools, signals, feature panels, trading and sharing. initData builds the symbol state,
 * the pager and the orientation layout, asks the presenter to load the symbol, and requests price
 * info after a 300 ms delay. Events of type 2002 are filtered by symbol, folded into symbolInfo by
 * applyTick, drawn by refreshPriceView and pushed to the current tab's fragment. Every chart
 * action finds its fragment through currentFragment, which depends on tabIndex being kept in step
 * by the page change listener. Screenshot sharing asks for storage permissions, hides the bars,
 * waits one second, then captures the window in shareHandler and opens a share dialog.
 */
package com.ixrelor.hq.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.ixrelor.quote.bean.tools.Strategy;
import cn.ixrelor.quote.callback.ChartRefreshable;
import cn.ixrelor.quote.callback.QuoteUpdateListener;
import cn.ixrelor.quote.setting.QuoteSettings;
import cn.ixrelor.quote.ui.frag.FragLineChat;
import cn.ixrelor.quote.ui.frag.FragStickChat;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.brivirix.party.share.ShareListener;
import com.brivirix.party.share.manager.ShareResultHandler;
import com.ixrelor.account.AccountManager;
import com.ixrelor.base.adapter.BaseFragmentPagerAdapter;
import com.ixrelor.base.adapter.BaseRecyclerAdapter;
import com.ixrelor.base.bean.MenuBean;
import com.ixrelor.base.bean.hq.DetailSymbolInfo;
import com.ixrelor.base.bean.hq.SymbolInfo;
import com.ixrelor.base.bean.hq.SymbolStatuChangeInfo;
import com.ixrelor.base.bean.hq.TickInfo;
import com.ixrelor.base.event.EventMessage;
import com.ixrelor.base.net.request.RequestManager;
import com.ixrelor.base.net.http.bean.BaseList;
import com.ixrelor.base.rx.RxSchedulers;
import com.ixrelor.base.ui.WeakHandler;
import com.ixrelor.base.ui.act.BaseAct;
import com.ixrelor.base.ui.view.CustomViewPager;
import com.ixrelor.base.ui.view.TitleView;
import com.ixrelor.base.ui.view.dialog.InputDialog;
import com.ixrelor.base.ui.view.dialog.PopupMenuDialog;
import com.ixrelor.base.ui.view.slidingtab.SlidingTabLayout;
import com.ixrelor.base.utils.AppStateUtil;
import com.ixrelor.base.utils.DateFormatUtil;
import com.ixrelor.base.utils.ImageUtil;
import com.ixrelor.base.utils.NumberFormatUtils;
import com.ixrelor.base.utils.ScreenUtil;
import com.ixrelor.base.utils.ToastUtil;
import com.ixrelor.hq.HqUrls;
import com.ixrelor.hq.R;
import com.ixrelor.hq.R2;
import com.ixrelor.hq.adapter.FeatureAdapter;
import com.ixrelor.hq.adapter.MenuGridAdapter;
import com.ixrelor.hq.bean.GroupBean;
import com.ixrelor.hq.bean.MultiFeatureBean;
import com.ixrelor.hq.bean.QuotePriceInfo;
import com.ixrelor.hq.bean.QuoteStatBean;
import com.ixrelor.hq.bean.SymbolInformationBean;
import com.ixrelor.hq.mvp.AddOptionalPresenter;
import com.ixrelor.hq.mvp.KLineContract;
import com.ixrelor.hq.dao.ClassOptionalCache;
import com.ixrelor.hq.ui.dialog.DrawMenuDialog;
import com.ixrelor.hq.ui.dialog.FeatureMenuDialog;
import com.ixrelor.hq.ui.dialog.MoreMenuDialog;
import com.ixrelor.hq.ui.dialog.OptionMenuDialog;
import com.ixrelor.hq.ui.dialog.ShareMenuDialog;
import com.ixrelor.hq.ui.dialog.SymbolGroupSelectDialog;
import com.ixrelor.hq.ui.dialog.TimeMenuDialog;
import com.ixrelor.hq.ui.dialog.TitleMenuDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

@Route(path = "/hq/kline/detail")
public class KLineDetailAct extends BaseAct<KLineContract.Presenter, AddOptionalPresenter> implements KLineContract.View {
    /**
     * Created lazily by initDrawAnimations together with slideInAnim, so both stay null until that
     * method has run; hideDrawBar and drawStrategy play them.
     */
    private TranslateAnimation slideOutAnim;
    /**
     * Built on the first showIntelligentSignalMenu call and reused; its items are replaced with
     * the presenter's current list on every show.
     */
    private OptionMenuDialog intelligentSignalMenu;
    /**
     * Built on the first tap of llFeatures with type 101 items and reused for later taps.
     */
    private OptionMenuDialog featuresMenu;

    /**
     * Shared by both feature panels (statistics and related articles); its data and the recycler's
     * layout manager are swapped by whichever panel loaded last.
     */
    FeatureAdapter featureAdapter;


    /**
     * Symbol code used as the key for the quote subscription, favorite lookups, presenter loads
     * and tick filtering.
     */
    @Autowired
    String symbol;
    @Autowired
    String symbolName;
    /**
     * Live price state for the header; created in initData and changed in place by applyTick and
     * onSymbolStatusChanged, and the same object is handed to chart fragments.
     */
    SymbolInfo symbolInfo;


    @BindView(R2.id.act_title_bar)
    TitleView titleView;
    @BindView(R2.id.tv_cur_price)
    TextView tvCurPrice;
    @BindView(R2.id.tv_diff)
    TextView tvDiff;
    @BindView(R2.id.tv_diff_percent)
    TextView tvDiffPercent;
    @BindView(R2.id.iv_show_more_down)
    ImageView ivShowMoreDown;
    @BindView(R2.id.btn_go_trade)
    Button goTrade;


    @BindView(R2.id.ll_share_vew)
    LinearLayout llShareVew;
    @BindView(R2.id.iv_symbol_detail)
    ImageView ivSymbolDetail;
    @BindView(R2.id.iv_prices_early_warning)
    ImageView ivPricesEarlyWarning;
    @BindView(R2.id.ll_draw_tool)
    LinearLayout llDrawTool;
    @BindView(R2.id.ll_intelligent_signal)
    LinearLayout llIntelligentSignal;
    @BindView(R2.id.ll_features)
    LinearLayout llFeatures;

    @BindView(R2.id.rv_menu)
    RecyclerView recycleView;

    @BindView(R2.id.tv_feature_title)
    TextView featureRecyclerViewTitle;

    @BindView(R2.id.rv_multi_item_features)
    RecyclerView featureRecyclerView;

    @BindView(R2.id.iv_show_more)
    ImageView ivShowMore;

    @BindView(R2.id.rl_draw_layout)
    RelativeLayout rlDraw;
    @BindView(R2.id.tabs)
    SlidingTabLayout slidingTab;
    @BindView(R2.id.vp_quote_detail)
    CustomViewPager viewPager;

    @BindView(R2.id.ll_features_layout)
    LinearLayout llFeaturesLayout;

    @BindView(R2.id.rl_k_line_bottom)
    RelativeLayout rl_k_line_bottom;


    /**
     * Both spans are created once in initData; updateCurrentPrice reuses the same span object on
     * each new builder to colour the final character of the price.
     */
    private ForegroundColorSpan redSpan = null;
    private ForegroundColorSpan greenSpan = null;
    private KLinePagerAdapter pagerAdapter;
    /**
     * Index of the shown pager tab, seeded from QuoteSettings and updated in onPageSelected.
     * currentFragment reads it, the draw tool refuses tab 0, and signals are only sent for tabs 2
     * to 7.
     */
    private int tabIndex = 0;
    private String[] tabNames;
    private MenuGridAdapter menuAdapter;

    /**
     * Symbols sent as JSON by subscribeQuote; initData adds only the current symbol, and sending
     * is skipped while the set is empty.
     */
    private Set<String> subscribedSymbols = new HashSet<>();

    /**
     * Toggled by ivShowMoreDown and passed to the presenter whenever price info is loaded or
     * formatted.
     */
    boolean showMore = false;
    /**
     * Seeded from the cached favorite groups and then set by onFavoriteAdded and
     * onFavoriteRemoved; decides whether the title's favorite button removes or adds.
     */
    boolean favorited = false;//是否已收藏
    private TranslateAnimation slideInAnim;

    @Override
    protected int getLayoutId() {
        return R.layout.act_hq_kline_detail;
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    protected void initView() {
        // Three-column grid for the feature menu cells.
        recycleView.setLayoutManager(new GridLayoutManager(this, 3));
        menuAdapter = new MenuGridAdapter();
        recycleView.setAdapter(menuAdapter);
        //item 间距
        recycleView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Adds 20 px on each horizontal side of every cell; top and bottom offsets stay at
                // zero.
                outRect.left = 20;
                outRect.right = 20;
            }
        });

        // Keeps an adapter that already exists instead of replacing it, so data set earlier is not
        // lost.
        if (featureAdapter == null) {
            featureAdapter = new FeatureAdapter();
        }
        featureAdapter.setEmptyView(emptyView);
        featureRecyclerView.setAdapter(featureAdapter);
        // Forced visible here; onSymbolDetailLoaded later enables or disables it depending on the
        // symbol's type.
        goTrade.setVisibility(View.VISIBLE);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initData() {

        // Swipe gestures between tabs are turned off, so page changes come from code such as
        // selectTab.
        viewPager.setCanScroll(false);
        // Nothing on the screen can load without a symbol, so the activity closes before any state
        // or subscription is built.
        if (TextUtils.isEmpty(symbol)) {
            finish();
            return;
        }

        // symbolInfo must exist before ticks or status events arrive, because onTickUpdate and
        // onSymbolStatusChanged drop events while it is null.
        symbolInfo = new DetailSymbolInfo(symbol, symbolName);
        // Reads the cached favorite groups for the symbol inside an Rx chain; onFavoriteLoaded
        // then treats any non-empty group list as already favorited.
        RxSchedulers.applySchedulers(Observable.just("").flatMap(s -> queryFavoriteGroups(s))).subscribe(o -> onFavoriteLoaded(o));
        titleView.setTitle(symbolName);
        redSpan = new ForegroundColorSpan(getResources().getColor(R.color.red_tag_color));
        greenSpan = new ForegroundColorSpan(getResources().getColor(R.color.green_tag_color));
        // The pager is set up before the orientation layout and the subscription so selectTab can
        // restore the saved tab first.
        initViewPager();
        // Orientations other than landscape or portrait leave the layout as inflated.
        if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
            setLandscapeLayout(true);
        } else if (Configuration.ORIENTATION_PORTRAIT == getResources().getConfiguration().orientation) {
            setLandscapeLayout(false);
        }
        // The symbol must be in the set before subscribeQuote runs, since an empty set sends
        // nothing.
        subscribedSymbols.add(symbol);
        presenter.loadSymbol(symbol);
        // Price info is requested 300 ms after start on the delay's timer rather than inline with
        // the other setup.
        Observable.just("").delay(300, TimeUnit.MILLISECONDS).subscribe(s -> refreshQuote(s));
    }

    /**
     * Wraps the cache lookup in an Observable so it can run inside the flatMap started in
     * initData; the argument is ignored.
     */
    private ObservableSource queryFavoriteGroups(String s) throws Exception {
        return Observable.just(ClassOptionalCache.getFavoriteGroups(symbol));
    }

    /**
     * The emitted value is cast to a raw List; an empty list leaves favorited false and the
     * default icon, and titleView is null-checked before the icon changes.
     */
    private void onFavoriteLoaded(Object o) throws Exception {
        List groups = (List) o;
        if (!groups.isEmpty()) {
            favorited = true;
            if (titleView != null) {
                titleView.setRightIv2(R.mipmap.ic_added_optional);
            }
        }
    }

    /**
     * The argument is ignored; the current showMore flag decides how much price info is asked for.
     */
    private void refreshQuote(String s) throws Exception {
        presenter.loadPriceInfo(symbol, showMore);
    }


    @Override
    protected void bindListeners() {
        //title bar click event
        titleView.setOnTitleViewOnClickListener(this::onTitleMenuClick);
        ivShowMoreDown.setOnClickListener(toolbarClickListener);
        ivSymbolDetail.setOnClickListener(toolbarClickListener);
        ivPricesEarlyWarning.setOnClickListener(toolbarClickListener);
        goTrade.setOnClickListener(toolbarClickListener);
        llDrawTool.setOnClickListener(toolbarClickListener);
        llFeatures.setOnClickListener(toolbarClickListener);
        llIntelligentSignal.setOnClickListener(toolbarClickListener);
        ivShowMore.setOnClickListener(toolbarClickListener);
        viewPager.addOnPageChangeListener(pageChangeListener);
        featureAdapter.setOnItemClickListener((adapter, view, position) -> onFeatureItemClick(adapter, view, position));
        rlDraw.setOnClickListener(toolbarClickListener);
    }

    /**
     * Dispatches title bar taps by index: -1 is ignored, 0 acts like the back key, 1 starts
     * screenshot sharing after storage permission, and 2 toggles the favorite state.
     */
    private void onTitleMenuClick(int i) {
        if (i == -1) {
            return;
        }

        if (i == 0) {
            handleBack();
        } else if (i == 1) {
            // Both storage permissions are requested together, and RxPermissions emits one Boolean
            // that is true only when all of them are granted.
            new com.tbruyelle.rxpermissions2.RxPermissions(this)
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe(granted -> onPermissionResult(granted));
        } else if (i == 2) {
            // A favorited symbol is removed directly, with no group choice.
            if (favorited) {
                presenter.removeFavorite(symbol);
            } else {
                // Adding needs a logged-in account, so guests are sent to the login route instead.
                if (!AccountManager.getInstance().isLogin()) {
                    buildRoute("/account/login").navigation(this, requestCode);
                } else {
                    // In demo mode the symbol goes straight to group "-3"; otherwise the group
                    // list is loaded and a picker dialog is shown.
                    if (AppStateUtil.isDemoMode()) {
                        presenter.addFavorite(symbol, "-3");
                    } else {
                        presenter.loadGroupList(symbol);
                        // The picker is built once with this activity's symbol; later taps call
                        // setGroups(null) on it before showing it again while the presenter
                        // reloads the list.
                        if (groupPopup == null) {
                            groupPopup = new SymbolGroupSelectDialog.Builder(KLineDetailAct.this)
                                    .setListener(new SymbolGroupSelectDialog.OnGroupSelectListener() {
                                        @Override
                                        public void onCreateGroup() {
                                            showGroupNameDialog();
                                        }

                                        @Override
                                        public void onSelectGroup(String s, String s1) {
                                            // s1 fills the symbol position and s the group
                                            // position of addFavorite, matching the argument order
                                            // of the demo-mode call.
                                            presenter.addFavorite(s1, s);
                                        }
                                    }).setSymbol(symbol).build();
                        } else {
                            groupPopup.setGroups(null);
                        }
                        groupPopup.show();
                    }
                }
            }
        }
    }

    /**
     * On a grant the title and bottom bars are hidden first and the capture is scheduled one
     * second later, so the hidden bars are already drawn out of the shot; a denial does nothing.
     */
    private void onPermissionResult(Boolean granted) throws Exception {
        if (granted) {
            setTitleBarVisible(false);
            Observable.just(1).delay(1, TimeUnit.SECONDS).subscribe(integer -> onShotDelay(integer));
        }
    }

    /**
     * The delay callback runs on an Rx timer thread, so the capture is queued as a message on
     * shareHandler instead of touching views here.
     */
    private void onShotDelay(Integer integer) throws Exception {
        // 10000: 截屏分享
        shareHandler.obtainMessage(10000).sendToTarget();
    }

    /**
     * Only items of type 0 react to taps; their article's H5 url, id and collection flag are
     * forwarded to the news detail route, and other types are ignored.
     */
    private void onFeatureItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        int itemType = ((MultiFeatureBean) featureAdapter.getData().get(position)).getItemType();
        if (itemType == 0) {
            SymbolInformationBean bean = ((MultiFeatureBean) featureAdapter.getData().get(position)).article;
            buildRoute("/news/detail").withString("url", bean.getH5_url())
                    .withInt("id", bean.getId()).withInt("collection", bean.getCollection()).navigation(activity, requestCode);
        }
    }

    /**
     * Created on the first non-demo favorite add and reused afterwards.
     */
    private SymbolGroupSelectDialog groupPopup;

    //输入自选分组
    private void showGroupNameDialog() {
        // The entered text becomes a new GroupBean's name and goes to presenter.createGroup; empty
        // input is passed on as it is.
        new InputDialog.InputDialogBuilder(this).setTitle(getString(R.string.str_enter_group_name)).setListener(new InputDialog.Listener() {
            @Override
            public void onInput(String input) {
                GroupBean group = new GroupBean();
                group.setName(input);
                presenter.createGroup(group);
            }
        }).build().show();
    }

    /**
     * Both animations move horizontally by one full width of the view: in from the right edge (1.0
     * to 0.0) and out to it (0.0 to 1.0), each over 200 ms. Built once and reused.
     */
    public void initDrawAnimations() {
        if (slideInAnim == null) {//draw layout in animation
            slideInAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            slideInAnim.setDuration(200);
        }
        if (slideOutAnim == null) {//draw layout out animation
            slideOutAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            slideOutAnim.setDuration(200);
        }
    }

    /**
     * Signal items come from the presenter for the saved signal group; a null presenter or a null
     * or empty list shows a toast and stops before any dialog is made.
     */
    @Override
    public void showIntelligentSignalMenu() {
        if (presenter == null || presenter.getSignalMenus(QuoteSettings.getSignalGroup()) == null || presenter.getSignalMenus(QuoteSettings.getSignalGroup()).isEmpty()) {
            showToast("暂无智能信号");
            return;
        }
        // Built once with the current items; the setItems call below refreshes them on every later
        // show.
        if (intelligentSignalMenu == null) {
            intelligentSignalMenu = new OptionMenuDialog.Builder(KLineDetailAct.this)
                    .setListener((bean, type) -> onIntelligentSignalSelected(bean, type))
                    .setItems(presenter.getSignalMenus(QuoteSettings.getSignalGroup()))
                    .build();
        }
        intelligentSignalMenu.setItems(presenter.getSignalMenus(QuoteSettings.getSignalGroup()));
        // The x offset is half the signal button's width plus the full widths of the trade, draw
        // and feature buttons; e.g. widths 120, 200, 150 and 150 give 60 + 500 = 560. Measured
        // widths read 0 before layout.
        intelligentSignalMenu.show(llIntelligentSignal, llIntelligentSignal.getMeasuredWidth() / 2 + goTrade.getMeasuredWidth() + llDrawTool.getMeasuredWidth() + llFeatures.getMeasuredWidth());
        // Feature refresh only happens for guests, see refreshPresenterFeatures.
        refreshPresenterFeatures();
    }

    /**
     * A null choice changes nothing. An open item stores its desc as the indicator and a closed
     * one stores an empty string; the same value is then posted on the event bus as type 2004.
     */
    private static void onIntelligentSignalSelected(MenuBean bean, int type) {
        if (bean == null) {
            return;
        }
        String value = "";
        if (bean.isOpen) {
            value = bean.desc;
        }
        QuoteSettings.setIndicator(value);
        org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage(2004, value));
    }

    /**
     * Title view slots 0, 1, 2 and -2 and the bottom bar are toggled together; hidden before a
     * screenshot and shown again in the handler's finally block.
     */
    private void setTitleBarVisible(boolean visible) {
        if (titleView != null) {
            titleView.setVisibility(0, visible);
            titleView.setVisibility(1, visible);
            titleView.setVisibility(2, visible);
            titleView.setVisibility(-2, visible);
        }
        if (rl_k_line_bottom != null) {
            rl_k_line_bottom.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Closes the draw tool popup and slides the draw bar in, then forwards the strategy only when
     * the current tab is an added, attached FragStickChat; any other fragment is skipped.
     */
    public void drawStrategy(Strategy strategy) {
        if (drawToolMenu != null && drawToolMenu.isShowing()) {
            drawToolMenu.dismiss();
        }
        if (rlDraw != null) {
            // slideInAnim comes from initDrawAnimations, which the draw tool button runs before
            // its menu can call this method.
            rlDraw.startAnimation(slideInAnim);
            rlDraw.setVisibility(View.VISIBLE);
        }

        Fragment fragment = currentFragment();
        if (fragment == null || !(fragment instanceof FragStickChat) || !fragment.isAdded() || fragment.isDetached()) {
            return;
        }
        ((FragStickChat) fragment).drawStrategy(strategy);
    }

    /**
     * The draw bar is hidden before the fragment check, so it closes even when the current tab
     * cannot save drawings.
     */
    public void saveLine(View v) {
        hideDrawBar();
        Fragment fragment = currentFragment();
        if (fragment == null || !(fragment instanceof FragStickChat) || !fragment.isAdded() || fragment.isDetached()) {
            return;
        }
        ((FragStickChat) fragment).saveDrawings();
    }

    /**
     * Calls setDrawMode(true) on the current stick chart; the draw tool menu's clear item reaches
     * this with a null view.
     */
    public void deleteAll(View v) {
        Fragment fragment = currentFragment();
        if (fragment == null || !(fragment instanceof FragStickChat) || !fragment.isAdded() || fragment.isDetached()) {
            return;
        }
        ((FragStickChat) fragment).setDrawMode(true);
    }

    /**
     * Calls setDrawMode(false) on the current stick chart, under the same fragment checks as
     * deleteAll.
     */
    public void backOut(View v) {
        Fragment fragment = currentFragment();
        if (fragment == null || !(fragment instanceof FragStickChat) || !fragment.isAdded() || fragment.isDetached()) {
            return;
        }
        ((FragStickChat) fragment).setDrawMode(false);
    }

    /**
     * Builds a fresh dialog for the given bean on each call; when it reports its chosen beans, the
     * list is ignored and only the current chart is refreshed.
     */
    private void showFeatureMenu(MenuBean menuBean) {
        FeatureMenuDialog menuDialog = new FeatureMenuDialog.Builder(KLineDetailAct.this)
                .setBean(menuBean)
                .setListener(menuBeans -> onFeatureMenuDone(menuBeans)).build();
        if (!menuDialog.isShowing()) {
            menuDialog.show();
        }
    }

    private void onFeatureMenuDone(List menuBeans) {
        refreshChartFragment();
    }

    /**
     * A chosen share menu item opens the feature menu for that bean rather than sharing anything.
     */
    private void showShareMenu() {
        ShareMenuDialog shareMenuDialog = new ShareMenuDialog.Builder(KLineDetailAct.this)
                .setListener((bean) -> onShareMenuItem(bean)).build();
        if (!shareMenuDialog.isShowing()) {
            shareMenuDialog.show();
        }
    }

    private void onShareMenuItem(MenuBean menuBean) {
        showFeatureMenu(menuBean);
    }

    /**
     * Any chosen draw menu item only refreshes the current chart; the bean itself is not read.
     */
    private void showDrawMenu() {
        DrawMenuDialog menuDialog = new DrawMenuDialog.Builder(KLineDetailAct.this)
                .setListener((bean) -> onDrawMenuItem(bean)).build();
        if (!menuDialog.isShowing()) {
            menuDialog.show();
        }
    }

    private void onDrawMenuItem(MenuBean menuBean) {
        refreshChartFragment();
    }

    /**
     * A null choice shows a toast, and the chart is refreshed in both cases.
     */
    private void showMoreMenu() {
        MoreMenuDialog moreMenuDialog = new MoreMenuDialog.Builder(KLineDetailAct.this)
                .setListener(bean -> onMoreMenuItem(bean)).build();
        if (!moreMenuDialog.isShowing()) {
            moreMenuDialog.show();
        }
    }

    private void onMoreMenuItem(MenuBean menuBean) {
        if (menuBean == null) ToastUtil.show(getResources().getString(R.string.str_un_select));
        refreshChartFragment();
    }

    /**
     * The listener's type value is used as a tab index; selectTab turns negatives into 0.
     */
    private void showTimeMenu() {
        TimeMenuDialog timeMenuDialog = new TimeMenuDialog.Builder(KLineDetailAct.this)
                .setListener((bean, type) -> onFeatureToggle(bean, type)).build();
        if (!timeMenuDialog.isShowing()) {
            timeMenuDialog.show();
        }
    }

    private void onFeatureToggle(MenuBean menuBean, int type) {
        selectTab(type);
    }

    /**
     * Only an added, attached fragment that implements ChartRefreshable is asked to redraw;
     * anything else is ignored.
     */
    private void refreshChartFragment() {
        Fragment fragment = currentFragment();
        if (fragment == null || !fragment.isAdded() || fragment.isDetached()) {
            return;
        }
        if (fragment instanceof ChartRefreshable) {
            ((ChartRefreshable) fragment).refreshChart();
        }
    }

    /**
     * Lets a FragStickChat tab bind itself to the tab strip; other fragments are skipped.
     */
    private void notifyPageSelected() {
        Fragment fragment = currentFragment();
        if (fragment instanceof FragStickChat) {
            ((FragStickChat) fragment).bindTabs(slidingTab);
        }
    }

    /**
     * Each return to the screen resends the subscription and rebinds the current tab to the tab
     * strip.
     */
    @Override
    protected void onResume() {
        super.onResume();
        subscribeQuote();
        notifyPageSelected();
    }

    /**
     * Type 2002 carries a list of ticks; only those for this symbol are applied, in list order, so
     * with two ticks for it the later one wins. Type 2003 carries a status change and 2001
     * triggers a resubscribe.
     */
    @Override
    public void onEvent(EventMessage message) {
        super.onEvent(message);
        if (message.getType() == 2002) {
            if (message.getData() == null) {
                return;
            }
            List<TickInfo> tickInfoList = (List<TickInfo>) message.getData();
            if (tickInfoList != null && !tickInfoList.isEmpty()) {
                for (int i = 0; i < tickInfoList.size(); i++) {
                    if (tickInfoList.get(i).getSymbol().equals(symbol))
                        onTickUpdate(tickInfoList.get(i));
                }
            }
        } else if (message.getType() == 2003) {
            onSymbolStatusChanged((SymbolStatuChangeInfo) message.getData());
        } else if (message.getType() == 2001) {
            subscribeQuote();
        }
    }


    /**
     * The presenter is asked to refresh features only when no account is logged in.
     */
    private void refreshPresenterFeatures() {
        if (!AccountManager.getInstance().isLogin()) {
            if (presenter != null)
                presenter.refreshFeatures();
        }
    }

    /**
     * Applies only to this screen's symbol. Yesterday's close is replaced only when it is positive
     * and the status is 1; the closed flag is always copied, then the header is redrawn.
     */
    private void onSymbolStatusChanged(SymbolStatuChangeInfo bean) {
        if (bean == null || symbolInfo == null) {
            return;
        }
        if (bean.getSymbol().equals(symbolInfo.getSymbol())) {
            if (bean.getYesterdayClose() != null && bean.getYesterdayClose() > 0 && bean.getStatus() == 1) {
                symbolInfo.yestodayPrice = bean.getYesterdayClose();
            }
            symbolInfo.isClose = bean.isTradeClose();
            refreshPriceView();
        }
    }

    /**
     * Sends the symbol set as a JSON array with request type 2, e.g. a set holding ABC becomes
     * ["ABC"]; nothing is sent without a presenter, a symbol or a non-empty set.
     */
    @Override
    public void subscribeQuote() {//上传数据
        if (presenter == null) {
            return;
        }
        if (!TextUtils.isEmpty(symbol) && !subscribedSymbols.isEmpty()) {
            RequestManager.getInstance().send(2, JSON.toJSONString(subscribedSymbols));
        }
    }

    /**
     * Digits are copied only when present, the closed flag is the inverse of working time, and
     * yesterday's close only when positive; time, volume and last price are always copied. A tick
     * with a null or zero close keeps the previous base for the change figures.
     */
    public void applyTick(SymbolInfo symbolInfo, TickInfo bean) {
        if (symbolInfo == null || bean == null) {
            return;
        }
        if (bean.getDigits() != null) {
            symbolInfo.setDigits(bean.getDigits());
        }
        symbolInfo.isClose = !bean.getWorkingTime();
        if (bean.getYesterdayClose() != null && bean.getYesterdayClose() > 0) {
            symbolInfo.yestodayPrice = bean.getYesterdayClose();
        }
        symbolInfo.tm = bean.getTm();
        symbolInfo.volume = bean.getVolume();
        symbolInfo.lastPrice = bean.getLastPrice();
    }

    /**
     * Order matters: the state is updated first so the header, the fragment and the presenter all
     * see the new tick. Exceptions from the presenter are caught and printed so later ticks keep
     * flowing.
     */
    public void onTickUpdate(TickInfo bean) {
        if (bean == null || symbolInfo == null) {
            return;
        }
        applyTick(symbolInfo, bean);
        refreshPriceView();
        notifyQuoteUpdate();
        try {
            if (presenter != null) presenter.updateTick(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the shared symbolInfo to the current fragment if it implements QuoteUpdateListener;
     * also run on page change so a newly shown tab gets the latest quote.
     */
    private void notifyQuoteUpdate() {
        Fragment fragment = currentFragment();
        if (fragment == null || !fragment.isAdded() || fragment.isDetached()) {
            return;
        }
        if (fragment instanceof QuoteUpdateListener) {
            ((QuoteUpdateListener) fragment).onQuoteUpdate(symbolInfo);
        }
    }

    /**
     * Guards refreshFeatureList until showFeatureList has supplied data at least once.
     */
    private boolean hasMenuData = false;

    @Override
    public void showFeatureList(List<MenuBean> menuBeans) {
        menuAdapter.setData(menuBeans);
        hasMenuData = true;
    }

    @Override
    public void refreshFeatureList() {
        if (menuAdapter == null || !hasMenuData) {
            return;
        }
        menuAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the group picker again and refreshes it, so groupPopup must already have been built by
     * the favorite flow.
     */
    @Override
    public void hideFeaturePopup() {
        groupPopup.show();
        groupPopup.refresh();
    }

    /**
     * Updates the flag and swaps the title icon to the added state; onFavoriteRemoved does the
     * reverse.
     */
    @Override
    public void onFavoriteAdded() {
        favorited = true;
        titleView.setRightIv2(R.mipmap.ic_added_optional);
    }

    @Override
    public void onFavoriteRemoved() {
        favorited = false;
        titleView.setRightIv2(R.mipmap.ic_add_optional);
    }

    /**
     * Results are ignored once the activity is finishing or when there are no titles. More than
     * six titles show the expand arrow and six or fewer hide it, e.g. 8 shows it and 6 hides it;
     * formatting is left to the presenter.
     */
    @Override
    public void onQuotePriceLoaded(QuotePriceInfo bean) {
        //判断是否是还在这个界面
        if (isFinishing()) {
            return;
        }

        if (bean == null || bean.getTitles() == null || bean.getTitles().isEmpty()) {
            return;
        }

        if (ivShowMoreDown != null) {
            if (bean.getTitles().size() <= 6) {
                ivShowMoreDown.setVisibility(View.GONE);
            } else {
                ivShowMoreDown.setVisibility(View.VISIBLE);
            }
        }
        if (presenter != null) {
            presenter.formatPriceInfo(bean, showMore);
        }
    }

    //数据统计
    @Override
    public void onQuoteStatLoaded(QuoteStatBean bean) {
        featureRecyclerViewTitle.setText("数据统计");
        llFeaturesLayout.setVisibility(View.VISIBLE);
        if (featureRecyclerView == null) {
            return;
        }
        featureRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        presenter.loadStatDetail(bean);
    }

    /**
     * An empty or null list sets the empty view's state to 0 and leaves the adapter's previous
     * data in place.
     */
    @Override
    public void onMultiFeatureLoaded(List<MultiFeatureBean> features) {
        if (features == null || features.isEmpty()) {
            emptyView.setEmptyState(0);
            return;
        }
        featureAdapter.setData(features);
    }

    //相关文章
    @Override
    public void onArticleLoaded(BaseList<SymbolInformationBean> information) {
        featureRecyclerViewTitle.setText("相关文章");
        if (featureRecyclerView == null) {
            return;
        }
        llFeaturesLayout.setVisibility(View.VISIBLE);
        featureRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        presenter.loadArticles(information);
    }

    /**
     * An empty result hides the panel and shows a toast; otherwise the panel opens with the new
     * items.
     */
    @Override
    public void onRelatedLoaded(List<MultiFeatureBean> information) {
        if (information == null || information.isEmpty()) {
            emptyView.setEmptyState(0);
            llFeaturesLayout.setVisibility(View.GONE);
            showToast("暂无相关文章");
            return;
        }
        llFeaturesLayout.setVisibility(View.VISIBLE);
        featureAdapter.setData(information);
    }

    /**
     * The title description gets a closed prefix when isClose, followed by the tick time as
     * month/day and time. With a valid price, diff = last − yesterday close and percent = 100 ×
     * diff ÷ close; e.g. 105.5 against 100 gives 5.5 and 5.5%. Rising is red, falling green, flat
     * neutral; exceptions are printed and may leave views partly updated.
     */
    private void refreshPriceView() {
        try {
            titleView.setTitleDesc((symbolInfo.isClose ? "已收盘 " : "") + DateFormatUtil.formatDate(symbolInfo.tm, "MM/dd HH:mm:ss"));
            updateCurrentPrice(symbolInfo.lastPrice, symbolInfo.getDigits());
            if (symbolInfo.lastPrice <= 0) {
                tvDiff.setText("-.-");
                tvDiffPercent.setText("-.-");
            } else {
                double diff = (symbolInfo.lastPrice - symbolInfo.yestodayPrice);
                tvDiff.setText(NumberFormatUtils.formatDecimal(diff, symbolInfo.getDigits()) + "");
                double diffPer = 100 * diff / symbolInfo.yestodayPrice;
                tvDiffPercent.setText(NumberFormatUtils.format(diffPer) + "%");
                if (diff > 0) {
                    tvDiff.setTextColor(getResources().getColor(R.color.red_tag_color));
                    tvDiffPercent.setTextColor(getResources().getColor(R.color.red_tag_color));
                } else if (diff < 0) {
                    tvDiff.setTextColor(getResources().getColor(R.color.green_tag_color));
                    tvDiffPercent.setTextColor(getResources().getColor(R.color.green_tag_color));
                } else {
                    tvDiff.setTextColor(getResources().getColor(R.color.text_non_import));
                    tvDiffPercent.setTextColor(getResources().getColor(R.color.text_non_import));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Prices at or below zero show a placeholder. Otherwise the price is formatted to the given
     * decimals and only its final character is coloured: red above yesterday's close, green below,
     * none when equal or when symbolInfo is null; e.g. 1234.56 over 1230 colours the final 6 red.
     */
    private void updateCurrentPrice(double price, int digit) {
        if (price <= 0) {
            tvCurPrice.setText("-.-");
            return;
        }
        if (price == 0) {
            tvCurPrice.setText("-.-");
        } else {
            String priceStr = NumberFormatUtils.formatDecimal(price, digit);
            tvCurPrice.setText(priceStr);
            SpannableStringBuilder builder = new SpannableStringBuilder(priceStr);
            double rise = 0f;
            if (symbolInfo != null) {
                rise = price - symbolInfo.yestodayPrice;
            }
            // 末位数字按涨跌着色
            if (rise > 0) {
                builder.setSpan(redSpan, priceStr.length() - 1, priceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (rise < 0) {
                builder.setSpan(greenSpan, priceStr.length() - 1, priceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tvCurPrice.setText(builder);
        }
    }

    /**
     * The back key is always consumed and routed through handleBack; other keys go to the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                handleBack();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Back unwinds one level at a time: landscape returns to portrait first, then an open draw bar
     * hides, then an open feature panel closes, and only then does the activity finish.
     */
    private void handleBack() {
        if (getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setLandscapeLayout(false);
        } else if (rlDraw != null && rlDraw.getVisibility() == View.VISIBLE) {
            hideDrawBar();
        } else if (llFeaturesLayout != null && llFeaturesLayout.getVisibility() == View.VISIBLE) {
            llFeaturesLayout.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    /**
     * Plays the slide-out animation and hides the bar at once.
     */
    private void hideDrawBar() {
        rlDraw.startAnimation(slideOutAnim);
        rlDraw.setVisibility(View.GONE);
    }

    /**
     * Tab names and values come from two parallel string arrays; the adapter counts by names but
     * indexes values by position, so there must be at least as many values as names. The saved tab
     * from QuoteSettings is then selected.
     */
    private void initViewPager() {
        tabNames = getResources().getStringArray(R.array.k_line_tab_names);
        String[] tabValueArr = getResources().getStringArray(R.array.k_line_tab_value);
        pagerAdapter = new KLinePagerAdapter(getSupportFragmentManager(), symbol, tabNames, tabValueArr);
        viewPager.setAdapter(pagerAdapter);
        slidingTab.setViewPager(viewPager);
        tabIndex = QuoteSettings.getTabIndex();
        selectTab(tabIndex);
    }

    /**
     * Negative indexes become 0; there is no upper bound check here.
     */
    private void selectTab(int index) {
        if (index < 0) {
            index = 0;
        }
        viewPager.setCurrentItem(index);
    }

    /**
     * Built on the first successful screenshot and reused for later ones.
     */
    private PopupMenuDialog shareDialog;

    //横屏隐藏功能按钮，一级标题，二级标题
    private void setLandscapeLayout(boolean landscape) {
        // Landscape hides the title, price block, divider and bottom bar and pads the tab strip's
        // top by the status bar height; portrait restores them with a 5 dp top padding. Both close
        // the feature panel.
        if (landscape) {
            titleView.setVisibility(View.GONE);
            llFeaturesLayout.setVisibility(View.GONE);
            slidingTab.setPadding(0, ScreenUtil.getInstance().getStatusBarHeight(), 0, ScreenUtil.getInstance().dp2px(5.0f));
            findViewById(R.id.rl_price_info).setVisibility(View.GONE);
            findViewById(R.id.line2).setVisibility(View.GONE);
            findViewById(R.id.rl_bottom).setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            llFeaturesLayout.setVisibility(View.GONE);
            slidingTab.setPadding(0, ScreenUtil.getInstance().dp2px(5.0f), 0, 0);
            findViewById(R.id.rl_price_info).setVisibility(View.VISIBLE);
            findViewById(R.id.line2).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_bottom).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs when the activity handles the orientation change itself rather than being recreated;
     * other orientations keep the current layout.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation) {
            setLandscapeLayout(true);
        } else if (Configuration.ORIENTATION_PORTRAIT == newConfig.orientation) {
            setLandscapeLayout(false);
        }
    }

    /**
     * Built on the first draw tool tap with type 100 items and reused.
     */
    private OptionMenuDialog drawToolMenu;

    /**
     * Holds the activity through WeakHandler; message 10000 copies the window into shotBitmap and
     * opens the share dialog, whose choices go to shareTo.
     */
    @SuppressLint("HandlerLeak")
    WeakHandler<KLineDetailAct> shareHandler = new WeakHandler<KLineDetailAct>(this) {

        // Working bitmaps and the saved file path of the last share, kept between the capture and
        // the share choice.
        private Bitmap drawingCache, croppedBitmap;
        private String savedPath;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 10000) {
                try {
                    // Builds the decor view's drawing cache, then crops from just below the status
                    // bar with the screen width and a height of screen plus status bar; e.g. 1920
                    // and 60 ask for rows 60 to 2040.
                    View decorView = KLineDetailAct.this.getWindow().getDecorView();
                    decorView.setDrawingCacheEnabled(true);
                    decorView.buildDrawingCache();
                    drawingCache = KLineDetailAct.this.getWindow().getDecorView().getDrawingCache();
                    Rect frame = new Rect();
                    KLineDetailAct.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                    croppedBitmap = Bitmap.createBitmap(drawingCache, 0, ScreenUtil.getInstance().getStatusBarHeight(), ScreenUtil.getInstance().getWidth(), ScreenUtil.getInstance().getHeight() + ScreenUtil.getInstance().getStatusBarHeight());
                    // The full cache is recycled once the crop exists, and caching is turned off
                    // again.
                    drawingCache.recycle();
                    KLineDetailAct.this.getWindow().getDecorView().setDrawingCacheEnabled(false);
                    shotBitmap = croppedBitmap;
                } catch (Exception e) {
                    // If the first crop fails, createBitmap is retried with only the screen
                    // height, e.g. rows 60 to 1980.
                    croppedBitmap = Bitmap.createBitmap(drawingCache, 0, ScreenUtil.getInstance().getStatusBarHeight(), ScreenUtil.getInstance().getWidth(), ScreenUtil.getInstance().getHeight());
                    drawingCache.recycle();
                    KLineDetailAct.this.getWindow().getDecorView().setDrawingCacheEnabled(false);
                    shotBitmap = croppedBitmap;
                    e.printStackTrace();
                } finally {
                    // The bars come back in every case; with no bitmap a toast is shown and no
                    // dialog opens. The dialog gets fresh items and the new image on each capture.
                    setTitleBarVisible(true);
                    if (shotBitmap == null) {
                        showToast("图片生成失败");
                        return;
                    }
                    if (shareDialog == null)
                        shareDialog = new PopupMenuDialog.Builder(KLineDetailAct.this).setCancelable(true).setListener(index -> { //分享回调
                            shareTo(index);
                        }).build();
                    shareDialog.setItems(shareDialog.buildItems(true));
                    shareDialog.setImage(shotBitmap);
                    shareDialog.show();
                }

            }
        }

        // Index 0 saves the image under external storage with the current millis as file name.
        // Other indexes, in demo mode, save it and pass the path to AppStateUtil.shareImage only
        // when SHARE_MEDIA.WEIXIN is installed; otherwise they share through ShareResultHandler.
        private void shareTo(int index) {
            switch (index) {
                case 0://save path
                    savedPath = ImageUtil.saveImage(KLineDetailAct.this, shotBitmap, Environment.getExternalStorageDirectory().getAbsolutePath(), String.valueOf(System.currentTimeMillis()));
                    break;
                default:
                    if (AppStateUtil.isDemoMode()) {
                        savedPath = ImageUtil.saveImage(KLineDetailAct.this, shotBitmap, Environment.getExternalStorageDirectory().getAbsolutePath(), String.valueOf(System.currentTimeMillis()));
                        if (ShareResultHandler.getInstance().with(KLineDetailAct.this).isInstalled(SHARE_MEDIA.WEIXIN)) {
                            AppStateUtil.shareImage(KLineDetailAct.this, savedPath);
                        } else {
                            showToast("未安装微信");
                        }
                    } else {
                        // Indexes 1 to 4 select WEIXIN, WEIXIN_CIRCLE, QQ and SINA; any other
                        // index keeps WEIXIN.
                        SHARE_MEDIA share_media = SHARE_MEDIA.WEIXIN;
                        switch (index) {
                            case 1:
                                share_media = SHARE_MEDIA.WEIXIN;
                                break;
                            case 2:
                                share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
                                break;
                            case 3:
                                share_media = SHARE_MEDIA.QQ;
                                break;
                            case 4:
                                share_media = SHARE_MEDIA.SINA;
                                break;
                        }
                        ShareResultHandler.getInstance().with(KLineDetailAct.this).setListener(shareListener).setMedia(share_media).setImage(shotBitmap).share();
                    }
                    break;
            }
        }
    };

    //图片对象
    private Bitmap shotBitmap;

    /**
     * Every callback defers to the base listener; only onError adds a toast with the error
     * message.
     */
    private ShareListener shareListener = new ShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            super.onStart(share_media);
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            super.onResult(share_media);
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int status, Map<String, String> stringStringMap) {
            super.onComplete(share_media, status, stringStringMap);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, String message) {
            super.onError(share_media, message);
            ToastUtil.show(message);
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            super.onCancel(share_media);
        }

        @Override
        public void unInstall(SHARE_MEDIA share_media) {
            super.unInstall(share_media);
        }
    };

    /**
     * One listener serves all toolbar views, dispatched by comparing the clicked view against each
     * field.
     */
    private View.OnClickListener toolbarClickListener = new View.OnClickListener() {
        private OptionMenuDialog.Builder builder;

        @Override
        public void onClick(View v) {
            if (v == ivShowMoreDown) {
                // Flipping the flag reloads price info with the new amount and switches the arrow
                // between up and down icons.
                showMore = !showMore;
                presenter.loadPriceInfo(symbol, showMore);
                ivShowMoreDown.setImageResource(showMore ? R.mipmap.ic_show_more_up : R.mipmap.ic_show_more_down);
            } else if (v == ivSymbolDetail) {
                // The symbol is URL-encoded into the query, e.g. A B becomes A+B.
                try {
                    //品种详情
                    com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/ixrelor/h5").withString("url", HqUrls.getDetailUrl() + "?symbol=" + URLEncoder.encode(symbolInfo.getSymbol(), "utf-8")).navigation(KLineDetailAct.this, requestCode);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else if (v == ivPricesEarlyWarning) {
                //价格提醒
                buildRoute("/hq/price/to/remind").withString("symbol", symbol).withString("symbolcn", symbolName)
                        .navigation(KLineDetailAct.this, requestCode);
            } else if (v == llDrawTool) {
                //画线工具
                if (tabIndex == 0) {
                    // Tab 0 holds the FragLineChat page, so drawing is refused there and no menu
                    // appears.
                    showToast("分时图不支持画线功能");
                    return;
                } else {
                    // Animations are prepared before any strategy can be picked, since
                    // drawStrategy and hideDrawBar play them.
                    KLineDetailAct.this.initDrawAnimations();
                }
                if (drawToolMenu == null) {
                    drawToolMenu = new OptionMenuDialog.Builder(KLineDetailAct.this)
                            .setListener((bean, type) -> {
                                onDrawToolSelected(bean, type);
                            })
                            .setItems(OptionMenuDialog.buildItems(context, 100))
                            .setType(100)
                            .build();
                }
                // Offset is half the draw button's width plus the trade button's width, placing
                // the popup relative to the draw button.
                drawToolMenu.show(llDrawTool, llDrawTool.getMeasuredWidth() / 2 + goTrade.getMeasuredWidth());
                refreshPresenterFeatures();
            } else if (v == llFeatures) {
                //功能
                if (featuresMenu == null) {
                    featuresMenu = new OptionMenuDialog.Builder(KLineDetailAct.this)
                            .setListener((bean, type) -> {
                                onFeatureSelected(bean, type);
                            })
                            .setItems(OptionMenuDialog.buildItems(context, 101))
                            .setType(101)
                            .build();
                }
                // Items are rebuilt from buildItems only while the panel is hidden; with the panel
                // open the previous item list is kept.
                if (llFeaturesLayout.getVisibility() == View.GONE) {//no shown;
                    featuresMenu.setItems(OptionMenuDialog.buildItems(context, 101));
                }
                // Offset is half the feature button's width plus the trade and draw buttons'
                // widths.
                featuresMenu.show(llFeatures, llFeatures.getMeasuredWidth() / 2 + goTrade.getMeasuredWidth() + llDrawTool.getMeasuredWidth());
                refreshPresenterFeatures();
            } else if (v == llIntelligentSignal) {
                //智能信号
                if (tabIndex == 2 || tabIndex == 3 || tabIndex == 4 || tabIndex == 5 || tabIndex == 6 || tabIndex == 7) {
                    // Only tabs 2 to 7 send a signal request, passing the tab's index and name, so
                    // tabNames must reach index 7.
                    presenter.sendSignal(tabIndex, symbol, tabNames[tabIndex]);
                } else {
                    showToast("暂无智能信号");
                }
            } else if (v == ivShowMore) {
                //更多
                final TitleMenuDialog menuDialog = new TitleMenuDialog.Builder(KLineDetailAct.this)
                        .setListener(new TitleMenuDialog.OnMenuClickListener() {
                            @Override
                            public void onDrawClick() {
                                KLineDetailAct.this.showDrawMenu();
                            }

                            @Override
                            public void onTimeClick() {
                                KLineDetailAct.this.showTimeMenu();
                            }

                            @Override
                            public void onShareClick() {
                                KLineDetailAct.this.showShareMenu();
                            }

                            @Override
                            public void onMoreClick() {
                                KLineDetailAct.this.showMoreMenu();
                            }

                            @Override
                            public void onItemClick(BaseRecyclerAdapter adapter, MenuBean bean, int position) {
                                KLineDetailAct.this.refreshChartFragment();
                            }

                            @Override
                            public void onDismiss() {
                            }
                        }).build();
                // A new dialog is built on every tap; each of its items just refreshes the chart
                // or opens one of the sub-menus.
                if (!menuDialog.isShowing()) {
                    menuDialog.show();
                }
                // Guests also get a feature refresh when the menu opens.
                refreshPresenterFeatures();
            } else if (v == goTrade) {
                //快速交易
                buildRoute("/hq/tradeorder")
                        .withString("symbol", symbol)
                        .withSerializable("symbolInfo", presenter.getSymbolInfo())
                        .withTransition(R.anim.x_dialog_in, R.anim.x_dialog_out)
                        .navigation(context);
            }
        }


        // Menu types 1 to 8 each map to one Strategy and are drawn; type 9 clears through
        // deleteAll(null); a null bean or any other type does nothing.
        private void onDrawToolSelected(MenuBean bean, int type) {
            if (bean != null) {
                if (bean.type == 1) {//直线
                    drawStrategy(Strategy.Trendline);
                } else if (bean.type == 2) {//射线
                    drawStrategy(Strategy.Ray);
                } else if (bean.type == 3) {//轨道线:
                    drawStrategy(Strategy.Aisle);
                } else if (bean.type == 4) {//水平线
                    drawStrategy(Strategy.Horizontal);
                } else if (bean.type == 5) {//垂直线
                    drawStrategy(Strategy.Vertical);
                } else if (bean.type == 6) {//收盘价斐波纳契
                    drawStrategy(Strategy.FibonacciClose);
                } else if (bean.type == 7) {//最高价/最低价斐波纳契
                    drawStrategy(Strategy.FibonacciHigh);
                } else if (bean.type == 8) {//自由尺
                    drawStrategy(Strategy.MeasureFree);
                } else if (bean.type == 9) {//清除画线
                    deleteAll(null);
                }
            }
        }


        // Types 1 and 2 toggle the shared panel: an open item shows it and loads features (with 0)
        // or related articles, a closed item hides it; other types are ignored.
        private void onFeatureSelected(MenuBean menuBean, int type) {
            if (menuBean.type == 1) {//相关因子
                if (menuBean.isOpen) {
                    llFeaturesLayout.setVisibility(View.VISIBLE);
                    presenter.loadFeatureList(symbol, 0);
                } else {
                    llFeaturesLayout.setVisibility(View.GONE);
                }
            } else if (menuBean.type == 2) {//相关文章
                if (menuBean.isOpen) {
                    llFeaturesLayout.setVisibility(View.VISIBLE);
                    presenter.loadRelatedArticles(symbol);
                } else {
                    llFeaturesLayout.setVisibility(View.GONE);
                }
            }
        }
    };

    //更改选项卡
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        // tabIndex must change first, because notifyPageSelected and notifyQuoteUpdate find the
        // fragment through currentFragment, which reads it.
        @Override
        public void onPageSelected(int position) {
            tabIndex = position;
            notifyPageSelected();
            notifyQuoteUpdate();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };


    /**
     * Results are also forwarded to ShareResultHandler so share flows that return through an
     * activity result can finish.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ShareResultHandler.getInstance().with(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The share handler is released before the base class tears the activity down.
     */
    @Override
    protected void onDestroy() {
        ShareResultHandler.getInstance().with(this).release();
        super.onDestroy();
    }

    /**
     * Symbols whose mlType is 1 or 2 get the trade button disabled; every other type enables it.
     */
    @Override
    public void onSymbolDetailLoaded(DetailSymbolInfo bean) {
        if (bean == null || symbolInfo == null) return;
        if (bean.getMlType() == 1 || bean.getMlType() == 2) {
            setTradeEnabled(false);
        } else {
            setTradeEnabled(true);
        }
    }

    private void setTradeEnabled(boolean enabled) {
        if (goTrade != null) {
            goTrade.setEnabled(enabled);
        }
    }

    @Override
    public void onSymbolChanged(String symbol) {

    }

    /**
     * Returns null until initViewPager has created the adapter; otherwise the adapter's fragment
     * for tabIndex.
     */
    private Fragment currentFragment() {
        if (pagerAdapter != null) {
            return pagerAdapter.getFragment(tabIndex);
        }
        return null;
    }

    /**
     * Builds the chart tab fragments from the symbol and the parallel name and value arrays.
     */
    class KLinePagerAdapter extends BaseFragmentPagerAdapter {
        private String symbolArg;
        private String[] tabValueArr;
        private String[] tabNameArr;

        public KLinePagerAdapter(FragmentManager fm, String symbol, String[] tabName, String[] tabValue) {
            super(fm);
            this.symbolArg = symbol;
            this.tabValueArr = tabValue;
            this.tabNameArr = tabName;
        }

        /**
         * Returns the tab value as an int, or 15 when the entry is missing or not numeric; e.g.
         * "60" gives 60 and "abc" gives 15.
         */
        public int parseTabValue(int position) {
            try {
                return Integer.parseInt(tabValueArr[position]);
            } catch (Exception e) {
                return 15;
            }
        }


        /**
         * Position 0 gets a FragLineChat with only the symbol; every other position gets a
         * FragStickChat with the raw string tab value.
         */
        @Override
        public Fragment createFragment(int position) {
            if (position == 0) {
                return FragLineChat.newInstance(symbolArg);
            }
            return FragStickChat.newInstance(symbolArg, tabValueArr[position]);
        }

        @Override
        public int getCount() {
            return tabNameArr.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabNameArr[position];
        }
    }
}
