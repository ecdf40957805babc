/*
 * Turns ItemTouchHelper events into calls on the adapter: one when a drag starts, one for each
 * swap between rows of the same view type, and one when the drag ends. The dragging flag pairs
 * each end with a start. Rows can only be dragged vertically, and a swipe only redraws its row.
 */
package com.ixrelor.base.callback;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.ixrelor.base.adapter.BaseRecyclerAdapter;

/**
 * Lets the rows of a {@link BaseRecyclerAdapter} be dragged up and down to reorder them; the
 * adapter moves its data and tells its drag callback. A swipe in the directions set springs back.
 */
public class ItemTouchCallback extends ItemTouchHelper.Callback {

    private final BaseRecyclerAdapter adapter;
    /**
     * Stays zero until setDirectionFlags is called, so swipes are off by default.
     */
    private int swipeFlags;
    private boolean dragging;

    public ItemTouchCallback(BaseRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    /** The swipe directions (ItemTouchHelper.START, END, ...). */
    public void setDirectionFlags(int flags) {
        swipeFlags = flags;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, swipeFlags);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // A long press starts no drag, so a drag begins only when code asks the helper to start
        // one.
        return false;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder holder, int actionState) {
        super.onSelectedChanged(holder, actionState);
        if (holder != null && actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            dragging = true;
            adapter.onItemDragStart(holder);
        }
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Rows of different view types never swap, and returning false leaves both rows in place.
        if (source.getItemViewType() != target.getItemViewType()) return false;
        adapter.onItemDragMoving(source, target);
        return true;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        super.clearView(recyclerView, holder);
        // clearView also runs after a swipe, so the flag limits onItemDragEnd to drags that
        // onSelectedChanged reported.
        if (dragging) adapter.onItemDragEnd(holder);
        dragging = false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
        // Rebinding the row brings it back into view instead of removing it, and the data is left
        // as it is.
        adapter.notifyItemChanged(holder.getAdapterPosition());
    }
}
