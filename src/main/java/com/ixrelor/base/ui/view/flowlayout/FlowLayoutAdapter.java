/*
 * Holds the item list and the FlowLayout it is attached to; setData and clear rebuild that
 * layout's children, but only after FlowLayout.setAdapter has attached it.
 */
package com.ixrelor.base.ui.view.flowlayout;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Items for a {@link FlowLayout}: each inflated from getItemLayout and filled in bindItem.
 */
public abstract class FlowLayoutAdapter<T> {

    /** One item's view. */
    public static class FlowViewHolder {
        public final View itemView;

        FlowViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /** Sets the text of the TextView with this id (or of the item itself when it is one). */
        public void setText(int viewId, String text) {
            View v = itemView.findViewById(viewId);
            if (v == null && itemView instanceof TextView) v = itemView;
            if (v instanceof TextView) ((TextView) v).setText(text);
        }
    }

    private List<T> data;
    private FlowLayout layout;

    public FlowLayoutAdapter(List<T> data) {
        // A null list becomes an empty one; otherwise the caller's list is kept, not copied.
        this.data = data == null ? new ArrayList<>() : data;
    }

    public abstract int getItemLayout(int position, T item);

    public abstract void bindItem(FlowViewHolder holder, int position, T item);

    public abstract void onItemClick(int position, T item);

    public void setData(List<T> data) {
        this.data = data == null ? new ArrayList<>() : data;
        if (layout != null) layout.populate();
    }

    public void clear() {
        // Empties the list in place, and that is the same list the caller passed in.
        data.clear();
        if (layout != null) layout.populate();
    }

    /**
     * Package access for FlowLayout, which reads the list on each rebuild.
     */
    List<T> getData() {
        return data;
    }

    void attach(FlowLayout layout) {
        this.layout = layout;
    }
}
