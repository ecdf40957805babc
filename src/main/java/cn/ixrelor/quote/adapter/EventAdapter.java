/*
 * Builds each row in code as a horizontal LinearLayout with a two-line text that takes the spare
 * width and a trailing remove label. onBindViewHolder fills the text from the EventObj and
 * attaches click handlers that capture that object. The handlers read onEventListener when
 * clicked, so a listener set after binding still receives the events. Whole-row clicks go to
 * onItemClick, and clicks on the label go to onRemove.
 */
package cn.ixrelor.quote.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixrelor.quote.bean.EventObj;
import cn.ixrelor.quote.util.TimeFormat;

import java.util.List;

/**
 * 分时图事件弹窗的列表：每行时间与标题，右侧“移除”。
 */
public class EventAdapter extends RecyclerView.Adapter<EventAdapter.Holder> {
    private final List<EventObj> events;
    private OnEventListener onEventListener;

    public EventAdapter(List<EventObj> events) {
        this.events = events;
    }

    public void setOnEventListener(OnEventListener onEventListener) {
        this.onEventListener = onEventListener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Sizes are given in dp and scaled by density: at density 3 the row is 180 px tall with 30
        // px side padding.
        float density = parent.getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding((int) (10 * density), 0, (int) (10 * density), 0);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (60 * density)));
        TextView text = new TextView(parent.getContext());
        text.setMaxLines(2);
        // Width 0 with weight 1 lets the text take all space the remove label does not use.
        row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView remove = new TextView(parent.getContext());
        remove.setText("移除");
        remove.setPadding((int) (10 * density), 0, 0, 0);
        row.addView(remove);
        return new Holder(row, text, remove);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The adapter holds the caller's list as it is, so changes to that list show after the
        // caller notifies the adapter.
        final EventObj event = events.get(position);
        String title = event.getTitle() == null ? "" : event.getTitle();
        // A time of 0 or less drops the prefix, leaving only the title; a null title shows as
        // empty text.
        holder.text.setText(event.getTime() > 0 ? TimeFormat.formatTime(event.getTime(), "HH:mm") + "  " + title : title);
        // Listeners are reattached on each bind so a recycled row reports the event it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onEventListener != null) onEventListener.onItemClick(event);
            }
        });
        holder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onEventListener != null) onEventListener.onRemove(event);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound.
        return events == null ? 0 : events.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;
        final TextView remove;

        Holder(View itemView, TextView text, TextView remove) {
            super(itemView);
            this.text = text;
            this.remove = remove;
        }
    }

    public interface OnEventListener {
        void onRemove(EventObj object);

        void onItemClick(EventObj object);
    }
}
