/*
 * A RecyclerView holder that runs ButterKnife on its item view in the constructor, so subclass
 * @BindView fields are set before any bind call. bind forwards to bindData, which subclasses
 * override.
 */
package com.ixrelor.base.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

/**
 * A row holder that binds its @BindView fields to the row and shows one item.
 */
public class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /** Shows item in the row. */
    public void bindData(T item) {
    }

    public void bind(T item) {
        bindData(item);
    }
}
