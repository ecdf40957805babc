/*
 * Gets the three steps of a drag, each with holders and their positions: the start, each move from
 * one position to another, and the end at the final position.
 */
package com.ixrelor.base.listener;

import android.support.v7.widget.RecyclerView;

/**
 * Told by a {@link com.ixrelor.base.adapter.BaseRecyclerAdapter} as one of its rows is dragged to
 * a new place. Positions are adapter positions of the data.
 */
public interface ItemDragCallback {

    void onItemDragStart(RecyclerView.ViewHolder source, int from);

    void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to);

    void onItemDragEnd(RecyclerView.ViewHolder target, int to);
}
