/*
 * Shows a paged, pull-to-refresh list of RSS articles for the member id stored in preferences.
 * loadData asks for one page at a time: a clear load starts again at page 1, while pull-up asks
 * for the next page. currentPage only moves forward after a successful reply. Loads are triggered
 * by onResume, pull-down, pull-up, the no-network panel, and a return from the channel screen with
 * result 10. Failures show either the "no RSS" tip or, when there is no network, a panel that
 * retries when tapped.
 */
package cn.brirevio.artist.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.brirevio.artist.R;
import cn.brirevio.artist.adapter.RssArticleAdapter;
import cn.brirevio.artist.base.BaseActivity;
import cn.brirevio.artist.config.SharePrefConfig;
import cn.brirevio.artist.data.article.rss.RssArticle;
import cn.brirevio.artist.data.article.rss.response.RssArticleListResponse;
import cn.brirevio.artist.http.AsyncStringRequest;
import cn.brirevio.artist.http.request.article.rss.RssArticleListRequest;
import cn.brirevio.artist.utils.NetworkUtils;
import cn.brirevio.artist.utils.SharePrefUtils;
import cn.brirevio.artist.widget.CTitleBar;
import cn.brirevio.artist.widget.pulltorefresh.PullToRefreshBase;
import cn.brirevio.artist.widget.pulltorefresh.PullToRefreshListView;

import java.util.Date;
import java.util.List;

public class RssArticleActivity extends BaseActivity {

    private CTitleBar cTitleBar;
    private PullToRefreshListView mRefreshListView;
    private ListView mListView;
    private RssArticleAdapter mAdapter;
    private TextView tvRssMG;//RSS管理
    /**
     * Starts as null when the adapter is built; each successful reply replaces it with that page's
     * data.
     */
    private List<RssArticle> items=null;
    private TextView tvTipRss;//您未订阅任何RSS列表
    /**
     * The next page to ask for, 1-based.
     */
    private int currentPage = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_rss);
    }

    @Override
    public void initBlock() {
        tvRssMG = (TextView)findViewById(R.id.tv_rss_article_mg);
        cTitleBar=(CTitleBar) findViewById(R.id.c_titlebar);
        tvTipRss = (TextView)findViewById(R.id.tv_tip_not_rss);

        mRefreshListView = (PullToRefreshListView)findViewById(R.id.refresh_listview);
        mListView = mRefreshListView.getRefreshableView();
        mListView.setDivider(null);
        mRefreshListView.setPullLoadEnabled(true);
        mAdapter = new RssArticleAdapter(this, items);
        mListView.setAdapter(mAdapter);
        // The "last updated" label comes from the time saved after the last successful load.
        mRefreshListView.setLastUpdatedLabel(SharePrefConfig.getRssArticleRefreshTime(this));//获取上次刷新的时间
         mRefreshListView.setVisibility(View.VISIBLE);
        mRefreshListView.doPullRefreshing(false,30);//加载数据
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from page 1.
        loadData(true);
    }

    @Override
    public void setListener() {
        findViewById(R.id.ll_not_network).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only retries when a network is available; otherwise it just shows a toast and
                // the panel stays up.
                if (NetworkUtils.isNetworkAvailable(RssArticleActivity.this)) {
                    findViewById(R.id.ll_not_network).setVisibility(View.GONE);
                    findViewById(R.id.refresh_listview).setVisibility(View.VISIBLE);
                    mRefreshListView.doPullRefreshing(false, 30);
                } else {
                    showCusToast("网络不给力,请检查你的网络");
                }
            }
        });
        cTitleBar.setOnClickListener(new CTitleBar.OnTitleButtonClickListener() {
            @Override
            public void onTitleButtonClicked(int buttonType) {
                // Title button type 2 closes the screen, and all other types are ignored.
                if (2 == buttonType) {
                    finish();
                }
            }
        });
        mRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData(false);
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(RssArticleActivity.this, DetailArticleActivity.class);
                intent.putExtra(DetailArticleActivity.ARTICLE_ID, mAdapter.getItem(position).getId());
                startActivity(intent);
            }
        });
        tvRssMG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 9 is the one onActivityResult checks for.
                startActivityForResult(new Intent(RssArticleActivity.this, RssChannelActivity.class), 9);
            }
        });

    }
    //刷新页面
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        // Only result code 10 from request 9 is handled. IS_RSS defaults to true when it is
        // missing, which shows the list again and refreshes it, while false shows the tip and
        // hides the list.
        if(requestCode==9&&resultCode==10){
            Boolean is_rss = intent.getBooleanExtra("IS_RSS", true);
            if (is_rss) {
                tvTipRss.setVisibility(View.GONE);
                mRefreshListView.setVisibility(View.VISIBLE);
                mRefreshListView.doPullRefreshing(false, 30);
            } else {
                tvTipRss.setVisibility(View.VISIBLE);
                mRefreshListView.setVisibility(View.GONE);
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * @param isClear true为清空数据从第一页重新加载
     */
    public void loadData(boolean isClear) {
        if (isClear) {
            currentPage = 1;
        }
        // The member id is read from the "user_info" preferences.
        int memberId= SharePrefUtils.getInt(this,"user_info","member_id");
        // The page is captured so the callback moves on from the page that was actually asked for.
        // For example, a reply for page 3 sets currentPage to 4 even if another call has changed
        // it in the meantime.
        final int requestedPage = currentPage;
        RssArticleListRequest request = new RssArticleListRequest(RssArticleActivity.this,memberId, requestedPage);
        request.setRequestListener(new AsyncStringRequest.OnRequestListener() {
            @Override
            public void onRequestSuccess(Object response) {
                RssArticleListResponse resp = (RssArticleListResponse) response;
                if (resp != null) {
                    if (resp.isSuccess()) {
                        // The refresh time is saved and the label updated on every successful
                        // reply, including empty pages.
                        SharePrefConfig.saveRssArticleRefreshTime(RssArticleActivity.this, new Date());//保存刷新时间
                        mRefreshListView.setLastUpdatedLabel(SharePrefConfig.
                                getRssArticleRefreshTime(RssArticleActivity.this));//获取把刷新时间最新的赋值
                        items = resp.getData();
                        // An empty or null page only shows a toast and leaves the adapter alone,
                        // but currentPage still moves forward below.
                        if ((null == items || items.isEmpty())) {
                            showCusToast("没有更多数据了");
                        } else {
                            mAdapter.setItems(items, isClear);
                        }
                        currentPage = requestedPage + 1;
                    } else {
                        // When the server reports failure, a clear load swaps the list for the "no
                        // RSS" tip, while a failed append changes nothing.
                        if (isClear) {
                            tvTipRss.setVisibility(View.VISIBLE);
                            mRefreshListView.setVisibility(View.GONE);
                        }
                    }
                }
                // Both completion calls are made so that whichever pull was active stops, even
                // when the response is null.
                mRefreshListView.onPullDownRefreshComplete();
                mRefreshListView.onPullUpRefreshComplete();
            }

            @Override
            public void onRequestError() {
                mRefreshListView.onPullDownRefreshComplete();
                mRefreshListView.onPullUpRefreshComplete();
                showErrMsg("加载失败");
                // The no-network panel replaces the list only when no network is available; other
                // errors keep the list visible.
                if(!NetworkUtils.isNetworkAvailable(RssArticleActivity.this)){
                    findViewById(R.id.ll_not_network).setVisibility(View.VISIBLE);
                    findViewById(R.id.refresh_listview).setVisibility(View.GONE);
                }
            }
        });
        request.action();
    }


}
