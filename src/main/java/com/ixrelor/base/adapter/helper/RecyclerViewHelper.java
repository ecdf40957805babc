/*
 * Creates helper views for one RecyclerView from its context; here that is an EmptyView in state
 * 0, meant to be an adapter's empty view.
 */
package com.ixrelor.base.adapter.helper;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixrelor.base.ui.view.EmptyView;

/**
 * Makes the helper views of a list.
 */
public class RecyclerViewHelper {

    private final RecyclerView recyclerView;

    public RecyclerViewHelper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /** A state view for the list's adapter, showing "暂无数据". */
    public View createView() {
        EmptyView view = new EmptyView(recyclerView.getContext());
        view.setEmptyState(0);
        return view;
    }
}
