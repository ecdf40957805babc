/*
 * RecyclerView adapter for the optional page's horizontal entry strip. setData swaps the list and
 * redraws every item, and onCreateViewHolder fixes each item at a fifth of the screen width.
 * onBindViewHolder fills the image and title and sends clicks, with the item and its current
 * position, to the listener if one is set.
 */
package com.cn.norrilor.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.norrilor.R;
import com.ixrelor.base.bean.GlobalAdsInfo;
import com.ixrelor.base.utils.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

/** 自选页顶部横向入口：每项一张图和标题，一屏五项。 */
public class OptionalEnterAdapter extends RecyclerView.Adapter<OptionalEnterAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(GlobalAdsInfo item, int position);
    }

    /**
     * Never null: setData replaces a null list with an empty one, so getItemCount and binding need
     * no null checks.
     */
    private List<GlobalAdsInfo> data = new ArrayList<>();
    private OnItemClickListener listener;

    public void setData(List<GlobalAdsInfo> data) {
        // The given list is stored as it is, so later changes to it appear only after another
        // notify call.
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_optional_enter, parent, false);
        // The width is the full display width divided by five, so 1080px gives 216px, whatever the
        // RecyclerView's own width is.
        v.getLayoutParams().width = parent.getResources().getDisplayMetrics().widthPixels / 5;
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        GlobalAdsInfo info = data.get(position);
        holder.title.setText(info.getTitle());
        ImageLoaderUtil.load(info.getImages(), holder.image);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time so it stays correct after items move. It can be
            // RecyclerView.NO_POSITION while the item is being removed.
            if (listener != null) listener.onItemClick(info, holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;

        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.optional_enter_image);
            title = itemView.findViewById(R.id.optional_enter_title);
        }
    }
}
