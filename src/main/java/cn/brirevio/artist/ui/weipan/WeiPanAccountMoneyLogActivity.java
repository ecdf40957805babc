/*
 * Shows a paged log of account income and expenses in a pull-to-refresh list. Pulling down reloads
 * from page 1, and pulling up fetches the page held in currentPage. initBlock prepares the list
 * and adapter, shows the last saved refresh time and starts a pull-down refresh; setListener
 * routes both pull directions into loadAccountMoneyLogData. Each load sends currentPage with the
 * stored access token, and a successful reply advances currentPage and switches between the list
 * and an empty-state label.
 */
package cn.brirevio.artist.ui.weipan;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.brirevio.artist.R;
import cn.brirevio.artist.adapter.WeiPanAccountMoneyLogAdapter;
import cn.brirevio.artist.base.BaseActivity;
import cn.brirevio.artist.config.SharePrefConfig;
import cn.brirevio.artist.data.weipan.response.AcctMoneyLogResponse;
import cn.brirevio.artist.http.AsyncStringRequest;
import cn.brirevio.artist.http.request.weipan.WeiPanFindAcctMoneyLogRequest;
import cn.brirevio.artist.ui.NewMainActivity;
import cn.brirevio.artist.utils.SharePrefUtils;
import cn.brirevio.artist.widget.CTitleBar;
import cn.brirevio.artist.widget.pulltorefresh.PullToRefreshBase;
import cn.brirevio.artist.widget.pulltorefresh.PullToRefreshListView;

import java.util.Date;
import java.util.List;

/**
 * 微盘收支明细界面
 */
public class WeiPanAccountMoneyLogActivity extends BaseActivity {

    private CTitleBar mTitleBar;
    /**
     * Page number the next request asks for; it is reset to 1 on pull-down and advanced after each
     * successful reply.
     */
    private int currentPage = 1;
    private PullToRefreshListView mPullToRefreshListView;
    private WeiPanAccountMoneyLogAdapter mWeiPanAccountMoneyLogAdapter;
    private ListView mListView;
    /**
     * Empty-state label that replaces the list when a fresh load returns no rows.
     */
    private TextView tvUnfind;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pull_to_refresh_list);
    }

    @Override
    public void initBlock() {
        mTitleBar = (CTitleBar) findViewById(R.id.c_titlebar);
        mTitleBar.setTitle("收支明细");
        tvUnfind = (TextView) findViewById(R.id.tvUnfind);
        tvUnfind.setText("还没有收支明细数据");
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.refresh_listview);
        mPullToRefreshListView.setPullLoadEnabled(true);
        mPullToRefreshListView.setPullRefreshEnabled(true);
        mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setDivider(null);
        // An empty drawable as selector, so touched rows get no highlight.
        mListView.setSelector(new BitmapDrawable());
        mWeiPanAccountMoneyLogAdapter = new WeiPanAccountMoneyLogAdapter(this);
        mListView.setAdapter(mWeiPanAccountMoneyLogAdapter);
        // Shows the previously saved refresh time before any request has finished.
        mPullToRefreshListView.setLastUpdatedLabel(SharePrefConfig.getAccountMoneyLogRefreshTime(this));
        mPullToRefreshListView.doPullRefreshing(false, 30L);
    }

    @Override
    public void setListener() {
        mTitleBar.setOnClickListener(new CTitleBar.OnTitleButtonClickListener() {
            @Override
            public void onTitleButtonClicked(int buttonType) {

                switch (buttonType) {
                    // Button type 2 closes the screen; any other type is ignored.
                    case 2:
                        finish();
                        break;
                }
            }
        });

        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadAccountMoneyLogData(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadAccountMoneyLogData(false);
            }
        });
    }

    /**
     * @param isClear    是否清空
     */
    private void loadAccountMoneyLogData(boolean isClear) {
        // A pull-up keeps the page number already advanced by the last successful reply, so it
        // asks for the following page.
        if (isClear) {
            currentPage = 1;
        }
        String access_token = SharePrefUtils.getString(this, "weipan_info", "access_token");
        WeiPanFindAcctMoneyLogRequest request = new WeiPanFindAcctMoneyLogRequest(this, currentPage, access_token);
        request.setRequestListener(new AsyncStringRequest.OnRequestListener() {
            @Override
            public void onRequestSuccess(Object response) {
                //保存刷新完成的时间
                SharePrefConfig.saveAccountMoneyLogRefreshTime(NewMainActivity.mInstance, new Date());
                // The time is saved on every success callback, before the reply is checked, so the
                // label moves on even when isSuccess is false.
                mPullToRefreshListView.setLastUpdatedLabel(SharePrefConfig.getAccountMoneyLogRefreshTime(WeiPanAccountMoneyLogActivity.this));

                AcctMoneyLogResponse resp = (AcctMoneyLogResponse) response;
                if (resp != null && resp.isSuccess()) {
                    //设置动态列表下一页的页码
                    AcctMoneyLogResponse.AcctMoneyLog.Page page = resp.getData().getPage();
                    // With pageno 2 and nextpage 3, currentPage becomes 3; if nextpage is not
                    // greater, for example 2 on page 2, the local counter just goes up by one.
                    if (page.getNextpage() > page.getPageno()) {
                        currentPage = page.getNextpage();
                    } else {
                        currentPage += 1;
                    }
                    List<AcctMoneyLogResponse.AcctMoneyLog.MoneyLog> mMoneyLogList = resp.getData().getList();
                    // isClear goes to the adapter, which tells a fresh load that replaces rows
                    // from a page added to the end.
                    if (mMoneyLogList != null && !mMoneyLogList.isEmpty()) {//成功，并且有数据
                        mWeiPanAccountMoneyLogAdapter.setItems(mMoneyLogList, isClear);
                        tvUnfind.setVisibility(View.GONE);
                        mPullToRefreshListView.setVisibility(View.VISIBLE);
                    } else {//成功但是没有数据
                        // An empty fresh load hides the list behind the label; an empty extra page
                        // only shows a toast and keeps the rows already loaded.
                        if (isClear) {
                            tvUnfind.setVisibility(View.VISIBLE);
                            mPullToRefreshListView.setVisibility(View.GONE);
                        } else {
                            showCusToast("没有更多数据");
                        }
                    }
                }
                // Both pull indicators are ended whatever the direction or outcome, so neither
                // keeps spinning.
                mPullToRefreshListView.onPullDownRefreshComplete();
                mPullToRefreshListView.onPullUpRefreshComplete();
            }

            @Override
            public void onRequestError() {
                // currentPage is left as it was, so the next pull-up asks for the same page again.
                mPullToRefreshListView.onPullDownRefreshComplete();
                mPullToRefreshListView.onPullUpRefreshComplete();
            }
        });
        request.action();
    }
}
