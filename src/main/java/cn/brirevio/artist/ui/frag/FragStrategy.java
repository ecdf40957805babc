/*
 * Shows a pull-to-refresh list of strategy articles, with an optional auto-scrolling image banner
 * as the list header. initBlock reads the arguments, builds the header and adapter, then starts a
 * refresh; setListener wires the pull, tap and banner-touch handlers. Both directions of a pull
 * can refetch the banner and always call loadData. loadData pages through the server list with
 * currentPage, which it shares with the success callback that advances it. When a load fails and
 * there is no network, the list is swapped for a no-network panel, and tapping that panel swaps it
 * back.
 */
package cn.brirevio.artist.ui.frag;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.brirevio.artist.R;
import cn.brirevio.artist.adapter.CImagePageAdapter;
import cn.brirevio.artist.adapter.StrategyArticleAdapter;
import cn.brirevio.artist.base.FragBase;
import cn.brirevio.artist.config.SharePrefConfig;
import cn.brirevio.artist.data.activity.RecentlyActivityInfo;
import cn.brirevio.artist.data.activity.response.RecentlyActivityInfoResponse;
import cn.brirevio.artist.data.article.Article;
import cn.brirevio.artist.data.article.RecommendArticle;
import cn.brirevio.artist.data.article.response.ArticleListResponse;
import cn.brirevio.artist.db.dao.ArticleDao;
import cn.brirevio.artist.http.AsyncStringRequest;
import cn.brirevio.artist.http.request.article.ArticleListRequest;
import cn.brirevio.artist.http.request.article.AutoScrollDataRequest;
import cn.brirevio.artist.ui.DealLiveActivity;
import cn.brirevio.artist.ui.DetailArticleActivity;
import cn.brirevio.artist.ui.DetailCourseActivity;
import cn.brirevio.artist.ui.NewMainActivity;
import cn.brirevio.artist.ui.WebActivity;
import cn.brirevio.artist.ui.weipan.WeiPanMainActivity;
import cn.brirevio.artist.utils.NetworkUtils;
import cn.brirevio.artist.widget.AutoScrollViewPager;
import cn.brirevio.artist.widget.CircleFlowIndicator;
import cn.brirevio.artist.widget.dialog.CustomDialog;
import cn.brirevio.artist.widget.pulltorefresh.PullToRefreshBase;
import cn.brirevio.artist.widget.pulltorefresh.PullToRefreshListView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Date;
import java.util.List;

public class FragStrategy extends FragBase {

    public static final String TAG = FragStrategy.class.getSimpleName();

    public static final String AUTHOR_ID = "aid";
    public static final String TAG_ID = "tid";
    public static final String ARTICLE_ID = "article_id";
    public static final String ARTICLE = "article";
    public static final int REQUEST_CODE = 10;

    private PullToRefreshListView mRefreshListView;

    AutoScrollViewPager autoScrollView;

    CircleFlowIndicator circleFlowIndicator;

    private List<Article> datas = null;

    private List<RecommendArticle> listInfo = null;

    private List<RecentlyActivityInfo> listAutoData = null;

    private StrategyArticleAdapter mAdapter;

    private int currentPage = 1;

    private ListView listView;

    private ImageLoader mImageLoader;

    /**
     * Tag filter for article requests, set from the arguments in initData and passed to every
     * loadData call.
     */
    public int tid = 0;

    /**
     * Author filter for article requests, set only for argument type 3.
     */
    public int aid = 0;

    /**
     * Defaults to true when the fragment has no arguments, but initData resets it to false when
     * arguments omit the flag.
     */
    private boolean isNeedAutoScrollView = true;

    public static FragStrategy newInstance(int type, int typeId, boolean isNeedAutoScrollView) {
        FragStrategy fragment = new FragStrategy();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("typeId", typeId);
        args.putBoolean("isNeedAutoScrollView", isNeedAutoScrollView);
        fragment.setArguments(args);
        return fragment;
    }

    private CImagePageAdapter mImagePageAdapter;
    private CustomDialog loginDialog;

    View headerView;

    @Override
    public void initBlock() {
        // ImageLoader.getInstance returns the shared loader, so the cache cleared in onDestroy is
        // shared with other screens.
        mImageLoader = ImageLoader.getInstance();
        setContentView(R.layout.refresh_listview);

        mRefreshListView = (PullToRefreshListView) findViewById(R.id.refresh_listview);
        listView = mRefreshListView.getRefreshableView();
        listView.setDivider(null);

        mRefreshListView.setPullLoadEnabled(true);

        // Must run before initHeadView, because it sets the banner flag that decides whether a
        // header is built.
        initData(getArguments());
        initHeadView(isNeedAutoScrollView);

        // datas is still null here, so the adapter starts empty until loadData hands it items.
        mAdapter = new StrategyArticleAdapter(NewMainActivity.mInstance, datas, mImageLoader);
        listView.setAdapter(mAdapter);
        mRefreshListView.setLastUpdatedLabel(SharePrefConfig.getStrtegyRefreshTime(NewMainActivity.mInstance));
        // Runs the first load through the refresh widget, so its header state and the pull
        // listeners take part.
        mRefreshListView.doPullRefreshing(false, 30L);
    }

    public void initHeadView(boolean isNeedAutoScrollView) {
        // When this is false, autoScrollView, circleFlowIndicator and mImagePageAdapter stay null,
        // and every later use of them checks the same flag.
        if (isNeedAutoScrollView) {
            headerView = LayoutInflater.from(NewMainActivity.mInstance).inflate(R.layout.header_auto_scroll_view,null);
            autoScrollView = (AutoScrollViewPager) headerView.findViewById(R.id.auto_scroll_view_pager);
            circleFlowIndicator = (CircleFlowIndicator) headerView.findViewById(R.id.circle_flow_indicator);
            autoScrollView.setFlowIndicator(circleFlowIndicator);
            listView.addHeaderView(headerView);
            // The adapter starts without items; loadAutoScrollData fills it and attaches it to the
            // pager only when data arrives.
            mImagePageAdapter = new CImagePageAdapter(NewMainActivity.mInstance, null);
        }
    }

    @Override
    public void setListener() {
        findViewById(R.id.ll_not_network).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The panel hides itself only when the network is back; otherwise it stays and
                // shows a tip.
                if (NetworkUtils.isNetworkAvailable(NewMainActivity.mInstance)) {
                    findViewById(R.id.ll_not_network).setVisibility(View.GONE);
                    findViewById(R.id.refresh_listview).setVisibility(View.VISIBLE);
                    mRefreshListView.doPullRefreshing(false, 30L);
                } else {
                    showTip("网络不给力,请检查你的网络");
                }
            }
        });
        mRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The banner is refetched in both directions. A pull-up also passes isClear true,
                // so the banner items are replaced rather than appended.
                if (isNeedAutoScrollView) {
                    loadAutoScrollData(true);
                }
                loadData(true, tid, aid);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (isNeedAutoScrollView) {
                    loadAutoScrollData(true);
                }
                // false keeps the current page number, so the next page is requested and appended.
                loadData(false, tid, aid);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Article article = null;
                // The header view takes the first list position
                if (isNeedAutoScrollView) {
                    // Without this shift, a tap on the first article would open the second; a tap
                    // on the header itself gives position 0, or index -1.
                    article = mAdapter.getItem(position - 1);
                } else {
                    article = mAdapter.getItem(position);
                }

                // A null item opens nothing.
                if (article != null) {
                    Intent intent = new Intent(NewMainActivity.mInstance, DetailArticleActivity.class);
                    intent.putExtra(ARTICLE_ID, article.getId());
                    startActivity(intent);
                }

            }
        });

        // Relies on initBlock having created autoScrollView through initHeadView for the same
        // flag.
        if (isNeedAutoScrollView){
            autoScrollView.setOnSingleTouchListener(new AutoScrollViewPager.OnSingleTouchListener() {
                @Override
                public void onSingleTouch(int position) {
                    int size = mImagePageAdapter.getItemSize();
                    if (size == 0) {
                        return;
                    }
                    // The pager position can run past the item count, so it wraps, e.g. size 3,
                    // position 7 gives index 1; a negative remainder such as -2 % 3 = -2 is
                    // clamped to 0.
                    int index = position % size;
                    if (index < 0) {
                        index = 0;
                    }
                    try {
                        RecentlyActivityInfo  data = mImagePageAdapter.getItem(index);
                        // The banner title picks the target screen; only items whose title matches
                        // none of the four labels and that have a URL open in WebActivity.
                        if (data.getTitle().equals("策略文章")) {
                            Intent intent = new Intent(NewMainActivity.mInstance, DetailArticleActivity.class);
                            // For article banners the summary holds the article id, with "1" used
                            // when it is empty; a non-numeric summary throws and is swallowed by
                            // the catch below, so the tap does nothing.
                            intent.putExtra(ARTICLE_ID, Integer.valueOf((TextUtils.isEmpty(data.getSummary()) ? "1" : data.getSummary())));
                            startActivity(intent);
                        }else if(data.getTitle().equals("交易直播")){
                            Intent intent = new Intent(NewMainActivity.mInstance, DealLiveActivity.class);
                            startActivity(intent);
                        }else if(data.getTitle().equals("微盘")){
                            Intent intent = new Intent(NewMainActivity.mInstance, WeiPanMainActivity.class);//微盘界面
                            startActivity(intent);
                        }else if(data.getTitle().equals("交易课程")){
                            Intent intent = new Intent(NewMainActivity.mInstance, DetailCourseActivity.class);
                            startActivity(intent);
                        }else if (!TextUtils.isEmpty(data.getUrl())) {
                            Intent intent = new Intent(NewMainActivity.mInstance, WebActivity.class);
                            intent.putExtra("target_url", data.getUrl());
                            intent.putExtra("web_title", data.getTitle());
                            startActivity(intent);
                        }
                    }catch (Exception e){

                    }

                }
            });
        }
    }

    @Override
    public String getFragTag() {
        return TAG;
    }

    /**
     * Reads recent articles from the local database through ArticleDao with 10 as the query
     * argument; nothing in this class calls it.
     */
    public List<Article> loadData4Db() {
        ArticleDao articleDao = new ArticleDao(NewMainActivity.mInstance);
        return articleDao.queryRecentlyArticle(10);
    }

    public void initData(Bundle param) {
        if (param != null) {
            isNeedAutoScrollView = param.getBoolean("isNeedAutoScrollView", false);
            int type = param.getInt("type", 0);
            // Types 1 and 2 both set the tag id and type 3 sets the author id; any other type
            // leaves both at 0.
            switch (type) {
                case 1:
                    tid = param.getInt("typeId", 0);
                    break;
                case 2:
                    tid = param.getInt("typeId", 0);
                    break;
                case 3:
                    aid = param.getInt("typeId", 0);
                    break;
            }
        }
    }

    /**
     * Clears only the tag filter; aid keeps its value.
     */
    public void recoveDefault() {
        tid = 0;
    }

    /**
     * isClear goes to the banner adapter's setItems. Both pull directions pass true, so the banner
     * list is reset on each refresh.
     */
    public void loadAutoScrollData(boolean isClear) {
        AutoScrollDataRequest mAutoScrollDataRequest = new AutoScrollDataRequest(NewMainActivity.mInstance);
        mAutoScrollDataRequest.setRequestListener(new AsyncStringRequest.OnRequestListener() {
            @Override
            public void onRequestSuccess(Object response) {
                RecentlyActivityInfoResponse resp = (RecentlyActivityInfoResponse) response;
                if (resp != null) {
                    if (resp.isSuccess()) {
                        listAutoData = resp.getData();
                        // An empty banner answer leaves the pager as it was, showing the previous
                        // items if any.
                        if (listAutoData == null || listAutoData.isEmpty()) {
                            showTip("没有更多数据了");
                            return;
                        }
                        mImagePageAdapter.setItems(listAutoData, isClear);
                        // The indicator count follows the size of this response only, even when
                        // items were appended.
                        circleFlowIndicator.setCount(listAutoData.size());
                        autoScrollView.setAdapter(mImagePageAdapter);
                        autoScrollView.startAutoScroll();
                    } else {
                        showTip(resp.getError_msg());
                    }
                }
            }

            // Failures are ignored, and the banner keeps what it last showed.
            @Override
            public void onRequestError() {

            }
        });
        mAutoScrollDataRequest.action();

    }

    public void loadData(boolean isClear, int tid, int aid) {
        // A pull-down starts again from page 1; a pull-up keeps the page the last good load moved
        // to.
        if (isClear) {
            currentPage = 1;
        }
        ArticleListRequest request = new ArticleListRequest(NewMainActivity.mInstance, currentPage, tid, aid);
        request.setRequestListener(new AsyncStringRequest.OnRequestListener() {
            @Override
            public void onRequestSuccess(Object response) {
                ArticleListResponse resp = (ArticleListResponse) response;
                if (resp != null && resp.isSuccess()) {
                    // The "last updated" time is saved and shown only after a successful response,
                    // even if that response has no items.
                    SharePrefConfig.saveStrategyRefreshTime(NewMainActivity.mInstance, new Date());
                    mRefreshListView.setLastUpdatedLabel(SharePrefConfig.getStrtegyRefreshTime(NewMainActivity.mInstance));
                    datas = resp.getData();
                    if (datas == null || datas.isEmpty()) {
                        showTip("没有更多数据了");
                    } else {
                        // isClear true replaces the list and false appends. The page advances only
                        // when items arrive, e.g. page 1 loads, currentPage becomes 2, so the next
                        // pull-up asks for page 2; an empty page leaves it at 2.
                        mAdapter.setItems(datas, isClear);
                        currentPage += 1;
                    }
                }
                // Both completion calls run whichever pull started the load, so either header or
                // footer stops its progress state.
                mRefreshListView.onPullDownRefreshComplete();
                mRefreshListView.onPullUpRefreshComplete();
            }

            @Override
            public void onRequestError() {
                mRefreshListView.onPullDownRefreshComplete();
                mRefreshListView.onPullUpRefreshComplete();
                showErrMsg("加载失败");
                // Only a missing network swaps in the no-network panel; a server error with a
                // network just shows the message.
                if (!NetworkUtils.isNetworkAvailable(NewMainActivity.mInstance)) {
                    findViewById(R.id.ll_not_network).setVisibility(View.VISIBLE);
                    findViewById(R.id.refresh_listview).setVisibility(View.GONE);
                }
            }
        });
        request.action();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the memory cache of the shared loader when the fragment is destroyed.
        mImageLoader.clearMemoryCache();
    }
}
