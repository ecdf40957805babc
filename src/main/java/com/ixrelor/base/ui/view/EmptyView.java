/*
 * Builds an icon over a grey text, centered and filling its parent. setEmptyState picks the text
 * from a fixed table of state numbers and shows the icon only for non-negative states. setTextView
 * replaces the text alone.
 */
package com.ixrelor.base.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brirevio.artist.R;

/**
 * The state view the base screens hand to their subclasses: shows "加载中…" until a state is set,
 * then the picture and the text of that state (a negative state is loading again).
 */
public class EmptyView extends LinearLayout {

    private final ImageView imageView;
    private final TextView textView;

    public EmptyView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.ic_empty_content);
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        textView = new TextView(context);
        textView.setTextColor(Color.GRAY);
        textView.setGravity(Gravity.CENTER);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Starts in the loading state: icon gone, loading text shown.
        setEmptyState(-1);
    }

    public void setEmptyState(int state) {
        imageView.setVisibility(state < 0 ? GONE : VISIBLE);
        // For example, setEmptyState(6) shows the icon with 未搜索到相关结果, while setEmptyState(5),
        // which is not in the table, shows 暂无数据.
        textView.setText(textOf(state));
    }

    public void setTextView(String text) {
        // Leaves the icon's visibility as the last state set it.
        textView.setText(text);
    }

    private static String textOf(int state) {
        switch (state) {
            case 3: return "暂无优惠券";
            case 4: return "暂无持仓";
            case 6: return "未搜索到相关结果";
            case 7: return "暂无订阅";
            case 9: return "暂无社区";
            case 10: return "暂无积分记录";
            case 11: return "暂无比赛";
            default: return state < 0 ? "加载中…" : "暂无数据";
        }
    }
}
