/*
 * Android screen that searches articles by keyword and shows the results in a pull-to-refresh
 * list, with autocomplete suggestions fetched from the server while the user types. The first
 * keyword comes from the launching intent, and later searches come from the search button, the
 * keyboard search action or a tapped suggestion. Every search goes through loadData, which stores
 * the keyword in a field, so pull-down and pull-up gestures reuse the latest search and page
 * through it. The listeners use views and adapters that initBlock assigns.
 */
package cn.brirevio.artist.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import cn.brirevio.artist.R;
import cn.brirevio.artist.adapter.AutoKeyWordsItemAdapter;
import cn.brirevio.artist.adapter.StrategyArticleAdapter;
import cn.brirevio.artist.base.BaseActivity;
import cn.brirevio.artist.config.SharePrefConfig;
import cn.brirevio.artist.data.article.Article;
import cn.brirevio.artist.data.article.response.ArticleListResponse;
import cn.brirevio.artist.data.article.search.KeyWords;
import cn.brirevio.artist.data.article.search.response.KeyWordsListResponse;
import cn.brirevio.artist.db.dao.KeyWordsDao;
import cn.brirevio.artist.http.AsyncStringRequest.OnRequestListener;
import cn.brirevio.artist.http.request.article.ArticleListRequest;
import cn.brirevio.artist.http.request.article.search.KeyWordsListRequest;
import cn.brirevio.artist.utils.NetworkUtils;
import cn.brirevio.artist.widget.pulltorefresh.PullToRefreshBase;
import cn.brirevio.artist.widget.pulltorefresh.PullToRefreshBase.OnRefreshListener;
import cn.brirevio.artist.widget.pulltorefresh.PullToRefreshListView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Date;
import java.util.List;

public class ArticleSearchActivity extends BaseActivity {

	public final static String ARTICLE = "article";
	private ImageLoader mImageLoader;
	private PullToRefreshListView mRefreshListView;
	private ListView listView;
	private StrategyArticleAdapter mAdapter;
	/**
	 * Starts as null and is replaced by each successful page response, so it holds only the latest
	 * page, not the whole list shown.
	 */
	private List<Article> datas = null;
	/**
	 * One-based page number for the next request. It is reset to 1 by a clearing load and advanced
	 * only after a non-empty page arrives.
	 */
	private int currentPage = 1;
	// 自动补全关键字输入框
	private AutoCompleteTextView autvSearch;
	// 自动补全关键字Adapter
	private AutoKeyWordsItemAdapter autoKeyWordsAdapter;
	/**
	 * Replaced by each suggestion response whose list is non-empty.
	 */
	private List<KeyWords> listKeyWords = null;
	// 输入法管理器
	private InputMethodManager imm;
	// 清除关键字的ImageView
	private ImageView ivClear;
	// 显示搜索结果的TextView
	private TextView tvSearchResult;
	// 搜索关键字
	private String keyWords;
	// 历史搜索关键字
	private String historKeyWords;
	private TextView tvSearch;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_article_search);
	}

	@Override
	public void initBlock() {
		mImageLoader = ImageLoader.getInstance();
		mRefreshListView = (PullToRefreshListView) findViewById(R.id.refresh_listview);
		listView = mRefreshListView.getRefreshableView();
		listView.setDivider(null);
		mRefreshListView.setPullLoadEnabled(true);
		mAdapter = new StrategyArticleAdapter(ArticleSearchActivity.this, datas,
				mImageLoader);
		listView.setAdapter(mAdapter);
		autvSearch = (AutoCompleteTextView) findViewById(R.id.et_keyword);
		// 设置自动补全显示适配器
		autoKeyWordsAdapter = new AutoKeyWordsItemAdapter(this, listKeyWords,
				autvSearch);
		autvSearch.setAdapter(autoKeyWordsAdapter);
		ivClear = (ImageView) findViewById(R.id.clear_keyword);
		tvSearch=(TextView) findViewById(R.id.tv_search);
		tvSearchResult = (TextView) findViewById(R.id.tv_search_result);
		// The launching intent must carry a non-null keyWords extra, because its length is read
		// two lines below.
		keyWords=getIntent().getStringExtra("keyWords");
		// Setting the text fires the TextWatcher added in setListener, if that is already
		// attached, which then requests suggestions for the initial keyword.
		autvSearch.setText(keyWords);
		autvSearch.setSelection(keyWords.length());
		tvSearchResult.setText(getSearchReslutText(keyWords));
		mRefreshListView.setLastUpdatedLabel(SharePrefConfig
				.getArticleSearchRefreshTime(this));
		// Starts a pull-down refresh. The refresh listener answers it by loading page 1 for the
		// intent keyword.
		mRefreshListView.doPullRefreshing(false, 30);

	}

	@Override
	public void setListener() {
		// The no-network panel acts as a retry button. It re-checks connectivity, swaps the panel
		// back for the list and refreshes again, or only shows a toast while still offline.
		findViewById(R.id.ll_not_network).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (NetworkUtils
								.isNetworkAvailable(ArticleSearchActivity.this)) {
							findViewById(R.id.ll_not_network)
									.setVisibility(View.GONE);
							findViewById(R.id.refresh_listview).setVisibility(
									View.VISIBLE);
							mRefreshListView.doPullRefreshing(false, 30);
						} else {
							showCusToast("网络不给力,请检查你的网络");
						}
					}
				});
		findViewById(R.id.iv_back).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tvSearch.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The trimmed text is used, so input made only of spaces counts as empty and is
				// rejected with a toast.
				final String keyWords = autvSearch
						.getText().toString().trim();
				if (keyWords != null && !TextUtils.isEmpty(keyWords)) {
					tvSearchResult.setText(getSearchReslutText(keyWords));
					// Passing true resets paging to page 1, and loadData also makes this keyword
					// the one that later pulls reuse.
					loadData(true, keyWords);

					((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
							.hideSoftInputFromWindow(ArticleSearchActivity.this
									.getCurrentFocus().getWindowToken(),
									InputMethodManager.HIDE_NOT_ALWAYS);

				} else {
					showCusToast("请输入关键词");
				}
				
			}
		});
		// 关键字输入时清空按钮事件监听
		ivClear.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The listener is attached only to the clear icon, so only the first case can
				// match. Clearing the text fires onTextChanged with length 0, which sends no
				// suggestion request.
				switch (v.getId()) {
				case R.id.clear_keyword:
					autvSearch.setText("");
					break;
				default:
					break;
				}
			}
		});
		// 输入框焦点改变事件监听
		autvSearch
				.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						// 获取输入法服务实例
						imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						// While focused the hint is removed and the keyboard shown. On blur the
						// keyboard is hidden and the hint restored.
						if (hasFocus) {
							// 获得焦点时，弹出软键盘
							imm.showSoftInput(v, 0);
							// 请空输入框中提示
							autvSearch.setHint("");
						} else {
							// 隐藏输入法窗口
							imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
							// 重新显示输入框中提示
							autvSearch.setHint("请输入名称");
						}
					}
				});
		// 关键字输入框文本监听
		autvSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Every non-empty change sends a suggestion request, including text set from code
				// such as a picked suggestion. Each response replaces the adapter items.
				if (s != null) {
					if (s.length() > 0) {
						requestListData(s.toString());
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		mRefreshListView
				.setOnRefreshListener(new OnRefreshListener<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Uses the keyword field, which starts from the intent and is updated
						// by loadData to the latest search.
						loadData(true, keyWords);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Uses the same keyword without clearing, so paging continues. After pages
						// 1 and 2 have loaded, currentPage is 3, and the next pull-up requests
						// page 3.
						loadData(false, keyWords);
					}
				});
		autvSearch.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Only the search action is handled. It returns true only when a search actually
				// starts, so empty input and other actions fall through to false.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					// 隐藏软键盘
					InputMethodManager imm = (InputMethodManager) autvSearch
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(ArticleSearchActivity.this
							.getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
					final String keyWords = autvSearch
							.getText().toString().trim();
					if (keyWords != null && !TextUtils.isEmpty(keyWords)) {
						tvSearchResult.setText(getSearchReslutText(keyWords));
						loadData(true, keyWords);
						return true;
					} else {
						showCusToast("请输入关键词");
					}

				}
				return false;
			}
		});
		// 关键字item点击事件
		autvSearch.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A picked suggestion fills the box, puts the cursor at its end, updates the
				// result label and loads its first page.
				KeyWords keyWords = autoKeyWordsAdapter.getItem(position);
				autvSearch.setText(keyWords.getSearch_keyword());
				autvSearch.setSelection(keyWords.getSearch_keyword().length());
				tvSearchResult.setText(getSearchReslutText(keyWords
						.getSearch_keyword()));
				loadData(true, keyWords.getSearch_keyword());
			}
		});
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Null items are ignored. Otherwise the detail screen receives the article id
				// under the article_id extra.
				Article article = mAdapter.getItem(position);
				if (article != null) {
					Intent intent = new Intent(
							ArticleSearchActivity.this,
							DetailArticleActivity.class);
					intent.putExtra("article_id", article.getId());
					startActivity(intent);
				}
			}
		});

	}

	/**
	 * Builds the label by splitting on runs of whitespace and quoting each word. For example, "oil
	 * paint" yields 搜索  "oil"  "paint"   的结果 with its spacing kept. A null keyword gives an empty
	 * string.
	 */
	private String getSearchReslutText(String keyWords) {
		if (keyWords != null) {
			String[] strs = keyWords.split("\\s+");
			String resultString = "搜索  ";
			for (String str : strs) {
				resultString += '"' + str + '"' + "  ";
			}
			resultString += " 的结果 ";
			return resultString;
		}
		return "";
	}

	/**
	 * Null or empty keywords send nothing. A response with an empty list leaves the previous
	 * suggestions in place, and errors are ignored.
	 */
	public void requestListData(String keyWords) {
		if (keyWords == null || TextUtils.isEmpty(keyWords)) {
			return;
		}
		KeyWordsListRequest request = new KeyWordsListRequest(this, keyWords);
		request.setRequestListener(new OnRequestListener() {
			@Override
			public void onRequestSuccess(Object response) {
				KeyWordsListResponse resp = (KeyWordsListResponse) response;
				if (resp != null) {
					listKeyWords = resp.getData();
					if (listKeyWords != null && !listKeyWords.isEmpty()) {
						autoKeyWordsAdapter.setItems(listKeyWords, true);
					}
				}
			}

			@Override
			public void onRequestError() {
			}
		});
		request.action();
	}

	/**
	 * The request takes currentPage as it is at call time, so the reset must happen first. Both
	 * keyword fields are set before the response, and the success handler reads historKeyWords
	 * when it runs.
	 */
	public void loadData(final boolean isClear, String keyWords) {
		if (isClear) {
			currentPage = 1;
		}
		historKeyWords = keyWords;
		this.keyWords = keyWords;
		ArticleListRequest request = new ArticleListRequest(this, keyWords,
				currentPage);
		request.setRequestListener(new OnRequestListener() {
			@Override
			public void onRequestSuccess(Object response) {
				ArticleListResponse resp = (ArticleListResponse) response;
				if (resp != null) {

					// Only a successful response records a new refresh time and refreshes the
					// list. isClear is passed on so the adapter can tell a first page from an
					// appended one.
					if (resp.isSuccess()) {
						SharePrefConfig.saveArticleSearchRefreshTime(
								ArticleSearchActivity.this, new Date());
						mRefreshListView
								.setLastUpdatedLabel(SharePrefConfig
										.getArticleSearchRefreshTime(ArticleSearchActivity.this));
						datas = resp.getData();
						mAdapter.setItems(datas, isClear);
						// A non-empty page saves the keyword to local history and advances the
						// page. An empty page shows a toast and keeps the page number, so the next
						// pull-up asks for the same page again.
						if (datas != null && !datas.isEmpty()) {
							KeyWordsDao kwd = new KeyWordsDao(
									ArticleSearchActivity.this);
							kwd.add(new KeyWords(historKeyWords));
							currentPage++;
						} else {
							showCusToast("没有更多数据了");
						}
					}
				}
				// Both indicators are stopped whatever gesture started the load, including when
				// the response is null or not a success.
				mRefreshListView.onPullDownRefreshComplete();
				mRefreshListView.onPullUpRefreshComplete();
			}

			@Override
			public void onRequestError() {
				mRefreshListView.onPullDownRefreshComplete();
				mRefreshListView.onPullUpRefreshComplete();
				showErrMsg("加载失败");
				// When the device is offline, the list is replaced by the no-network panel, whose
				// click handler reverses the swap.
				if (!NetworkUtils.isNetworkAvailable(ArticleSearchActivity.this)) {
					findViewById(R.id.ll_not_network).setVisibility(
							View.VISIBLE);
					findViewById(R.id.refresh_listview).setVisibility(
							View.GONE);
				}
			}
		});
		request.action();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the image loader's memory cache on teardown. Any exception is swallowed so that
		// destruction still completes.
		try {
			mImageLoader.clearMemoryCache();
		} catch (Exception e) {
		}
	}
}
