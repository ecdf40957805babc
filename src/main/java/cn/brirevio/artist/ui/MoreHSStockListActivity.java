/*
 * Shows a pull-to-refresh list of ranked stocks whose title, ranking type and sort type come from
 * the launching intent's extras under TITLE_TYPE, RANK_TYPE and SORT_TYPE. initBlock builds the
 * list and starts a pull-down refresh, which reaches requestData through the refresh listener
 * registered in setListener. A successful request replaces the adapter's rows. A failed request,
 * when the network is also down, swaps the list for a no-network panel; tapping that panel
 * re-checks the network and restarts the refresh. Tapping a stock records its code and name
 * through SearchInfoDao and opens FinanceHSActivity with that StockInfo.
 */
package cn.brirevio.artist.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.brirevio.artist.R;
import cn.brirevio.artist.adapter.HSStockInfpAdapter;
import cn.brirevio.artist.base.BaseActivity;
import cn.brirevio.artist.data.hq.SearchInfo;
import cn.brirevio.artist.data.hq.StockInfo;
import cn.brirevio.artist.data.hq.response.RankStockListResponse;
import cn.brirevio.artist.db.dao.SearchInfoDao;
import cn.brirevio.artist.http.AsyncStringRequest;
import cn.brirevio.artist.http.request.hq.HSStockRankListRequest;
import cn.brirevio.artist.utils.NetworkUtils;
import cn.brirevio.artist.widget.CTitleBar;
import cn.brirevio.artist.widget.pulltorefresh.PullToRefreshBase;
import cn.brirevio.artist.widget.pulltorefresh.PullToRefreshListView;

import java.util.List;

/**
 * 沪深板块更多列表
 */
public class MoreHSStockListActivity extends BaseActivity {
    /**
     * Intent extra keys read by this screen: the title text, the ranking type string passed to the
     * request, and the sort type int, which defaults to 0 when absent.
     */
    public static final String TITLE_TYPE = "title_type";
    public static final String RANK_TYPE = "rank_type";
    public static final String SORT_TYPE = "sort_type";

    private CTitleBar cTitleBar;
    private PullToRefreshListView refreshListView;
    private ListView mListView;
    private HSStockInfpAdapter mAdapter;
    /**
     * Never assigned here, so the adapter starts with no rows and gets them later through
     * setItems.
     */
    private List<StockInfo> datas = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_hs_stocl_list);
    }

    @Override
    public void initBlock() {
        cTitleBar = (CTitleBar) findViewById(R.id.c_titlebar);
        cTitleBar.setTitle(getIntent().getStringExtra(TITLE_TYPE));

        refreshListView = (PullToRefreshListView) findViewById(R.id.refresh_listview);
        // Only pull-down refresh is used, and the pull-up callback below does nothing.
        refreshListView.setScrollLoadEnabled(false);
        mListView = refreshListView.getRefreshableView();
        mListView.setDivider(null);
        mAdapter = new HSStockInfpAdapter(this, datas);
        mListView.setAdapter(mAdapter);
        // Starts the first load without a user gesture; the pull-down listener then runs
        // requestData.
        refreshListView.doPullRefreshing(false, 20);
    }

    @Override
    public void setListener() {
        findViewById(R.id.ll_not_network).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The panel retries only when the network is back; otherwise it shows a toast and
                // stays visible.
                if (NetworkUtils.isNetworkAvailable(MoreHSStockListActivity.this)) {
                    findViewById(R.id.ll_not_network).setVisibility(View.GONE);
                    findViewById(R.id.refresh_listview).setVisibility(View.VISIBLE);
                    // Restoring the list before refreshing matters, because the refresh runs on
                    // the list view that onRequestError hid.
                    refreshListView.doPullRefreshing(false, 30);
                } else {
                    MoreHSStockListActivity.this.showCusToast("网络不给力,请检查你的网络");
                }
            }
        });

        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                requestData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });

        cTitleBar.setOnClickListener(new CTitleBar.OnTitleButtonClickListener() {

            @Override
            public void onTitleButtonClicked(int buttonType) {
                switch (buttonType) {
                    case 2:
                        setResult(RESULT_CANCELED);
                        finish();
                        break;
                    default:
                        break;
                }
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A null item is ignored, so the tap neither records a search nor opens a detail
                // screen.
                StockInfo info = mAdapter.getItem(position);
                if (info != null) {
                    // Each tapped stock is saved as a SearchInfo built from its code and name
                    // before the detail screen opens.
                    new SearchInfoDao(MoreHSStockListActivity.this).add(new SearchInfo(info.getCode(), info.getName()));
                    Intent intent = new Intent(MoreHSStockListActivity.this, FinanceHSActivity.class);
                    intent.putExtra("finance_info", info);
                    startActivity(intent);
                }
            }

        });
    }

    public void requestData() {
        // The extras are read again on every refresh, so each refresh sends the same ranking and
        // sort type.
        String rank_type = getIntent().getStringExtra(RANK_TYPE);
        int sort_type = getIntent().getIntExtra(SORT_TYPE, 0);
        HSStockRankListRequest request = new HSStockRankListRequest(this, 100, 1, rank_type, sort_type);
        request.setRequestListener(new AsyncStringRequest.OnRequestListener() {

            @Override
            public void onRequestSuccess(Object response) {
                RankStockListResponse resp = (RankStockListResponse) response;
                // Passes true, the same flag MyFavoriteActivity passes when it reloads from page
                // 1, so the response takes the place of the current rows.
                mAdapter.setItems(resp.getData(), true);
                refreshListView.onPullDownRefreshComplete();
            }

            @Override
            public void onRequestError() {
                refreshListView.onPullDownRefreshComplete();
                MoreHSStockListActivity.this.showErrMsg("加载失败");
                // The list is replaced by the no-network panel only when the network is down;
                // other failures leave the list visible so another pull can retry.
                if (!NetworkUtils.isNetworkAvailable(MoreHSStockListActivity.this)) {
                    findViewById(R.id.ll_not_network).setVisibility(View.VISIBLE);
                    findViewById(R.id.refresh_listview).setVisibility(View.GONE);
                }
            }
        });
        request.action();
    }
}
