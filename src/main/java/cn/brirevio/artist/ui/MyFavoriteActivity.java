/*
 * Lists the member's collected articles page by page and lets the user select several and delete
 * them together. loadData fetches one page for the member id read from preferences. Pull-down and
 * onResume reload page 1 and replace the rows, while pull-up appends the next page. Title button 4
 * turns on an editing mode in which the adapter allows selection. Pressing it again sends the
 * selected ids to removeCollectionArticles, while button 2 leaves editing or closes the screen.
 * isEditing, currentPage and the adapter's item list are the state these paths share.
 */
package cn.brirevio.artist.ui;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import cn.brirevio.artist.R;
import cn.brirevio.artist.adapter.MyFavoriteArticlesAdapter;
import cn.brirevio.artist.base.BaseActivity;
import cn.brirevio.artist.config.SharePrefConfig;
import cn.brirevio.artist.data.article.ArticleCollection;
import cn.brirevio.artist.data.article.response.ArticleCollectionListResponse;
import cn.brirevio.artist.data.base.BaseApiResponse;
import cn.brirevio.artist.http.AsyncStringRequest;
import cn.brirevio.artist.http.request.article.ArticleDeleteCollectionRequest;
import cn.brirevio.artist.http.request.article.ArticleListCollectionsRequest;
import cn.brirevio.artist.utils.DisplayOptionsUtils;
import cn.brirevio.artist.utils.SharePrefUtils;
import cn.brirevio.artist.widget.CTitleBar;
import cn.brirevio.artist.widget.pulltorefresh.PullToRefreshBase;
import cn.brirevio.artist.widget.pulltorefresh.PullToRefreshListView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyFavoriteActivity extends BaseActivity {

    private CTitleBar mTitleBar;
    private PullToRefreshListView mPullToRefreshListView;
    private ListView mListView;
    private MyFavoriteArticlesAdapter mMyFavoriteArticlesAdapter;
    /**
     * True while rows can be selected for deletion; resetTitleBar reads it to label buttons 2 and
     * 4.
     */
    private boolean isEditing = false;
    private ImageView mUnFind;
    /**
     * Filled by initData from the "user_info" preferences; every list and delete request sends it.
     */
    private int member_id;
    /**
     * Holds only the most recent page received; the adapter holds the accumulated rows.
     */
    private List<ArticleCollection> datas = null;

    /**
     * Next page to request. It is 1 before any load and reset to 1 by every reload.
     */
    private int currentPage = 1;

    private ImageLoader mImageLoader;
    private DisplayImageOptions commonOptions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mImageLoader = ImageLoader.getInstance();
        commonOptions = DisplayOptionsUtils.getCommonOptions();
        setContentView(R.layout.activity_my_favorite);
    }

    @Override
    public void initBlock() {
        mTitleBar = (CTitleBar) findViewById(R.id.c_titlebar);
        mUnFind = (ImageView) findViewById(R.id.iv_unfind);
        resetTitleBar();

        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.refresh_listview);
        mPullToRefreshListView.setPullLoadEnabled(true);
        mPullToRefreshListView.setPullRefreshEnabled(true);

        mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setDivider(null);

        mMyFavoriteArticlesAdapter = new MyFavoriteArticlesAdapter(this, datas);
        mListView.setAdapter(mMyFavoriteArticlesAdapter);
        // A BitmapDrawable with no bitmap draws nothing, so tapped rows show no selector
        // highlight.
        mListView.setSelector(new BitmapDrawable());

        mPullToRefreshListView.setLastUpdatedLabel(SharePrefConfig.getStrtegyRefreshTime(this));
        // Must run before the refresh below so the request carries the stored member id and not
        // the field's default.
        initData();
        mPullToRefreshListView.doPullRefreshing(false, 30);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 every time the screen comes back to the foreground, replacing any
        // appended pages.
        loadData(true);
    }

    @Override
    public void initData() {
        member_id = SharePrefUtils.getInt(this, "user_info", "member_id");
    }

    /**
     * Labels buttons 2 and 4 from isEditing: while editing they read cancel and delete, otherwise
     * button 2 shows the back icon and button 4 reads edit.
     */
    private void resetTitleBar() {
        if (isEditing) {
            mTitleBar.setText(2, "取消");
            mTitleBar.setText(4, "删除");

        } else {
            mTitleBar.setIcon(2, R.drawable.icon_back_bg);
            mTitleBar.setText(4, "编辑");
        }
    }

    @Override
    public void setListener() {
        mTitleBar.setOnClickListener(new CTitleBar.OnTitleButtonClickListener() {

            @Override
            public void onTitleButtonClicked(int buttonType) {
                switch (buttonType) {
                    case 2:
                        if (isEditing) {
                            // Inside this branch isEditing is always true, so the flip sets it to
                            // false.
                            isEditing = isEditing ? false : true;
                            resetTitleBar();
                            mMyFavoriteArticlesAdapter.setCanEdit(false);
                            mMyFavoriteArticlesAdapter.notifyDataSetChanged();
                        } else {
                            finish();
                        }
                        break;
                    case 4:
                        // The mode is cleared before the deletion starts, so the title bar shows
                        // the non-editing labels while the request is still pending.
                        if (isEditing) {
                            isEditing = isEditing ? false : true;
                            removeCollectionArticles();
                            resetTitleBar();
                        } else {
                            isEditing = isEditing ? false : true;
                            resetTitleBar();
                            mMyFavoriteArticlesAdapter.setCanEdit(true);
                            mMyFavoriteArticlesAdapter.notifyDataSetChanged();
                        }

                        break;
                    default:
                        break;
                }
            }
        });
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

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
                ArticleCollection article = mMyFavoriteArticlesAdapter.getItem(position);
                // The intent is built with the static NewMainActivity.mInstance as its context,
                // not this activity.
                Intent intent = new Intent(NewMainActivity.mInstance, DetailArticleActivity.class);
                intent.putExtra("article_id", article.getId());
                startActivity(intent);
            }

        });
    }

    /**
     * Joins the ids of the selected rows with commas and drops those rows from a copy; for
     * example, selected ids 5 and 9 give "5,9". With nothing selected it only turns off editing in
     * the adapter and sends no request. The copy becomes the adapter's rows only after the server
     * reports success.
     */
    private void removeCollectionArticles() {
        String article_ids = "";
        boolean isfirst = true;
        // Works on a copy so the visible list stays unchanged until the deletion succeeds.
        final List<ArticleCollection> tempItems = new ArrayList<>();
        tempItems.addAll(mMyFavoriteArticlesAdapter.getItems());
        for (int i = 0; i < mMyFavoriteArticlesAdapter.getItems().size(); i++) {
            if (mMyFavoriteArticlesAdapter.getItems().get(i).isSelected()) {
                if (isfirst) {
                    article_ids += mMyFavoriteArticlesAdapter.getItems().get(i).getId();
                    isfirst = false;
                } else {
                    article_ids += "," + mMyFavoriteArticlesAdapter.getItems().get(i).getId();
                }

                // Removes the same object from the copy; the loop still indexes the adapter's own
                // list, so its positions do not shift.
                tempItems.remove(mMyFavoriteArticlesAdapter.getItems().get(i));

            }
        }
        // An empty id string means no row was selected.
        if (TextUtils.isEmpty(article_ids)) {
            mMyFavoriteArticlesAdapter.setCanEdit(false);
            mMyFavoriteArticlesAdapter.notifyDataSetChanged();
            return;
        }
        ArticleDeleteCollectionRequest request = new ArticleDeleteCollectionRequest(this, member_id, article_ids);
        request.setRequestListener(new AsyncStringRequest.OnRequestListener() {

            @Override
            public void onRequestSuccess(Object response) {
                BaseApiResponse resp = (BaseApiResponse) response;
                if (resp != null) {
                    if (resp.isSuccess()) {
                        mMyFavoriteArticlesAdapter.setCanEdit(false);
                        // An empty copy means every row was deleted, so the empty-state image
                        // replaces the list.
                        if (tempItems.isEmpty()) {
                            mUnFind.setVisibility(View.VISIBLE);
                            mPullToRefreshListView.setVisibility(View.GONE);
                        }
                        mMyFavoriteArticlesAdapter.setItems(tempItems, true);

                    } else {
                        // On a refused deletion the rows stay as they were, with selection hidden.
                        showCusToast(resp.getError_msg());
                        mMyFavoriteArticlesAdapter.setCanEdit(false);
                        mMyFavoriteArticlesAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onRequestError() {
                showErrMsg("删除失败");
            }
        });
        request.action();
    }

    /**
     * With isClear true it restarts at page 1 and replaces the rows; with false it requests
     * currentPage and appends the result.
     */
    private void loadData(final boolean isClear) {
        if (isClear) {
            currentPage = 1;
        }
        ArticleListCollectionsRequest request = new ArticleListCollectionsRequest(this, member_id, currentPage);
        request.setRequestListener(new AsyncStringRequest.OnRequestListener() {

            @Override
            public void onRequestSuccess(Object response) {
                ArticleCollectionListResponse resp = (ArticleCollectionListResponse) response;
                if (resp != null) {
                    if (resp.isSuccess()) {
                        // Stores the refresh time so the next visit can show it as the
                        // last-updated label.
                        SharePrefConfig.saveMyFavoriteRefreshTime(MyFavoriteActivity.this, new Date());
                        mPullToRefreshListView.setLastUpdatedLabel(SharePrefConfig
                                .getStrtegyRefreshTime(NewMainActivity.mInstance));

                        datas = resp.getData();
                        // Only a non-empty page makes the list visible again, undoing the
                        // empty-state image set by an earlier failed or emptied load.
                        if (datas != null && !datas.isEmpty()) {
                            mPullToRefreshListView.setVisibility(View.VISIBLE);
                            mUnFind.setVisibility(View.GONE);
                        }
                        if (datas != null) {
                            // Every fetched row starts unselected, so a later deletion counts only
                            // rows picked after this load.
                            for (ArticleCollection article : datas) {
                                article.setSelected(false);
                            }
                        }
                        mMyFavoriteArticlesAdapter.setItems(datas, isClear);

                        // The page number only advances on a successful response, so a failed page
                        // is asked for again on the next pull-up. After pages 1 and 2 have loaded it
                        // is 3.
                        currentPage = isClear ? 2 : currentPage + 1;
                    } else {
                        // An unsuccessful response for page 1 shows the empty state; for a later
                        // page it means there is no more data.
                        if (isClear) {
                            mPullToRefreshListView.setVisibility(View.GONE);
                            mUnFind.setVisibility(View.VISIBLE);
                        } else {
                            showCusToast("没有更多数据");
                        }
                    }
                }

                // Ends both indicators because either pull direction, or onResume, may have
                // started this request.
                mPullToRefreshListView.onPullDownRefreshComplete();
                mPullToRefreshListView.onPullUpRefreshComplete();
            }

            @Override
            public void onRequestError() {
                mPullToRefreshListView.onPullDownRefreshComplete();
                mPullToRefreshListView.onPullUpRefreshComplete();
                showErrMsg("加载失败");
            }
        });
        request.action();
    }

}
