/*
 * Search screen with three ways to start a search: typing a keyword of up to 8 characters, tapping
 * a history or hot-word chip, or switching pages. Each one funnels into search(). search() picks
 * the keyword from the box or the hint, saves it to SearchHistoryDao, swaps the default panel for
 * the results area, hides the keyboard and passes the keyword to the fragment on the current
 * ViewPager page. The presenter supplies the menus, which decide how many pages there are and
 * which fragment each page gets, and the hot words. initData must store initialTab before
 * showMenus uses it. The history chips are reloaded in onResume while the default panel is
 * showing.
 */
package com.cn.norrilor.ui;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.brirevio.artist.R;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.cn.norrilor.mvp.presenter.SearchPresenter;
import com.cn.norrilor.mvp.view.SearchView;
import com.cn.norrilor.ui.frag.ComprehensiveFrag;
import com.ixrelor.base.adapter.BaseFragmentPagerAdapter;
import com.ixrelor.base.bean.MenuBean;
import com.ixrelor.base.event.EventMessage;
import com.ixrelor.base.rx.RxSchedulers;
import com.ixrelor.base.ui.WeakHandler;
import com.ixrelor.base.ui.act.BaseAct;
import com.ixrelor.base.ui.frag.BaseFrag;
import com.ixrelor.base.ui.view.ClearEditText;
import com.ixrelor.base.ui.view.flowlayout.FlowLayout;
import com.ixrelor.base.ui.view.flowlayout.FlowLayoutAdapter;
import com.ixrelor.base.ui.view.slidingtab.SlidingTabLayout;
import com.ixrelor.base.utils.SystemUiUtils;
import com.ixrelor.hq.bean.SearchHistoryBean;
import com.ixrelor.hq.dao.SearchHistoryDao;
import com.ixrelor.hq.mvp.AddOptionalPresenter;
import com.ixrelor.hq.ui.frag.HQSearchFrag;
import com.ixrelor.news.ui.frag.NewsSearchFrag;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Route(path = "/ixrelor/search")
public class SearchAct extends BaseAct<SearchPresenter,AddOptionalPresenter> implements SearchView {

  /**
   * Intent extra keys that initData reads: the hint doubles as the default keyword, the index
   * chooses the first page, and the auto flag asks for a search right after the menus load.
   */
  public static String searchHintKey = "editText_search";
  public static String searchIndexKey = "search_index";
  public static String searchAutoKey = "search_auto";

  /**
   * 是否自动搜索
   */
  @Autowired
  boolean autoSearch = false;
  @BindView(R.id.et_search)
  ClearEditText etSearch;
  @BindView(R.id.optional_cancel)
  TextView optionalCancel;
  @BindView(R.id.optional_customer_service)
  ImageView optionalCustomerService;
  @BindView(R.id.optional_msg)
  ImageView optionalMsg;
  @BindView(R.id.search_img)
  ImageView searchImg;
  @BindView(R.id.ll_search_view)
  LinearLayout llSearchView;
  @BindView(R.id.ll_def_search_view)
  RelativeLayout rlDefSearchView;
  @BindView(R.id.ll_history_view)
  RelativeLayout rlHistoryView;
  @BindView(R.id.auto_hot_search)
  FlowLayout autoHotSearch;
  @BindView(R.id.auto_history_search)
  FlowLayout autoSearchHistory;
  @BindView(R.id.iv_search_history_clear)
  ImageView ivSearchHistoryClear;
  @BindView(R.id.view_pager)
  ViewPager viewPager;
  @BindView(R.id.tab_layout)
  SlidingTabLayout tabLayout;

  /**
   * Kept in the same order as fragments; the pager adapter takes page titles from it by position.
   */
  private List<MenuBean> menus;
  /**
   * Starts as the intent hint and is replaced by the typed text at each search, so an empty box
   * still searches the last keyword or the hint.
   */
  private String keyword;
  /**
   * Null until showMenus runs; search() returns early while it is null or empty.
   */
  private List<BaseFrag> fragments;
  /**
   * 初始选中的页签：0 综合，1 行情，其余为资讯类
   */
  private int initialTab;

  @Override
  protected int getLayoutId() {
    return com.cn.norrilor.R.layout.act_ixrelor_search;
  }

  @Override
  protected void initView() {
    etSearch.setEnabled(true);
    optionalCustomerService.setVisibility(View.GONE);
    optionalMsg.setVisibility(View.GONE);
    etSearch.setHint(getResources().getString(com.cn.norrilor.R.string.str_optional_search_hint));
    // Caps input at 8 characters and replaces any filters already set on the view.
    etSearch.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
  }

  @Override
  protected void initData() {
    autoSearchHistory.setAdapter(historyAdapter);
    keyword = getIntent().getStringExtra(searchHintKey);
    autoSearch = getIntent().getBooleanExtra(searchAutoKey, false);
    if (!TextUtils.isEmpty(keyword)) {
      etSearch.setHint(keyword);
    }
    // Only applied once showMenus has built the pages.
    initialTab = getIntent().getIntExtra(searchIndexKey, 0);
    presenter.loadMenus();
    presenter.loadHotWords();
  }

  @Override
  protected void bindListeners() {
    optionalCancel.setOnClickListener(this::onClick);
    ivSearchHistoryClear.setOnClickListener(this::onClick);
    etSearch.addTextChangedListener(textWatcher);
    etSearch.setOnEditorActionListener(this::onEditorAction);
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        // Re-runs the search so the newly shown page gets results for the current keyword. This
        // also fires when showMenus or onEvent move the pager to a different page.
        search();
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
  }

  private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

    // Returning false leaves the editor's default handling of the action in place.
    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
      search();
    }
    return false;
  }

  TextWatcher textWatcher = new TextWatcher() {

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
      // With an empty box the button acts as cancel and the keyboard has no search action; with
      // text the button becomes "search".
      if (TextUtils.isEmpty(editable.toString())) {
        etSearch.setHint(getResources().getString(com.cn.norrilor.R.string.str_optional_search_hint));
        optionalCancel.setText(getResources().getString(com.cn.norrilor.R.string.cancel));
        etSearch.setImeOptions(EditorInfo.IME_ACTION_NONE);
      } else {
        optionalCancel.setText(getResources().getString(com.cn.norrilor.R.string.search));
        etSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
      }
      // Any edit, including clearing the box, hides the results and brings back the default
      // hot-word and history panel until the next search().
      setSearchViewVisibility(View.GONE, View.VISIBLE);
    }
  };

  /**
   * The first argument sets the results container and the second sets the default panel; search()
   * and afterTextChanged pass opposite pairs.
   */
  private void setSearchViewVisibility(int i, int i1) {
    llSearchView.setVisibility(i);
    rlDefSearchView.setVisibility(i1);
  }

  private void onClick(View view) {
    if (view == optionalCancel) {
      // The button's role is chosen by comparing its label with the search string, which
      // afterTextChanged writes.
      if (optionalCancel.getText().equals(getResources().getString(com.cn.norrilor.R.string.search))) {
        search();
      } else {
        finish();
      }
    } else if (view == ivSearchHistoryClear) {
      // Empties the chips on screen and then the stored history; the history section itself stays
      // visible until showHistory next runs.
      if (historyAdapter != null) {
        historyAdapter.clear();
      }
      SearchHistoryDao.clear();
    }
  }

  /**
   * Example: the box is empty and the intent hint was "abc", so keyword stays "abc" and that is
   * searched. If there is no text and no hint, a toast is shown and nothing is saved.
   */
  private void search() {
    if (isFinishing() || isDestroyed()) return;
    if (etSearch != null && !TextUtils.isEmpty(etSearch.getText())) {
      keyword = etSearch.getText().toString();
    }
    if (TextUtils.isEmpty(keyword)) {
      showToast("请输入搜索内容");
      return;
    }
    // Saved before the fragments check, so a search made before the menus load still goes into
    // history.
    SearchHistoryDao.save(new SearchHistoryBean(keyword));
    setSearchViewVisibility(View.VISIBLE, View.GONE);
    SystemUiUtils.hideKeyboard(this);
    if (isFinishing() || isDestroyed() || viewPager == null || fragments == null || fragments.isEmpty())
      return;
    // The pager index matches the list index because the adapter returns fragments.get(position).
    fragments.get(viewPager.getCurrentItem()).search(keyword);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // History is reloaded only while the default panel is showing; after a search the results stay
    // on screen.
    if (rlDefSearchView != null && rlDefSearchView.getVisibility() == View.VISIBLE) {
      // The DAO read is wrapped in an observable and passed through RxSchedulers.applySchedulers,
      // and the list is delivered to showHistory.
      RxSchedulers.applySchedulers(Observable.just("").flatMap(SearchAct::loadHistory))
          .subscribe(this::showHistory);
    }
  }

  private static ObservableSource loadHistory(String str) throws Exception {
    List<SearchHistoryBean> data = SearchHistoryDao.loadAll();
    if (data == null) data = new ArrayList<>();
    // Reverses the DAO order so that its last entry is shown first.
    if (!data.isEmpty()) Collections.reverse(data);
    return Observable.just(data);
  }

  private void showHistory(Object o) throws Exception {
    // A null or empty list hides the whole history section.
    if (o == null || ((List) o).isEmpty()) {
      rlHistoryView.setVisibility(View.GONE);
    } else {
      rlHistoryView.setVisibility(View.VISIBLE);
      historyAdapter.setData((List) o);
    }
  }

  @Override public void onHistoryUpdated(SearchHistoryBean bean) {

  }

  @Override public void showMenus(List<MenuBean> menus) {
    this.menus = menus;
    // Fragments are appended in menu order. Positions 2–4 get news pages using the menu type,
    // position 1 gets the market page, and positions 0 and 5 onward get comprehensive pages.
    // Example: with 6 menus the pages are Comprehensive, HQ, News, News, News, Comprehensive.
    if (fragments == null) fragments = new ArrayList<>();
    for (int i = 0; i < menus.size(); i++) {
      if (i == 2 || i == 3 || i == 4) {
        fragments.add(NewsSearchFrag.newInstance(menus.get(i).type));
      } else if (i == 1) {
        fragments.add(new HQSearchFrag());
      } else {
        fragments.add(new ComprehensiveFrag());
      }
    }
    viewPager.setAdapter(new SearchPagerAdapter(getSupportFragmentManager()));
    tabLayout.setViewPager(viewPager);
    //延时后再自动搜索
    new WeakHandler<>(this)
        .postDelayed(SearchAct.this::searchIfAuto, 1000);
    // If initialTab differs from the current page, onPageSelected fires and runs search().
    viewPager.setCurrentItem(initialTab);
  }

  private void searchIfAuto() {
    // autoSearch is last set in initData from the "search_auto" extra.
    if (autoSearch) search();
  }

  @Override
  public void showHotWords(List<String> hots) {
    autoHotSearch.setVisibility(View.VISIBLE);
    autoHotSearch.setAdapter(hotAdapter);
    hotAdapter.setData(hots);
  }

  @Override protected boolean isEventBusEnabled() {
    return true;
  }

  @Override public void onEvent(EventMessage msg) {
    super.onEvent(msg);
    // Event code 300000 switches to page 1, the market page, and remembers it in initialTab.
    if (300000 == msg.getCode()) {
      initialTab = 1;
      viewPager.setCurrentItem(initialTab);
    }
  }

  @Override protected boolean isSwipeBackEnabled() {
    return true;
  }

  /**
   * On a chip tap, setText first fires the text watcher, which sets the button to "search" and
   * shows the default panel; search() then shows the results.
   */
  private FlowLayoutAdapter<SearchHistoryBean> historyAdapter =
      new FlowLayoutAdapter<SearchHistoryBean>(new ArrayList<>()) {
        @Override
        public int getItemLayout(int position, SearchHistoryBean data) {
          return com.cn.norrilor.R.layout.item_flow_layout;
        }

        @Override
        public void bindItem(FlowViewHolder holder, int position, SearchHistoryBean data) {
          holder.setText(com.cn.norrilor.R.id.item_flow_textView, data.getName());
        }

        @Override
        public void onItemClick(int position, SearchHistoryBean data) {
          etSearch.setText(data.getName());
          search();
        }
      };

  /**
   * Works the same way as the history chips, but the items are plain strings from showHotWords.
   */
  private FlowLayoutAdapter<String> hotAdapter = new FlowLayoutAdapter<String>(new ArrayList<>()) {
    @Override
    public int getItemLayout(int position, String data) {
      return com.cn.norrilor.R.layout.item_flow_layout;
    }

    @Override
    public void bindItem(FlowViewHolder holder, int position, String data) {
      holder.setText(com.cn.norrilor.R.id.item_flow_textView, data);
    }

    @Override
    public void onItemClick(int position, String data) {
      etSearch.setText(data);
      search();
    }
  };

  /**
   * Serves pages from fragments and titles from menus, so both lists need the same length and
   * order.
   */
  private class SearchPagerAdapter extends BaseFragmentPagerAdapter {

    public SearchPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public Fragment getFragment(int position) {
      return fragments.get(position);
    }

    @Override
    public int getCount() {
      return fragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
      return menus.get(position).name;
    }
  }

}
