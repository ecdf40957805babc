/*
 * Shows one trader's live deal screen: a header with avatar, name, summary and income figures,
 * above a three-tab pager of position, order and history fragments. initBlock binds the views,
 * calls loadData for a first fetch with a progress dialog, builds the pager and starts a Handler
 * loop that refetches every TIME_INTERVAL through loadDataByFrag. Both fetch paths store the
 * result in the static mDealData and render it with initData. Login state sets the follow label
 * through initMember on each resume. A LOGIN_CODE result or a wxlogin or paySuccessStrategy
 * broadcast runs resetFrame, which also refreshes the first two tabs.
 */
package cn.brirevio.artist.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brirevio.artist.R;
import cn.brirevio.artist.base.BaseActivity;
import cn.brirevio.artist.config.SharePrefConfig;
import cn.brirevio.artist.data.base.BaseApiResponse;
import cn.brirevio.artist.data.deal.AttentionNum;
import cn.brirevio.artist.data.deal.DealData;
import cn.brirevio.artist.data.deal.HistoryData;
import cn.brirevio.artist.data.deal.OpenData;
import cn.brirevio.artist.data.deal.response.AttentionIDResponse;
import cn.brirevio.artist.data.deal.response.AttentionNumResponse;
import cn.brirevio.artist.http.AsyncStringRequest;
import cn.brirevio.artist.http.request.deal.AddAttentionRequest;
import cn.brirevio.artist.http.request.deal.AttentionNumRequest;
import cn.brirevio.artist.http.request.deal.CancelAttentionRequest;
import cn.brirevio.artist.http.request.deal.DealDataRequest;
import cn.brirevio.artist.ui.frag.FragDealLiveCurrentPositions;
import cn.brirevio.artist.ui.frag.FragDealLiveHistory;
import cn.brirevio.artist.ui.frag.FragDealLiveOrder;
import cn.brirevio.artist.utils.DispalyUtils;
import cn.brirevio.artist.utils.DisplayOptionsUtils;
import cn.brirevio.artist.utils.SharePrefUtils;
import cn.brirevio.artist.utils.Utils;
import cn.brirevio.artist.widget.SlidingTabStrip;
import cn.brirevio.artist.widget.dialog.CustomDialog;
import cn.brirevio.artist.widget.dialog.CustomProgress;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 实时交易列表
 */
public class DealLiveActivity extends BaseActivity {
    // request code 登录
    public static final int LOGIN_CODE = 10;
    // 直播数据
    public static DealData mDealData = null;
    // 历史数据
    private List<HistoryData> mHistoryData = null;
    // 当前面的挂单数据
    private List<OpenData> mOpenData = null;

    /**
     * Views bound in initBlock; they stay null until it runs, so initData, initMember and the
     * click handlers depend on it having run first.
     */
    private ImageView mBack;
    private ViewPager mViewPager;
    private SlidingTabStrip mSlidingTabStrip;
    private CustomProgress mCustomProgress;

    //共ND人关注
    private AttentionNum Num;

    // Define teacher info
    private ImageView mTeacherIcon;
    private TextView mTeacherName;
    private TextView mTeacherSummary;

    // Define income info
    private TextView mAccumulatedIncome;
    private TextView mAccumulatedIncomePer;
    private TextView mInitialCapital;
    private TextView mFloatingPL;//浮动盈亏

    // Define live btn
    private TextView mAddAttention;
    private TextView mAttentionNumTxt;

    /**
     * Built once in initFragment and handed to mViewPager; it reads fragments and tabTitles from
     * this activity.
     */
    private DealLiveFragPagerAdapter mDealLiveFragPagerAdapter;
    //所有的Frag
    private List<Fragment> fragments;
    /**
     * The order here must match the order initFragment adds fragments, because getPageTitle and
     * getItem use the same index.
     */
    public String[] tabTitles = {"持仓", "挂单", "历史"};

    private ImageLoader imageLoader;
    private DisplayImageOptions commonOptions;
    // 未登录时弹出的登录确认框
    private CustomDialog logoutDialog;

    //是否为策略会员
    public static boolean isStrategyMember = false;

    /**
     * These key names are not read anywhere in this class.
     */
    public static final String DEAL_DATA = "DealData";
    public static final String HISTORY_DATA = "history_data";
    public static final String OPEN_DATA = "open_data";

    // Handler and loop.
    Handler handler = new Handler();
    // 5 min
    public static final long TIME_INTERVAL = 5 * 60 * 1000;

    /**
     * Sets the content view and registers mReceiver; binding views and loading data happen in
     * initBlock.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initOptions();
        // Created before setContentView so showProgress and hideProgress can use it at once;
        // showProgress still recreates it if it is null.
        mCustomProgress = CustomProgress.createProgressDialog(this, null);
        setContentView(R.layout.activity_deal_live_new);
        // The receiver ignores the intent's contents; either action leads to the same resetFrame.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                resetFrame();
            }
        };
        IntentFilter inf = new IntentFilter();
        inf.addAction("wxlogin");
        inf.addAction("paySuccessStrategy");
        // Registered here and unregistered in onDestroy, so the receiver is live for the whole
        // activity lifetime.
        this.registerReceiver(mReceiver, inf);
    }

    private void initOptions() {
        imageLoader = ImageLoader.getInstance();
        commonOptions = DisplayOptionsUtils
                .getCommonOptions();
    }

    /**
     * Dismisses the dialog so it is not left showing while the activity is in the background; a
     * request that is still pending will call hideProgress again when it returns.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mCustomProgress != null) {
            mCustomProgress.dismiss();
        }
    }

    /**
     * removeCallbacks stops the repost loop, since runnable otherwise schedules itself again every
     * five minutes (5 * 60 * 1000 = 300000 ms).
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(runnable);
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
    }

    /**
     * Lazily recreates the dialog in case it was never created, then shows it; there is no
     * counter, so one hideProgress closes it however many requests are pending.
     */
    public void showProgress() {
        if (mCustomProgress == null) {
            mCustomProgress = CustomProgress.createProgressDialog(this, null);
        }
        mCustomProgress.show();
    }

    public void hideProgress() {
        if (mCustomProgress != null) {
            mCustomProgress.dismiss();
        }
    }

    /**
     * Binds views, starts the first load, builds the tab pager and schedules the first refresh,
     * which runs TIME_INTERVAL after this call rather than at once.
     */
    @Override
    public void initBlock() {
        mBack = (ImageView) findViewById(R.id.iv_back);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mSlidingTabStrip = (SlidingTabStrip) findViewById(R.id.slidingtab);
        mSlidingTabStrip.setTextSize(DispalyUtils.switch2sp(getBaseContext(), 16));

        // Init.
        mTeacherIcon = (ImageView) findViewById(R.id.iv_teacher_icon);
        mTeacherName = (TextView) findViewById(R.id.tv_teacher_name);
        mTeacherSummary = (TextView) findViewById(R.id.tv_teacher_summary);
        mAccumulatedIncome = (TextView) findViewById(R.id.tv_accumulated_income);
        mAccumulatedIncomePer = (TextView) findViewById(R.id.tv_accumulated_income_per);
        mInitialCapital = (TextView) findViewById(R.id.tv_initial_capital);
        mFloatingPL = (TextView) findViewById(R.id.tv_floating_pl);
        mAddAttention = (TextView) findViewById(R.id.tv_add_attention);
        // Default label for a user who is not logged in; initMember overwrites it when member data
        // is stored.
        mAddAttention.setText("未跟随");
        mAttentionNumTxt = (TextView) findViewById(R.id.tv_attention_num);
        // The follower count view starts hidden; loadAttentionNum sets its text but does not
        // change its visibility.
        mAttentionNumTxt.setVisibility(View.GONE);

        // Load data.
        loadData();

        // The pager is set up right after the request is sent, so the tabs appear before the
        // header data arrives.
        this.initFragment();/*设置viewpager页面显示*/

        // Start updating data.
        handler.postDelayed(runnable, TIME_INTERVAL);
    }

    /**
     * Runs initMember on each resume so the follow label reflects membership changes made on other
     * screens.
     */
    @Override
    public void onResume() {
        super.onResume();
        initMember();
    }

    @Override
    public void setListener() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A logged-in user goes to CreateOrderActivity; otherwise the login prompt is shown.
        mAddAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharePrefConfig.isLogined(DealLiveActivity.this)) {
                    Intent intent = new Intent(DealLiveActivity.this, CreateOrderActivity.class);
                    startActivity(intent);
                } else {
                    toLogin();
                }
            }
        });
    }

    /**
     * Builds the confirm dialog only once and reuses it; the isShowing check stops a second show
     * while it is already open.
     */
    public void toLogin() {
        if (logoutDialog == null) {
            CustomDialog.Builder builder = new CustomDialog.Builder(this);
            builder.setTitle("提示信息");
            builder.setMessage("您还未登录是否立即去登录？");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Uses LOGIN_CODE so onActivityResult can detect a successful login and call
                    // resetFrame.
                    startActivityForResult(new Intent(DealLiveActivity.this, LoginActivity.class), LOGIN_CODE);
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            logoutDialog = builder.create();
        }
        if (!logoutDialog.isShowing()) {
            logoutDialog.show();
        }
    }

    /**
     * 取消关注
     */
    public void CancelAttention() {
        // Shows the progress dialog, then reports the server's success or error message as a
        // toast; a null response only hides the dialog.
        showProgress();
        CancelAttentionRequest mCancelAttentionRequest = new CancelAttentionRequest(this, 1, 1);
        mCancelAttentionRequest.setRequestListener(new AsyncStringRequest.OnRequestListener() {
            @Override
            public void onRequestSuccess(Object response) {
                hideProgress();
                BaseApiResponse resp = (BaseApiResponse) response;
                if (resp != null) {
                    if (resp.isSuccess()) {
                        showCusToast(resp.getSuccess_msg());
                    } else {
                        showCusToast(resp.getError_msg());
                    }
                }
            }

            @Override
            public void onRequestError() {
                hideProgress();
            }
        });
        mCancelAttentionRequest.action();
    }

    /**
     * 关注列表人数
     */
    public void loadAttentionNum() {
        // No progress dialog is shown here, yet both callbacks still call hideProgress.
        AttentionNumRequest mAttentionNumRequest = new AttentionNumRequest(this, 1, 2);
        mAttentionNumRequest.setRequestListener(new AsyncStringRequest.OnRequestListener() {
            @Override
            public void onRequestSuccess(Object response) {
                hideProgress();
                AttentionNumResponse resp = (AttentionNumResponse) response;
                if (resp != null) {
                    if (resp.isSuccess()) {
                        // Takes the first element of the data list and keeps it in Num;
                        // AddAttention later adds one to its count.
                        Num = (AttentionNum) resp.getData().get(0);
                        mAttentionNumTxt.setText(Num.getCount());
                    } else {
                        showCusToast(resp.getError_msg());
                    }
                }
            }

            @Override
            public void onRequestError() {
                hideProgress();
            }
        });
        mAttentionNumRequest.action();
    }

    /**
     * 加关注
     */
    public void AddAttention() {
        showProgress();
        AddAttentionRequest mAddAttentionRequest = new AddAttentionRequest(this, 2, 1, 2);
        mAddAttentionRequest.setRequestListener(new AsyncStringRequest.OnRequestListener() {
            @Override
            public void onRequestSuccess(Object response) {
                hideProgress();
                AttentionIDResponse resp = (AttentionIDResponse) response;
                if (resp != null) {
                    if (resp.isSuccess()) {
                        resp.getData();
                        mAddAttention.setText("取消关注");
                        // Shows the count plus one locally, parsing Num's count string as an int,
                        // e.g. "12" becomes "13", instead of fetching the count again.
                        mAttentionNumTxt.setText(String.valueOf(Integer.parseInt(Num.getCount()) + 1));
                        showCusToast(resp.getSuccess_msg());
                    } else {
                        showCusToast(resp.getError_msg());
                    }
                }
            }

            @Override
            public void onRequestError() {
                hideProgress();
            }
        });
        mAddAttentionRequest.action();
    }

    /**
     * First load: shows the progress dialog, and on success renders the header only when the
     * response is not null.
     */
    public void loadData() {
        showProgress();
        DealDataRequest mDealDataRequest = new DealDataRequest(this);
        mDealDataRequest.setRequestListener(new AsyncStringRequest.OnRequestListener() {
            @Override
            public void onRequestSuccess(Object response) {
                hideProgress();
                // Writes the static field, so the new data is also visible through
                // DealLiveActivity.mDealData outside this instance.
                mDealData = (DealData) response;
                if (mDealData != null) {
                    initData();
                }

            }

            @Override
            public void onRequestError() {
                hideProgress();
            }
        });
        mDealDataRequest.action();
    }

    /**
     * Silent refresh used by runnable: no progress dialog is shown, and a null response leaves the
     * header as it was.
     */
    public void loadDataByFrag() {

        DealDataRequest mDealDataRequest = new DealDataRequest(this);
        mDealDataRequest.setRequestListener(new AsyncStringRequest.OnRequestListener() {
            @Override
            public void onRequestSuccess(Object response) {
                mDealData = (DealData) response;
                if (mDealData != null) {
                    initData();
                }
            }

            @Override
            public void onRequestError() {
                hideProgress();
            }
        });
        mDealDataRequest.action();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK login result resets the screen; cancelling login changes nothing.
        if (requestCode == LOGIN_CODE) {
            switch (resultCode) {
                case RESULT_OK:
                    resetFrame();
                    break;
            }
        }
    }

    // 使用全局监听Actvitiy消息
    public BroadcastReceiver mReceiver;

    // 重置所有页面
    private void resetFrame() {
        // Refreshes membership, then the positions and orders tabs at indexes 0 and 1; the history
        // tab at index 2 is not refreshed.
        initMember();
        // fragments is null until initFragment has run, and in that case only the membership
        // refresh happens.
        if (fragments != null) {
            ((FragDealLiveCurrentPositions) fragments.get(0)).refreshData();
            ((FragDealLiveOrder) fragments.get(1)).refreshData();
        }
    }

    @Override
    public void initData() {
        // Init data.
        imageLoader.displayImage(mDealData.getAvater(), mTeacherIcon);
        mTeacherName.setText(mDealData.getName());
        // The description goes through Utils.ToDBC before being displayed; the other fields are
        // set as the server returned them.
        mTeacherSummary.setText(Utils.ToDBC(mDealData.getDescription()));
        mAccumulatedIncome.setText(mDealData.getAccumulated_income());
        // Wraps the percentage in parentheses, e.g. "12.5%" is shown as "(12.5%)".
        mAccumulatedIncomePer.setText("(" + mDealData.getAccumulated_income_per() + ")");
        mInitialCapital.setText(mDealData.getInitial_capital());
        mFloatingPL.setText(mDealData.getFloating_pl());

    }

    /**
     * Runs only when logged in and the stored member_data set is not empty; otherwise
     * isStrategyMember and the label keep their previous values.
     */
    private void initMember() {
        if (SharePrefConfig.isLogined(this)) {
            Set<String> set = SharePrefUtils.getSet(this, "user_info", "member_data");
            if (set != null && !set.isEmpty()) {
                // Membership is decided only by whether the set contains the string "3".
                if (set.contains("3")) {
                    isStrategyMember = true;
                    mAddAttention.setText("已跟随");
                } else {
                    isStrategyMember = false;
                    mAddAttention.setText("未跟随");
                }
            }
        }
    }

    /**
     * Adds positions, orders and history in that order, matching tabTitles and the indexes
     * resetFrame casts to.
     */
    private void initFragment() {
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        fragments.add(new FragDealLiveCurrentPositions());

        fragments.add(new FragDealLiveOrder());
        fragments.add(new FragDealLiveHistory());

        mDealLiveFragPagerAdapter = new DealLiveFragPagerAdapter(
                getSupportFragmentManager());
        mViewPager.setAdapter(mDealLiveFragPagerAdapter);
        mSlidingTabStrip.setViewPager(mViewPager);
        // Opens on the first tab, positions.
        mViewPager.setCurrentItem(0);
    }

    /**
     * 实时动态数据的Runnable.
     */
    Runnable runnable = new Runnable() {

        // Reposts itself after each fetch, so refreshes repeat every TIME_INTERVAL until onDestroy
        // removes the callback.
        @Override
        public void run() {
            loadDataByFrag();
            handler.postDelayed(runnable, TIME_INTERVAL);
        }
    };

    /**
     * Serves fragments from the shared list by position; with the state adapter, pages that are
     * off screen can be destroyed and their state saved.
     */
    class DealLiveFragPagerAdapter extends FragmentStatePagerAdapter {

        public DealLiveFragPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // The page count comes from tabTitles, so fragments must hold at least three entries
            // or getItem will go past the list.
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

    }
}
