/*
 * Inflates one of two layouts and looks up the same six view ids in either. Views absent from the
 * chosen layout stay null, which is why show checks desc, value and arrow before use. Adapters
 * build holders through row or cell and then fill them with show.
 */
package com.ixrelor.account.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brirevio.artist.R;

import com.ixrelor.base.adapter.holder.BaseViewHolder;

/**
 * 账户模块列表的一行（item_account_menu：图标、名称、说明、右侧文字、图片、箭头）
 * 或一格（item_account_grid：图标、名称）。
 */
public class MenuHolder extends BaseViewHolder<Object> {

    final ImageView icon;
    final ImageView image;
    final TextView name;
    final TextView desc;
    final TextView value;
    final TextView arrow;

    MenuHolder(ViewGroup parent, int layout) {
        // attachToRoot is false because the RecyclerView adds the view itself; the parent is still
        // passed so its layout params apply.
        super(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
        icon = itemView.findViewById(R.id.account_row_icon);
        image = itemView.findViewById(R.id.account_row_image);
        name = itemView.findViewById(R.id.account_row_name);
        desc = itemView.findViewById(R.id.account_row_desc);
        value = itemView.findViewById(R.id.account_row_value);
        arrow = itemView.findViewById(R.id.account_row_arrow);
    }

    static MenuHolder row(ViewGroup parent) {
        return new MenuHolder(parent, R.layout.item_account_menu);
    }

    static MenuHolder cell(ViewGroup parent) {
        return new MenuHolder(parent, R.layout.item_account_grid);
    }

    /** 空的说明不占位；arrow 为可点进下一页的行。 */
    void show(String nameText, String descText, String valueText, boolean withArrow) {
        name.setText(nameText);
        if (desc != null) {
            desc.setText(descText);
            desc.setVisibility(TextUtils.isEmpty(descText) ? View.GONE : View.VISIBLE);
        }
        // The value text is set even when null, so a recycled row never shows the previous row's
        // text.
        if (value != null) value.setText(valueText);
        if (arrow != null) arrow.setVisibility(withArrow ? View.VISIBLE : View.GONE);
    }
}
