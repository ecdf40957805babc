/*
 * Shows one day's financial calendar as a pull-to-refresh list. A pull-down refresh calls loadData
 * with the date stored by newInstance. loadData asks for that whole day, keeps only entries typed
 * FD and passes them to loadDetailDate. That second request fetches actual, previous and forecast
 * values by id, combineDate merges them in, and the result replaces initDatas. Before any list
 * reaches the adapter, getChooseData drops entries whose country is unselected in the static items
 * list, which updateContent replaces. On error, both requests end in showLoadFailure, which may
 * swap the list for a no-network panel whose click retries the refresh.
 */
package cn.brirevio.artist.ui.frag;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import cn.brirevio.artist.R;
import cn.brirevio.artist.adapter.FinanceCalanderAdapter;
import cn.brirevio.artist.base.FragBase;
import cn.brirevio.artist.config.SharePrefConfig;
import cn.brirevio.artist.data.calendar.DetailFinanceCalendarResponse;
import cn.brirevio.artist.data.calendar.DetialFinanceCalendar;
import cn.brirevio.artist.data.calendar.FinanceCalendar;
import cn.brirevio.artist.data.calendar.FinanceCalendarResponse;
import cn.brirevio.artist.data.calendar.FinanceCalenderChooseItem;
import cn.brirevio.artist.http.AsyncStringRequest;
import cn.brirevio.artist.http.request.calendar.DetailFinanceCalendarRequest;
import cn.brirevio.artist.http.request.calendar.FinanceCalendarRequest;
import cn.brirevio.artist.ui.FinanceCalenderCountryChooseActivity;
import cn.brirevio.artist.utils.NetworkUtils;
import cn.brirevio.artist.widget.pulltorefresh.PullToRefreshBase;
import cn.brirevio.artist.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressLint("ResourceAsColor")
public class FragFinanceDate extends FragBase {
    /**
     * Raw results of the latest day request, before the FD filter; the adapter's first list is
     * built from whatever this holds when initBlock runs.
     */
    private List<FinanceCalendar> datas;
    /**
     * Argument key under which newInstance stores the date string that every pull-down refresh
     * reads back.
     */
    public static final String FINANCE_DATE = "date";
    private PullToRefreshListView mRefreshListView;
    private ListView listView;
    /**
     * Each day's page keeps its own adapter and merged data; the country choice is shared by all.
     */
    public FinanceCalanderAdapter mAdapter;
    /**
     * FD entries with details merged in, kept unfiltered so a later country change can be
     * reapplied without a new request.
     */
    public List<FinanceCalendar> initDatas = new ArrayList<FinanceCalendar>();
    /**
     * Static, so one country choice set through updateContent applies to every instance of this
     * page; null or empty means no filter.
     */
    public static List<FinanceCalenderChooseItem> items;
    public static final String TAG = "FragFinanceDate";
    private ImageView mUnfindImg;

    public static FragFinanceDate newInstance(String date) {
        FragFinanceDate frag = new FragFinanceDate();
        Bundle b = new Bundle();
        b.putString(FINANCE_DATE, date);
        frag.setArguments(b);
        return frag;
    }

    @Override
    public void initBlock() {
        setContentView(R.layout.finance_data_refresh_listview);
        mUnfindImg = (ImageView) findViewById(R.id.iv_unfind);
        mRefreshListView = (PullToRefreshListView) findViewById(R.id.refresh_listview);
        listView = mRefreshListView.getRefreshableView();
        listView.setDivider(null);
        mRefreshListView.setPullLoadEnabled(false);
        // With no countries chosen, getChooseData hands back datas itself, so the adapter may
        // start from null or an empty list until the detail request fills it.
        mAdapter = new FinanceCalanderAdapter(getActivity(), getChooseData(datas));
        listView.setAdapter(mAdapter);
        mRefreshListView.setLastUpdatedLabel(SharePrefConfig.getRecentlyActivityRefreshTime(getActivity()));
        // Triggers a pull-down refresh right after setup instead of waiting for the user to pull.
        mRefreshListView.doPullRefreshing(false, 30l);
    }

    @Override
    public void setListener() {
        findViewById(R.id.ll_not_network).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries only once the network is back; the panel is hidden and the list shown
                // again before refreshing, so the refresh is visible.
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    findViewById(R.id.ll_not_network).setVisibility(View.GONE);
                    findViewById(R.id.refresh_listview).setVisibility(View.VISIBLE);
                    mRefreshListView.doPullRefreshing(false, 30l);
                } else {
                    showTip("网络不给力,请检查你的网络");
                }
            }
        });
        mRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The date is read from the fragment arguments on each pull, so a missing date
                // makes loadData return without a request.
                loadData(getArguments().getString(FINANCE_DATE));
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
    }

    public void loadData(String date) {
        // A null or empty date is ignored: no request is made, and the refresh indicator is not
        // ended here.
        if (date == null || TextUtils.isEmpty(date))
            return;
        // Asks for the full calendar day, so a date d becomes the range d 00:00:00 to d 23:59:59.
        FinanceCalendarRequest request = new FinanceCalendarRequest(getActivity(), date + " 00:00:00", date + " 23:59:59");
        request.setRequestListener(new AsyncStringRequest.OnRequestListener() {
            @Override
            public void onRequestSuccess(Object r) {
                FinanceCalendarResponse resp = (FinanceCalendarResponse) r;
                // getActivity() is checked because the response can arrive after the fragment has
                // left its activity, and the preference calls need a context.
                if (resp != null && getActivity() != null) {
                    //保存刷新的时间
                    SharePrefConfig.saveFinanceRefreshTime(getActivity(), new Date());
                    mRefreshListView.setLastUpdatedLabel(SharePrefConfig.getFinanceRefreshTime(getActivity()));
                    datas = resp.getResults();
                    List<FinanceCalendar> list = switchFdFromRequestDate();
                    // Visibility is set from the FD filter alone so the user sees a result before
                    // the detail request returns; loadDetailDate sets the final state.
                    if (list == null || list.isEmpty()) {
                        mUnfindImg.setVisibility(View.VISIBLE);
                        mRefreshListView.setVisibility(View.GONE);
                    } else {
                        mUnfindImg.setVisibility(View.GONE);
                        mRefreshListView.setVisibility(View.VISIBLE);
                    }
                    loadDetailDate(list);
                }

            }

            @Override
            public void onRequestError() {
                showLoadFailure();
            }
        });
        request.action();
    }

    public List<FinanceCalendar> switchFdFromRequestDate() {
        if (datas == null || datas.isEmpty())
            return null;
        List<FinanceCalendar> list = new ArrayList<FinanceCalendar>();
        FinanceCalendar fc;
        for (int i = 0; i < datas.size(); i++) {
            fc = datas.get(i);
            // The type match ignores case. The method returns null when there is no data, but an
            // empty list when there is data and none of it is FD; callers handle both.
            if ("FD".equalsIgnoreCase(fc.getCalendarType())) {
                list.add(fc);
            }
        }
        return list;
    }

    @Override
    public void updateContent(Bundle b) {
        super.updateContent(b);
        // Reapplies the new country choice to the cached merged list instead of reloading from the
        // network.
        items = (List<FinanceCalenderChooseItem>) b.getSerializable(FinanceCalenderCountryChooseActivity.ChooseCountry);
        List<FinanceCalendar> chooseResult = getChooseData(initDatas);
        mAdapter.setItems(chooseResult, true);
    }

    //筛选数据
    private List<FinanceCalendar> getChooseData(List<FinanceCalendar> sourceItems) {
        // When there is no filter or nothing to filter, the source list itself is returned, not a
        // copy. Example: US selected and JP unselected, with source [US a, JP b, DE c], gives [US
        // a, DE c]; countries missing from items are kept.
        List<FinanceCalendar> temp = new ArrayList<FinanceCalendar>();
        if (items == null || items.isEmpty()) {
            temp = sourceItems;
            return temp;
        }
        if (sourceItems == null || sourceItems.isEmpty()) {
            temp = sourceItems;
            return temp;
        }
        temp.addAll(sourceItems);

        for (int j = 0; j < items.size(); j++) {
            for (int i = 0; i < sourceItems.size(); i++) {
                if (sourceItems.get(i).getCountry().equals(items.get(j).getCountry())) {
                    // Only unselected choices remove entries; a selected choice leaves its matches
                    // in place.
                    if (!items.get(j).isSelected())
                        temp.remove(sourceItems.get(i));
                }
            }
        }
        return temp;
    }

    @Override
    public String getFragTag() {
        return TAG;
    }

    public void loadDetailDate(final List<FinanceCalendar> list) {
        if (list == null || list.isEmpty()) return;
        // Joins ids with underscores, so ids 3, 7 and 9 become "3_7_9" for one detail request.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i).getId());
            if (i != list.size() - 1)
                sb.append("_");
        }
        DetailFinanceCalendarRequest request = new DetailFinanceCalendarRequest(getActivity(), sb.toString());
        request.setRequestListener(new AsyncStringRequest.OnRequestListener() {
            @Override
            public void onRequestSuccess(Object r) {
                DetailFinanceCalendarResponse resp = (DetailFinanceCalendarResponse) r;
                if (resp != null) {
                    List<DetialFinanceCalendar> detailLis = resp.getResults();
                    List<FinanceCalendar> resultItems = combineDate(list, detailLis);
                    // Cleared and refilled rather than reassigned, because updateContent later
                    // refilters this same list object.
                    initDatas.clear();
                    initDatas.addAll(resultItems);

                    List<FinanceCalendar> chooseResult = getChooseData(initDatas);
                    if (chooseResult == null || chooseResult.isEmpty()) {
                        mUnfindImg.setVisibility(View.VISIBLE);
                        mRefreshListView.setVisibility(View.GONE);
                    } else {
                        mUnfindImg.setVisibility(View.GONE);
                        mRefreshListView.setVisibility(View.VISIBLE);
                    }
                    mAdapter.setItems(chooseResult, true);
                }
                // The refresh completes even when the response is null, so the indicator does not
                // stay spinning after a successful call.
                mRefreshListView.onPullDownRefreshComplete();
                mRefreshListView.onPullUpRefreshComplete();
            }

            @Override
            public void onRequestError() {
                showLoadFailure();
            }
        });
        request.action();
    }

    /**
     * Ends the refresh and says the load failed, for both the day's list and its details.
     */
    private void showLoadFailure() {
        mRefreshListView.onPullDownRefreshComplete();
        mRefreshListView.onPullUpRefreshComplete();
        showErrMsg("加载失败");
        // The no-network panel appears only when the device is offline; other failures leave the
        // list in place and show only the message.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            findViewById(R.id.ll_not_network).setVisibility(View.VISIBLE);
            findViewById(R.id.refresh_listview).setVisibility(View.GONE);
        }
    }

    public List<FinanceCalendar> combineDate(List<FinanceCalendar> mDates, List<DetialFinanceCalendar> fDates) {
        // Empty input gives null, which the visibility check in loadDetailDate treats as empty.
        if (mDates == null || mDates.isEmpty()) {
            mDates = null;
            return mDates;
        }
        // Without details, the entries pass through with their original values.
        if (fDates == null || fDates.isEmpty()) return mDates;
        FinanceCalendar fc;
        DetialFinanceCalendar dfc;
        for (int i = 0; i < mDates.size(); i++) {
            fc = mDates.get(i);
            for (int j = 0; j < fDates.size(); j++) {
                dfc = fDates.get(j);
                // Writes the detail values into the existing entry objects, so the list passed in
                // is changed in place; the first detail with a matching id wins.
                if (fc.getId() == dfc.getId()) {
                    fc.setActual(dfc.getActual());
                    fc.setPrevious(dfc.getPrevious());
                    fc.setForecast(dfc.getForecast());
                    break;
                }
            }
        }
        return mDates;
    }
}
