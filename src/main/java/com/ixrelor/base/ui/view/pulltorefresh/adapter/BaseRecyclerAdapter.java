/*
 * Holds the rows as dataList and leaves making and filling views to subclasses through
 * onCreateItemHolder and onBindItemHolder. Each bound row gets a click handler that reports its
 * current adapter position. An observer registered in the constructor shows or hides the empty
 * view whenever the whole set is announced as changed. Data must be replaced with setNewData, or
 * with setData followed by notifyDataSetChanged, before the rows and the empty view update.
 */
package com.ixrelor.base.ui.view.pulltorefresh.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the lists in pull-to-refresh views: keeps the data, tells a listener the position of a
 * clicked row and shows an empty view while there is no data. Subclasses make and fill the rows
 * (onCreateItemHolder and onBindItemHolder, or the RecyclerView methods themselves).
 */
public class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClickListener(int position);
    }

    protected List<T> dataList = new ArrayList<>();
    protected OnItemClickListener itemClickListener;
    protected View.OnTouchListener itemTouchListener;
    private View emptyView;

    public BaseRecyclerAdapter() {
        // Only onChanged is overridden, so range notifications such as notifyItemInserted leave
        // the empty view as it was.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (emptyView != null) emptyView.setVisibility(dataList.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    public RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        // A subclass that overrides neither this nor onCreateViewHolder fails on the first row
        // created.
        throw new UnsupportedOperationException("no rows defined");
    }

    public void onBindItemHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        // A new listener is set on every bind and reads getAdapterPosition at click time. A row
        // moved since binding therefore reports its current position, and a row being removed
        // (NO_POSITION) is ignored.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int clicked = holder.getAdapterPosition();
                if (itemClickListener != null && clicked != RecyclerView.NO_POSITION) {
                    itemClickListener.onItemClickListener(clicked);
                }
            }
        });
        onBindItemHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public T getItem(int position) {
        // Out-of-range positions, negative ones included, give null instead of throwing.
        return position >= 0 && position < dataList.size() ? dataList.get(position) : null;
    }

    public List<T> getData() {
        // Returns the live list itself; changes made to it need a notify call before they show.
        return dataList;
    }

    /** Replaces the data; call notifyDataSetChanged to show it. */
    public void setData(List<T> data) {
        // Keeps the caller's list, and turns null into an empty list so getItemCount never fails.
        dataList = data == null ? new ArrayList<>() : data;
    }

    /** Replaces the data and shows it. */
    public void setNewData(List<T> data) {
        setData(data);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /** Made visible while there is no data, hidden otherwise. */
    public void setEmptyView(View view) {
        emptyView = view;
        // Notifying at once sets the new view's visibility from the current data.
        notifyDataSetChanged();
    }
}
