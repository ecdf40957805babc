/*
 * Screen for picking entries to add to the group passed in the intent, with two tabbed pages and a
 * search box. initData reads the group, selects the first tab and asks the presenter to load data.
 * The presenter calls back showCategories, which builds the two page fragments, and
 * showSearchResult, which shows matches in the RecyclerView. Tab labels and the ViewPager are kept
 * in step both ways: tapping a label moves the pager, and swiping the pager reselects the label.
 * The cancel label also acts as a search button, depending on whether the box holds text.
 */
package com.ixrelor.hq.ui;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.brirevio.artist.R;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixrelor.base.adapter.BaseFragmentPagerAdapter;
import com.ixrelor.base.bean.hq.SymbolInfo;
import com.ixrelor.base.ui.act.BaseAct;
import com.ixrelor.base.ui.frag.BaseFrag;
import com.ixrelor.hq.HqResources;
import com.ixrelor.hq.adapter.OptionalSearchAdapter;
import com.ixrelor.hq.bean.GroupBean;
import com.ixrelor.hq.bean.QuoteCategoryInfo;
import com.ixrelor.hq.mvp.AddOptionalPresenter;
import com.ixrelor.hq.mvp.model.AddOptionalModel;
import com.ixrelor.hq.mvp.view.OptionalSearchView;
import com.ixrelor.hq.ui.frag.AddOptionalInvolFrag;
import com.ixrelor.hq.ui.frag.AddOptionalOuterDiskFrag;

import java.util.ArrayList;
import java.util.List;

/**
 * Other screens open this activity by this route path.
 */
@Route(path = "/hq/add/optional")
public class AddOptionalAct extends BaseAct<AddOptionalPresenter, AddOptionalModel> implements OptionalSearchView {
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.optional_msg)
    ImageView optionalMsg;
    @BindView(R.id.optional_cancel)
    TextView optionalCancel;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.add_optional_invol)
    TextView addOptionalInvol;
    @BindView(R.id.add_optional_outer_disk)
    TextView addOptionalOuterDisk;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.optional_customer_service)
    ImageView optionalCustomerService;
    /**
     * Shows search results in recyclerView; it is configured and attached in initView.
     */
    private OptionalSearchAdapter adapter;
    /**
     * Pages for the ViewPager, rebuilt by showCategories and read by OptionalPagerAdapter; null
     * until categories first arrive.
     */
    private List<BaseFrag> fragments;
    /**
     * Read from the "add_group_optional" intent extra; its id is handed to both page fragments.
     */
    private GroupBean group;

    @Override
    protected int getLayoutId() {
        return HqResources.layout.act_ixrelor_add_optional;
    }

    @Override
    protected void initView() {
        etSearch.setEnabled(true);
        optionalCustomerService.setVisibility(View.GONE);
        optionalMsg.setVisibility(View.GONE);
        etSearch.setHint(getResources().getString(HqResources.string.str_optional_search_hint));
        adapter = new OptionalSearchAdapter();
        // Mode and enabled state are set before the adapter is attached to recyclerView.
        adapter.setMode(1);
        adapter.setEnabled(false);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected boolean isSwipeEnabled() {
        return true;
    }

    @Override
    protected void initData() {
        // Must be read before presenter.loadData, because showCategories uses the group's id when
        // it builds the pages.
        group = getIntent().getParcelableExtra("add_group_optional");
        // Marks the first label selected before any pages exist; the pager is given its pages
        // later in showCategories.
        updateTabSelection(true, false);
        presenter.loadData();
    }

    @Override
    protected void initListener() {
        etSearch.addTextChangedListener(searchTextWatcher);
        optionalCancel.setOnClickListener(view -> onViewClick(view));
        addOptionalInvol.setOnClickListener(view -> onViewClick(view));
        addOptionalOuterDisk.setOnClickListener(view -> onViewClick(view));
        viewPager.addOnPageChangeListener(pageChangeListener);
        // onSearchEditorAction returns false, so the keyboard's default handling still runs after
        // a search starts.
        etSearch.setOnEditorActionListener((view, i, event) -> onSearchEditorAction(view, i, event));
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Position 0 is the first page and any other position the second, which keeps the
            // labels in step when the user swipes.
            if (position == 0) {
                updateTabSelection(true, false);
            } else {
                updateTabSelection(false, true);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };
    /**
     * 键盘点击搜索事件
     */
    private boolean onSearchEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Only the keyboard's search action starts a search; other actions are ignored.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            navigateToSearch();
        }
        return false;
    }

    /**
     * The cancel view's role depends on its current text. If it shows cancel while results are
     * visible, it clears the box and hides the results. If it shows cancel with no results, it
     * closes the screen. If it shows search, it starts a search.
     */
    private void onViewClick(View view) {
        if (view == optionalCancel) {
            // Compares against the localized cancel string, so the text set by searchTextWatcher
            // and showSearchResult decides which branch runs.
            if (getResources().getString(HqResources.string.cancel).equals(optionalCancel.getText().toString())) {
                if (recyclerView.getVisibility() == View.VISIBLE) {
                    etSearch.setText("");
                    recyclerView.setVisibility(View.GONE);
                } else {
                    finish();
                }
            } else {
                navigateToSearch();
            }
        } else if (view == addOptionalInvol) {
            updateTabSelection(true, false);
        } else if (view == addOptionalOuterDisk) {
            updateTabSelection(false, true);
        }
    }

    private void navigateToSearch() {
        // Opens the search route, asking it to search automatically for the current box text with
        // index 1, and expects a result under requestCode.
        buildRoute("/ixrelor/search")
                .withBoolean("search_auto", true)
                .withString("editText_search", etSearch.getText().toString())
                .withInt("search_index", 1)
                .navigation(this, requestCode);
    }

    /**
     * b true selects the first label and page 0, otherwise page 1; every caller passes the two
     * flags as opposites.
     */
    private void updateTabSelection(boolean b, boolean b1) {
        addOptionalInvol.setSelected(b);
        addOptionalOuterDisk.setSelected(b1);
        if (b) {
            viewPager.setCurrentItem(0);
        } else {
            viewPager.setCurrentItem(1);
        }
    }

    /**
     * 输入框文字监听
     */
    private TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // An empty box turns the button back to cancel and restores the hint; any text turns
            // it into a search button.
            if (TextUtils.isEmpty(editable.toString())) {
                etSearch.setHint(getResources().getString(HqResources.string.str_optional_search_hint));
                optionalCancel.setText(getResources().getString(HqResources.string.cancel));
            } else {
                optionalCancel.setText(getResources().getString(HqResources.string.search));
            }
        }
    };

    @Override
    public void showCategories(List<QuoteCategoryInfo> categories) {
        // A null or empty list leaves the existing pages as they are.
        if (categories == null || categories.isEmpty()) {
            return;
        }
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        // Clearing makes a repeated call replace the pages rather than append to them.
        fragments.clear();
        // The first category feeds page 0 and the second feeds page 1, matching the positions used
        // by updateTabSelection and pageChangeListener.
        fragments.add(AddOptionalInvolFrag.newInstance(categories.get(0).getType(),
                categories.get(0).getCategorys(), group.getId()));
        fragments.add(AddOptionalOuterDiskFrag.newInstance(categories.get(1).getType(),
                categories.get(1).getCategorys(), group.getId()));
        // A new adapter on each call makes the pager pick up the rebuilt list.
        viewPager.setAdapter(new OptionalPagerAdapter(getSupportFragmentManager()));
    }

    @Override
    public void showSearchResult(List<SymbolInfo> result) {
        // The list becomes visible even when result is null; in that case the adapter keeps its
        // previous data.
        recyclerView.setVisibility(View.VISIBLE);
        if (result != null) {
            adapter.setData(result);
        }
        // Resetting the button to cancel means the next tap hides the results instead of searching
        // again.
        optionalCancel.setText(getResources().getString(HqResources.string.cancel));
    }

    /**
     * Serves pages straight from the activity's fragments list.
     */
    private class OptionalPagerAdapter extends BaseFragmentPagerAdapter {
        public OptionalPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getFragment(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // Zero pages before showCategories has run, so the pager shows nothing.
            return null == fragments ? 0 : fragments.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return super.getPageTitle(position);
        }
    }

}
