/*
 * Stores recent search terms as one JSON array in private preferences. save reads the list, drops
 * any earlier entry with the same name, appends the new one and trims from the oldest end. All
 * methods are synchronized, so two saves cannot interleave and lose an entry.
 */
package com.ixrelor.hq.dao;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.ixrelor.base.AppContext;
import com.ixrelor.hq.bean.SearchHistoryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索记录，按搜索先后保存最近 MAX 条（同一关键词只留最近一次）。
 */
public class SearchHistoryDao {

    private static final int MAX = 10;
    private static final String KEY = "history";

    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences("search_history", Context.MODE_PRIVATE);
    }

    /** 由早到晚。 */
    public static synchronized List<SearchHistoryBean> loadAll() {
        List<SearchHistoryBean> list = JSON.parseArray(prefs().getString(KEY, "[]"), SearchHistoryBean.class);
        return list == null ? new ArrayList<>() : list;
    }

    public static synchronized void save(SearchHistoryBean bean) {
        List<SearchHistoryBean> list = loadAll();
        for (int i = list.size() - 1; i >= 0; i--) {
            // Walks backwards so that a removal does not shift entries still to be checked.
            // bean.getName() must not be null.
            if (bean.getName().equals(list.get(i).getName())) list.remove(i);
        }
        list.add(bean);
        while (list.size() > MAX) list.remove(0);
        // apply writes to disk in the background, while the in-memory preferences already hold the
        // new value for the next loadAll.
        prefs().edit().putString(KEY, JSON.toJSONString(list)).apply();
    }

    public static synchronized void clear() {
        prefs().edit().remove(KEY).apply();
    }
}
