/*
 * Runs a keyword search screen that opens ArticleSearchActivity with the chosen keyword passed
 * under the KEYWORDS extra. The keyword can come from typed text, an autocomplete suggestion, a
 * search-history row or a hot-word grid cell. History is read from KeyWordsDao into a list with a
 * "clear history" footer. Suggestions are fetched from the server on each text change. The
 * hot-word grid is built from three asynchronous requests (authors, tag type 2, tag type 1) that
 * append into the shared listHotWords and bump the static addDataCount. The grid is filled once
 * that count reaches 3. setListener dereferences views assigned in initBlock, so initBlock must
 * run first.
 */
package cn.brirevio.artist.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.brirevio.artist.R;
import cn.brirevio.artist.adapter.AutoKeyWordsItemAdapter;
import cn.brirevio.artist.adapter.HotWordsAdapter;
import cn.brirevio.artist.adapter.KeyWordsItemAdapter;
import cn.brirevio.artist.base.BaseActivity;
import cn.brirevio.artist.data.article.search.HotWords;
import cn.brirevio.artist.data.article.search.KeyWords;
import cn.brirevio.artist.data.article.search.response.KeyWordsListResponse;
import cn.brirevio.artist.data.tag.Author;
import cn.brirevio.artist.data.tag.StrategyTag;
import cn.brirevio.artist.data.tag.response.AuthorListResponse;
import cn.brirevio.artist.data.tag.response.StrategyTagListResponse;
import cn.brirevio.artist.db.dao.KeyWordsDao;
import cn.brirevio.artist.http.AsyncStringRequest;
import cn.brirevio.artist.http.request.article.search.KeyWordsListRequest;
import cn.brirevio.artist.http.request.tag.AuthorListRequest;
import cn.brirevio.artist.http.request.tag.TagListRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class KeyWordsSearchActivity extends BaseActivity {
	/**
	 * Number of hot words shown in the grid at once. It is also the threshold above which a
	 * refresh only reshuffles instead of refetching.
	 */
	public static final int                 HOTWORDSCOUNT = 10;
	private AutoCompleteTextView            autvSearch;
	private ImageView                       ivClear;
	private TextView                        tvSearch;
	private KeyWordsItemAdapter             keyWordsAdapter;
	private ListView                        listView;
	private AutoKeyWordsItemAdapter         autoKeyWordsAdapter;
	private List<KeyWords>                  datas;
	private InputMethodManager              imm;
	private View                            vClearHistory;
	private GridView                        gvHotWords;
	private HotWords                        mHotWords;
	private List<HotWords>                  listHotWords  = new ArrayList<HotWords>();
	private HotWordsAdapter                 hotWordsAdapter;
	/**
	 * Static, so it is shared by every instance of this screen. It counts how many of the three
	 * hot-word sources have delivered a non-empty list since the last load. A source that fails or
	 * returns an empty list never increments it, and then the grid is not filled for that load.
	 */
	private static int                      addDataCount  = 0;
	private LinearLayout                    llHotSearch;
	private ImageView                       refresh;
	/**
	 * Intent extra key under which every search path in this screen passes the keyword.
	 */
	public static final String              KEYWORDS      = "keyWords";
	List<StrategyTag>                       whDatas;
	List<StrategyTag>                       gjspDatas;
	List<Author>                            authorDatas;
	/**
	 * Reused buffer returned by getRandomHotWords; each call clears and refills this same
	 * instance.
	 */
	private List<HotWords>                  resultList    = new ArrayList<HotWords>();
	public static final int                 FRAG_KEY_WORDS_INDEX         = 0;
	public static final int                 FRAG_SEARCH_STRATEGY_INDEX         = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_key_words_search);
	}

	/*
	 * 初始化布局
	 */
	@Override
	public void initBlock() {
		autvSearch = (AutoCompleteTextView) findViewById(R.id.et_keyword);
		ivClear = (ImageView) findViewById(R.id.clear_keyword);
		tvSearch = (TextView) findViewById(R.id.tv_search);
		hotWordsAdapter = new HotWordsAdapter(this, listHotWords);
		listView = (ListView) findViewById(R.id.listview);
		refresh = (ImageView) findViewById(R.id.iv_refresh);
		/** 热门推荐 **/
		gvHotWords = (GridView) findViewById(R.id.gv_hot_words);
		llHotSearch = (LinearLayout) findViewById(R.id.ll_hot_search);
		vClearHistory = LayoutInflater.from(KeyWordsSearchActivity.this)
		        .inflate(R.layout.footer_clear_history, null);
		// The footer is attached before setAdapter is called, which ListView requires on older
		// platform versions.
		listView.addFooterView(vClearHistory);
		// Starts with no items; requestListData fills it as the user types.
		autoKeyWordsAdapter = new AutoKeyWordsItemAdapter(
		        KeyWordsSearchActivity.this, null, autvSearch);
		autvSearch.setAdapter(autoKeyWordsAdapter);
		// datas is still null here because only requestListData assigns it; initFootView
		// immediately replaces the items with the stored history.
		keyWordsAdapter = new KeyWordsItemAdapter(this, datas);
		listView.setAdapter(keyWordsAdapter);
		llHotSearch.setVisibility(View.VISIBLE);
		initFootView();
		/*** 热门推荐 **/
		loadDataOfHotWords();
		gvHotWords.setAdapter(hotWordsAdapter);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-reading history on every resume makes the list and footer reflect the database
		// whenever the screen comes back to the foreground.
		initFootView();
	}

	private void initFootView() {
		KeyWordsDao kWordsDao = new KeyWordsDao(KeyWordsSearchActivity.this);
		List<KeyWords> list = kWordsDao.query();
		keyWordsAdapter.setItems(list, true);
		// The footer is shown only when there is at least one stored keyword, so an empty or null
		// query result hides it.
		if (list != null && !list.isEmpty()) {
			vClearHistory.setVisibility(View.VISIBLE);
		} else {
			vClearHistory.setVisibility(View.GONE);
		}
	}

	@Override
	public void setListener() {
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				KeyWordsSearchActivity.this.finish();

			}
		});
		autvSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
			        int position, long id) {
				KeyWords k = autoKeyWordsAdapter.getItem(position);
				// setText fires the TextWatcher below, so choosing a suggestion also sends one
				// more suggestion request for that text.
				autvSearch.setText(k.getSearch_keyword());
				// 直接跳转到搜索页面
				Intent intent = new Intent(KeyWordsSearchActivity.this,
				        ArticleSearchActivity.class);
				intent.putExtra(KEYWORDS, k.getSearch_keyword());
				startActivity(intent);

			}
		});
		tvSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Trimming means whitespace-only input such as "   " becomes empty and gets the
				// prompt toast instead of a search.
				String keyWords = autvSearch.getText().toString().trim();
				if (keyWords == null || TextUtils.isEmpty(keyWords)) {
					showCusToast("请输入关键词");
				} else {
					Intent intent = new Intent(KeyWordsSearchActivity.this,
					        ArticleSearchActivity.class);
					intent.putExtra(KEYWORDS, keyWords);
					startActivity(intent);
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(KeyWordsSearchActivity.this
					        .getCurrentFocus().getWindowToken(), 2);
				}

			}
		});
		ivClear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (v.getId() == R.id.clear_keyword) {
					autvSearch.setText("");
				}

			}
		});
		refresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadDataOfHotWords();

			}
		});
		gvHotWords.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
			        int position, long id) {
				HotWords k = hotWordsAdapter.getItem(position);
				// Only this path writes the keyword into the history database before searching.
				new KeyWordsDao(KeyWordsSearchActivity.this)
				        .add(new KeyWords(k.getSearch_keyword()));
				autvSearch.setText(k.getSearch_keyword());
				// Places the cursor after the inserted text; as with setText elsewhere, this text
				// change also triggers a suggestion request.
				autvSearch.setSelection(k.getSearch_keyword().length());
				Intent intent = new Intent(KeyWordsSearchActivity.this,
				        ArticleSearchActivity.class);
				intent.putExtra(KEYWORDS, k.getSearch_keyword());
				startActivity(intent);

			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
			        int position, long id) {
				KeyWords k = keyWordsAdapter.getItem(position);
				Intent intent = new Intent(KeyWordsSearchActivity.this,
				        ArticleSearchActivity.class);
				intent.putExtra(KEYWORDS, k.getSearch_keyword());
				startActivity(intent);

			}
		});
		vClearHistory.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// After deleting every row, initFootView reloads the now-empty history and hides
				// the footer.
				new KeyWordsDao(KeyWordsSearchActivity.this).deleteAll();
				initFootView();
			}
		});
		autvSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

				// The hint is cleared while the field is focused and restored when focus leaves,
				// alongside showing or hiding the soft keyboard.
				if (hasFocus) {
					imm.showSoftInput(v, 0);
					autvSearch.setHint("");

				} else {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
					autvSearch.setHint("请输入名称");
				}
			}
		});
		autvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
			        KeyEvent event) {
				// Only the IME search key is handled. Returning true consumes the action when a
				// search starts, while empty input and any other action return false and leave the
				// event unconsumed.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					((InputMethodManager) autvSearch.getContext()
					        .getSystemService(Context.INPUT_METHOD_SERVICE))
					        .hideSoftInputFromWindow(KeyWordsSearchActivity.this
					                .getCurrentFocus().getWindowToken(), 2);

					String keyWords = autvSearch.getText().toString().trim();
					if (keyWords == null || TextUtils.isEmpty(keyWords)) {
						showCusToast("请输入关键词");
						return false;
					} else {
						Intent intent = new Intent(KeyWordsSearchActivity.this,
						        ArticleSearchActivity.class);
						intent.putExtra(KEYWORDS, keyWords);
						startActivity(intent);

						return true;
					}
				}
				return false;
			}
		});
		autvSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
			        int count) {
				// The length check runs before trimming, so "  " passes here, becomes "" after
				// trim, and is then dropped by the emptiness check in requestListData.
				if (s != null && s.length() > 0) {
					String key = s.toString().trim();
					requestListData(key);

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
	}

	public void requestListData(String s) {
		if (s != null && !TextUtils.isEmpty(s)) {
			KeyWordsListRequest req = new KeyWordsListRequest(this, s);
			req.setRequestListener(new AsyncStringRequest.OnRequestListener() {

				@Override
				public void onRequestSuccess(Object rsp) {
					KeyWordsListResponse keyWordsListRsp = (KeyWordsListResponse) rsp;
					// A null response, a null data list or an empty data list leaves the previous
					// suggestions in the dropdown unchanged. datas is still overwritten with
					// whatever was returned.
					if (keyWordsListRsp != null) {
						datas = keyWordsListRsp.getData();
						if (datas != null && !datas.isEmpty()) {
							autoKeyWordsAdapter.setItems(datas, true);
						}
					}

				}

				@Override
				public void onRequestError() {

				}
			});
			req.action();
		}

	}

	/******************************************
	 * 热门推荐
	 ***************************************/
	public void loadDataOfHotWords() {
		// Resetting the counter before the requests start lets the last of the three responses
		// detect that all sources have arrived.
		addDataCount = 0;
		// Once at least HOTWORDSCOUNT hot words are held, a refresh only reshuffles the cached
		// list and makes no request. Otherwise words from earlier loads are cleared before reloading.
		if (listHotWords.size() < HOTWORDSCOUNT) {
			// The three requests run concurrently and append in whatever order they complete, so
			// the combined order of listHotWords varies between loads.
			listHotWords.clear();
			loadDataOfAuthors();
			loadDataByType(2);
			loadDataByType(1);
		} else {
			hotWordsAdapter.setItems(getRandomHotWords(listHotWords), true);
		}
	}

	public void loadDataOfAuthors() {
		AuthorListRequest authorsReq = new AuthorListRequest(this);
		authorsReq.setRequestListener(new AsyncStringRequest.OnRequestListener() {
			@Override
			public void onRequestSuccess(Object response) {
				AuthorListResponse authorsRsp = (AuthorListResponse) response;
				if (authorsRsp != null) {
					if (authorsRsp.isSuccess()) {
						authorDatas = authorsRsp.getData();
						addHotWordsOfAuthor(authorDatas);
						// Whichever of the three callbacks delivers the third non-empty list fills
						// the grid. For example, 4 authors plus 3 and 5 tags gives 12 words with a
						// count of 3, and 10 of them are picked. If the combined total is below
						// HOTWORDSCOUNT, getRandomHotWords returns null and the adapter receives
						// null.
						if (addDataCount == 3) {
							hotWordsAdapter.setItems(
							        getRandomHotWords(listHotWords), true);
						}
					} else {
						// A response that reports failure shows the server's own message. A
						// transport failure goes to onRequestError with a fixed message instead.
						Toast.makeText(KeyWordsSearchActivity.this,
						        authorsRsp.getError_msg(), Toast.LENGTH_SHORT)
						        .show();
					}
				}
			}

			@Override
			public void onRequestError() {
				showErrMsg("加载失败");
			}
		});

		authorsReq.action();
	}

	public void loadDataByType(int type) {
		TagListRequest tagReq = new TagListRequest(this, type);
		tagReq.setRequestListener(new AsyncStringRequest.OnRequestListener() {
			@Override
			public void onRequestSuccess(Object response) {
				StrategyTagListResponse tagRsp = (StrategyTagListResponse) response;
				if (tagRsp != null) {
					if (tagRsp.isSuccess()) {
						// Type 2 results are kept in whDatas and type 1 in gjspDatas. Any other
						// type adds no words and does not advance addDataCount.
						if (2 == type) {
							whDatas = tagRsp.getData();
							addHotWordsOfTag(whDatas);
						} else if (1 == type) {
							gjspDatas = tagRsp.getData();
							addHotWordsOfTag(gjspDatas);
						}
						if (addDataCount == 3) {
							hotWordsAdapter.setItems(
							        getRandomHotWords(listHotWords), true);
						}
					} else {
						Toast.makeText(KeyWordsSearchActivity.this,
						        tagRsp.getError_msg(), Toast.LENGTH_SHORT)
						        .show();
					}
				}
			}

			@Override
			public void onRequestError() {
				showErrMsg("加载失败");
			}
		});
		tagReq.action();
	}

	/**
	 * Picks HOTWORDSCOUNT distinct random hot words from the list, or null if
	 * the list has fewer than that.
	 */
	private List<HotWords> getRandomHotWords(List<HotWords> list) {
		if (list != null && list.size() >= HOTWORDSCOUNT) {
			Random random = new Random();
			HotWords h = new HotWords();
			resultList.clear();
			// Each pass draws a random index and keeps the element only if contains finds no equal
			// entry already chosen. The loop therefore continues until HOTWORDSCOUNT distinct
			// elements are collected, and the number of passes is random.
			while (resultList.size() < HOTWORDSCOUNT) {
				int num = random.nextInt(list.size());
				h = list.get(num);
				if (!resultList.contains(h))
					resultList.add(h);
			}
			return resultList;
		}
		return null;

	}

	private void addHotWordsOfAuthor(List<Author> members) {
		// One increment per non-empty source list, regardless of how many words it contributed. A
		// null or empty list leaves listHotWords and the counter untouched.
		if (members != null && members.size() != 0) {
			for (Author author : members) {
				// mHotWords is only a scratch reference; each author's name becomes a new HotWords
				// appended to the shared list.
				mHotWords = new HotWords();
				mHotWords.setSearch_keyword(author.getName());
				listHotWords.add(mHotWords);
			}
			addDataCount++;
		}
	}

	private void addHotWordsOfTag(List<StrategyTag> list) {
		if (list != null && list.size() != 0) {
			for (StrategyTag tag : list) {
				mHotWords = new HotWords();
				mHotWords.setSearch_keyword(tag.getName());
				listHotWords.add(mHotWords);
			}
			// Increments once per non-empty tag list, matching addHotWordsOfAuthor, so a full load
			// from all three sources brings addDataCount to 3.
			addDataCount++;
		}
	}
}
