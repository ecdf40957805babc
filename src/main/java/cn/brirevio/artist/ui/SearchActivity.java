/*
 * Shows a stock search screen that starts with saved search history and replaces it with live
 * results as the user types. It also opens a detail screen for a tapped entry. Each non-empty text
 * change sends a SearchRequest, and compare marks results already held in MemoneyManager before
 * they reach the shared SearchItemAdapter. Tapping an entry saves it to history through
 * SearchInfoDao and picks the target activity from the symbol's prefix and leading digit.
 * initBlock must run before setListener, because the listeners use the list, edit text and clear
 * icon that initBlock looks up.
 */
package cn.brirevio.artist.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import cn.brirevio.artist.R;
import cn.brirevio.artist.adapter.SearchItemAdapter;
import cn.brirevio.artist.base.BaseActivity;
import cn.brirevio.artist.base.MemoneyManager;
import cn.brirevio.artist.data.hq.FinancesInfo;
import cn.brirevio.artist.data.hq.SearchInfo;
import cn.brirevio.artist.data.hq.StockInfo;
import cn.brirevio.artist.data.hq.response.SearchInfoResponse;
import cn.brirevio.artist.db.dao.SearchInfoDao;
import cn.brirevio.artist.http.AsyncStringRequest;
import cn.brirevio.artist.http.request.hq.SearchRequest;

import java.util.List;

public class SearchActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Shows history first and results later, through the same adapter.
	 */
	private ListView listView;

	private SearchItemAdapter mAdapter;

	private EditText mEditText;

	private ImageView clear;

	// 搜索结果
	private List<SearchInfo> datas;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
	}

	@Override
	public void initBlock() {
		listView = (ListView) findViewById(R.id.listview);
		// The adapter starts with all saved history rows from the DAO, and setHistory(true) puts
		// it in history mode until results arrive.
		mAdapter = new SearchItemAdapter(this,
				new SearchInfoDao(this).query(), true);
		mAdapter.setHistory(true);
		listView.setAdapter(mAdapter);
		mEditText = (EditText) findViewById(R.id.et_keyword);
		clear = (ImageView) findViewById(R.id.clear_keyword);
	}

	@Override
	public void setListener() {
		findViewById(R.id.tv_cancel).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						setResult(Activity.RESULT_CANCELED);
						finish();
					}
				});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Routing example: "sz000002" has prefix "sz" and code "000002", which starts with
				// 0, so it opens FinanceHSActivity with "sz000002". "sh900901" has code "900901",
				// so it opens FinanceChatActivity. Bare "000001" becomes "sh000001" and "399001"
				// becomes "sz399001".
				SearchInfo info = mAdapter.getItem(position);
				if (info != null) {
					// 保存到历史记录
					new SearchInfoDao(SearchActivity.this).add(info);

					String symbol = info.getSymbol();
					String newSymbol = "";
					// A symbol shorter than two characters leaves newSymbol empty, so it falls to
					// the unprefixed branch below.
					if (symbol.length() >= 2)
						newSymbol = symbol.substring(0, 2);
					if (newSymbol.equalsIgnoreCase("sz")
							|| newSymbol.equalsIgnoreCase("sh")) {
						String code = symbol.substring(2);
						if (code.startsWith("0") || code.startsWith("6")
								|| code.startsWith("3")) {
							Intent intent = new Intent(SearchActivity.this,
									FinanceHSActivity.class);
							StockInfo stockData = new StockInfo(
									info.getTitle(), info.getSymbol()
											.toLowerCase());
							intent.putExtra("finance_info", stockData);
							startActivity(intent);
						} else {
							Intent intent = new Intent(SearchActivity.this,
									FinanceChatActivity.class);
							intent.putExtra("finance_info", switchInfo(info));
							startActivity(intent);
						}
					}else{
						// Without an exchange prefix, only these three index codes get a prefix
						// added and go to FinanceHSActivity; every other bare symbol goes to
						// FinanceChatActivity.
						if (symbol.equalsIgnoreCase("000001")) {
							Intent intent = new Intent(SearchActivity.this,
									FinanceHSActivity.class);
							StockInfo stockData = new StockInfo(
									info.getTitle(),"sh"+info.getSymbol());
							intent.putExtra("finance_info", stockData);
							startActivity(intent);
						} else if (symbol.equalsIgnoreCase("399001")) {
							Intent intent = new Intent(SearchActivity.this,
									FinanceHSActivity.class);
							StockInfo stockData = new StockInfo(
									info.getTitle(),"sz"+info.getSymbol());
							intent.putExtra("finance_info", stockData);
							startActivity(intent);
						} else if (symbol.equalsIgnoreCase("399006")) {
							Intent intent = new Intent(SearchActivity.this,
									FinanceHSActivity.class);
							StockInfo stockData = new StockInfo(
									info.getTitle(),"sz"+info.getSymbol());
							intent.putExtra("finance_info", stockData);
							startActivity(intent);
						} else {
							Intent intent = new Intent(SearchActivity.this,
									FinanceChatActivity.class);
							intent.putExtra("finance_info", switchInfo(info));
							startActivity(intent);
						}
					}
				}
			}
		});
		clear.setOnClickListener(this);
		mEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Each keystroke that leaves text sends a new request; an empty field sends none
				// and leaves the current list on screen.
				if (s != null && s.length() > 0) {
					requestListData(s.toString());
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

	/**
	 * 搜索自选转成自选股
	 */
	public FinancesInfo switchInfo(SearchInfo info) {
		if (info == null) {
			return null;
		}
		FinancesInfo optional = new FinancesInfo();
		optional.setSymbol(info.getSymbol());
		optional.setTitle(info.getTitle());
		return optional;
	}

	public void back(View view) {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.clear_keyword:
			// Clearing the text fires onTextChanged with an empty value, so no search is sent.
			mEditText.setText("");
			break;
		}
	}

	public void requestListData(String name) {
		// Also guards direct callers, not just the text watcher.
		if (name == null || TextUtils.isEmpty(name)) {
			return;
		}
		// The query text and the number 10 go to SearchRequest; results are applied in the
		// callback, in whatever order responses arrive.
		SearchRequest request = new SearchRequest(this, name, 10);
		request.setRequestListener(new AsyncStringRequest.OnRequestListener() {

			@Override
			public void onRequestSuccess(Object response) {
				SearchInfoResponse resp = (SearchInfoResponse) response;
				if (resp != null) {
					datas = compare(resp.getResults());
					// Null or empty results leave the adapter in its previous mode and contents.
					if (datas != null && !datas.isEmpty()) {
						mAdapter.setHistory(false);
						mAdapter.setItems(datas, true);
					}
				}
			}

			@Override
			public void onRequestError() {
			}
		});
		request.action();
	}

	// 有这个股票就算加过自选
	public List<SearchInfo> compare(List<SearchInfo> list) {
		if (list == null || list.isEmpty()) {
			return null;
		}
		for (int i = 0; i < list.size(); i++) {
			if (MemoneyManager.isOptional(list.get(i).getSymbol()) != null) {
				list.get(i).isOptional = true;
			}
		}
		return list;
	}
}
