/*
 * Lays out the bar's parts by hand in a FrameLayout: the back button pinned left, a centered
 * column of title and description, a right row of one text button and two image buttons, and a
 * divider along the bottom. All parts start hidden except the back button, the title and the
 * divider. Each setter that fills a right button also shows it. Every clickable part funnels into
 * click with its position, so one listener serves the whole bar.
 */
package com.ixrelor.base.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brirevio.artist.R;

/**
 * The title bar: back button on the left, title (with an optional second line) in the middle,
 * up to two right buttons, and a divider at the bottom. Clicks report a position: -1 title,
 * 0 back, 1 first right button (image or text), 2 second right button.
 */
public class TitleView extends FrameLayout {

    public interface OnTitleViewOnClickListener {
        void onClick(int position);
    }

    private final ImageView back;
    private final TextView title;
    private final TextView titleDesc;
    private final ImageView rightIv1;
    private final TextView rightTv1;
    private final ImageView rightIv2;
    private final View divider;
    private OnTitleViewOnClickListener listener;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 48dp is both the bar's minimum height and the side of each square button.
        int height = dp(48);
        setMinimumHeight(height);
        back = new ImageView(context);
        back.setImageResource(R.drawable.icon_back_bg);
        back.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        back.setPadding(dp(12), dp(12), dp(12), dp(12));
        addView(back, new LayoutParams(height, height, Gravity.START | Gravity.CENTER_VERTICAL));

        LinearLayout center = new LinearLayout(context);
        center.setOrientation(LinearLayout.VERTICAL);
        center.setGravity(Gravity.CENTER);
        title = new TextView(context);
        title.setId(R.id.title);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setSingleLine();
        center.addView(title);
        titleDesc = new TextView(context);
        titleDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        titleDesc.setTextColor(Color.GRAY);
        titleDesc.setVisibility(GONE);
        center.addView(titleDesc);
        LayoutParams centerLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // Margins of twice the bar height keep the centered text clear of up to two 48dp buttons
        // on either side; a longer title is cut to one line.
        centerLp.leftMargin = centerLp.rightMargin = height * 2;
        addView(center, centerLp);

        LinearLayout right = new LinearLayout(context);
        right.setGravity(Gravity.CENTER_VERTICAL);
        // The text button sits left of both image buttons in the right row.
        rightTv1 = new TextView(context);
        rightTv1.setPadding(dp(12), 0, dp(12), 0);
        rightTv1.setVisibility(GONE);
        right.addView(rightTv1);
        rightIv1 = rightButton(right, height);
        rightIv2 = rightButton(right, height);
        addView(right, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));

        divider = new View(context);
        divider.setBackgroundColor(0xFFE5E5E5);
        // The height 1 is in pixels, not dp, so the divider is one pixel thick at any density.
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1, Gravity.BOTTOM));

        if (attrs != null) {
            // A layout may give the title (android:text) and the right buttons' images
            // (android:drawableStart first, android:drawableEnd second).
            TypedArray a = context.obtainStyledAttributes(attrs,
                    new int[]{android.R.attr.text, android.R.attr.drawableStart, android.R.attr.drawableEnd});
            // getText returns null when the layout gives no text, which leaves the title empty.
            title.setText(a.getText(0));
            // Only an image that the layout supplies makes its button visible; otherwise the
            // button stays hidden.
            if (a.hasValue(1)) {
                rightIv1.setImageDrawable(a.getDrawable(1));
                rightIv1.setVisibility(VISIBLE);
            }
            if (a.hasValue(2)) {
                rightIv2.setImageDrawable(a.getDrawable(2));
                rightIv2.setVisibility(VISIBLE);
            }
            // recycle hands the TypedArray back for reuse and must come after the last read.
            a.recycle();
        }

        title.setOnClickListener(v -> click(-1));
        back.setOnClickListener(v -> click(0));
        rightIv1.setOnClickListener(v -> click(1));
        rightTv1.setOnClickListener(v -> click(1));
        rightIv2.setOnClickListener(v -> click(2));
    }

    private ImageView rightButton(LinearLayout parent, int size) {
        ImageView iv = new ImageView(getContext());
        iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        iv.setPadding(dp(12), dp(12), dp(12), dp(12));
        iv.setVisibility(GONE);
        parent.addView(iv, new LinearLayout.LayoutParams(size, size));
        return iv;
    }

    private void click(int position) {
        if (listener != null) listener.onClick(position);
    }

    private int dp(int v) {
        // Rounds to the nearest pixel: 12dp at density 2.625 is 31.5, and adding 0.5 gives 32.
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setOnTitleViewOnClickListener(OnTitleViewOnClickListener listener) {
        this.listener = listener;
    }

    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    /** A second, smaller line under the title; empty hides it. */
    public void setTitleDesc(CharSequence text) {
        titleDesc.setText(text);
        // A null text counts as empty too.
        titleDesc.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }

    public void setRightTv1(CharSequence text) {
        rightTv1.setText(text);
        rightTv1.setVisibility(VISIBLE);
    }

    public void setRightIv2(int resId) {
        rightIv2.setImageResource(resId);
        rightIv2.setVisibility(VISIBLE);
    }

    /** Shows or hides one part: 0 back, 1 first right button, 2 second right button, 3 title, 4 divider. */
    public void setVisibility(int part, boolean visible) {
        int v = visible ? VISIBLE : GONE;
        switch (part) {
            // The back button becomes INVISIBLE rather than GONE, unlike every other part.
            case 0: back.setVisibility(visible ? VISIBLE : INVISIBLE); break;
            // Part 1 means the first image button if it holds an image, which only the layout's
            // drawableStart gives it here; otherwise it means the text button.
            case 1: (rightIv1.getDrawable() != null ? rightIv1 : rightTv1).setVisibility(v); break;
            case 2: rightIv2.setVisibility(v); break;
            case 3: title.setVisibility(v); break;
            case 4: divider.setVisibility(v); break;
            // Any other number is ignored.
            default: break;
        }
    }
}
