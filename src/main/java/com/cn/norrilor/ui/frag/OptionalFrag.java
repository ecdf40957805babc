/*
 * Builds the watchlist screen: a tappable search-hint marquee, a horizontal strip of ad entries
 * with a seek bar showing scroll position, a tips marquee that can be closed, and a tab pager with
 * one child fragment per group. initView wires the views, initData asks the presenter for groups,
 * and showGroups fills the pager and then requests ads and tips. The results arrive through the
 * OptionalView callbacks showAds and onTipsLoaded. Taps go through handleClick or route builders
 * to other screens, and EventBus messages trigger a full reload or an optional-list refresh. The
 * static TipsSettings.tipsEnabled flag, once cleared, keeps later tips hidden.
 */
package com.cn.norrilor.ui.frag;

import android.annotation.SuppressLint;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.cn.norrilor.AppResources;
import com.cn.norrilor.R2;
import com.cn.norrilor.TipsSettings;
import com.cn.norrilor.adapter.OptionalEnterAdapter;
import com.cn.norrilor.mvp.presenter.OptionalPresenter;
import com.cn.norrilor.mvp.view.OptionalView;
import com.sunfusheng.marqueeview.MarqueeView;
import com.ixrelor.account.AccountManager;
import com.ixrelor.base.adapter.BaseFragmentPagerAdapter;
import com.ixrelor.base.bean.GlobalAdsInfo;
import com.ixrelor.base.callback.DataCallback;
import com.ixrelor.base.event.EventMessage;
import com.ixrelor.base.rx.RxSchedulers;
import com.ixrelor.base.ui.frag.BaseFrag;
import com.ixrelor.base.ui.view.CustomViewPager;
import com.ixrelor.base.ui.view.slidingtab.SlidingTabLayout;
import com.ixrelor.base.utils.ImageLoaderUtil;
import com.ixrelor.base.utils.ScreenUtil;
import com.ixrelor.hq.bean.GroupBean;
import com.ixrelor.hq.bean.TipsBean;
import com.ixrelor.hq.mvp.AddOptionalPresenter;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OptionalFrag extends BaseFrag<OptionalPresenter,AddOptionalPresenter> implements OptionalView {

    @BindView(R2.id.search_img)
    ImageView searchImg;

    @BindView(R2.id.et_search)
    EditText etSearch;

    @BindView(R2.id.marqueeView)
    MarqueeView marqueeView;

    @BindView(R2.id.optional_enter_recyclerView)
    RecyclerView optionalEnterRecyclerView;

    @BindView(R2.id.tab_layout)
    SlidingTabLayout tabLayout;

    @BindView(R2.id.customViewPager)
    CustomViewPager customViewPager;

    @BindView(R2.id.optional_msg)
    ImageView optionalMsg;

    @BindView(R2.id.optional_cancel)
    TextView optionalCancel;

    @BindView(R2.id.add_optional)
    ImageView addOptional;
    @BindView(R2.id.seekBar)
    SeekBar seekBar;

    @BindView(R2.id.tv_tips_title)
    TextView tvTipsTitle;

    @BindView(R2.id.tips_marqueeView)
    MarqueeView tipsMarqueeView;

    @BindView(R2.id.ll_tips)
    LinearLayout llTips;

    @BindView(R2.id.optional_customer_service)
    ImageView customerService;
    @BindView(R2.id.iv_marquee_close)
    ImageView ivMarqueeClose;

    @BindView(R2.id.ic_marquee)
    ImageView ivMarquee;

    private BaseFragmentPagerAdapter pagerAdapter;
    /**
     * Kept in the same order as the pager titles, so an index from
     * customViewPager.getCurrentItem() selects the matching child fragment.
     */
    private List<BaseFrag> fragments;
    private List<GroupBean> groups;

    private OptionalEnterAdapter enterAdapter;
    /**
     * Last list passed to showAds; the scroll listener reads its size to work out the seek-bar
     * thumb width.
     */
    private List<GlobalAdsInfo> adsInfos;
    /**
     * Index-aligned with the tips marquee items, because buildTipMessages keeps the list order, so
     * a marquee position selects its TipsBean.
     */
    private List<TipsBean> tipsList;

    @Override
    protected int getLayoutId() {
        return  AppResources.layout.frag_ixrelor_optional;
    }

    @Override
    protected void initView() {

        // The search field is hidden and the hint marquee shows instead; tapping a hint opens the
        // search screen through startSearch.
        etSearch.setVisibility(View.GONE);
        marqueeView.setVisibility(View.VISIBLE);

        optionalCancel.setVisibility(View.GONE);

        // Zero padding and thumb offset let the thumb travel the full bar width, so progress maps
        // directly onto scroll offset.
        seekBar.setPadding(0, 0, 0, 0);
        seekBar.setThumbOffset(0);

        LinearLayoutManager ms = new LinearLayoutManager(context);
        ms.setOrientation(LinearLayoutManager.HORIZONTAL);
        optionalEnterRecyclerView.setLayoutManager(ms);
        enterAdapter = new OptionalEnterAdapter();
        optionalEnterRecyclerView.setAdapter(enterAdapter);
        // The adapter survives a rebuild of the view, and showGroups may create it lazily, so an
        // existing one is reused rather than replaced.
        if (pagerAdapter == null) {
            pagerAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager());
        }
        customViewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(customViewPager);

        ImageLoaderUtil.loadDrawableAsGif(AppResources.mipmap.ic_maruqee,AppResources.mipmap.ic_maruqee,ivMarquee);

    }

    @Override
    protected void initData() {
        requestData();
    }

    public void requestData(){
        presenter.requestGroups();
    }

    @Override
    protected void initListener() {
        ivMarqueeClose.setOnClickListener(view -> handleClick(view));
        customerService.setOnClickListener(view -> handleClick(view));
        optionalMsg.setOnClickListener(view1 -> handleClick(view1));
        marqueeView.setOnItemClickListener((position, textView) -> startSearch(position,textView));
        tipsMarqueeView.setOnItemClickListener((position, textView) -> openTipJump(position,textView));
        optionalCancel.setOnClickListener(view1 -> handleClick(view1));
        addOptional.setOnClickListener(view1 -> handleClick(view1));

        optionalEnterRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Extent is the visible width, range the total content width and offset the
                // current scroll position, all in the RecyclerView's scroll units.
                int horizontalExtent = optionalEnterRecyclerView.computeHorizontalScrollExtent();
                int horizontalRange = optionalEnterRecyclerView.computeHorizontalScrollRange();
                int horizontalOffset = optionalEnterRecyclerView.computeHorizontalScrollOffset();

                // thumb width is split across the pages of five entries
                GradientDrawable drawable = (GradientDrawable) seekBar.getThumb();
                if (adsInfos != null && !adsInfos.isEmpty()) {
                    // Pages are ceil(size / 5): for 12 entries, 12/5 = 2 plus 1 for the remainder
                    // 2 gives 3, so the thumb is 55dp / 3 wide and 5 high.
                    drawable.setSize(ScreenUtil.getInstance().dp2px(55.0F)/(adsInfos.size()/5+(adsInfos.size()%5>0?1:0)),5);
                }
                // Max equals the largest possible offset; for example, range 1000 and extent 400
                // give max 600, and progress equal to the offset moves the thumb proportionally.
                seekBar.setMax(horizontalRange-horizontalExtent);
                // A dx of 0 comes from a layout pass rather than a user scroll, so the thumb goes
                // back to the start.
                if(dx==0){
                    seekBar.setProgress(0);
                }else if(dx>0){
                    seekBar.setProgress(horizontalOffset);
                }else if(dx<0){
                    seekBar.setProgress(horizontalOffset);
                }
            }
        });

        enterAdapter.setOnItemClickListener((item, position) -> openAdItem(item,position));

    }

    /**
     * Only the hint text is passed on; the position is ignored and the search screen opens with
     * index 0.
     */
    private void startSearch(int position, TextView textView) {
        buildRoute("/ixrelor/search")
                .withString("editText_search",textView.getText().toString())
                .withInt("search_index",0)
                .navigation(context,navigationCallback);
    }

    private void openTipJump(int position, TextView textView) {
        // The position comes from tipsMarqueeView and indexes tipsList, which onTipsLoaded sets
        // before the marquee starts.
        String jumpInfo = tipsList.get(position).getJumpinfo();
        if (jumpInfo == null) {
            return;
        }
        buildRoute(Uri.parse(jumpInfo)).navigation(context,navigationCallback);
    }

    private void openAdItem(Object item, int position) {
        // Entries with a null or empty jump string are ignored; otherwise the string is parsed as
        // a route Uri.
        if(item!=null&&!TextUtils.isEmpty(((GlobalAdsInfo)item).getJumpinfo())) {
            buildRoute(Uri.parse(((GlobalAdsInfo)item).getJumpinfo())).navigation(context,navigationCallback);
        }
    }

    private void handleClick(View view) {

        // Views are told apart by identity against the bound fields.
        if (view == optionalMsg) {
            // Navigation happens only when the account config exists and holds a notification URL;
            // otherwise the tap does nothing.
            if(AccountManager.getInstance().getConfig()!=null&&!TextUtils.isEmpty(AccountManager.getInstance().getConfig().getSystem_notification())){
                buildRoute("/account/message")
                        .withString("url", AccountManager.getInstance().getConfig().getSystem_notification())
                        .navigation(context, navigationCallback);
            }
        } else if(view == addOptional){
            buildRoute("/hq/optional/edit")
                    .withInt("page_index", 0)
                    .navigation(getActivity(), navigationCallback);
        }else if(view==customerService){
            // Unlike the message icon, a missing customer-service URL shows a toast.
            if(AccountManager.getInstance().getConfig()!=null&&!TextUtils.isEmpty(AccountManager.getInstance().getConfig().getContact_customer_service())) {
                buildRoute("/ixrelor/h5").withString("url", AccountManager.getInstance().getConfig().getContact_customer_service()).navigation(context,navigationCallback);
            }else{
                showToast("地址为空");
            }
        }else if(view == ivMarqueeClose){
            llTips.setVisibility(View.GONE);
            // The flag is static, so onTipsLoaded ignores later tips until something sets it back.
            TipsSettings.tipsEnabled = false;
        }
    }

    @Override
    public void showSearchHints(List<String> tips) {

        // A null or empty hint list leaves the current marquee content unchanged.
        if(tips!=null&&!tips.isEmpty()){
            if(marqueeView!=null)
                marqueeView.startWithList(tips);
        }
    }

    @Override
    public void onTipsLoaded(List<TipsBean> list) {

        // Once the user has closed the tips bar, new tips are dropped without changing visibility.
        if(!TipsSettings.tipsEnabled) return;

        if(list!=null&&!list.isEmpty()){
            tipsList = list;
            setTipsVisibility(View.VISIBLE);
            // The messages are derived inside the Rx chain and handed to showTips after
            // RxSchedulers applies its schedulers.
            RxSchedulers.applySchedulers(Observable.just(list)
                    .flatMap(OptionalFrag::buildTipMessages))
                    .subscribe(this::showTips);
        }else{
            setTipsVisibility(View.GONE);
        }
    }

    /**
     * Maps each TipsBean to its message text, keeping size and order so marquee positions still
     * match tipsList.
     */
    private static ObservableSource<List<String>> buildTipMessages(List<TipsBean> tipsBeans) throws Exception {

        List<String> messages = new ArrayList<>();

        for (int i=0;i< tipsBeans.size();i++){
            messages.add(tipsBeans.get(i).getMsg());
        }
        return Observable.just(messages);
    }

    private void showTips(List<String> tipsBeans) throws Exception{

        // The result arrives asynchronously; unbind may already have nulled the view.
        if(tipsMarqueeView!=null)
            tipsMarqueeView.startWithList(tipsBeans);
    }

    private void setTipsVisibility(int visibility) {

        if(llTips!=null){
            llTips.setVisibility(visibility);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Flipping stops while paused; onResume restarts it only if the presenter still holds
        // hints.
        if (marqueeView != null) {
            marqueeView.stopFlipping();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null&&presenter.getSearchHints() != null && !presenter.getSearchHints().isEmpty()) {
            if (marqueeView != null)
                marqueeView.startFlipping();
        }
    }

    @Override
    public void showAds(List<GlobalAdsInfo> list) {

        // The seek bar appears only when there are more than five entries, that is, more than one
        // page of five.
        if(null !=list&&list.size()>5) {
            setViewVisibility(seekBar,View.VISIBLE);
        }else{
            setViewVisibility(seekBar,View.GONE);
        }
        // Stored even when null; the scroll listener checks for null and empty before using it.
        adsInfos = list;
        if (null != enterAdapter) {
            enterAdapter.setData(list);
        }
    }

    private void setViewVisibility(View view, int visibility) {
        if(view!=null){
            view.setVisibility(visibility);
        }
    }

    @Override
    public void refreshData() {
        if (presenter != null) {
            presenter.refreshOptional();
        }
    }
    @Override
    @SuppressLint("CheckResult")
    public void onPopupTipsLoaded(List<TipsBean> list) {
    }
    @Override
    public void showGroups(List<GroupBean> list) {
        // Stored as given; a null or empty list leaves the pager untouched but still triggers the
        // ad and tip requests below.
        groups = list;
        if (null != groups&&!groups.isEmpty()) {
            if (fragments == null) {
                fragments = new ArrayList<>();
            }
            List<String> titles = new ArrayList<>();
            // Clearing first makes a repeated call replace the pages instead of appending to them,
            // keeping fragments aligned with titles.
            fragments.clear();
            for (int i = 0; i < list.size(); i++) {
                fragments.add(presenter.createGroupFragment(list.get(i)));
                titles.add(list.get(i).getName());
            }
            if (pagerAdapter == null) {
                pagerAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager());
            }

            pagerAdapter.setData(titles, fragments);
            if (tabLayout != null) {
                tabLayout.notifyDataSetChanged();
            }

            if (customViewPager != null) {
                // A limit equal to the group count keeps every group page alive instead of
                // recreating pages on swipe.
                customViewPager.setOffscreenPageLimit(fragments.size());
            }
        }
        if (presenter != null) {
            presenter.requestAds();
        }
        if (presenter != null) {
            presenter.requestTips();
        }
    }


    // 1000 and 1002 reload everything, 10000 and 10001 only refresh the optional list
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(EventMessage msg) {
        // The subscription is sticky, so the last posted message is delivered when the fragment
        // registers; codes 1000/1002 restart the chain at requestGroups.
        if (1000 == msg.getCode() || 1002 == msg.getCode()) {
            initData();
        } else if (10001 == msg.getCode() || 10000 == msg.getCode()) {
            presenter.refreshOptional();
        }
    }
    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    public void onPageRefresh() {

        // Forwards the refresh only to the visible page, and only if it implements DataCallback;
        // before groups load, fragments is null and nothing happens.
        if(null!=fragments&&(fragments.get(customViewPager.getCurrentItem()) instanceof DataCallback)){
            ((DataCallback)fragments.get(customViewPager.getCurrentItem())).onPageRefresh();
        }

    }
}
