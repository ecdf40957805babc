/*
 * Lays out a header of image and text views above a list whose pull-down refresh and pull-up
 * loading are both switched off, binds a new adapter to the inner list, and closes on the back
 * image. The other header views are only looked up, with no content or listeners set here.
 */
package cn.brirevio.artist.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.brirevio.artist.R;
import cn.brirevio.artist.adapter.DealLivePositionsChangeAdapter;
import cn.brirevio.artist.base.BaseActivity;
import cn.brirevio.artist.widget.pulltorefresh.PullToRefreshListView;

public class DealLivePostionsChangeActivity extends BaseActivity{
	
	private ImageView mBackImg;
	private ImageView mIsRssImg;
	private TextView mPositionsNumTxt;
	private TextView mTypeNameTxt;
	private PullToRefreshListView mPullToRefreshListView;
	private ListView mListView;
	private DealLivePositionsChangeAdapter mDealLivePositionsChangeAdapter;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_positions_change);
    }
	

	@Override
	public void initBlock() {
		mBackImg = (ImageView) findViewById(R.id.iv_back);
		mIsRssImg = (ImageView) findViewById(R.id.iv_is_rss);
		mPositionsNumTxt = (TextView) findViewById(R.id.tv_positions_num);
		mTypeNameTxt = (TextView) findViewById(R.id.tv_type_name);
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.refresh_listview);
		// 关闭上拉加载更多和下拉刷新
		mPullToRefreshListView.setPullLoadEnabled(false);
		mPullToRefreshListView.setPullRefreshEnabled(false);
		// The adapter goes on the wrapped ListView, not on the pull-to-refresh container.
		mListView = mPullToRefreshListView.getRefreshableView();
		// A null divider removes the separator line drawn between rows.
		mListView.setDivider(null);
		mDealLivePositionsChangeAdapter = new DealLivePositionsChangeAdapter(this);
		mListView.setAdapter(mDealLivePositionsChangeAdapter);
	}

	@Override
	public void setListener() {
		mBackImg.setOnClickListener(new backListener());
	}
	
	/**
	 * Finishing returns to whatever activity lies beneath in the back stack.
	 */
	class backListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			finish();
		}
		
	}

}
