/*
 * Binds profile rows, all with an arrow; only the avatar row loads an image, and the others show
 * their value text instead.
 */
package com.ixrelor.account.adapter;

import android.view.View;

import cn.brirevio.artist.R;

import com.ixrelor.base.bean.MenuBean;
import com.ixrelor.base.utils.ImageLoaderUtil;

/**
 * 个人资料各行：左为名称（desc），右为当前值（name）；itemType 0 的一行显示头像（url）。
 */
public class UserInfoAdapter extends MenuAdapter {

    @Override
    public void bindHolder(MenuHolder holder, int position) {
        MenuBean m = dataList.get(position);
        boolean avatar = m.getItemType() == 0;
        holder.show(m.desc, null, avatar ? null : m.name, true);
        // Image visibility is set on every bind because holders are recycled between avatar rows
        // and plain rows.
        holder.image.setVisibility(avatar ? View.VISIBLE : View.GONE);
        if (avatar) {
            ImageLoaderUtil.load(m.url, R.drawable.ic_header_def, ImageLoaderUtil.circleRequestOptions, holder.image);
        }
    }
}
