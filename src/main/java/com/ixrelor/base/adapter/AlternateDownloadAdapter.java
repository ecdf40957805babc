/*
 * Lists alternate downloads, building each row in code as a stretching title beside a button with
 * id download_app. Binding picks the button text from the entry's link and its download flag. A
 * button tap goes to the base adapter's child-click listener with the row's data position. The
 * download or launch itself is left to that listener.
 */
package com.ixrelor.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brirevio.artist.R;

import com.ixrelor.base.adapter.holder.BaseViewHolder;
import com.ixrelor.base.bean.AlternateDownloadBean;

/**
 * The alternate downloads: one row per app with its title and a button (id download_app) that
 * reports a child click, "下载" for an .apk link and "打开" otherwise.
 */
public class AlternateDownloadAdapter extends BaseRecyclerAdapter<AlternateDownloadBean, AlternateDownloadAdapter.Holder> {

    @Override
    public Holder createHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setGravity(Gravity.CENTER_VERTICAL);
        // The padding is 12 dp converted to pixels; at density 3.0 that gives 36 px.
        int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(row);
    }

    @Override
    public void bindHolder(Holder holder, int position) {
        AlternateDownloadBean bean = dataList.get(position);
        holder.title.setText(bean.getTitle());
        String link = bean.getJumpinfo();
        // Only a non-null link ending exactly in ".apk" counts as a download, so a null link shows
        // 打开.
        boolean apk = link != null && link.endsWith(".apk");
        // An apk entry shows 下载中 once its isDownload flag is set, and 下载 before that. The flag is
        // read only while binding, so the list must be notified after the flag changes.
        holder.button.setText(!apk ? "打开" : bean.isDownload ? "下载中" : "下载");
        // The position is the data index that bindHolder received, so the listener can use it
        // directly with getData().
        holder.button.setOnClickListener(v -> onItemChildClick(v, position));
    }

    static class Holder extends BaseViewHolder<AlternateDownloadBean> {
        final TextView title;
        final Button button;

        Holder(LinearLayout row) {
            super(row);
            title = new TextView(row.getContext());
            // Width 0 with weight 1 lets the title take all the space the button leaves free.
            row.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            button = new Button(row.getContext());
            button.setId(R.id.download_app);
            row.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
