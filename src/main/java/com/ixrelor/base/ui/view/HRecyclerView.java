/*
 * Wraps a vertical column, a header row over a RecyclerView, in one horizontal scroller. Both
 * share one sideways offset while the list scrolls vertically on its own. Callers build the header
 * with setHeaderListData and fill the rows through setAdapter or getRecyclerView.
 */
package com.ixrelor.base.ui.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A table wider than the screen: a header row of column titles over a list, scrolled sideways
 * together.
 */
public class HRecyclerView extends HorizontalScrollView {

    private final LinearLayout header;
    private final RecyclerView recyclerView;

    public HRecyclerView(Context context) {
        this(context, null);
    }

    public HRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the content to at least the scroller's width when the columns are narrower
        // than the screen.
        setFillViewport(true);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        header = new LinearLayout(context);
        content.addView(header, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Height 0 with weight 1 gives the list all the height left below the header.
        content.addView(recyclerView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /** The column titles: any fixed leading columns first, then titles. */
    public void setHeaderListData(String[] titles, String... leading) {
        header.removeAllViews();
        // Every header cell is 90dp wide; the rows come from the adapter, and nothing here sizes
        // them to match.
        int width = (int) (90 * getResources().getDisplayMetrics().density);
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        // Leading titles go first: two leading titles and five titles make seven cells, 630dp in
        // all. A null group is skipped.
        for (String[] group : new String[][]{leading, titles}) {
            if (group == null) continue;
            for (String t : group) {
                TextView tv = new TextView(getContext());
                tv.setText(t);
                tv.setGravity(Gravity.CENTER);
                tv.setPadding(0, pad, 0, pad);
                header.addView(tv, new LinearLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT));
            }
        }
    }

    public void setHeaderBgColor(int color) {
        header.setBackgroundColor(color);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
