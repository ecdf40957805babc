/*
 * Lays out adapter positions as headers first, then either the data rows or a single empty view,
 * then an optional load-more footer. Every position-based method subtracts the header count to
 * turn an adapter position into a data position. Binding the footer marks a load as in progress
 * and posts the request; the caller answers with setPageData, loadMoreComplete or loadMoreEnd,
 * which clear the mark and advance the page counter. Drag reordering runs through onItemDragStart,
 * onItemDragMoving and onItemDragEnd, which move items in dataList and report to the
 * ItemDragCallback.
 */
package com.ixrelor.base.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixrelor.base.adapter.holder.BaseViewHolder;
import com.ixrelor.base.listener.ItemDragCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Base of the modular app's list adapters. Subclasses make and fill the rows (createHolder,
 * bindHolder); the base keeps the data and adds header views, an empty view shown while there is
 * no data, a load-more footer that asks for the next page when it comes into view, item-appear
 * animation, drag to reorder, and row and child-view click listeners.
 */
public abstract class BaseRecyclerAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The extra row types are negative, away from the default data type 0. Header i gets
     * TYPE_HEADER - i, so the third header is -1002, and header types stay above TYPE_EMPTY for
     * the first 1000 headers.
     */
    private static final int TYPE_HEADER = -1000;
    private static final int TYPE_EMPTY = -2000;
    private static final int TYPE_FOOTER = -3000;

    public interface OnItemClickListener {
        void onItemClick(BaseRecyclerAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseRecyclerAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    /**
     * The list is held by reference: setData keeps the caller's list and getData returns it. Edits
     * made on either side appear after the next notify.
     */
    protected List<T> dataList;
    /** A display mode the rows may follow; the base does not read it. */
    protected int mode;
    protected OnItemClickListener itemClickListener;
    private OnItemChildClickListener onItemChildClickListener;
    private final List<View> headers = new ArrayList<>();
    private View emptyView;
    private RequestLoadMoreListener loadMoreListener;
    private boolean loadMoreEnabled;
    /**
     * loading is set when the footer requests a page. It is cleared by loadMoreComplete,
     * loadMoreEnd or setNewData. While it is set, the footer requests nothing more and setPageData
     * appends.
     */
    private boolean loading;
    private boolean loadMoreEnd;
    /**
     * The page counter starts at 1 and rises by one each time a load that the footer started is
     * answered.
     */
    private int page = 1;
    private int animationType;
    private boolean animationFirstOnly = true;
    /**
     * Holds the highest data position that has already faded in. With firstOnly on, rows at or
     * below it bind without animation. setData resets it to -1.
     */
    private int lastAnimated = -1;
    private ItemTouchHelper itemTouchHelper;
    private ItemDragCallback itemDragCallback;

    public BaseRecyclerAdapter() {
        this(null);
    }

    public BaseRecyclerAdapter(List<T> data) {
        dataList = data == null ? new ArrayList<>() : data;
    }

    public abstract VH createHolder(ViewGroup parent, int viewType);

    public abstract void bindHolder(VH holder, int position);

    /** The view type of the data row at position. */
    protected int getDataViewType(int position) {
        return 0;
    }

    public void setMode(int mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return dataList;
    }

    public T getItem(int position) {
        return position >= 0 && position < dataList.size() ? dataList.get(position) : null;
    }

    /** Replaces the data and shows it. */
    public void setData(List<T> data) {
        dataList = data == null ? new ArrayList<>() : data;
        lastAnimated = -1;
        notifyDataSetChanged();
    }

    /**
     * Starts over for a fresh first page: the page goes back to 1 and the end and loading flags
     * are cleared before the data is shown.
     */
    public void setNewData(List<T> data) {
        page = 1;
        loadMoreEnd = false;
        loading = false;
        setData(data);
    }

    /** Shows a page: one the footer asked for is added, any other replaces the data. */
    public void setPageData(List<T> data, boolean canLoadMore) {
        // Example: a fresh load leaves page at 1. Once the footer has asked for more, loading is
        // true, so the rows are appended and loadMoreComplete moves page to 2. With loading false,
        // the data is replaced and page resets to 1.
        if (!loading) {
            setNewData(data);
        } else if (data != null) {
            dataList.addAll(data);
            notifyDataSetChanged();
        }
        if (canLoadMore) loadMoreComplete();
        else loadMoreEnd();
    }

    /** The number of the next page to ask for. */
    public int getPage() {
        return page;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    /** For rows: tells the child-click listener that view in the row at position was clicked. */
    protected void onItemChildClick(View view, int position) {
        if (onItemChildClickListener != null) onItemChildClickListener.onItemChildClick(this, view, position);
    }

    public void addHeaderView(View header) {
        headers.add(header);
        notifyDataSetChanged();
    }

    /** Shown in place of the rows while there is no data. */
    public void setEmptyView(View view) {
        emptyView = view;
        notifyDataSetChanged();
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        loadMoreListener = listener;
        loadMoreEnabled = true;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        setOnLoadMoreListener(listener);
    }

    public void setEnableLoadMore(boolean enable) {
        loadMoreEnabled = enable;
        // Re-enabling also clears the end state, so the footer starts requesting pages again.
        if (enable) loadMoreEnd = false;
        notifyDataSetChanged();
    }

    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    /** The page asked for has come; the next may be asked for. */
    public void loadMoreComplete() {
        // The page rises only when a request was in flight, so calling this without one leaves the
        // counter unchanged.
        if (loading) page++;
        loading = false;
        notifyDataSetChanged();
    }

    /** No more pages. */
    public void loadMoreEnd() {
        if (loading) page++;
        loading = false;
        // The footer stays visible but now reads 没有更多了 and no longer requests pages.
        loadMoreEnd = true;
        notifyDataSetChanged();
    }

    /** Rows fade in as they first appear (any type but 0); with firstOnly false, every time. */
    public void openLoadAnimation(int type) {
        animationType = type;
    }

    public void isFirstOnly(boolean firstOnly) {
        animationFirstOnly = firstOnly;
    }

    /** Rows can be dragged with this helper (a long press starts it). */
    public void enableDragItem(ItemTouchHelper helper) {
        itemTouchHelper = helper;
    }

    public void setItemDragCallback(ItemDragCallback callback) {
        itemDragCallback = callback;
    }

    // Called by the touch callback while a row is dragged.
    public void onItemDragStart(RecyclerView.ViewHolder holder) {
        if (itemDragCallback != null) itemDragCallback.onItemDragStart(holder, dataPosition(holder));
    }

    public void onItemDragMoving(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int from = dataPosition(source);
        int to = dataPosition(target);
        // From and to are data positions, so a header, the footer or the empty row on either side
        // makes the move a no-op.
        if (from < 0 || to < 0 || from >= dataList.size() || to >= dataList.size()) return;
        // Adjacent swaps shift every item between the two ends by one place, the same as removing
        // at from and inserting at to. For example, moving from 1 to 3 on [A,B,C,D] gives
        // [A,C,D,B].
        if (from < to) {
            for (int i = from; i < to; i++) Collections.swap(dataList, i, i + 1);
        } else {
            for (int i = from; i > to; i--) Collections.swap(dataList, i, i - 1);
        }
        // RecyclerView is told the holders' adapter positions, which differ from from and to by
        // the header count.
        notifyItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
        if (itemDragCallback != null) itemDragCallback.onItemDragMoving(source, from, target, to);
    }

    public void onItemDragEnd(RecyclerView.ViewHolder holder) {
        if (itemDragCallback != null) itemDragCallback.onItemDragEnd(holder, dataPosition(holder));
    }

    private int dataPosition(RecyclerView.ViewHolder holder) {
        // The result is negative for header rows, and equals -1 minus the header count for a
        // holder that is no longer in the list.
        return holder.getAdapterPosition() - headers.size();
    }

    private boolean showEmpty() {
        return emptyView != null && dataList.isEmpty();
    }

    private boolean showFooter() {
        // The footer needs a listener, load-more enabled and at least one data row, so an empty
        // list never triggers a load.
        return loadMoreEnabled && loadMoreListener != null && !dataList.isEmpty();
    }

    @Override
    public int getItemCount() {
        // For example, 2 headers and 10 rows with the footer give 13. With no data and an empty
        // view set, the count is 2 + 1 + 0 = 3.
        return headers.size() + (showEmpty() ? 1 : dataList.size()) + (showFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) return TYPE_HEADER - position;
        int p = position - headers.size();
        // While the empty view shows, the one position after the headers is the empty row, because
        // getItemCount counts it once.
        if (showEmpty()) return TYPE_EMPTY;
        // Positions past the data can only be the footer, since getItemCount adds at most one
        // more.
        if (p >= dataList.size()) return TYPE_FOOTER;
        return getDataViewType(p);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY) return new RecyclerView.ViewHolder(wrap(parent, emptyView)) {
        };
        if (viewType == TYPE_FOOTER) {
            TextView footer = new TextView(parent.getContext());
            footer.setGravity(android.view.Gravity.CENTER);
            int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
            footer.setPadding(0, pad, 0, pad);
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(footer) {
            };
        }
        // Header types run from -1000 down to -1999, and TYPE_HEADER - viewType turns them back
        // into an index; for example, -1002 gives header 2.
        if (viewType <= TYPE_HEADER && viewType > TYPE_EMPTY) {
            return new RecyclerView.ViewHolder(wrap(parent, headers.get(TYPE_HEADER - viewType))) {
            };
        }
        return createHolder(parent, viewType);
    }

    // A header or empty view goes into the list inside a frame, taken out of any earlier parent.
    private static View wrap(ViewGroup parent, View view) {
        // A view can have only one parent, so a header or empty view still inside a frame from an
        // earlier holder is detached first.
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        FrameLayout frame = new FrameLayout(parent.getContext());
        frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        frame.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return frame;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_FOOTER) {
            ((TextView) holder.itemView).setText(loadMoreEnd ? "没有更多了" : "加载中…");
            // The loading flag lets only the first footer bind of each load send a request. The
            // request is posted to run after the current pass, so the listener can change the
            // adapter without doing it during binding.
            if (!loading && !loadMoreEnd) {
                loading = true;
                holder.itemView.post(loadMoreListener::onLoadMoreRequested);
            }
            return;
        }
        // Headers and the empty view get no click handling, no drag handling and no bindHolder
        // call.
        if (type == TYPE_EMPTY || type <= TYPE_HEADER) return;
        final int p = position - headers.size();
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time, so it stays correct after moves and inserts. A
            // holder no longer in the list gives a negative value, and its click is dropped.
            int pos = dataPosition(holder);
            if (pos >= 0 && itemClickListener != null) itemClickListener.onItemClick(this, v, pos);
        });
        if (itemTouchHelper != null) {
            holder.itemView.setOnLongClickListener(v -> {
                // A long press starts a drag only if enableDragItem supplied a helper before this
                // row was bound.
                itemTouchHelper.startDrag(holder);
                return true;
            });
        }
        bindHolder((VH) holder, p);
        // With firstOnly on, a row fades in only when its data position is past lastAnimated. For
        // example, after rows 0-7 have appeared, row 8 fades in and row 3 does not.
        if (animationType != 0 && (!animationFirstOnly || p > lastAnimated)) {
            AlphaAnimation fade = new AlphaAnimation(0f, 1f);
            fade.setDuration(300);
            holder.itemView.startAnimation(fade);
            lastAnimated = Math.max(lastAnimated, p);
        }
    }
}
