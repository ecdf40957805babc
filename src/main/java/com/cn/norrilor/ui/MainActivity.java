/*
 * Hosts five bottom tabs, each a fragment that is hidden, shown or added under a tag equal to its
 * class's simple name. selectTab drives every switch, whether it comes from menu clicks, the
 * menu-data callback, EventBus events or new intents. The first tab and an optional child page
 * come from the "index" and "childIndex" extras, but no fragment appears until setMenuData runs
 * after presenter.loadMenu. The trade and setting tabs choose their fragment from the trade-login,
 * trade-enabled and mode flags, so reselecting the same tab after these change swaps the fragment.
 * A consent dialog is shown until acceptance is stored.
 */
package com.cn.norrilor.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.cn.norrilor.AppResources;
import com.cn.norrilor.R2;
import com.cn.norrilor.TipsSettings;
import com.cn.norrilor.mvp.SplashModel;
import com.cn.norrilor.mvp.presenter.MainPresenter;
import com.cn.norrilor.mvp.view.MainView;
import com.cn.norrilor.ui.frag.OptionalFrag;
import com.tencent.bugly.beta.Beta;
import com.brivirix.party.core.result.ActivityResultDispatcher;
import com.ixrelor.account.AccountManager;
import com.ixrelor.account.bean.UserBean;
import com.ixrelor.account.prefs.AgreementPrefs;
import com.ixrelor.account.ui.dialog.AgreementDialog;
import com.ixrelor.account.ui.frag.FindFrag;
import com.ixrelor.account.ui.frag.SettingFrag;
import com.ixrelor.account.ui.frag.ZdUsFrag;
import com.ixrelor.base.AppContext;
import com.ixrelor.base.callback.DataCallback;
import com.ixrelor.base.event.EventMessage;
import com.ixrelor.base.jump.ChildTabJumpable;
import com.ixrelor.base.rx.RxSchedulers;
import com.ixrelor.base.ui.act.BaseAct;
import com.ixrelor.base.ui.frag.BaseFrag;
import com.ixrelor.base.ui.view.MenuBarView;
import com.ixrelor.base.utils.ActivityUtils;
import com.ixrelor.base.utils.AppStateUtil;
import com.ixrelor.demotrade.DemoTradeManager;
import com.ixrelor.hq.ui.frag.HQFrag;
import com.ixrelor.news.ui.frag.LibStrategyFrag;
import com.ixrelor.trade.TradeManager;
import com.ixrelor.trade.util.StatementUtil;
import com.ixrelor.trade.ui.frag.TradeFragment;
import com.ixrelor.trade.ui.frag.TradeNoLoginFrag;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/ixrelor/main")
public class MainActivity extends BaseAct<MainPresenter, SplashModel> implements MainView {

    /**
     * Tab indices, which are also menu-bar positions; selectTab turns anything outside 0–4 into
     * TAB_OPTIONAL.
     */
    public static final int TAB_OPTIONAL = 0;
    public static final int TAB_HQ = 1;
    public static final int TAB_TRADE = 2;
    public static final int TAB_STRATEGY = 3;
    public static final int TAB_SETTING = 4;

    @BindView(R2.id.main_tips_text)
    TextView mainTipsText;
    @BindView(R2.id.menu_bar_view)
    MenuBarView menuBarView;

    /**
     * Read from the intent's "index" extra by MainActivity$$ARouter$$Autowired.inject and stays
     * TAB_OPTIONAL when the extra is missing.
     */
    @Autowired(name = "index")
    int jumpTabIndex = TAB_OPTIONAL;
    /**
     * -1 means no child page; setMenuData only jumps for values of 0 or more.
     */
    @Autowired(name = "childIndex")
    int jumpChildIndex = -1;

    private FragmentManager fragmentManager;
    private OptionalFrag optionalFrag;
    private HQFrag hqFrag;
    private LibStrategyFrag strategyFrag;

    private SettingFrag settingFrag;
    private TradeFragment tradeFrag;
    private FindFrag findFrag;

    private ZdUsFrag zdUsFrag;

    /**
     *未登录状态的交易frag
     */
    private TradeNoLoginFrag tradeNoLoginFrag;
    /**
     * The fragment that switchTab last put on screen; refreshes and child jumps go to it.
     */
    private BaseFrag currentFrag;

    private AgreementDialog agreementDialog;

    /**
     * Set only by the dialog's check-box callback; onConfirm will not store consent while it is
     * false.
     */
    private boolean agreementChecked;

    boolean initialized = false;
    private int currentTab = TAB_OPTIONAL;
    /**
     * Starts empty so that the first switchTab always sees a different tag and commits a
     * transaction.
     */
    private String currentTag = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Clears the window background before the base class sets up the content.
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        ActivityUtils.register(this);
        // initialized starts false on every new instance, so the status bar is set up for
        // TAB_OPTIONAL on each create.
        if (!initialized) {
            initStatusBar(TAB_OPTIONAL);
            initialized = true;
        }
        // 腾讯升级检查
        Beta.init(MainActivity.this, AppContext.isDebug());
    }

    @Override
    protected int getLayoutId() {
        return AppResources.layout.activity_main;
    }

    @Override
    protected void initData() {
        // An optional route URI. It is opened after a 500 ms delay, with ioToMain bringing the
        // result back to the main thread; a null or empty value skips it.
        String jumpInfo = getIntent().getStringExtra("jumpInfo");
        if (!TextUtils.isEmpty(jumpInfo)) {
            RxSchedulers.ioToMain(Observable.just(jumpInfo)
                    .delay(500, TimeUnit.MILLISECONDS))
                    .subscribe(str -> {
                        Uri schame = Uri.parse(str);
                        buildRoute(schame).navigation(activity);
                    });
        }
    }

    @Override
    protected void initView() {
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        // currentTab takes the injected index without clamping. The fragment itself is only shown
        // later, when setMenuData calls selectTab.
        menuBarView.setIsLogin(AccountManager.getInstance().isLogin());
        currentTab = jumpTabIndex;
        menuBarView.setCurrentSelect(currentTab);

        presenter.setTradeEnabled(TipsSettings.tradeEnabled);
        mainTipsText.setText("测试测试");
        presenter.loadMenu();


        // The dialog is built only while consent is not stored. The user must tick the box before
        // confirm dismisses it.
        if (!AgreementPrefs.isAgreed()) {
            agreementDialog = new AgreementDialog.Builder(this)
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true)
                    .setTitle("温馨提示")
                    .setClickAgreementText(getResources().getString(AppResources.string.str_click_agreement))
                    .setReaderAgreementText(getResources().getString(AppResources.string.str_reader_agreement))
                    .setOnActionListener(new AgreementDialog.OnActionListener() {
                        @Override
                        public void onStatementClick(String url) {
                            super.onStatementClick(url);
                            // Opens the statement through the H5 route and marks it read. The
                            // dialog is ticked only when the agreement has been read as well.
                            buildRoute("/ixrelor/h5")
                                    .withString("url", url).navigation();
                            StatementUtil.setStatementRead(true);
                            agreementDialog.setChecked(StatementUtil.isAgreementRead() && StatementUtil.isStatementRead());
                        }

                        @Override
                        public void onAgreementClick(String url) {
                            super.onAgreementClick(url);
                            buildRoute("/ixrelor/h5")
                                    .withString("url", url).navigation();
                            StatementUtil.setAgreementRead(true);
                            agreementDialog.setChecked(StatementUtil.isAgreementRead() && StatementUtil.isStatementRead());
                        }

                        @Override
                        public void onCheckChanged(boolean isChecked) {
                            super.onCheckChanged(isChecked);
                            agreementChecked = isChecked;
                            // Ticking or unticking sets both read flags at once, so one tick
                            // counts as both documents being read.
                            StatementUtil.setAgreementRead(agreementChecked);
                            StatementUtil.setStatementRead(agreementChecked);
                        }

                        @Override
                        public void onConfirm() {
                            super.onConfirm();
                            // When unticked, the dialog stays and a toast asks for the tick. When
                            // ticked, consent is persisted and the dialog closes.
                            if (!agreementChecked) {
                                showToast("请勾选并阅读协议");
                            } else {
                                AgreementPrefs.setAgreed(true);
                                agreementDialog.setChecked(StatementUtil.isAgreementRead() && StatementUtil.isStatementRead());
                                agreementDialog.dismiss();
                            }
                        }
                    }).build();
            agreementDialog.show();
        }
    }

    @Override
    protected void initListener() {
        menuBarView.setOnItemClickListener(menuIndex -> onMenuItemClick(menuIndex));
    }

    /**
     * Switches to the clicked tab, then asks the fragment that is now current to reload its data.
     */
    private void onMenuItemClick(int index) {
        selectTab(index);
        refreshCurrentFragment();
    }

    /**
     * When the tag for tabIndex equals currentTag, no fragment changes, but tabIndex is still
     * recorded. Otherwise it hides the old tag's fragment, then either shows the one already under
     * the new tag or adds a cached or new one into frameLayout. It commits allowing state loss, so
     * switches triggered by events after the state is saved do not throw. Example: on the trade
     * tab before trade login the tag is TradeNoLoginFrag; after login the same index gives
     * TradeFragment, so the login page is hidden and the trade page is added.
     */
    public void switchTab(int tabIndex) {
        String tag = getFragmentTag(tabIndex);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (!tag.equals(currentTag)) {
            if (currentTag != null) {
                BaseFrag currentFragment = (BaseFrag) fragmentManager.findFragmentByTag(currentTag);
                if (currentFragment != null) {
                    transaction.hide(currentFragment);
                }
            }
            BaseFrag fragment = (BaseFrag) fragmentManager.findFragmentByTag(tag);
            // A detached fragment counts as missing, and the one from createFragment is added
            // instead.
            if (fragment != null && !fragment.isDetached()) {
                transaction.show(fragment);
            } else {
                fragment = createFragment(tabIndex);
                if (fragment != null) {
                    transaction.add(AppResources.id.frameLayout, fragment, tag);
                }
            }
            transaction.commitAllowingStateLoss();
            currentTag = tag;
            currentFrag = fragment;
        }
        currentTab = tabIndex;
    }

    /**
     * Each tag is the simple class name of the fragment that createFragment returns for the same
     * index. Both methods must therefore make the same trade-login, trade-enabled and ZdUs-mode
     * choice. Any other index gives an empty tag.
     */
    public String getFragmentTag(int tabIndex) {
        String tag = "";
        switch (tabIndex) {
            case TAB_OPTIONAL:
                tag = OptionalFrag.class.getSimpleName();
                break;
            case TAB_HQ:
                tag = HQFrag.class.getSimpleName();
                break;
            case TAB_TRADE:
                if (TipsSettings.tradeEnabled) {
                    tag = TradeManager.getInstance().isTradeLogin() ? TradeFragment.class.getSimpleName() : TradeNoLoginFrag.class.getSimpleName();
                } else {
                    tag = FindFrag.class.getSimpleName();
                }
                break;
            case TAB_SETTING:
                tag = AppStateUtil.isZdUsMode() ? ZdUsFrag.class.getSimpleName() : SettingFrag.class.getSimpleName();
                break;
            case TAB_STRATEGY:
                tag = LibStrategyFrag.class.getSimpleName();
                break;
        }
        return tag;
    }

    /**
     * Returns the instance already held in the tab's field, or else a new instance that is stored
     * there. Indices outside 0–4 give null, and switchTab then adds nothing.
     */
    public BaseFrag createFragment(int tabIndex) {
        BaseFrag fragment = null;
        switch (tabIndex) {
            case TAB_OPTIONAL:
                fragment = optionalFrag == null ? new OptionalFrag() : optionalFrag;
                optionalFrag = (OptionalFrag) fragment;
                break;
            case TAB_HQ:
                fragment = hqFrag == null ? new HQFrag() : hqFrag;
                hqFrag = (HQFrag) fragment;
                break;
            case TAB_TRADE:
                if (TipsSettings.tradeEnabled) {
                    if (TradeManager.getInstance().isTradeLogin()) {
                        fragment = tradeFrag == null ? new TradeFragment() : tradeFrag;
                        tradeFrag = (TradeFragment) fragment;
                    } else {
                        fragment = tradeNoLoginFrag == null ? new TradeNoLoginFrag() : tradeNoLoginFrag;
                        tradeNoLoginFrag = (TradeNoLoginFrag) fragment;
                    }
                } else {
                    fragment = findFrag == null ? new FindFrag() : findFrag;
                }
                break;
            case TAB_SETTING:
                if (AppStateUtil.isZdUsMode()) {
                    fragment = zdUsFrag == null ? new ZdUsFrag() : zdUsFrag;
                    zdUsFrag = (ZdUsFrag) fragment;
                } else {
                    fragment = settingFrag == null ? new SettingFrag() : settingFrag;
                    settingFrag = (SettingFrag) fragment;
                }
                break;
            case TAB_STRATEGY:
                fragment = strategyFrag == null ? new LibStrategyFrag() : strategyFrag;
                strategyFrag = (LibStrategyFrag) fragment;
                break;
        }
        return fragment;
    }

    @Override
    public void setMenuData(String[] title, int[] drawable) {
        menuBarView.setData(title, drawable, AppResources.color.text_non_import, AppResources.color.text_import, AppResources.color.line_color);
        selectTab(currentTab);
        //内部子条目跳转
        if(jumpChildIndex >= 0 && currentFrag != null && currentFrag instanceof ChildTabJumpable) {
            ((ChildTabJumpable) currentFrag).jumpToChild(jumpChildIndex);
        }
    }

    /**
     * Out-of-range indices fall back to the first tab: 5 and -1 both become TAB_OPTIONAL. The
     * status-bar style is set before the fragment switch.
     */
    private void selectTab(int targetTab) {
        if (targetTab < TAB_OPTIONAL || targetTab >= 5) {
            targetTab = TAB_OPTIONAL;
        }
        updateTabBarState(targetTab);
        switchTab(targetTab);
    }

    /**
     * The trade and setting tabs call setLightStatusBar(false); the other three tabs call it with
     * true.
     */
    private void updateTabBarState(int targetTab) {
        if (targetTab == TAB_TRADE ||
                targetTab == TAB_SETTING) {
            setLightStatusBar(false);
        } else {
            setLightStatusBar(true);
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(EventMessage event) {
        super.onEvent(event);
        // Codes 1000 and 1002 update the bar's login flag and rerun selectTab(currentTab). That
        // swaps the trade fragment when a change in trade login has changed its tag.
        if (1000 == event.getCode() || 1002 == event.getCode()) {
            menuBarView.setIsLogin(AccountManager.getInstance().isLogin());
            selectTab(currentTab);
            menuBarView.setCurrentSelect(currentTab);
            menuBarView.setSelection(currentTab);
            // Code 1000 also posts a sticky -200000. That event comes back to this method and
            // triggers the delayed presenter reload below.
            if (1000 == event.getCode()) {
                EventBus.getDefault().postSticky(new EventMessage<>(-200000));
                DemoTradeManager.getInstance().onLogin();
            }
        } else if (100000 == event.getCode() ||
                100001 == event.getCode() || 1002 == event.getCode()) {
            selectTab(currentTab);
        } else if (-2 == event.getCode()) {
            // Code -2 clears the stored user and posts a non-sticky 10001.
            AccountManager.getInstance().setUserBean((UserBean) null);
            EventBus.getDefault().post(new EventMessage(10001));
        } else if (-200000 == event.getCode()) {
            // Waits one second, then reloads the presenter unless the activity is finishing or the
            // presenter is null.
            Observable.just("").delay(1L, TimeUnit.SECONDS)
                    .subscribe(str -> {
                        if (!isFinishing()) {
                            if (presenter != null) {
                                presenter.reload();
                            }
                        }
                    });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the status-bar style for the current tab and refreshes its fragment.
        updateTabBarState(currentTab);
        refreshCurrentFragment();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Both extras default to -1, so an intent without "index" leaves the tab unchanged.
        int newIndex = intent.getIntExtra("index", -1);
        int childIndex = intent.getIntExtra("childIndex", -1);
        String action = intent.getStringExtra("action");
        if (newIndex >= 0 && newIndex <= 4) {
            selectTab(newIndex);
            menuBarView.setSelection(newIndex);
            menuBarView.setCurrentSelect(newIndex);
            if (childIndex >= 0) {
                // Fragment commits run asynchronously, so the child jump waits 100 ms. The isAdded
                // check then skips a fragment that is not attached yet; the action is passed along
                // with the child index.
                RxSchedulers.ioToMain(Observable.just("").delay(100L, TimeUnit.MILLISECONDS))
                        .subscribe(v -> {
                            if (activity != null && !activity.isDestroyed()) {
                                if (currentFrag != null && currentFrag.isAdded() && currentFrag instanceof ChildTabJumpable) {
                                    ChildTabJumpable subFrag = (ChildTabJumpable) currentFrag;
                                    subFrag.jumpToChild(childIndex);
                                    subFrag.setJumpAction(action);
                                }
                            }
                        });
            }
        }
    }

    /**
     * 刷新当前Fragment
     */
    private void refreshCurrentFragment() {
        // Fragments implementing DataCallback get refresh(); others get onRefresh(). Nothing
        // happens before the first fragment has been added.
        if (currentFrag != null && currentFrag.isAdded() && !currentFrag.isDetached()) {
            if (currentFrag instanceof DataCallback) {
                ((DataCallback) currentFrag).refresh();
            } else {
                currentFrag.onRefresh();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Destroying this activity removes the logged-in user bean from AccountManager.
        if (AccountManager.getInstance().isLogin()) {
            AccountManager.getInstance().setUserBean((UserBean) null);
        }
        ActivityUtils.unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Also passes every result to the ActivityResultDispatcher bound to this activity.
        ActivityResultDispatcher.getInstance().with(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected boolean isShowTitleBar() {
        // The tabs are drawn without the base title bar and in immersive mode.
        return false;
    }

    @Override
    public boolean isImmersive() {
        return true;
    }
}
