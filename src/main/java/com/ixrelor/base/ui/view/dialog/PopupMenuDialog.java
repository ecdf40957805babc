/*
 * Builds a bottom-anchored Dialog once from the Builder, with a hidden picture slot, an empty grid
 * and a 取消 row; the items and the picture are filled in afterwards. The usual order is build(),
 * then setItems (typically with buildItems), optionally setImage, then show(). The builder is kept
 * as a field because cell, setItems and the click lambdas read its context, column count and
 * listener later.
 */
package com.ixrelor.base.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The share menu, shown at the bottom: an optional picture, a grid of targets and 取消. A tapped
 * item closes the menu and tells the listener the item's id (0 save the picture, 1 微信好友,
 * 2 微信朋友圈, 3 QQ好友, 4 新浪微博).
 */
public class PopupMenuDialog {

    public interface Listener {
        void onItemClick(int id);
    }

    /**
     * An id and a label; buildItems makes each id equal to the label's index in TEXTS.
     */
    public static class Item {
        public final int id;
        public final String text;

        Item(int id, String text) {
            this.id = id;
            this.text = text;
        }
    }

    private static final String[] TEXTS = {"保存图片", "微信好友", "微信朋友圈", "QQ好友", "新浪微博"};

    private final Dialog dialog;
    private final Builder builder;
    private final ImageView image;
    private final GridLayout grid;

    private PopupMenuDialog(Builder b) {
        builder = b;
        Context context = b.context;
        dialog = new Dialog(context);
        // The title feature must be turned off before setContentView, so this call comes first.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(b.cancelable);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xFFFFFFFF);
        image = new ImageView(context);
        image.setAdjustViewBounds(true);
        // Hidden until setImage gets a non-null bitmap, so a menu without a picture takes no space
        // for it.
        image.setVisibility(ImageView.GONE);
        content.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        grid = new GridLayout(context);
        // The same count sets each item's width in setItems, where it is a divisor, so it must be
        // positive.
        grid.setColumnCount(b.columnCount);
        content.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView cancel = cell("取消");
        cancel.setOnClickListener(v -> dialog.dismiss());
        content.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(content);
        // Pinned to the bottom and stretched to full width; getWindow can return null, hence the
        // check.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView cell(String text) {
        TextView tv = new TextView(builder.context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        // Pads 14dp on every side, 28 pixels at density 2.
        int pad = (int) (14 * builder.context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    /** The share targets, with "save the picture" first when withSave. */
    public List<Item> buildItems(boolean withSave) {
        List<Item> items = new ArrayList<>();
        // Starting at 1 drops the save entry, so buildItems(false) gives ids 1 to 4.
        for (int i = withSave ? 0 : 1; i < TEXTS.length; i++) items.add(new Item(i, TEXTS[i]));
        return items;
    }

    public void setItems(List<Item> items) {
        // Replaces any earlier items instead of adding to them.
        grid.removeAllViews();
        // Each cell gets an equal share of the screen width: 1080 pixels over 4 columns gives 270
        // each.
        int width = builder.context.getResources().getDisplayMetrics().widthPixels / builder.columnCount;
        for (Item item : items) {
            TextView tv = cell(item.text);
            tv.setOnClickListener(v -> {
                // The menu closes before the listener runs; with no listener, a tap only closes
                // it.
                dialog.dismiss();
                if (builder.listener != null) builder.listener.onItemClick(item.id);
            });
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.width = width;
            grid.addView(tv, lp);
        }
    }

    /** A picture shown above the targets (what is shared). */
    public void setImage(Bitmap bitmap) {
        image.setImageBitmap(bitmap);
        image.setVisibility(bitmap == null ? ImageView.GONE : ImageView.VISIBLE);
    }

    public void show() {
        dialog.show();
    }

    public static class Builder {
        private final Context context;
        private int columnCount = 4;
        private boolean cancelable = true;
        private Listener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setColumnCount(int columnCount) {
            this.columnCount = columnCount;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setListener(Listener listener) {
            this.listener = listener;
            return this;
        }

        public PopupMenuDialog build() {
            return new PopupMenuDialog(this);
        }
    }
}
