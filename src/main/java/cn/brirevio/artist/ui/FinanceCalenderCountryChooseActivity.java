/*
 * Lets the user choose which countries the finance calendar shows and returns the choice to the
 * caller. The choice list lives in the static items field, so selections persist between openings.
 * initData fills it only when it is empty, with every key from CountryUtils.mBannderResMap marked
 * selected. Title button 4 toggles all items between selected and unselected. Title button 2
 * returns the adapter's items as a Serializable extra under ChooseCountry with RESULT_OK, then
 * finishes.
 */
package cn.brirevio.artist.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import cn.brirevio.artist.R;
import cn.brirevio.artist.adapter.FinanceCalanderCountriesAdapter;
import cn.brirevio.artist.base.BaseActivity;
import cn.brirevio.artist.data.calendar.FinanceCalendar;
import cn.brirevio.artist.data.calendar.FinanceCalenderChooseItem;
import cn.brirevio.artist.utils.CountryUtils;
import cn.brirevio.artist.widget.CTitleBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 财经日历国家地区选择Activity
 */
public class FinanceCalenderCountryChooseActivity extends BaseActivity {

    private ListView mListView;

    private CTitleBar mTitleBar;

    private FinanceCalanderCountriesAdapter mAdapter;

    private List<FinanceCalendar> mFinanceCalendar;

    /**
     * Static, so the previous selection is still there the next time this screen opens.
     */
    public static List<FinanceCalenderChooseItem> items = new ArrayList<FinanceCalenderChooseItem>();

    public static String ChooseCountry = "ChooseCountry";

    /**
     * Tracks what button 4 does next: true means it clears every selection and its label reads 反选;
     * false means it selects all and its label reads 全选.
     */
    private boolean isSelectdAll = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_countries_choose);
    }

    @Override
    public void initBlock() {
        mTitleBar = (CTitleBar) findViewById(R.id.c_titlebar);
        mTitleBar.setText(4, "反选");
        mListView = (ListView) findViewById(R.id.lv_countries);
        // Created with no items; initData supplies the list right after, so the adapter must exist
        // before initData runs.
        mAdapter = new FinanceCalanderCountriesAdapter(this, null);
        mListView.setAdapter(mAdapter);
        initData();
    }

    @Override
    public void initData() {
        if (items == null || items.isEmpty()) {
            Set<String> keySet = CountryUtils.mBannderResMap.keySet();
            for (String string : keySet) {
                FinanceCalenderChooseItem item = new FinanceCalenderChooseItem();
                item.setCountry(string);
                item.setSelected(true);
                items.add(item);
            }
        } else {
            // 全部未选中时按钮显示"全选"
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).isSelected()) {
                    break;
                }
                if (i == items.size() - 1) {
                    mTitleBar.setText(4, "全选");
                    isSelectdAll = false;
                }
            }
        }

        mAdapter.setItems(items, true);
    }

    @Override
    public void setListener() {
        mTitleBar.setOnClickListener(new CTitleBar.OnTitleButtonClickListener() {

            @Override
            public void onTitleButtonClicked(int buttonType) {

                switch (buttonType) {

                    case 2:
                        // 通知刷新数据
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        // FinanceCalenderActivity receives these extras under request code 10 and
                        // forwards them to its visible page.
                        bundle.putSerializable(FinanceCalenderCountryChooseActivity.ChooseCountry,
                                (Serializable) mAdapter.getItems());
                        intent.putExtras(bundle);
                        setResult(RESULT_OK, intent);
                        finish();
                        break;
                    case 4:
                        if (isSelectdAll) {
                            for (int i = 0; i < mAdapter.getItems().size(); i++) {
                                ((FinanceCalenderChooseItem) mAdapter.getItems().get(i)).setSelected(false);
                            }
                            mTitleBar.setText(4, "全选");
                        } else {
                            for (int i = 0; i < mAdapter.getItems().size(); i++) {
                                ((FinanceCalenderChooseItem) mAdapter.getItems().get(i)).setSelected(true);
                            }
                            mTitleBar.setText(4, "反选");
                        }
                        // Flipped after each toggle so the next tap does the opposite, keeping the
                        // flag in step with the label just set.
                        isSelectdAll = !isSelectdAll;
                        mAdapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            }

        });
    }

}
