/*
 * Runs the member-center page. It shows the user's avatar, nickname and points, a sign-in button,
 * a grid of account shortcuts, a sideways list of common functions with a seek bar as its scroll
 * indicator, a right-side function grid, a bottom menu grid and an image banner. refreshData asks
 * the SettingPresenter to load data, and the presenter answers through the SettingView callbacks.
 * Those callbacks fill the adapters and keep copies of the lists that the click handlers later
 * index into. A click becomes either a fixed route path or a jump URI taken from those lists, and
 * buildRoute opens it.
 */
package com.ixrelor.account.ui.frag;

import android.annotation.SuppressLint;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.brivirix.party.share.ShareListener;
import com.brivirix.party.statistics.event.Analytics;
import com.brivirix.party.share.manager.ShareResultHandler;
import com.ixrelor.account.AccountManager;
import com.ixrelor.account.AccountResources;
import com.ixrelor.account.adapter.BottomMenuAdapter;
import com.ixrelor.account.adapter.CommonFuncAdapter;
import com.ixrelor.account.adapter.RightFuncAdapter;
import com.ixrelor.account.adapter.SettingMenuAdapter;
import com.ixrelor.account.bean.AccountPointBean;
import com.ixrelor.account.bean.MemberCenterBean;
import com.ixrelor.account.bean.UserBean;
import com.ixrelor.account.mvp.AccountModel;
import com.ixrelor.account.mvp.presenter.SettingPresenter;
import com.ixrelor.account.mvp.view.SettingView;
import com.ixrelor.base.AppContext;
import com.ixrelor.base.adapter.BaseRecyclerAdapter;
import com.ixrelor.base.bean.MenuBean;
import com.ixrelor.base.event.EventMessage;
import com.ixrelor.base.rx.RxSchedulers;
import com.ixrelor.base.ui.frag.BaseFrag;
import com.ixrelor.base.ui.view.TitleView;
import com.ixrelor.base.ui.view.dialog.PopupMenuDialog;
import com.ixrelor.base.ui.view.pulltorefresh.PullToRefreshAdapterView;
import com.ixrelor.base.utils.AppStateUtil;
import com.ixrelor.base.utils.ImageLoaderUtil;
import com.ixrelor.base.utils.ToastUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.youth.banner.Banner;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingFrag extends BaseFrag<SettingPresenter, AccountModel> implements SettingView {
    @BindView(AccountResources.id.titleView)
    TitleView titleView;
    @BindView(AccountResources.id.ll_single)
    LinearLayout llSingle;
    @BindView(AccountResources.id.pull_to_refreshview)
    PullToRefreshAdapterView pullToRefreshview;
    @BindView(AccountResources.id.setting_menu_recyclerView)
    RecyclerView settingMenuRecyclerView;
    @BindView(AccountResources.id.recyclerView1)
    RecyclerView recyclerView1;
    @BindView(AccountResources.id.iv_left)
    ImageView ivLeft;
    @BindView(AccountResources.id.recyclerView2)
    RecyclerView recyclerView2;
    @BindView(AccountResources.id.iv_user_header)
    ImageView ivUserHeader;
    @BindView(AccountResources.id.ll_common)
    LinearLayout llCommon;
    @BindView(AccountResources.id.common_recyclerView)
    RecyclerView commonRecyclerView;
    @BindView(AccountResources.id.seekBar)
    SeekBar seekBar;
    @BindView(AccountResources.id.tv_user_nick)
    TextView tvUserNick;
    @BindView(AccountResources.id.tv_user_integral)
    TextView tvUserIntegral;
    @BindView(AccountResources.id.banner)
    Banner banner;
    @BindView(AccountResources.id.rl_user_info)
    RelativeLayout rlUserInfo;
    @BindView(AccountResources.id.ll_commonly_used_functions)
    RelativeLayout llCommonlyUsedFunctions;
    private SettingMenuAdapter settingMenuAdapter;
    private CommonFuncAdapter commonFuncAdapter;
    private RightFuncAdapter rightFuncAdapter;
    private BottomMenuAdapter bottomMenuAdapter;
    /**
     * This is a private copy made in showCommonFuncs. The scroll listener divides the scroll
     * extent by its size to get the seek-bar thumb width.
     */
    private List<MemberCenterBean.AppMembercenterCommonBean> commonList;
    /**
     * Holds the latest points result. updateUserInfo reads it, so showAccountPoint stores it
     * before calling that method.
     */
    private AccountPointBean accountPoint;
    /**
     * Built on the first share click and reused for every later one.
     */
    private PopupMenuDialog shareDialog;
    /**
     * Only element 0 is used, both for the ivLeft image and for its click target.
     */
    private List<MemberCenterBean.AppMembercenterLeftBean> leftBeanList;
    /**
     * Assigned only when a non-empty list arrives, and onRightFuncClick checks it before reading
     * adapter data.
     */
    private List<MemberCenterBean.AppMembercenterRightBean> rightBeanList;
    /**
     * Banner entries, kept in the same order as the image list built by toImageList, so a banner
     * position indexes straight into this list.
     */
    private List<MemberCenterBean.AppMembercenterBottomBean> bottomBeanList;
    /**
     * Every callback passes through to the ShareListener base. On top of that, onResult asks the
     * presenter for fresh user info and onError shows the error text as a toast.
     */
    private ShareListener shareListener = new ShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            super.onStart(share_media);
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            super.onResult(share_media);
            if (presenter != null) {
                presenter.refreshUserInfo();
            }
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            super.onComplete(share_media, i, map);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, String s) {
            super.onError(share_media, s);
            ToastUtil.show(s);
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

    @Override
    protected int getLayoutId() {
        return AccountResources.layout.frag_setting;
    }

    @Override
    protected boolean isTitleVisible() {
        return true;
    }

    /**
     * Builds the layout managers and adapters for the four lists. Each grid manager turns off
     * vertical scrolling, so the grids never scroll on their own.
     */
    @Override
    protected void initView() {
        titleView.setVisibility(0, false);
        titleView.setVisibility(4, false);
        // Zero padding and a zero thumb offset let the thumb travel the full bar width, so
        // progress lines up with the list's scroll offset.
        seekBar.setPadding(0, 0, 0, 0);
        seekBar.setThumbOffset(0);
        banner.setIndicatorGravity(5);
        // When AppStateUtil's mode check returns true, the points text and the sign-in button are
        // hidden for the rest of the view's life.
        if (AppStateUtil.isReviewMode()) {
            tvUserIntegral.setVisibility(View.GONE);
            llSingle.setVisibility(View.GONE);
        }
        // Two columns, used by recyclerView1 for the right-side functions.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // Five columns, used by the setting menu shortcuts.
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(context, 5) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // Four columns, used by the bottom menu.
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(context, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        settingMenuRecyclerView.setLayoutManager(gridLayoutManager1);
        // Horizontal list for the common functions; its scroll position drives the seek bar.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        commonRecyclerView.setLayoutManager(layoutManager);

        recyclerView1.setLayoutManager(gridLayoutManager);
        recyclerView2.setLayoutManager(gridLayoutManager2);

        settingMenuAdapter = new SettingMenuAdapter();
        commonFuncAdapter = new CommonFuncAdapter();
        rightFuncAdapter = new RightFuncAdapter();
        bottomMenuAdapter = new BottomMenuAdapter();

        settingMenuRecyclerView.setAdapter(settingMenuAdapter);
        commonRecyclerView.setAdapter(commonFuncAdapter);
        recyclerView1.setAdapter(rightFuncAdapter);
        recyclerView2.setAdapter(bottomMenuAdapter);
    }

    @Override
    protected void loadData() {
        // The first load takes the same path as pull-to-refresh.
        refreshData();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initListener() {
        // Each listener forwards to a private handler. rlUserInfo, ivLeft and llSingle all share
        // onViewClick, which tells them apart by object identity.
        titleView.setOnTitleViewOnClickListener((index) -> onTitleClick(index));
        rlUserInfo.setOnClickListener((view) -> onViewClick(view));// 个人信息

        pullToRefreshview.setRefreshListener(() -> onPullRefresh());

        settingMenuAdapter.setOnItemClickListener((BaseRecyclerAdapter.OnItemClickListener) (adapter, view1, position) -> onSettingMenuClick(adapter, view1, position));

        ivLeft.setOnClickListener((view) -> onViewClick(view)); // 左边固定图片

        rightFuncAdapter.setOnItemClickListener((BaseRecyclerAdapter.OnItemClickListener) (adapter, view12, position) -> onRightFuncClick(adapter, view12, position));

        commonFuncAdapter.setOnItemClickListener((item, position) -> onCommonFuncClick(item, position));

        bottomMenuAdapter.setOnItemClickListener((BaseRecyclerAdapter.OnItemClickListener) (adapter, view13, position) -> onBottomMenuClick(adapter, view13, position));

        // While a finger is on the common list, pull-to-refresh is turned off so sideways drags
        // don't start a refresh.
        commonRecyclerView.setOnTouchListener((view, motionEvent) -> onCommonListTouch(view, motionEvent));
        // 滑动时动态改变滑块大小和进度
        commonRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Worked example: range 1600, extent 1000 and 8 items give a thumb 125 wide and a
                // max of 600, and progress then follows the offset from 0 to 600.
                int extent = commonRecyclerView.computeHorizontalScrollExtent();
                int range = commonRecyclerView.computeHorizontalScrollRange();
                int offset = commonRecyclerView.computeHorizontalScrollOffset();
                // 设置滑块的大小
                ((GradientDrawable) seekBar.getThumb()).setSize((extent / commonList.size()), 5);
                // 进度条总长
                seekBar.setMax(range - extent);

                // 实现左右滑动改变滑动条
                if (dx == 0) {
                    // A scroll call with no horizontal movement resets the indicator to the start;
                    // in both other directions progress is set to the absolute offset.
                    seekBar.setProgress(0);
                } else if (dx > 0) {
                    seekBar.setProgress(offset);
                } else if (dx < 0) {
                    seekBar.setProgress(offset);
                }
            }
        });

        llSingle.setOnClickListener((view) -> onViewClick(view));// 签到

        banner.setOnBannerListener(position -> onBannerClick(position));
    }

    /**
     * Index 1 opens the message page only when the config exists and has a non-empty notification
     * URL, which is passed as "url". Index 2 opens settings, and any other index does nothing.
     */
    private void onTitleClick(int index) {
        if (index == 1) {// 消息
            if (AccountManager.getInstance().getConfig() != null) {
                if (!TextUtils.isEmpty(AccountManager.getInstance().getConfig().getSystem_notification())) {
                    buildRoute("/account/message")
                            .withString("url", AccountManager.getInstance().getConfig()
                                    .getSystem_notification())
                            .navigation(context, navigationCallback);
                }
            }
        } else if (index == 2) {// 设置
            buildRoute("/account/setting").navigation(context, navigationCallback);
        }
    }

    private void onPullRefresh() {
        refreshData();
    }// 刷新数据

    private void onSettingMenuClick(BaseRecyclerAdapter adapter, View view, int position) {
        // The position indexes the adapter's current data, and the menu type chooses the route.
        // Types outside 0 to 4 fall through without navigating.
        switch (settingMenuAdapter.getData().get(position).type) {
            case 0: {// 我的钱包
                buildRoute("/account/wallet").navigation(context, navigationCallback);
            }
            break;
            case 1: {// 我的优惠券
                buildRoute("/account/coupons").navigation(context, navigationCallback);
            }
            break;
            case 2: {// 我的收藏
                buildRoute("/news/collection").navigation(context, navigationCallback);
            }
            break;
            case 3: {// 我的订单
                buildRoute("/account/order/info").navigation(context, navigationCallback);
            }
            break;
            case 4: {// 我的订阅
                buildRoute("/account/subscription").navigation(context, navigationCallback);
            }
            break;
        }
    }

    private void onRightFuncClick(BaseRecyclerAdapter adapter, View view, int position) {
        // Clicks are ignored until showRightFuncs has stored a non-empty list.
        if (rightBeanList == null || rightBeanList.isEmpty()) {
            return;
        }

        MemberCenterBean.AppMembercenterRightBean item = rightFuncAdapter.getData().get(position);
        if (item == null || TextUtils.isEmpty(item.getJumpinfo())) {
            return;
        }
        // The jump info is parsed as a Uri, so the route comes from server data and not from a
        // fixed path.
        buildRoute(Uri.parse(item.getJumpinfo())).navigation(context, navigationCallback);
    }

    private void onCommonFuncClick(Object item, int position) {
        if (item == null) {
            return;
        }
        // The adapter hands back an untyped item, so it is cast to the common-function bean before
        // its jump info is read.
        MemberCenterBean.AppMembercenterCommonBean appMembercenterCommonBean =
                (MemberCenterBean.AppMembercenterCommonBean) item;
        if (TextUtils.isEmpty(appMembercenterCommonBean.getJumpinfo())) {
            return;
        }
        buildRoute(Uri.parse(appMembercenterCommonBean.getJumpinfo())).navigation(context, navigationCallback);

    }

    private void onBottomMenuClick(BaseRecyclerAdapter adapter, View view, int position) {
        // Handles bottom menu types 5 to 8; any other type does nothing.
        switch (bottomMenuAdapter.getData().get(position).type) {
            case 5: {// 关于我们
                buildRoute("/account/about/us").navigation(context, navigationCallback);
            }
            break;
            case 6: {// 客服中心
                // Customer service opens in the h5 route, and only when the config carries a
                // non-empty contact URL.
                if (AccountManager.getInstance().getConfig() != null) {
                    if (!TextUtils.isEmpty(AccountManager.getInstance().getConfig().getContact_customer_service())) {
                        buildRoute("/ixrelor/h5").withString("url", AccountManager.getInstance().getConfig()
                                .getContact_customer_service()).navigation(context, navigationCallback);
                    }
                }
            }
            break;
            case 7: { // 分享
                // Built once with four columns; its listener passes the tapped position to share.
                if (shareDialog == null) {
                    shareDialog = new PopupMenuDialog.Builder(context)
                            .setColumnCount(4)
                            .setListener((position1) -> share(position1))
                            .build();
                }
                // Items are rebuilt with buildItems(false) on every show, even though the dialog
                // itself is reused.
                shareDialog.setItems(shareDialog.buildItems(false));
                shareDialog.show();
            }
            break;
            case 8: {// 备用下载
                buildRoute("/account/alternate/download").navigation(context, navigationCallback);
            }
            break;
        }

    }

    private void share(int position) {
        // Positions 1 to 4 each pick a share target, and any other position keeps this first
        // target as the default.
        SHARE_MEDIA shareMedia = SHARE_MEDIA.WEIXIN;
        switch (position) {
            case 1:
                shareMedia = SHARE_MEDIA.WEIXIN;// 微信好友
                break;
            case 2:
                shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;// 微信朋友圈
                break;
            case 3:
                shareMedia = SHARE_MEDIA.QQ;// QQ好友
                break;
            case 4:
                shareMedia = SHARE_MEDIA.SINA;// 新浪微博
                break;
        }
        // Without a config there is no link to share, so nothing happens.
        if (AccountManager.getInstance().getConfig() == null) {
            return;
        }
        // Shares the config's share link as a web page with a fixed title, description and the app
        // icon; the outcome comes back through shareListener.
        ShareResultHandler.getInstance()
                .with(context)
                .setListener(shareListener)
                .setMedia(shareMedia)
                .setWeb(AccountManager.getInstance().getConfig().getShare_immediately(), "示例应用",
                        "一个应用看遍全球行情，实时行情高速刷新，及时推送价格异动不轻易错过，云集牛人、全球投行及专业机构优质策略。", AccountResources.drawable.app_icon)
                .share();
    }

    private boolean onCommonListTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pullToRefreshview.setCanRefresh(false);
                break;
            case MotionEvent.ACTION_UP:
                pullToRefreshview.setCanRefresh(true);
                break;
        }
        // Returning false leaves the event for the RecyclerView, so scrolling still works while
        // refresh is blocked.
        return false;
    }

    private void onBannerClick(int position) {
        // The position indexes bottomBeanList, whose order matches the banner images.
        if (bottomBeanList == null || bottomBeanList.isEmpty()) {
            return;
        }

        if (TextUtils.isEmpty(bottomBeanList.get(position).getJumpinfo())) {
            return;
        }
        buildRoute(Uri.parse(bottomBeanList.get(position).getJumpinfo())).navigation(context, navigationCallback);

        // 统计banner点击
        UserBean userBean = AccountManager.getInstance().getUser();
        // Logs the click with its jump URL and the member uuid, or an empty string when no one is
        // signed in; the trailing + "" turns the uuid into text.
        Analytics.onEventWithUrl(context, "app_mine_page_banner", bottomBeanList.get(position).getJumpinfo(),
                userBean == null ? "" : userBean.getMember_uuid() + "");
    }

    /**
     * 点击事件处理
     */
    private void onViewClick(View view) {
        if (view == rlUserInfo) { // 个人信息
            buildRoute("/account/set/userinfo").navigation(context, navigationCallback);
        } else if (view == ivLeft) {// 左边固定图片的跳转
            if (leftBeanList == null || leftBeanList.isEmpty()) {
                return;
            }
            if (TextUtils.isEmpty(leftBeanList.get(0).getJumpinfo())) {
                return;
            }
            // Always uses the first left entry, and passes a page_type of -2000 to the target
            // page.
            buildRoute(Uri.parse(leftBeanList.get(0).getJumpinfo())).withInt("page_type", -2000).navigation(context, navigationCallback);
        } else if (view == llSingle) {// 签到
            // The result arrives through onSignSuccess.
            presenter.signIn();
        }
    }

    @Override
    public void showSettingMenus(List<MenuBean> menuBeen) {
        settingMenuAdapter.setData(menuBeen);
    }

    @Override
    public void showBottomMenus(List<MenuBean> menuBeen) {
        bottomMenuAdapter.setData(menuBeen);
    }

    @Override
    public void showCommonFuncs(List<MemberCenterBean.AppMembercenterCommonBean> commonBeanList) {
        // When the list is empty the section is set to INVISIBLE, so it keeps its space; the other
        // sections use GONE.
        if (commonBeanList == null || commonBeanList.isEmpty()) {
            setViewVisibility(llCommonlyUsedFunctions, View.INVISIBLE);
            return;
        } else {
            setViewVisibility(llCommonlyUsedFunctions, View.VISIBLE);
        }
        // Copying the list means later changes to the presenter's list don't alter what the
        // adapter and the thumb size use.
        List<MemberCenterBean.AppMembercenterCommonBean> list = new ArrayList<>();
        list.addAll(commonBeanList);
        commonList = list;
        commonFuncAdapter.setData(commonList);

        // The seek bar appears only above five items; for example, 6 items show it and 5 hide it.
        if (commonList.size() <= 5) {
            setViewVisibility(seekBar, View.GONE);
        } else {
            setViewVisibility(seekBar, View.VISIBLE);
        }
    }

    /**
     * The null check covers callbacks that arrive after unbind has cleared the view fields.
     */
    private void setViewVisibility(View view, int vsb) {
        if (view != null) {
            view.setVisibility(vsb);
        }
    }

    @Override
    public void showLeftFunc(List<MemberCenterBean.AppMembercenterLeftBean> leftBeanList) {
        // Stored before the empty check, so an empty result also clears the click target for
        // ivLeft.
        this.leftBeanList = leftBeanList;
        if (leftBeanList == null || leftBeanList.isEmpty()) {
            setViewVisibility(ivLeft, View.GONE);
            return;
        }
        ImageLoaderUtil.load(leftBeanList.get(0).getImages(), ivLeft);
        setViewVisibility(ivLeft, View.VISIBLE);
    }

    @Override
    public void showRightFuncs(List<MemberCenterBean.AppMembercenterRightBean> rightBeanList) {
        // On an empty result the grid is hidden, but the earlier list and adapter data are kept.
        if (rightBeanList == null || rightBeanList.isEmpty()) {
            setViewVisibility(recyclerView1, View.GONE);
            return;
        }
        setViewVisibility(recyclerView1, View.VISIBLE);
        this.rightBeanList = rightBeanList;
        rightFuncAdapter.setData(rightBeanList);
    }

    @Override
    public void showBanners(List<MemberCenterBean.AppMembercenterBottomBean> bottomBeanList) {
        if (bottomBeanList == null || bottomBeanList.isEmpty()) {
            setViewVisibility(banner, View.GONE);
            return;
        }
        setViewVisibility(banner, View.VISIBLE);
        this.bottomBeanList = bottomBeanList;
        // The banner URLs are taken from the entries through toImageList on the RxSchedulers
        // pipeline, and loadBannerImages then starts the banner with them.
        RxSchedulers.applySchedulers(Observable.just(bottomBeanList).flatMap(SettingFrag::toImageList))
                .subscribe(this::loadBannerImages);
    }

    /**
     * Turns the entries into a list of image URLs in the same order, so a banner position still
     * matches bottomBeanList.
     */
    private static ObservableSource toImageList(List list) throws Exception {
        List images = new ArrayList<String>();
        MemberCenterBean.AppMembercenterBottomBean appMembercenterBottomBean;
        for (int i = 0; i < list.size(); i++) {
            appMembercenterBottomBean = (MemberCenterBean.AppMembercenterBottomBean) list.get(i);
            images.add(appMembercenterBottomBean.getImages());
        }
        return Observable.just(images);
    }

    private void loadBannerImages(Object object) throws Exception {
        // The banner may have been unbound by the time the async result arrives.
        if (banner != null) {
            banner.setImages((List) object).setImageLoader(ImageLoaderUtil.getInstance()).start();
        }
    }

    @Override
    public void onSignSuccess() {
        // Switches the button to the signed-in background without waiting for a fresh points
        // result, then reloads the bottom menus.
        if (llSingle != null) {
            llSingle.setBackgroundResource(AccountResources.drawable.ic_sigined);
        }
        if (presenter != null) {
            presenter.loadBottomMenus();
        }
    }

    @Override
    public void showAccountPoint(AccountPointBean accountPoint) {
        this.accountPoint = accountPoint;
        if (accountPoint != null) {
            if (llSingle != null) {
                // today_sign equal to 1 picks the signed-in background, and any other value picks
                // the sign-in one.
                if (accountPoint.getToday_sign() == 1) {
                    // 今日已签到
                    llSingle.setBackgroundResource(AccountResources.drawable.ic_sigined);
                } else {
                    llSingle.setBackgroundResource(AccountResources.drawable.ic_sigin);
                }
            }
        }
        // Ends the pull-to-refresh animation; refreshComplete is called only here, so a refresh
        // ends when the points result arrives.
        updateUserInfo();
        if (pullToRefreshview != null) {
            pullToRefreshview.refreshComplete();
        }
    }

    @Override
    public void showMessage(String message) {
    }

    @Override
    public void onErrorCode(int errCode) {
    }

    public void refreshData() {
        // Requests only these four loads. Without a presenter the call does nothing.
        if (presenter != null) {
            presenter.loadAccountPoint();
            presenter.loadRightFuncs();
            presenter.loadCommonFuncs();
            presenter.loadBottomMenus();
        }
    }

    private void updateUserInfo() {
        UserBean userBean = AccountManager.getInstance().getUser();
        // With no user, the header shows placeholders and the login page opens, and this happens
        // on every points result while signed out.
        if (userBean == null) {
            if (ivUserHeader != null) {
                ivUserHeader.setImageResource(AccountResources.drawable.ic_header_def);
            }
            if (tvUserNick != null) {
                tvUserNick.setText("未登录");
            }
            if (tvUserIntegral != null) {
                tvUserIntegral.setText("");
            }
            buildRoute("/account/login").navigation(context, navigationCallback);
        } else {

            if (ivUserHeader != null) {
                ImageLoaderUtil.load(userBean.getHead_img(), AccountResources.drawable.ic_header_def,
                        ImageLoaderUtil.circleRequestOptions, ivUserHeader);
            }
            if (tvUserNick != null) {
                tvUserNick.setText(userBean.getNick_name());
            }
            // The points text is filled from the str_mine_point_value format with the balance as a
            // string, and only once a points result exists.
            if (accountPoint != null) {
                if (tvUserIntegral != null) {
                    tvUserIntegral.setText(AppContext.getInstance().getContext().getString(AccountResources.string.str_mine_point_value,
                            accountPoint.getPoints_balance() + ""));
                }
            }
        }
    }

    /**
     * EventBus监听处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage eventMessage) {
        if (3000 == eventMessage.getType()) {
            if (ivUserHeader != null) {
                ImageLoaderUtil.load(AccountManager.getInstance().getUser().getHead_img(), AccountResources.drawable.ic_header_def, ivUserHeader);
            }
            if (tvUserNick != null) {
                tvUserNick.setText(AccountManager.getInstance().getUser().getNick_name());
            }
        } else if (1002 == eventMessage.getType()
                || 1000 == eventMessage.getType()) {
            refreshData();
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // isAdded keeps it from touching views while the fragment is detached. The nickname
        // changes only when it is non-empty.
        if (isAdded()) {
            UserBean userBean = AccountManager.getInstance().getUser();
            if (tvUserNick != null && userBean != null && !TextUtils.isEmpty(userBean.getNick_name())) {
                tvUserNick.setText(userBean.getNick_name());
            }
        }
    }
}
