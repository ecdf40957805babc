/*
 * Binds operation-slot items as grid cells. The title goes into the name view with no description,
 * value or arrow, and the image address is loaded into the icon.
 */
package com.ixrelor.account.adapter;

import android.view.ViewGroup;

import cn.brirevio.artist.R;

import com.ixrelor.account.bean.MemberCenterBean;
import com.ixrelor.base.adapter.BaseRecyclerAdapter;
import com.ixrelor.base.utils.ImageLoaderUtil;

/**
 * 运营位宫格：图片与标题。
 */
public abstract class FuncAdapter<T extends MemberCenterBean.Item> extends BaseRecyclerAdapter<T, MenuHolder> {

    @Override
    public MenuHolder createHolder(ViewGroup parent, int viewType) {
        return MenuHolder.cell(parent);
    }

    @Override
    public void bindHolder(MenuHolder holder, int position) {
        // Reads straight from dataList, so position must be within the current data.
        T item = dataList.get(position);
        holder.show(item.getTitle(), null, null, false);
        ImageLoaderUtil.load(item.getImages(), R.drawable.ic_empty_content, holder.icon);
    }
}
