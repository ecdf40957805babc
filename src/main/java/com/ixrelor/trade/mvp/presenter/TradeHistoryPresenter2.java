/*
 * Sets the two tab labels and turns the range strings into Calendar objects for preselecting
 * dates. TransferDetailPresenter reuses the same static helper.
 */
package com.ixrelor.trade.mvp.presenter;

import com.ixrelor.base.utils.DateFormatUtil;
import com.ixrelor.trade.mvp.view.TradeHistoryView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** 历史交易页：两个页签，日历预选的区间。 */
public class TradeHistoryPresenter2 extends TradeBasePresenter<TradeHistoryView> {

    public void loadTabs() {
        view.setTabs(new String[]{"历史成交", "历史委托"});
    }

    public List<Calendar> getSelectedDates(String startDate, String endDate) {
        return dates(startDate, endDate);
    }

    /** 区间两端（yyyy-MM-dd）；无法解析的一端略去。 */
    static List<Calendar> dates(String startDate, String endDate) {
        List<Calendar> dates = new ArrayList<>();
        for (String d : new String[]{startDate, endDate}) {
            // Start comes before end, but when only the end parses it sits at index 0, so callers
            // cannot tell the ends apart by position.
            Calendar c = DateFormatUtil.parseCalendar(d, "yyyy-MM-dd");
            if (c != null) dates.add(c);
        }
        return dates;
    }
}
